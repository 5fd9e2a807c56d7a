/*
 * Runs AdSplashActivity through its full lifecycle and idles the main looper so posted callbacks
 * run. It then checks that the splash has finished itself and that the next activity it started is
 * LoginActivity.
 */
package com.example.qq_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drarebex.senssuncloudv3.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The ad splash loads the app's AdImp by name, asks for an ad and, as no ad comes (the ad stand-in
 * has none), closes and hands on to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSplashActivityTest {

    @Test
    public void noAdHandsOnToLogin() {
        ActivityController<AdSplashActivity> controller = Robolectric.buildActivity(AdSplashActivity.class).setup();
        AdSplashActivity splash = controller.get();
        // Under Robolectric, callbacks posted to the main looper run only when it is idled;
        // without this, the no-ad path would not have been taken by the time of the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
