/*
 * Downloads the host user's measurement history into the local ScaleRecord store, one sensor type
 * at a time. onHandleIntent loads per-type progress from preferences, or a default list of ten
 * types, and starts synSensorHistoryData. That method pages through batch IDs 50 at a time and
 * calls getBatchIdDataPoints for each batch, which fetches the batch's points and saves them as
 * one record. When a type's last page arrives, the type is marked finished, progress is saved, and
 * the next unfinished type starts at page 1. Every batch response reschedules a completion
 * runnable on the main thread.
 */
package com.drarebex.senssuncloudv2.service.history;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.movinglife.activity.home.data.WeightExtendDataManager;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.BatchIdBean;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.bean.SensorTypeBean;
import com.drarebex.senssuncloudv3.bean.UserHistoryRecord;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

public class SysHostHistoryService extends IntentService {

    private static final String TAG = "SysHostHistoryService";

    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private UserService userService;
    /**
     * One progress entry per sensor type; the whole list is written back to preferences each time
     * a type finishes.
     */
    List<UserHistoryRecord> userHistoryRecords;
    List<String> sensorPoints = new ArrayList<>();
    DialogAction dialogAction;
    String startTime;
    /**
     * Shared by all types; reset to 1 only when switching to the next unfinished type.
     */
    int pageIndex = 1;
    /**
     * A single worker thread: the subscriptions and callbacks of every request run here one after
     * another, so pageIndex and the progress list are changed from this one thread.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();

    public SysHostHistoryService() {
        super("SysHistoryService");
    }


    /**
     * Only starts the chain; later pages and batches carry on in the executor after this method
     * returns.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        userService = new RetrofitManager().create(UserService.class);

        String hostUseHistory = (String) PreferencesUtils.readConfig(this, "member", "HOST_USE_HISTORY", "", 5);
        LOG.e(TAG, "onHandleIntent: " + hostUseHistory);
        userHistoryRecords = new Gson().fromJson(hostUseHistory, new TypeToken<ArrayList<UserHistoryRecord>>() {
        }.getType());

        // Default list of ten sensor types, used when nothing stored could be parsed.
        if (userHistoryRecords == null) {
            userHistoryRecords = new ArrayList<>();
            userHistoryRecords.add(new UserHistoryRecord("02", 1, false));
            userHistoryRecords.add(new UserHistoryRecord("46", 1, false));
            userHistoryRecords.add(new UserHistoryRecord("47", 1, false));
            userHistoryRecords.add(new UserHistoryRecord("48", 1, false));
            userHistoryRecords.add(new UserHistoryRecord("50", 1, false));
            userHistoryRecords.add(new UserHistoryRecord("51", 1, false));
            userHistoryRecords.add(new UserHistoryRecord("071", 1, false));
            userHistoryRecords.add(new UserHistoryRecord("231", 1, false));
            userHistoryRecords.add(new UserHistoryRecord("171", 1, false));
            userHistoryRecords.add(new UserHistoryRecord("44", 1, false));
        }
        // Always begins with the first entry, whatever its finish flag; an empty list here would
        // make get(0) throw.
        synSensorHistoryData(userHistoryRecords.get(0));
    }


    /**
     * 身体数据
     *
     * @param userHistoryRecord
     */
    private void synSensorHistoryData(UserHistoryRecord userHistoryRecord) {
        // Needs both a current and a host user and no logout; otherwise the service stops and no
        // further pages or types are requested.
        if (MyApp.getCurrentUser(this) != null && MyApp.getHostUser(this) != null) {
            if (GlobalV3.isLogout) {
                stopSelf();
                return;
            }
            // Asks for one page of this type's batch IDs, newest first, from a fixed start time up
            // to now.
            userService.sensorDatapointsUrl(userHistoryRecord.getSensorType(), "" + pageIndex, String.valueOf(50), "DESC", "2014-01-01 09:41:28", CalendarToDate.utcToDataFormat(new Date().getTime()))
                    .subscribeOn(Schedulers.from(executorService))
                    .observeOn(Schedulers.from(executorService))
                    .subscribe(new CustomSubscriber<List<BatchIdBean>>(this) {

                        @Override
                        public void onNext(List<BatchIdBean> datapointsBeans) {
                            // Each batch ID starts its own point request; those requests queue on
                            // the single executor thread behind this callback.
                            if (datapointsBeans != null && datapointsBeans.size() > 0) {
                                for (BatchIdBean historydatBean : datapointsBeans) {
                                    getBatchIdDataPoints(historydatBean, userHistoryRecord.getSensorType());
                                }
                            }
                            LOG.e(TAG, "synSensorHistoryData:getPageIndex: " + pageIndex + "     type:" + userHistoryRecord.getSensorType() + "      list:" + (datapointsBeans == null ? 0 : datapointsBeans.size()) + " " + new Gson().toJson(userHistoryRecord));
                            userHistoryRecord.add();
                            pageIndex++;
                            // A full page means more may follow: 130 batches give full pages 1 and
                            // 2, then page 3 with 30 batches finishes the type.
                            if (datapointsBeans != null && datapointsBeans.size() == 50) {
                                synSensorHistoryData(userHistoryRecord);
                            } else {
                                userHistoryRecord.setFinish(true);
                                // Progress is saved only here, so a type that is interrupted is
                                // fetched again from page 1 on the next run.
                                PreferencesUtils.saveConfig(SysHostHistoryService.this, "member", "HOST_USE_HISTORY", new Gson().toJson(userHistoryRecords), 5, true);
                                // Continues with the first unfinished type in list order, and
                                // return stops the scan. When none is left, the chain ends.
                                for (UserHistoryRecord userHistoryRecord1 : userHistoryRecords) {
                                    if (!userHistoryRecord1.isFinish()) {
                                        pageIndex = 1;
                                        synSensorHistoryData(userHistoryRecord1);
                                        return;
                                    }
                                }
                            }
                        }

                        // Errors reach only the base handler, so the chain stops here: the current
                        // type stays unfinished and no later type starts.
                        @Override
                        public void onError(ResponseMessage e) {
                            super.onError(e);

                        }
                    });
        } else {
            stopSelf();
        }
    }

