/*
 * A check box that can tint its button with colors taken from the theme. The three-argument
 * constructor wraps the context in a theme overlay, applies any button tint given in XML and
 * records the useMaterialThemeColors flag. onAttachedToWindow then applies the theme tint list
 * only when no button tint is set. getMaterialThemeColorsTintList builds that list on its first
 * call and caches it in tintList.
 */
package app.material;

import app.resources.ResourceIds;
import app.resources.Styles;
import app.resources.ThemeAttrs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import color.ThemeColors;
import theme.ThemeOverlays;
import ui.style.AttributeUtils;

public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Default style resource, used both for the theme overlay and for the attribute lookup in the
     * constructor.
     */
    private static final int defStyleRes;

    private boolean useMaterialThemeColors;
    private ColorStateList tintList;

    /**
     * Rows match tints by index: enabled checked, enabled unchecked, disabled checked, disabled
     * unchecked. A negative attribute means that state must be absent.
     */
    private static final int[][] stateList = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, ThemeAttrs.checkBoxStyle);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on the first call only; later calls return the cached list, even if the theme
        // colors have since changed.
        if (tintList == null) {
            int masterColor = ThemeColors.getColor(this, ThemeAttrs.activeColor);
            int onSurfaceColor = ThemeColors.getColor(this, ThemeAttrs.onSurfaceColor);
            int surfaceColor = ThemeColors.getColor(this, ThemeAttrs.surfaceColor);

            int[] tints = new int[stateList.length];
            // Row i of stateList gets tints[i]. Enabled checked combines activeColor with
            // surfaceColor at 1f, and enabled unchecked uses onSurfaceColor at 0.54f. Both
            // disabled rows share 0.38f, so a disabled box looks the same checked or unchecked.
            tints[0] = ThemeColors.layer(surfaceColor, masterColor, 1f);
            tints[1] = ThemeColors.layer(surfaceColor, onSurfaceColor, 0.54f);
            tints[2] = ThemeColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            tints[3] = ThemeColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            tintList = new ColorStateList(stateList, tints);
        }
        return tintList;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor only stores the flag. The tint is applied here, and only when
        // CompoundButtonCompat.getButtonTintList(this) returns null.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing false clears the tint entirely; it does not restore a tint that was set from
            // XML.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The overlay-wrapped context is passed to super, so getContext() below returns it for the
        // attribute lookup.
        super(ThemeOverlays.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
        Context attrContext = getContext();
        // Attributes not set in XML fall back to the theme's defStyleAttr style and then to
        // defStyleRes.
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(attrContext, attrs, ResourceIds.checkBox, defStyleAttr, defStyleRes);
        if (a.hasValue(ResourceIds.checkBoxButtonTint)) {
            CompoundButtonCompat.setButtonTintList(this, AttributeUtils.getColorStateList(attrContext, a, ResourceIds.checkBoxButtonTint));
        }

        // The flag defaults to false when the attribute is absent.
        useMaterialThemeColors = a.getBoolean(ResourceIds.checkBoxUseMaterialThemeColors, false);
        // recycle must come after the last read from a.
        a.recycle();
    }

    static {
        defStyleRes = Styles.defaultCheckBox;
    }
}
