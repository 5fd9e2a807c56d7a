/*
 * Lets a sign-in screen register one callback and query one-key sign-in; isAvailable reports false
 * both to the callback and as its return value, and getToken always reports failure with the code
 * "unavailable".
 */
package com.drarebex.senssuncloudv3.utils;

import android.app.Activity;

/**
 * One-key sign-in with the phone number of the SIM, through the carrier's authentication
 * service. That service can't be reached here: it answers that one-key sign-in is unavailable,
 * and a token request fails.
 */
public class SOneKeyLogin {

    public interface SAuthCallback {
        void onAvailable(boolean available);

        void onToken(String token);

        void onFail(String code, String msg);
    }

    private static final SOneKeyLogin INSTANCE = new SOneKeyLogin();
    /**
     * One callback for the whole app; setting another replaces it, and with none set both queries
     * only return.
     */
    private SAuthCallback authCallback;

    public static SOneKeyLogin getInstance() {
        return INSTANCE;
    }

    public void setAuthCallback(SAuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    /** Asks the carrier service whether one-key sign-in can be used; the answer goes to onAvailable. */
    public boolean isAvailable() {
        if (authCallback != null) authCallback.onAvailable(false);
        return false;
    }

    /** Asks the carrier service for a sign-in token; the token goes to onToken, a failure to onFail. */
    public void getToken(Activity activity) {
        if (authCallback != null) authCallback.onFail("unavailable", "One-key sign-in is not available");
    }
}
