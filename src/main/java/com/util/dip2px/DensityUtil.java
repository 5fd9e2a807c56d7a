/*
 * Stateless pixel conversions using the display metrics' density and scaledDensity.
 */
package com.util.dip2px;

import android.content.Context;

/**
 * Converts between dp, sp and pixels with the screen's density, rounding to the nearest pixel.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * The sp size that shows as large as dpValue dp.
     */
    public static int dp2sp(Context context, float dpValue) {
        // Converts through pixels: 10 dp at density 3 and scaledDensity 3.3 gives 30 px, then 30 /
        // 3.3 + 0.5 truncates to 9 sp.
        return (int) (dip2px(context, dpValue) / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
