/*
 * Looks up the navigation bar height from the platform's own resources by name. It returns 0 when
 * the platform flag says no bar is shown or when the dimension resource does not exist.
 */
package com.util.Location;

import android.content.Context;
import android.content.res.Resources;

public class Location {

    /**
     * Height in pixels of the system navigation bar, 0 where the device shows none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int shown = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // When the flag resource can't be found, the height is still reported, so such devices
        // count as having a bar.
        if (shown > 0 && !res.getBoolean(shown)) return 0;
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
