package app.checklist;

import com.google.android.material.slider.Slider;

/**
 * Forwards slider changes to the owning fragment through its static dispatcher, so updateDistance
 * can stay private.
 */
public final class DistanceSliderListener implements Slider.a_2 {
    public final DateRangeFragment owner;

    public DistanceSliderListener(DateRangeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void a(Object obj, float f, boolean z) {
        com.google.android.material.slider.e_2.a(this, obj, f, z);
    }

    @Override
    public final void b(Slider sender, float value, boolean fromUser) {
        DateRangeFragment.dispatchSliderChange(owner, sender, value, fromUser);
    }
}
