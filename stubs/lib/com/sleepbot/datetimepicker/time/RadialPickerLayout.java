/*
 * Here this is just the platform TimePicker, not the library's own radial clock view.
 */
package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

/**
 * Stand-in for the datetimepicker library's clock face: the platform's TimePicker, the view that
 * TimePickerDialog shows and hands to its listener.
 */
public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
