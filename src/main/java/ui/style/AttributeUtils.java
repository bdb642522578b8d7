/*
 * Reads colors, drawables, dimensions and tint data from styled attribute arrays and from the
 * current configuration. The color and drawable readers first try to load a referenced resource
 * through ResourceLoader. They fall back to the array's own getter when the attribute holds an
 * inline value or the loader yields nothing. The dimension readers resolve theme-attribute
 * references and scaled-pixel units themselves, and the font-scale helpers compare the
 * configuration's fontScale against fixed thresholds.
 */
package ui.style;

import app.resources.ResourceIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TintTypedArray;

import compat.ResourceLoader;

public class AttributeUtils {
    @Nullable
    public static ColorStateList getColorStateList(Context context, @NonNull TypedArray typedArray, int index) {
        // A referenced resource is preferred; an inline value such as a literal color has resource
        // id 0 and falls through to typedArray.getColorStateList, as does a reference the loader
        // cannot resolve.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ResourceLoader.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    @Nullable
    public static ColorStateList getColorStateListFromTint(Context context, TintTypedArray tint, int index) {
        // Same lookup order as getColorStateList, applied to a TintTypedArray.
        if (tint.hasValue(index)) {
            int resourceId = tint.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ResourceLoader.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return tint.getColorStateList(index);
    }

    // Before API 22 the unit is read from the low bits of the data field.
    private static int getComplexUnit(TypedValue typedValue) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? typedValue.getComplexUnit() : typedValue.data & TypedValue.COMPLEX_UNIT_MASK;
    }

    public static int getDimensionPixelSize(Context context, @NonNull TypedArray typedArray, int index, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        // A TYPE_ATTRIBUTE entry is a theme attribute reference whose id sits in data. It must be
        // resolved against the current theme here, because TypedArray.getDimensionPixelSize cannot
        // resolve an unresolved attribute reference and would throw.
        if (typedArray.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            int dimensionPixelSize = themeAttributes.getDimensionPixelSize(0, defaultValue);
            themeAttributes.recycle();
            return dimensionPixelSize;
        }
        // Any other value, including a plain dimension or an unset index, goes to the array's own
        // conversion, which returns defaultValue when nothing is set.
        return typedArray.getDimensionPixelSize(index, defaultValue);
    }

    @Nullable
    public static Drawable getDrawable(Context context, @NonNull TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = ResourceLoader.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        // Reached when the attribute is unset, holds an inline value, or ResourceLoader returns
        // null; the array's own getter then decides the result.
        return typedArray.getDrawable(index);
    }

    public static float getFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    static int resolveIndex(TypedArray typedArray, int index, int fallbackIndex) {
        // Returns fallbackIndex without checking that the array holds a value there.
        return typedArray.hasValue(index) ? index : fallbackIndex;
    }

    @Nullable
    public static TintHolder getTintHolder(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return new TintHolder(context, resourceId);
            }
        }
        // Only a resource reference produces a holder; an inline value or a missing attribute
        // gives null, with no fallback to the inline value.
        return null;
    }

    public static boolean isLargeText(Context context) {
        // Example: a fontScale of 1.3 counts as large text and 1.15 does not; isExtraLargeText
        // uses 2.0 the same way, so extra-large text is always large text too.
        return getFontScale(context) >= 1.3f;
    }

    public static boolean isExtraLargeText(Context context) {
        return getFontScale(context) >= 2.0f;
    }

    public static int getStyledDimension(Context context, int styleId, int defaultValue) {
        // A style id of 0 names no style, so nothing is read and defaultValue is returned.
        if (styleId == 0) return defaultValue;

        TypedArray ta = context.obtainStyledAttributes(styleId, ResourceIds.styledDimensionAttrs);
        TypedValue tv = new TypedValue();

        boolean found = ta.getValue(ResourceIds.styledDimensionValue, tv);
        // getValue has already copied the entry into tv, so reading tv after the recycle is still
        // valid.
        ta.recycle();
        if (!found) return defaultValue;

        // Scaled-pixel values are converted with the density only, ignoring the font scale.
        if (getComplexUnit(tv) == TypedValue.COMPLEX_UNIT_SP) {
            // Example: 14sp at density 2.0 gives 28 px, even when fontScale is 1.5 and scaled
            // density would give 42.
            return Math.round(TypedValue.complexToFloat(tv.data) * context.getResources().getDisplayMetrics().density);
        } else {
            // Other units are converted by the platform and rounded to whole pixels; for instance,
            // 16dp at density 2.0 gives 32 px.
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
    }
}
