/*
 * A bound service that receives ScaleDataEvent on the default EventBus and decides which screen a
 * reading opens. Binding and rebinding register it on the bus and set GlobalV3.isBind, and
 * onDestroy undoes both. Each event carries a WeightBean. A reading without a finished record, or
 * one flagged as over-fat, may open MeasureActivity. A finished record is stored in data, skipped
 * if its batch id repeats, and otherwise opens ReportActivity and is handed to three manager
 * singletons along with a success statistic. ReportActivity reads data back through
 * HomeActivity.scaleService.
 */
package com.drarebex.senssuncloudv2.service.scalemeasure;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.service.WeightBean;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.SSFatBean;
import com.drarebex.senssuncloudv3.event.ScaleDataEvent;
import com.drarebex.senssuncloudv3.utils.SActivitiesManager;
import com.drarebex.senssuncloudv3.utils.SCriticizeManager;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.util.LOG;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScaleService extends Service {

    private static final String TAG = "ScaleService";
    private final IBinder mBinder = new LocalBinder();
    /**
     * While true, no new MeasureActivity is started. ReportActivity.initData sets it back to
     * false.
     */
    public static boolean isShow;
    /**
     * While true, each event is still stored in event but is otherwise ignored.
     */
    public static boolean isForbid;
    public ScaleDataEvent event;
    /**
     * The latest finished record. It is assigned before the duplicate check, so a repeated batch
     * still refreshes it.
     */
    public ScaleRecord data;

    @Override
    public IBinder onBind(Intent intent) {
        init();
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        init();
        super.onRebind(intent);
    }

    public class LocalBinder extends Binder {
        public ScaleService getService() {
            return ScaleService.this;
        }
    }

    private void init() {
        GlobalV3.isBind = true;
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        GlobalV3.isBind = false;
        super.onDestroy();
    }

    /**
     * Batch id of the last record that got past the duplicate check.
     */
    String temp;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(ScaleDataEvent event) {
        // The event is stored before any filtering, so it reflects ignored events too.
        this.event = event;
        // event.obj must hold a WeightBean, or this cast throws ClassCastException.
        WeightBean weightBean = (WeightBean) event.obj;
        if (isForbid) return;
        // Events are dropped while the app is inactive. A weight of 0 kg or less is also dropped.
        if (!MyApp.isActive || weightBean.getWeightKG() <= 0) return;
        if (weightBean.getScaleRecord() == null || weightBean.isOverFat()) {
            // No finished record yet: open the measuring screen while the weight is still changing
            if (weightBean.getZuKang() == 0) {
                // The measuring screen opens only for an unstable reading whose getZuKang value is
                // 0.
                if (!weightBean.isStable()
                        && !(weightBean.getDeviceTypeMode() == DeviceSensor.DeviceTypeMode.SS_BroadCast_Scale_NO_Fat && weightBean.isStable())) {
                    if (!isShow) {
                        Intent intent = new Intent(getBaseContext(), MeasureActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the
                        // application context rather than from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplication().startActivity(intent);
                    }
                }
            }
        } else {
            String batchId = (String) event.obj2;
            data = weightBean.getScaleRecord();


            // A batch already reported returns here, so a record delivered repeatedly opens the
            // report only once.
            if (batchId.equals(temp)) {
                LOG.e("八电极", "superScaleRecord:return ScaleService");
                return;
            }

            // temp is updated before the sys check below. A batch that is not shown therefore
            // cannot open the report later either.
            temp = batchId;
            // On this path every record opens the report with type 1, and the sys value is never
            // checked.
            if (GlobalV3.isTMall) {

                Intent intent2 = new Intent(getBaseContext(), ReportActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("DeviceTypeMode", 1);
                getApplication().startActivity(intent2);

                SCriticizeManager.getInstance().addScaleRecord(weightBean.getScaleRecord());
                SActivitiesManager.getInstance().addScaleRecord(weightBean.getScaleRecord());
                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_measureSuccess);

            } else {
                SSFatBean ssFatBean = weightBean.getSsFatBean();
                // The report opens only when sys is "00" or empty. For example, sys "01" opens
                // nothing and records nothing, and a resend of the same batch then stops at the
                // duplicate check.
                if ("00".equals(ssFatBean.getSys()) || TextUtils.isEmpty(ssFatBean.getSys())) {
                    Intent intent2 = new Intent(getBaseContext(), ReportActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Report type: 2 = Super_fat_Scale3, 0 = Super_fat_Scale2, 1 = all others
                    if (weightBean.getDeviceTypeMode() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                        intent2.putExtra("DeviceTypeMode", 2);
                    } else {
                        intent2.putExtra("DeviceTypeMode", weightBean.getDeviceTypeMode() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2 ? 0 : 1);
                    }
                    getApplication().startActivity(intent2);

                    SCriticizeManager.getInstance().addScaleRecord(weightBean.getScaleRecord());
                    SActivitiesManager.getInstance().addScaleRecord(weightBean.getScaleRecord());
                    SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_measureSuccess);
                }

            }
        }

    }

}
