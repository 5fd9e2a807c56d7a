// Stand-in for the com.lee.wheel wheel library, which is not served here: only the members this app calls.
package com.lee.wheel.widget;

import android.content.Context;

public class Utils {

    /** Scales a size by the screen density, as the wheel rows' callers use it for their height. */
    public static float pixelToDp(Context context, float value) {
        return value * context.getResources().getDisplayMetrics().density;
    }
}
