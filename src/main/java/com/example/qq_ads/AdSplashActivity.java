/*
 * Shows a full-screen splash ad, but only after an AdCallback loaded by reflection lets it start.
 * onCreate hands the callback a Runnable that finds the container view and then fetches the ad
 * into it. The activity is its own SplashADListener: both no-ad and dismissal lead to finishPage,
 * which closes the screen and calls onFinish. A click flag holds off closing until the activity is
 * shown again.
 */
package com.example.qq_ads;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class AdSplashActivity extends AppCompatActivity implements SplashADListener{
    private static final String TAG = "AdSplashActivity";
    private FrameLayout ad_container;
    private AppCompatImageView ad_logo;
    AdCallback adCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad_splash);

        adCallback = InjectorImp.getAD();

        // Views are only found and the ad only fetched if the callback runs this Runnable.
        // initView must come before initData, or ad_container is still null when the ad is fetched
        // into it.
        adCallback.onStart(this, new Runnable() {
            @Override
            public void run() {
                initView();
                initData();
            }
        });

    }

    private void initView() {
        ad_container = (FrameLayout) findViewById(R.id.splash_ad_container);
        ad_logo = (AppCompatImageView) findViewById(R.id.splash_ad_logo);
    }

    private void initData() {
        // This activity is both the host and the listener that receives the callbacks below.
        SplashAD splashAD = new SplashAD(this, "YOUR_SPLASH_POS_ID", this, 2000);
        splashAD.fetchAndShowIn(ad_container);
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.d(TAG, "onNoAD adError:" + adError.getErrorMsg());
        finishPage();
    }

    @Override
    public void onADPresent() {
        Log.d(TAG, "onADPresent");
    }

    /**
     * Set on click and cleared in onStart; while it is true, finishPage does nothing. For example,
     * a click sets it, the following dismissal is ignored, and on returning to the activity
     * onStart clears it and closes the page.
     */
    boolean isClick = false;

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
        isClick = true;
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.d(TAG, "onADTick millisUntilFinished：" + millisUntilFinished);
    }

    @Override
    public void onADExposure() {
        Log.d(TAG, "onADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        Log.d(TAG, "onADLoaded expireTimestamp：" + expireTimestamp);
    }

    @Override
    public void onADDismissed() {
        Log.d(TAG, "onADDismissed");
        finishPage();
    }

    private void finishPage() {
        if (!isClick) {
            finish();
            // Called right after finish() so this screen fades out and the next screen has no
            // enter animation.
            overridePendingTransition(0, android.R.anim.fade_out);
            // Runs after finish() so the callback can move on while this screen closes.
            adCallback.onFinish(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so back can't leave the splash before the ad flow
        // ends.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int getMipmapId(String logoName) {
        // getIdentifier returns 0 when no mipmap of that name exists.
        return getResources().getIdentifier(logoName, "mipmap", getPackageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isClick) {
            isClick = false;
            finishPage();
        }
    }
}
