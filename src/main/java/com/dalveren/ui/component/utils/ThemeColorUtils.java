/*
 * Turns theme attributes into color ints and drawables, and caches the brand primary color in a
 * static field. getPrimaryColor fills that cache through resolveColorAttr. Both resolvers swallow
 * lookup exceptions, returning 0 or null instead.
 */
package com.dalveren.ui.component.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.beeasy.renreren.R;

public final class ThemeColorUtils {

    /**
     * Primary brand color, resolved once from the theme and cached afterwards. A later theme change
     * is not reflected in the cached value.
     */
    public static volatile int primaryColor = 0;

    public static int getPrimaryColor(@NonNull Context context) {
        // Zero doubles as the "not resolved" marker, so a failed lookup or a resolved color of
        // exactly 0 is never kept, and resolution runs again on every call.
        if (primaryColor == 0) {
            synchronized (ThemeColorUtils.class) {
                primaryColor = resolveColorAttr(context, R.attr.p_brandColorPrimary);
            }
        }
        return primaryColor;
    }

    public static int resolveColorAttr(@NonNull Context context, int colorAttr) {
        int color = 0;

        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        Resources resources = context.getResources();
        try {
            // With resolveRefs true, references are followed so resourceId names the final color
            // resource. When the attribute is missing or holds a literal color, resourceId stays
            // 0, getColor throws, and the catch leaves the result at 0.
            theme.resolveAttribute(colorAttr, value, true);
            int resourceId = value.resourceId;
            // API 23 added the theme-aware overload; passing a null theme keeps the same result as
            // the older call.
            color = Build.VERSION.SDK_INT >= 23
                    ? resources.getColor(resourceId, null)
                    : resources.getColor(resourceId);
        } catch (Exception ignored) {
        }

        return color;
    }

    public static Drawable resolveDrawableAttr(@NonNull Context context, int attr) {
        int res = 0;

        Resources resources = context.getResources();
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        try {
            theme.resolveAttribute(attr, value, true);
            res = value.resourceId;
        } catch (Exception ignored) {
        }

        Drawable drawable = null;
        // A resource id of 0 means the attribute did not resolve, so null is returned without
        // touching Resources.
        if (res > 0) {
            drawable = resources.getDrawable(res, null);
        }
        return drawable;
    }
}
