// Stand-in for the JR Fitbit SDK (com.jr.jrfitbitsdk), which is not served here: only the members this app calls.
package com.jr.jrfitbitsdk;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Google Fit access through the served Google sign-in: an account counts once the user has
 * signed in. The Fit history API is not served, so weights are not sent.
 */
public class GoogleFitUtils {

    private static final int REQUEST_SIGN_IN = 0x6F17;
    private static GoogleFitUtils instance;

    public static synchronized GoogleFitUtils getInstance(Context context) {
        if (instance == null) instance = new GoogleFitUtils();
        return instance;
    }

    public boolean isHasAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    /** Opens the Google sign-in screen. */
    public void requestPermissions(Activity activity) {
        activity.startActivityForResult(GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent(), REQUEST_SIGN_IN);
    }

    public void updateWeight(long timeMillis, float weightKg) {
    }
}
