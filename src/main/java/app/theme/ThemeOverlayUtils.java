/*
 * Wraps a context in a ThemeWrapper when the attributes or default style name a theme overlay
 * other than the one the context already carries. On top of that wrapper it layers android:theme,
 * or the second theme attribute when android:theme is unset. Otherwise the original context is
 * returned unchanged.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import themes.ThemeWrapper;

public abstract class ThemeOverlayUtils {
    public static final int[] styleAttrs = {2130969386};
    public static final int[] themeAttrs = {android.R.attr.theme, 2130969774};

    public static Context applyThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        boolean sameTheme;
        // Resolves the overlay attribute from attrs, falling back to defStyleAttr and then
        // defStyleRes.
        TypedArray ta2 = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int resId = ta2.getResourceId(0, 0);
        // Each TypedArray is recycled as soon as its values are read.
        ta2.recycle();
        if (context instanceof ThemeWrapper) {
            sameTheme = ((ThemeWrapper) context).themeResId == resId;
        } else {
            sameTheme = false;
        }
        // For example, a resId of 0, or a ThemeWrapper whose themeResId already equals resId,
        // returns the context as is, so the same overlay is never wrapped twice.
        if (resId != 0 && !sameTheme) {
            ThemeWrapper wrapper = new ThemeWrapper(context, resId);
            TypedArray androidThemeAttr = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeResId = androidThemeAttr.getResourceId(0, 0);
            int appThemeResId = androidThemeAttr.getResourceId(1, 0);
            androidThemeAttr.recycle();
            // Falls back to the second theme attribute when android:theme is not set.
            if (themeResId == 0) {
                themeResId = appThemeResId;
            }
            if (themeResId != 0) {
                // With force true, the style's values replace any values already set in the
                // wrapper's theme.
                wrapper.getTheme().applyStyle(themeResId, true);
            }
            return wrapper;
        } else {
            return context;
        }
    }
}
