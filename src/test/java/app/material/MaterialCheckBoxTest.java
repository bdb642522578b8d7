/*
 * Checks that a MaterialCheckBox created with useMaterialThemeColors set to true, under the
 * MaterialComponents light theme, gets a button tint list with one colour per combination of the
 * enabled and checked states once it is the activity's content view.
 */
package app.material;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialCheckBoxTest {
    @Test
    public void themeColorsFromXmlTintEachStateOnAttach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ContextThemeWrapper supplies the theme the tint colours are resolved from, and the
        // built attribute set takes the place of the layout XML attribute.
        MaterialCheckBox box = new MaterialCheckBox(
                new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light),
                Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true").build());
        activity.setContentView(box);

        ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
        int on = android.R.attr.state_enabled, checked = android.R.attr.state_checked;
        // colorSecondary when checked; black at 0.54 and 0.38 over the white surface otherwise.
        assertEquals(0xFF03DAC6, tint.getColorForState(new int[] {on, checked}, 0));
        assertEquals(0xFF757575, tint.getColorForState(new int[] {on}, 0));
        // Without state_enabled the checked flag makes no difference: both disabled cases give the
        // same lighter grey.
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[] {checked}, 0));
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[] {}, 0));
    }
}
