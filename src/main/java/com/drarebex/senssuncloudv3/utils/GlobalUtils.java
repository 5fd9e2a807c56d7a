/*
 * Reads a one-time flag from the "member" preferences to decide whether the location explanation
 * screen should still appear.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;

import com.drarebex.senssuncloudv2.utils.SharedPreferencesDB;
import com.util.LocalConfig.PreferencesUtils;

public class GlobalUtils {

    /**
     * True until the screen explaining why Bluetooth needs location (DeviceLocationActivity) has
     * been shown once; it records SHOW_LOCATION_PERMISSION when it opens.
     */
    public static boolean isShowLocationPermission(Context context) {
        // The stored Boolean is negated, so the FALSE default passed here yields true.
        return !(Boolean) PreferencesUtils.readConfig(context, "member",
                SharedPreferencesDB.SHOW_LOCATION_PERMISSION, Boolean.FALSE, 2);
    }
}
