/*
 * Builds an AppCompat alert from values stored in the fragment's arguments bundle and forwards
 * button clicks and dismissal to listeners set on the instance. newInstance writes the bundle,
 * onCreateDialog reads it back each time the dialog is built, and the button lambdas route through
 * click. The listeners are held only in fields, not in the bundle.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dialog.DialogHandle;

/**
 * An alert with a title, a message and up to two buttons, kept by the FragmentManager. The button
 * listener gets 0 for the positive button and 1 for the negative one.
 */
public class AlertDialogFragment extends DialogFragment {

    public interface OnButtonClickListener {
        void onClick(int which);
    }

    private DialogHandle.OnDismissListener onDismissListener;
    private OnButtonClickListener onButtonClickListener;

    /**
     * @param icon a drawable resource shown beside the title, or 0 for none
     */
    public static AlertDialogFragment newInstance(String title, String message, int icon,
                                                  @Nullable String positiveText, @Nullable String negativeText) {
        // Texts go into the arguments rather than fields, so the dialog can be rebuilt from them
        // when the fragment is recreated.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        // 0 means no icon, since setIcon(0) shows none.
        args.putInt("icon", icon);
        args.putString("positive", positiveText);
        args.putString("negative", negativeText);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDismissListener(@Nullable DialogHandle.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setOnButtonClickListener(@Nullable OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setIcon(args.getInt("icon"));
        // A null button text leaves that button out; with both null, the alert has no buttons.
        if (args.getString("positive") != null) {
            builder.setPositiveButton(args.getString("positive"), (dialog, which) -> click(0));
        }
        if (args.getString("negative") != null) {
            builder.setNegativeButton(args.getString("negative"), (dialog, which) -> click(1));
        }
        return builder.create();
    }

    private void click(int which) {
        if (onButtonClickListener != null) {
            onButtonClickListener.onClick(which);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The superclass runs first; the dismiss listener fires on every dismissal, including the
        // one that follows a button click.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
