/*
 * Checks notification-listener access by asking NotificationManagerCompat for the packages the
 * user has enabled and looking for this app's own package name in that set.
 */
package com.util.Auth;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class Auth {

    /**
     * Whether the user has given this app notification access, which the band reminders need.
     */
    public static boolean isNotificationListenersEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
