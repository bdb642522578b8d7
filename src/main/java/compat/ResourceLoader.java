/*
 * Static helpers that load colour state lists and drawables by resource id through
 * AppCompatResources, so every caller uses the same loading path whatever the platform level.
 */
package compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class ResourceLoader {
    // Also loads colour state lists and vector drawables on platform levels that can't.
    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
