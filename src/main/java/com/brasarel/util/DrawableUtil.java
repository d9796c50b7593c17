/*
 * Builds solid backgrounds with rounded corners, taking the radius in dp and the colour as a
 * string.
 */
package com.brasarel.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * description:圆角背景工具
 */
public class DrawableUtil {

    /**
     * A solid shape of the given colour ("#7955d4") with corners of the given radius in dp.
     */
    public static GradientDrawable createRoundDrawable(float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
        drawable.setColor(Color.parseColor(color));
        // The radius goes through dpToPx, so it becomes whole pixels at the current density.
        drawable.setCornerRadius(DensityUtil.dpToPx(radiusDp));
        return drawable;
    }
}
