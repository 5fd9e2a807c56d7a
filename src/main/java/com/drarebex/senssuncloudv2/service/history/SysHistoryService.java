/*
 * IntentService that, for each intent it handles, builds user, sub-user and plan API clients from
 * new RetrofitManager instances and stores them in its fields. It also holds a runnable that
 * announces that the history download has finished.
 */
package com.drarebex.senssuncloudv2.service.history;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.PlanService;
import com.drarebex.senssuncloudv2.http.service.SubUserService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.util.LOG;

import org.greenrobot.eventbus.EventBus;

public class SysHistoryService extends IntentService {

    private static final String TAG = "SysHistoryService";

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread, not on the
     * IntentService worker thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private UserService userService;
    private SubUserService subUserService;
    private PlanService planService;

    public SysHistoryService() {
        super("SysHistoryService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        userService = new RetrofitManager().create(UserService.class);
        subUserService = new RetrofitManager().create(SubUserService.class);
        planService = new RetrofitManager().create(PlanService.class);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Signals completion in two ways: a broadcast through BroadCast.Update with the action string
     * and "1", then a DataSysnCompleteEvent on the default EventBus.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LOG.i(TAG, "run: SysHistoryService:ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET");
            BroadCast.Update(SysHistoryService.this, "com.supra_elektronik.BodyMonitor.ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET", "1");
            EventBus.getDefault().post(new DataSysnCompleteEvent());
        }
    };


}
