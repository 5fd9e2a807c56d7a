/*
 * Loading dialog that shows a WaitDialog over an AppCompatActivity when run as an RxJava Action0.
 * It closes itself after time milliseconds (5000 by default) through a Runnable posted on
 * MyApp.mHandler, and dismiss() hides it and cancels that pending Runnable.
 */
package com.drarebex.senssuncloudv2.http.rxandroid;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.hjq.base.BaseDialog;
import com.hjq.dialog.WaitDialog;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.util.LOG;

import rx.functions.Action0;

public class DialogAction implements Action0 {

    private static final String TAG = "DialogAction";
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            dismiss();
        }
    };
    private BaseDialog dialog;
    private AppCompatActivity appCompatActivity;
    private long time = 5000;

    /**
     * The context must be an AppCompatActivity or the cast throws ClassCastException.
     */
    public DialogAction(Context context) {
        this.appCompatActivity = (AppCompatActivity) context;
        dialog = new WaitDialog.Builder(appCompatActivity)
                .setMessage(R.string.refreshBar_loading)
                .create();
        dialog.setCancelable(true);
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void call() {
        LOG.e(TAG, "call: "+appCompatActivity.getLocalClassName());
        try {
            // Skips showing when the dialog is already visible or the activity is finishing, so
            // repeated calls do not stack timers.
            if (dialog != null && !dialog.isShowing() && appCompatActivity != null && !appCompatActivity.isFinishing()) {
                        dialog.show();
                        MyApp.mHandler.postDelayed(runnable, time);
                    }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the callback keeps an earlier timer from closing a dialog that is shown later.
     */
    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                if (MyApp.mHandler != null) {
                    MyApp.mHandler.removeCallbacks(runnable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (MyApp.mHandler != null) {
                MyApp.mHandler.removeCallbacks(runnable);
            }
        }
    }
}
