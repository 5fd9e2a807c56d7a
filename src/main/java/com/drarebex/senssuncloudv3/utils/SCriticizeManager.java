/*
 * Decides when to offer a rating dialog: addScaleRecord raises a flag, showDialog consumes it and
 * queries the server, and a true answer builds the dialog, whose buttons send statistics events
 * and may confirm back to the server. The single instance holds the flag, the service and the last
 * dialog, so every screen shares them.
 */
package com.drarebex.senssuncloudv3.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.ui.activity.setting.FeedbackActivity;
import com.drarebex.shealth.R;

import rx.android.schedulers.AndroidSchedulers;

/**
 * After a successful measurement, the next showDialog asks the server whether to invite the user
 * to rate the app; if it answers data true, a dialog offers the app store, feedback or next time.
 * Choosing the store or feedback tells the server, so it stops asking.
 */
public class SCriticizeManager {
    private static SCriticizeManager criticizeManager;
    private static final String TAG = "SCriticizeManager";
    private UserService userService;
    /**
     * Raised by addScaleRecord and cleared in showDialog; it gates the server query.
     */
    private boolean isMeasureSuccess = false;
    /**
     * Kept so that showDialog does nothing while an earlier dialog is still on screen.
     */
    private AlertDialog dialog;

    public static SCriticizeManager getInstance() {
        if (criticizeManager == null) {
            criticizeManager = new SCriticizeManager();
        }
        return criticizeManager;
    }

    public SCriticizeManager() {
        userService = new RetrofitManager().create(UserService.class);
    }

    /**
     * A measurement arms the next showDialog; several calls before it still lead to a single
     * query.
     */
    public void addScaleRecord(ScaleRecord scaleRecord) {
        isMeasureSuccess = true;
    }

    public void showDialog(Activity activity) {
        // Returns without querying when no measurement is pending or a dialog is up; in the second
        // case the flag stays set for a later call.
        if (!isMeasureSuccess || (dialog != null && dialog.isShowing())) return;
        // Cleared before the request, so a failed request or a false answer still uses up the
        // measurement.
        isMeasureSuccess = false;
        userService.criticizeFunction("android").subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(activity) {
            @Override
            public void onNext(Object o) {
                Log.e(TAG, "criticizeFunction, onNext: " + o);
                // The reply is turned into JSON text and parsed again, so whatever type the
                // service returns, only its boolean "data" field decides; a missing field reads as
                // false.
                if (JSON.parseObject(JSON.toJSONString(o)).getBooleanValue("data")) {
                    show(activity);
                }
            }
        });
    }

    private void show(Activity activity) {
        // The answer arrives later, and the user may have left the screen by then; a dialog on a
        // finishing or destroyed activity would fail.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.criticize_show);
        // "Next time" only records a statistic and sends no confirm, so a later measurement can
        // lead to the question again.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.criticize_message)
                .setPositiveButton(R.string.criticize_app_store, (d, which) -> {
                    SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.criticize_appStore);
                    // Confirmed before opening the store, so the server is told even when no store
                    // app handles the market link.
                    confirm(activity);
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "no app store: " + e);
                    }
                })
                .setNeutralButton(R.string.criticize_feedback, (d, which) -> {
                    SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.criticize_feedback);
                    confirm(activity);
                    activity.startActivity(new Intent(activity, FeedbackActivity.class));
                })
                .setNegativeButton(R.string.criticize_next_time, (d, which) ->
                        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.criticize_nextTime))
                .show();
    }

    /**
     * Sends the confirmation without waiting for it; the reply is only logged.
     */
    private void confirm(Activity activity) {
        userService.criticizeConfirm().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(activity) {
            @Override
            public void onNext(Object o) {
                Log.e(TAG, "criticizeConfirm, onNext: " + o);
            }
        });
    }
}
