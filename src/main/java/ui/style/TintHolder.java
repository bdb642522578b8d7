/*
 * Reads the text colour of a text appearance style once and keeps it.
 */
package ui.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.annotation.Nullable;

import app.resources.ResourceIds;

/**
 * The text colour of a text appearance style, read once when built.
 */
public class TintHolder {
    @Nullable
    public final ColorStateList textColor;

    public TintHolder(Context context, int styleRes) {
        // Reads the style's attributes through the attribute set in ResourceIds, which must
        // include the text-colour slot used below.
        TypedArray a = context.obtainStyledAttributes(styleRes, ResourceIds.styledDimensionAttrs);
        // The result may be null when the style sets no text colour.
        textColor = AttributeUtils.getColorStateList(context, a, androidx.appcompat.R.styleable.TextAppearance_android_textColor);
        // The TypedArray is recycled once the colour has been read, and it must not be used after
        // this.
        a.recycle();
    }
}
