/*
 * Tracks whether a postF runnable is still queued, so callers on other threads can check.
 */
package com.solmeza.multi.ble;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler that knows whether a runnable posted with postF is still waiting to run.
 */
public class PendingHandler extends Handler {
    private volatile boolean pending;

    public PendingHandler(Looper looper) {
        super(looper);
    }

    public boolean pending() {
        return pending;
    }

    public boolean postF(final Runnable r) {
        // Set before posting, since the looper thread may run the wrapper, and clear the flag,
        // before post returns.
        pending = true;
        boolean posted = post(new Runnable() {
            @Override
            public void run() {
                pending = false;
                r.run();
            }
        });
        if (!posted) {
            pending = false;
        }
        return posted;
    }
}
