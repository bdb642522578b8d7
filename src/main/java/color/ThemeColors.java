/*
 * Thin static wrappers over MaterialColors, so callers can read a theme attribute's colour from a
 * view or blend two colours without using the Material library directly.
 */
package color;

import android.view.View;

import com.google.android.material.color.MaterialColors;

public class ThemeColors {
    /**
     * The colour the view's theme sets for the attribute; throws when the theme has none.
     */
    public static int getColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    // The overlay at the given alpha, composited over background.
    public static int layer(int background, int overlay, float alpha) {
        return MaterialColors.layer(background, overlay, alpha);
    }
}
