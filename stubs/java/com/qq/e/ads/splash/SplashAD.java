// Stand-in for the Tencent ad SDK (com.qq.e), which is not served here: only the members this app calls.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/** A splash ad slot. No ad service can be reached here, so every fetch reports that no ad is available. */
public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    /**
     * The container is never filled, and posId and fetchDelay are ignored; the real SDK shows the
     * fetched ad in it.
     */
    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNoAD(new AdError(5004, "no ad available"));
        });
    }
}
