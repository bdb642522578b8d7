/*
 * Builds a clickable text chip in code, with its margin and padding derived from 8
 * density-independent pixels. It also stores a ResourceKind that callers set and read back.
 */
package app.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.api.model.ResourceKind;

/**
 * A chip of the search's kind filter. It carries the kind it stands for; the "all" chip carries
 * none. The selected chip is drawn filled.
 */
public class KindChipView extends AppCompatTextView {

    /**
     * Null until setKind is called.
     */
    private ResourceKind kind;

    public KindChipView(Context context) {
        super(context);
        // 8dp converted to pixels for this display and truncated to an int. At a density of 2 that
        // gives a 16 px end margin, 32 px horizontal padding and 16 px vertical padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // LinearLayout params, which a LinearLayout parent uses directly for the end margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(padding);
        setLayoutParams(params);
        setPadding(2 * padding, padding, 2 * padding, padding);
        setBackgroundResource(R.drawable.chip_background);
        setClickable(true);
    }

    public ResourceKind getKind() {
        return kind;
    }

    public void setKind(ResourceKind kind) {
        this.kind = kind;
    }
}
