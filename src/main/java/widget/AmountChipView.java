/*
 * Sets up a centred text chip with padding and a selectable background in code, without any XML
 * attributes.
 */
package widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import nl.sollerex.stapp.in.R;

/**
 * The selectable chip of a preset amount: a text with a background that shows whether it is
 * selected.
 */
public class AmountChipView extends AppCompatTextView {

    public AmountChipView(Context context) {
        super(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_16);
        // The vertical padding is half the horizontal padding; for example, 32 px gives 16 px at
        // the top and bottom.
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.chip_background);
    }
}
