/*
 * Returns the running Application by calling ActivityThread.currentApplication through reflection,
 * and turns any reflection failure into an IllegalStateException.
 */
package drarebex.blelib.utils;

import android.app.Application;

/**
 * The running Application, for code that has no Context of its own.
 */
public class Utils {

    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // The exception keeps the reflective failure as its cause.
            throw new IllegalStateException("no application", e);
        }
    }
}
