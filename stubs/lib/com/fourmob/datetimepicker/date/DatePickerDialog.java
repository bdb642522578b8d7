package com.fourmob.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Stand-in for the date picker dialog of the datetimepicker library (its served artifact is built
 * on the old support library and cannot be shown with an AndroidX FragmentManager): the
 * platform's DatePicker in a dialog fragment, with the members the app calls. OK reports the shown
 * date; with close-on-single-tap, choosing a day reports it and closes at once. Months are
 * zero-based, like the library's.
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;
    private int minYear = 1900;
    private int maxYear = 2100;
    private boolean closeOnSingleTapDay;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = month;
        dialog.day = day;
        return dialog;
    }

    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
        this.closeOnSingleTapDay = closeOnSingleTapDay;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePicker picker = new DatePicker(requireContext());
        Calendar bound = Calendar.getInstance();
        bound.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
        picker.setMinDate(bound.getTimeInMillis());
        bound.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        picker.setMaxDate(bound.getTimeInMillis());
        picker.init(year, month, day, closeOnSingleTapDay ? (view, y, m, d) -> report(y, m, d) : null);
        return new AlertDialog.Builder(requireContext())
                .setView(picker)
                .setPositiveButton(android.R.string.ok,
                        (d, which) -> report(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()))
                .create();
    }

    private void report(int y, int m, int d) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onDateSet(this, y, m, d);
        }
    }
}
