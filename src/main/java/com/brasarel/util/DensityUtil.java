/*
 * Converts dp to whole pixels using the screen density of the ContextHolder context.
 */
package com.brasarel.util;

import com.brasarel.base.ContextHolder;

/**
 * description:尺寸转换工具
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        float density = ContextHolder.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the value, so 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5px.
        return (int) (dp * density + 0.5f);
    }
}
