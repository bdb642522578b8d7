/*
 * Lets the user choose a future start and end date-time and a search distance, then passes them to
 * the session's resource search. The range lives in startDate, endDate and duration. The pickers
 * edit one end in two steps, date first and then time, and each time change calls refreshLabels.
 * refreshLabels redraws the buttons, enables search only for a valid range, and otherwise opens a
 * message dialog wired to reset the range. Moving the start keeps the current duration, while
 * moving the end recomputes it. The slider label and the distance sent by search share one rule,
 * in which zero means 25 km.
 */
package app.checklist;

import app.dialog.BottomDialogs;
import app.dialog.DialogHandle;

import app.ui.binding.SliderScreenBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.android.material.slider.Slider;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import nl.sollerex.stapp.in.R;

import org.joda.time.DateTime;

public class DateRangeFragment extends SessionFragment {

    /**
     * Whole minutes after resetDefaultRange or the time picker, since both clear seconds and
     * millis; the date picker changes only the date fields and keeps the time.
     */
    private DateTime startDate;
    private DateTime endDate;
    /**
     * Milliseconds from startDate to endDate. The start pickers use it to carry endDate along, and
     * the end pickers recompute it. It is zero or negative when the end is set at or before the
     * start, and isRangeValid then fails.
     */
    private long duration;

    /**
     * Created in onCreateView, which refreshLabels depends on having run first.
     */
    private SimpleDateFormat dateFormat;
    private SliderScreenBinding binding;

    /**
     * Static entry point for DistanceSliderListener, a separate class that cannot reach the
     * private updateDistance.
     */
    public static void dispatchSliderChange(DateRangeFragment fragment, Slider slider, float distance, boolean fromUser) {
        fragment.updateDistance(slider, distance, fromUser);
    }

    /**
     * Both ends must lie in the future and the start must be strictly before the end. Equal
     * instants fail, so a zero duration keeps search disabled.
     */
    private boolean isRangeValid() {
        return this.startDate.isAfterNow() && this.endDate.isAfterNow() && this.startDate.isBefore(this.endDate.getMillis());
    }

    /**
     * Opens the date picker first; onDateSet then opens the time picker for the same end.
     */
    private void pickStartDate(final View view) {
        DateRangeFragment.this.showPicker(true, false);
    }

    private void pickEndDate(final View view) {
        DateRangeFragment.this.showPicker(false, false);
    }

    /**
     * A slider value of 0 is sent as 25, which matches the "25 km" that formatDistance shows for
     * zero. Any other value is truncated, so 12.7 is sent as 12.
     */
    private void search(final View view) {
        int distance = (int) binding.distanceSlider.getValue();
        if (distance == 0) {
            distance = 25;
        }

        this.session.searchResources(startDate, endDate, distance);
    }

    /**
     * Only the label changes here; search reads the slider value again when it runs.
     */
    private void updateDistance(Slider slider, float distance, boolean fromUser) {
        binding.distanceLabel.setText(this.formatDistance(distance));
    }

    /**
     * The default start lies more than two minutes ahead and the end an hour after it, so the
     * redraw finds a valid range and opens no new dialog.
     */
    private void resetRangeOnCancel(DialogHandle handle) {
        this.resetDefaultRange();
        this.refreshLabels();
    }

    /**
     * Moving the start shifts the end by the stored duration. For example, start 10:00 and end
     * 11:30 give 90 minutes, so a new start of 14:15 gives an end of 15:45.
     */
    private void onTimeSet(boolean isStart, RadialPickerLayout radialPickerLayout, int hour, int minutes) {
        if (isStart) {
            this.startDate = this.startDate.withTime(hour, minutes, 0, 0);
            this.endDate = this.startDate.plus(this.duration);
        } else {
            this.endDate = this.endDate.withTime(hour, minutes, 0, 0);
            this.duration = endDate.getMillis() - this.startDate.getMillis();
        }

        this.refreshLabels();
    }

    /**
     * The picker counts months from 0, so picker month 0 becomes Joda month 1, January. The labels
     * are not refreshed here but only after the following time pick calls onTimeSet.
     */
    private void onDateSet(boolean isStart, DatePickerDialog datePicker, int year, int month, int day) {
        if (isStart) {
            this.startDate = this.startDate.withDate(year, month + 1, day);
            this.endDate = this.startDate.plus(this.duration);
        } else {
            this.endDate = this.endDate.withDate(year, month + 1, day);
            this.duration = this.endDate.getMillis() - this.startDate.getMillis();
        }
        this.showPicker(isStart, true);
    }

