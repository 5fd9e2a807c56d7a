/*
 * Supplies the ad splash's app-specific hooks: onStart lets the splash go on at once, and onFinish
 * opens LoginActivity from whatever context the splash passes.
 */
package com.drarebex.senssuncloudv3.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.example.qq_ads.AdCallback;

/**
 * The app's side of the ad splash: com.example.qq_ads.InjectorImp loads this class by name for
 * AdSplashActivity. The splash shows its ad at once and, when the ad is over (or there is none),
 * hands on to the login screen, the app's start.
 */
public class AdImp implements AdCallback {

    @Override
    public void onStart(Activity activity, Runnable runnable) {
        // Runs the continuation synchronously, adding no step before the ad.
        runnable.run();
    }

    @Override
    public void onFinish(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
