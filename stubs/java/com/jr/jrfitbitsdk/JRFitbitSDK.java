// Stand-in for the JR Fitbit SDK (com.jr.jrfitbitsdk), which is not served here: only the members this app calls.
package com.jr.jrfitbitsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jr.jrfitbitsdk.model.CodeBean;

import java.util.List;

/**
 * The Fitbit sign-in. The Fitbit service can't be reached here: no authorisation is ever made,
 * every code exchange reports failure, and nothing is logged to Fitbit.
 */
public class JRFitbitSDK {

    public interface Callback {
        void onSuccess(CodeBean codeBean);

        void onfail();
    }

    private static final String TAG = "JRFitbitSDK";
    private static final JRFitbitSDK INSTANCE = new JRFitbitSDK();

    public static JRFitbitSDK getInstance() {
        return INSTANCE;
    }

    public boolean isAuthorized() {
        return false;
    }

    public void authorize(Activity activity, List<String> scopes) {
        Log.w(TAG, "Fitbit sign-in is not available");
    }

    public void getCode(Intent intent, Callback callback) {
        if (callback != null) callback.onfail();
    }

    public void refreshToken() {
    }

    public void logout() {
    }

    public void logWeight(String weight, String date, String time, DefaultApiCallback callback) {
    }

    public void logFat(String fat, String date, String time, DefaultApiCallback callback) {
    }
}
