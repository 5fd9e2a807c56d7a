// Stand-in for the ToastUtils library (com.hjq.toast), which is not served here: only the
// members this app calls.
package com.hjq.toast;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a short toast from any thread; a new toast replaces the one still showing. Needs no
 * set-up: it uses the running application.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    /** A string resource's text, or the number itself when it names no resource. */
    public static void show(int id) {
        // The running application is found through ActivityThread here, so nothing has to be set
        // up first; the ToastUtils library must be given the application through its init call,
        // and it throws when show runs before that.
        Application app = application();
        if (app == null) {
            return;
        }
        try {
            show(app.getResources().getText(id));
        } catch (Resources.NotFoundException e) {
            show(String.valueOf(id));
        }
    }

    public static void show(Object object) {
        show(String.valueOf(object));
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(text));
            return;
        }
        Application app = application();
        if (app == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /** The running application, as the platform's ActivityThread knows it. */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
