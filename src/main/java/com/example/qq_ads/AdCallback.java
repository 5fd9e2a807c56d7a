/*
 * Defines the hooks the splash activity calls to gate ad loading and to signal closing.
 */
package com.example.qq_ads;

import android.app.Activity;
import android.content.Context;

public interface AdCallback {
    void onStart(Activity activity, Runnable runnable);
    void onFinish(Context context);
}
