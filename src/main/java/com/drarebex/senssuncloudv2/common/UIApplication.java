/*
 * Application base that sets up the swipe-back helper once at process start, after Application's
 * own onCreate.
 */
package com.drarebex.senssuncloudv2.common;

import android.app.Application;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

public abstract class UIApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BGASwipeBackHelper.init(this, null);
    }
}
