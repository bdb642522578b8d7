/*
 * Passes a view's attributes to the Material library to apply any theme overlay they name.
 */
package theme;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class ThemeOverlays {
    /**
     * Wraps the context in the theme overlay named by the view's attributes or style, if any.
     */
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Returns the context unchanged when no overlay is named, so callers can always use the
        // result.
        return MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes);
    }
}
