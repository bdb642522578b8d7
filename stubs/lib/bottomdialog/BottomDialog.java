package bottomdialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Stand-in for the bottom-sheet dialog library that no registry serves: a title, a message, an
 * optional custom view and up to two buttons on Material's BottomSheetDialog, set up through the
 * builder members the app calls. A button runs its callback, then closes the dialog.
 */
public class BottomDialog {

    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    private final BottomSheetDialog dialog;

    private BottomDialog(Builder builder) {
        Context context = builder.context;
        dialog = new BottomSheetDialog(context);
        dialog.setCancelable(builder.cancelable);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setTextAppearance(android.R.style.TextAppearance_Large);
            title.setText(builder.title);
            content.addView(title);
        }
        if (builder.message != null) {
            TextView message = new TextView(context);
            message.setText(builder.message);
            message.setPadding(0, pad / 2, 0, pad / 2);
            content.addView(message);
        }
        if (builder.customView != null) {
            FrameLayout holder = new FrameLayout(context);
            holder.setPadding(builder.padding[0], builder.padding[1], builder.padding[2], builder.padding[3]);
            holder.addView(builder.customView);
            content.addView(holder);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(buttons, builder.negativeText, builder.onNegative);
        addButton(buttons, builder.positiveText, builder.onPositive);
        content.addView(buttons);
        dialog.setContentView(content);
    }

    private void addButton(LinearLayout row, CharSequence text, ButtonCallback callback) {
        if (text == null) {
            return;
        }
        Button button = new Button(row.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this);
            }
            dismiss();
        });
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private ButtonCallback onPositive;
        private ButtonCallback onNegative;
        private boolean cancelable = true;
        private View customView;
        private final int[] padding = new int[4];

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleRes(@StringRes int title) {
            return setTitle(context.getString(title));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageRes(@StringRes int message) {
            return setMessage(context.getString(message));
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveTextRes(@StringRes int text) {
            return setPositiveText(context.getString(text));
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeTextRes(@StringRes int text) {
            return setNegativeText(context.getString(text));
        }

        /**
         * The view goes below the message, padded left, top, right and bottom by the four values.
         */
        public Builder setCustomView(View view, int left, int top, int right, int bottom) {
            this.customView = view;
            padding[0] = left;
            padding[1] = top;
            padding[2] = right;
            padding[3] = bottom;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public BottomDialog build() {
            return new BottomDialog(this);
        }
    }
}