    /**
     * Fetches every point of one batch, stores them as a single ScaleRecord of the given sensor
     * type for the host user, then reschedules the completion runnable.
     */
    private void getBatchIdDataPoints(final BatchIdBean batchIdBean, String SensorType) {
        if (MyApp.getCurrentUser(this) != null && MyApp.getHostUser(this) != null) {
            if (GlobalV3.isLogout) {
                stopSelf();
                return;
            }
            final ScaleRecord scaleRecord = ScaleRecord.ScaleRecordForSensor(SensorType, ScaleRecord.IsSendType.Finish.Value());
            scaleRecord.setBatchId(batchIdBean.getBatchId());
            scaleRecord.setUserId(MyApp.getHostUser(this).getUserId());
            userService.ViewDataPointsUrl(batchIdBean.getBatchId())
                    .subscribeOn(Schedulers.from(executorService))
                    .observeOn(Schedulers.from(executorService))
                    .subscribe(new CustomSubscriber<List<SensorTypeBean>>(this) {
                        @Override
                        public void onNext(List<SensorTypeBean> sensorTypeBeans) {
                            LOG.e(TAG, "onNext: " + Thread.currentThread().getName() + " id: " + Thread.currentThread().getId());
                            if (sensorTypeBeans != null) {

                                if (sensorTypeBeans.size() > 0) {
                                    // Device ID and timestamp are overwritten by each point, so
                                    // the last point's values remain; each value is stored under
                                    // its own data point type.
                                    for (SensorTypeBean sensorTypeBean : sensorTypeBeans) {
                                        scaleRecord.setDeviceId(sensorTypeBean.getDeviceId());
                                        scaleRecord.setTimestamp(sensorTypeBean.getValueCreateTime());
                                        RecordControl.setValue(scaleRecord, sensorTypeBean.getDataPointType(), sensorTypeBean.getValue());
                                    }
                                    // Saved only when the batch returned at least one point.
                                    ScaleRecordRepository.insertOrUpdate(SysHostHistoryService.this, scaleRecord);
                                    WeightExtendDataManager.getInstance().updateDataLazy();
                                }
                            }

                            // mHandler is always set, so refresh decides the delay. Until the
                            // runnable has run, each response pushes it back to 50 ms later, so
                            // responses 20 ms apart lead to one run 50 ms after the last. After
                            // the first run, the delay is 3000 ms.
                            if (mHandler != null && !refresh) {
                                mHandler.removeCallbacks(runnable);
                                mHandler.postDelayed(runnable, 50);
                            } else {
                                mHandler.removeCallbacks(runnable);
                                mHandler.postDelayed(runnable, 3000);
                            }
                        }
                    });
        } else {
            stopSelf();
        }

    }

    /**
     * False until the runnable first runs; it is written on the main thread and read in callbacks
     * on the executor thread.
     */
    boolean refresh;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }

    /**
     * Broadcasts completion, posts DataSysnCompleteEvent, and sets GlobalV3.isRefresh and refresh
     * so that later responses use the longer delay.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LOG.i(TAG, "run: SysHistoryService:ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET");
            BroadCast.Update(SysHostHistoryService.this, "com.supra_elektronik.BodyMonitor.ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET", "1");
            EventBus.getDefault().post(new DataSysnCompleteEvent());
            GlobalV3.isRefresh = true;
            refresh = true;
        }
    };

}
