/*
 * Checks that AttributeUtils.getStyledDimension returns a text appearance's size in pixels scaled
 * by the xhdpi density alone, and returns the given default for style id 0.
 */
package ui.style;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AttributeUtilsTest {
    @Test
    public void styledTextSizeScalesByDensityButNotFontScale() {
        // At font scale 1.3 a scaled size would be 36.4 px, so the expected 28 shows that only
        // density counts.
        RuntimeEnvironment.setFontScale(1.3f);
        Context context = RuntimeEnvironment.getApplication();
        // TextAppearance.AppCompat.Body1 is 14sp: 28 px at density 2, whatever the font scale.
        assertEquals(28, AttributeUtils.getStyledDimension(context, androidx.appcompat.R.style.TextAppearance_AppCompat_Body1, -1));
        assertEquals(-1, AttributeUtils.getStyledDimension(context, 0, -1));
    }
}
