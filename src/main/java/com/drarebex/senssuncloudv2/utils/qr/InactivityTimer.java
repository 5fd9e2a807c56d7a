/*
 * Keeps at most one delayed finish pending on the main looper: the constructor starts it,
 * onActivity replaces it, and shutdown cancels it. The screen has to call shutdown when it closes,
 * or the pending finish still runs.
 */
package com.drarebex.senssuncloudv2.utils.qr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the QR capture screen after five minutes in which nothing was scanned, to spare the
 * battery; each scan (onActivity) starts the five minutes again.
 */
public final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300 000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(Activity activity) {
        finish = activity::finish;
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finish);
    }
}
