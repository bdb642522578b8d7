/*
 * Forwards each slider change, with its value and user flag, to the owning DateRangeFragment,
 * which then updates its distance label.
 */
package app.checklist;

import com.google.android.material.slider.Slider;

public final class DistanceSliderListener implements Slider.OnChangeListener {
    public final DateRangeFragment owner;

    public DistanceSliderListener(DateRangeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onValueChange(Slider sender, float value, boolean fromUser) {
        DateRangeFragment.dispatchSliderChange(owner, sender, value, fromUser);
    }
}