    public static DateRangeFragment newInstance() {
        DateRangeFragment fragment = new DateRangeFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    /**
     * For example, a current time of 09:41:27 gives a start of 09:44:00 and an end of 10:44:00, so
     * duration is 3,600,000 ms.
     */
    private void resetDefaultRange() {
        // default start and end date
        this.startDate = DateTime.now().plusMinutes(3).withSecondOfMinute(0).withMillisOfSecond(0);
        this.endDate = this.startDate.plusHours(1);
        this.duration = endDate.getMillis() - startDate.getMillis();
    }

    /**
     * Both pickers open on the chosen end's current value; the date picker takes a 0-based month,
     * hence the minus one.
     */
    private void showPicker(boolean isStart, boolean isTimePicker) {
        if (!isTimePicker) {
            DatePickerDialog datePicker = DatePickerDialog.newInstance(
                    (datePickerDialog, y, m, d) -> this.onDateSet(isStart, datePickerDialog, y, m, d),
                    isStart ? startDate.year().get() : endDate.year().get(),
                    isStart ? startDate.monthOfYear().get() - 1 : endDate.monthOfYear().get() - 1,
                    isStart ? startDate.dayOfMonth().get() : endDate.dayOfMonth().get()
            );
            // The selectable years are the start's year and the next one, also when the end is
            // being picked.
            datePicker.setYearRange(startDate.getYear(), startDate.getYear() + 1);
            datePicker.setCloseOnSingleTapDay(true);
            datePicker.show(this.getChildFragmentManager(), "datePicker");
            return;
        }

        TimePickerDialog.newInstance(
                (layout, hour, minutes) -> this.onTimeSet(isStart, layout, hour, minutes),
                isStart ? startDate.getHourOfDay() : endDate.getHourOfDay(),
                isStart ? startDate.getMinuteOfHour() : endDate.getMinuteOfHour(),
                true
        ).show(this.getChildFragmentManager(), "timePicker");
    }

    /**
     * There are three bands. 300 and above reads "300+ km", exactly 0 reads "25 km", and anything
     * else is truncated, so 42.9 reads "42 km".
     */
    private String formatDistance(float km) {
        if (km >= 300) {
            return "300+ km";
        } else if (km == 0) {
            return "25 km";
        } else {
            return String.format(Locale.getDefault(), "%d km", (int) km);
        }
    }

    public void refreshLabels() {
        binding.endDateButton.setText(dateFormat.format(endDate.getMillis()));
        binding.startDateButton.setText(dateFormat.format(startDate.getMillis()));
        // isRangeValid compares against the current time on each call, so a range that was valid
        // can fail later simply because time has passed.
        binding.searchButton.setEnabled(this.isRangeValid());

        if (!this.isRangeValid()) {
            // A new dialog is shown on every redraw with an invalid range; its callback restores
            // the default range and redraws.
            BottomDialogs.createMessageDialog(
                    this.requireActivity(),
                    getString(R.string.dialog_date_time_in_past_title),
                    getString(R.string.dialog_date_time_in_past_message),
                    getString(R.string.action_reset),
                    getString(R.string.action_close),
                    this::resetRangeOnCancel
            ).show();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = SliderScreenBinding.inflate(inflater, container, false);
        binding.searchButton.setText(getString(R.string.date_screen_search));
        // The range must exist before onViewCreated calls refreshLabels.
        this.resetDefaultRange();

        // Dates use Dutch month and day names whatever the device locale is.
        dateFormat = new SimpleDateFormat(getString(R.string.date_format_long), new Locale("nl"));
        binding.startDateButton.setOnClickListener(view -> pickStartDate(view));
        binding.endDateButton.setOnClickListener(view -> pickEndDate(view));
        binding.searchButton.setOnClickListener(view -> search(view));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has set the range, the format and the binding.
        this.refreshLabels();

        binding.distanceSlider.setLabelFormatter(f -> formatDistance(f));
        binding.distanceSlider.addOnChangeListener(new DistanceSliderListener(this));
        // Starts at the zero label, "25 km", which is also what search sends for a zero slider
        // value.
        binding.distanceLabel.setText(formatDistance(0));
    }

}
