/*
 * For a sub-user only, downloads the user's targets and scale measurement history from the server
 * into local storage. A per-user page index is read from a JSON list in preferences, so paging
 * resumes at the page where the previous run stopped. Each page lists batch ids for sensor type
 * "02". The data points of each batch are fetched separately and merged into one ScaleRecord. Each
 * stored batch reschedules a runnable 2 s later on the main looper, which broadcasts completion,
 * posts DataSysnCompleteEvent and sets GlobalV3.isRefresh.
 */
package com.drarebex.senssuncloudv2.service.history;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.SubUserService;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.BatchIdBean;
import com.drarebex.senssuncloudv3.bean.SensorTypeBean;
import com.drarebex.senssuncloudv3.bean.SubUserHistoryRecord;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 同步子用户历史记录
 */
public class SysSubHistoryService extends IntentService {

    private static final String TAG = "SysSubHistoryService";
    private SubUserService subUserService;
    /**
     * This 1-based page number is restored in onHandleIntent from the saved entry for the current
     * user. It advances after each full page of 50 batches.
     */
    int subUserPageIndex = 1;
    /**
     * Holds one entry per user, storing that user's next page index. The whole list is written
     * back to preferences after every page.
     */
    List<SubUserHistoryRecord> subUserHistoryRecords;
    /**
     * Bound to the main looper, so the completion runnable runs on the main thread whichever
     * computation thread posts it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public SysSubHistoryService() {
        super("SysHistoryService");
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LOG.i(TAG, "run: SysHistoryService:ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET");
            BroadCast.Update(SysSubHistoryService.this, "com.supra_elektronik.BodyMonitor.ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET", "1");
            EventBus.getDefault().post(new DataSysnCompleteEvent());
            GlobalV3.isRefresh = true;
        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {
        // Host users skip the entire sync, and nothing is read or saved.
        if (MyApp.currentIsHostUser()) {
            return;
        }
        subUserService = new RetrofitManager().create(SubUserService.class);

        Gson gson = new Gson();
        // When the stored text parses to null, the else branch below starts a fresh empty list.
        String content = (String) PreferencesUtils.readConfig(this, "member", "SUB_USE_HISTORY", "", 5);
        Type type = new TypeToken<ArrayList<SubUserHistoryRecord>>() {
        }.getType();
        subUserHistoryRecords = gson.fromJson(content, type);
        LOG.e(TAG, "onHandleIntent: " + content);
        if (subUserHistoryRecords != null) {
            // If several entries match the current user, the last one wins; if none match, the
            // index stays at 1.
            for (SubUserHistoryRecord subUserHistoryRecord : subUserHistoryRecords) {
                if (MyApp.getCurrentUser(this) != null && MyApp.getCurrentUser(this).getUserId().equals(subUserHistoryRecord.getUserId())) {
                    subUserPageIndex = subUserHistoryRecord.getPageIndex();
                }
            }
        } else {
            subUserHistoryRecords = new ArrayList<>();
        }
        getSubUserTarget();
        synSubHistoryData();
    }

    private void getSubUserTarget() {
        if (MyApp.getCurrentUser(this) == null) {
            return;
        }
        // The request body is a JSON array with one {"targetKey": key} object for each entry of
        // UserTarget.TargetArray, sent as the string form field "data".
        JSONArray array = new JSONArray();
        for (int i = 0; i < UserTarget.TargetArray.length; i++) {
            JSONObject object = new JSONObject();
            object.put("targetKey", UserTarget.TargetArray[i]);
            array.add(object);
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("data", array.toString());

        // Unlike the other requests, this one subscribes and observes on the Android main thread,
        // so the target update below runs there.
        subUserService.getSubUserTargets(MyApp.getCurrentUser(this).getUserId(), hashMap).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(this) {
            @Override
            public void onNext(Object objectDataBean) {
                try {
                    // The response arrives as a plain Object, so it is converted back through
                    // fastjson to a JSONArray of objects holding targetKey and targetValue.
                    JSONArray array1 = JSON.parseArray(JSON.toJSON(objectDataBean).toString());
                    int INT = array1.size();
                    // The existing local target is updated in place; a new one is created only
                    // when none is found.
                    UserTarget target = UserTargetRepository.getUserTargetForUserId(SysSubHistoryService.this);
                    if (target == null) {
                        target = new UserTarget();
                    }
                    for (int i = 0; i < INT; i++) {
                        JSONObject dataBean = array1.getJSONObject(i);
                        int type = -1;
                        // Each key maps to a type code, and each code maps to a setter. An unknown
                        // key leaves -1, which matches no case and is ignored. A missing targetKey
                        // throws inside the switch, and the catch below then skips the whole save.
                        switch (dataBean.getString("targetKey")) {
                            case "targetSleep":
                                type = 4;
                                break;
                            case "targetBmi":
                                type = 1;
                                break;
                            case "targetFat":
                                type = 2;
                                break;
                            case "targetWeight":
                                type = 0;
                                break;
                            case "targetStep":
                                type = 3;
                                break;
                        }
                        switch (type) {
                            case 0:
                                target.setTargetWeight(dataBean.getString("targetValue"));
                                break;
                            case 2:
                                target.setTargetFat(dataBean.getString("targetValue"));
                                break;
                            case 1:
                                target.setTargetBmi(dataBean.getString("targetValue"));
                                break;
                            case 3:
                                target.setTargetSteps(dataBean.getString("targetValue"));
                                break;
                            case 4:
                                target.setTargetSleep(dataBean.getString("targetValue"));
                                break;
                        }

                    }
                    // The target is saved once, after all entries have been applied.
                    UserTargetRepository.insertOrUpdate(SysSubHistoryService.this, target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void synSubHistoryData() {
        if (MyApp.getCurrentUser(this) == null) {
            return;
        }
        // The query asks for up to 50 batches per page, from the user's creation time until now,
        // for sensor type "02".
        Map map = new HashMap<>();
        map.put("page_index", subUserPageIndex + "");
        map.put("page_size", String.valueOf(50));
        //开始时间
        map.put("begin_time", MyApp.getCurrentUser(this).getCreateTime());
        //结束时间
        map.put("end_time", CalendarToDate.utcToDataFormat(new Date().getTime()));
        //传感器类型
        map.put("sensor_types", "02");
        subUserService.getSubuserIdDataPoints(MyApp.getCurrentUser(this).getUserId(), "02", map).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new CustomSubscriber<List<BatchIdBean>>(this) {
            @Override
            public void onNext(List<BatchIdBean> batchIdBeans) {
                if (batchIdBeans != null && batchIdBeans.size() > 0) {
                    for (BatchIdBean batchIdBean : batchIdBeans) {
                        // Each batch is fetched in its own request, so batches complete
                        // concurrently and in no fixed order.
                        getSubuserBatchIdDataPoints(batchIdBean);
                    }
                }
                // The index is saved after every page but advances only after a full one.
                // For example, if page 1 returns 30 batches, 1 is stored and the next run asks for
                // page 1 again.
                if (batchIdBeans != null && 50 == batchIdBeans.size()) {
                    subUserPageIndex++;
                }
                // When contains finds an equal entry, removing it and adding the new record
                // replaces that user's stored index and moves the entry to the end of the list.
                SubUserHistoryRecord record = new SubUserHistoryRecord();
                record.setUserId(MyApp.getCurrentUser(SysSubHistoryService.this).getUserId());
                record.setPageIndex(subUserPageIndex);
                if (subUserHistoryRecords.contains(record)) {
                    subUserHistoryRecords.remove(record);
                    subUserHistoryRecords.add(record);
                    LOG.e(TAG, "synSubHistoryData: contains");
                } else {
                    subUserHistoryRecords.add(record);
                    LOG.e(TAG, "synSubHistoryData: add");
                }
                // The list is saved before the next page is requested, so a run that is
                // interrupted resumes from the last saved index.
                PreferencesUtils.saveConfig(SysSubHistoryService.this, "member", "SUB_USE_HISTORY", new Gson().toJson(subUserHistoryRecords), 5, true);
                // Only a full page of 50 triggers a request for the next page with the advanced
                // index.
                if (batchIdBeans != null && 50 == batchIdBeans.size()) {
                    synSubHistoryData();
                }
            }
        });
    }

    private void getSubuserBatchIdDataPoints(BatchIdBean batchIdBean) {
        if (MyApp.getCurrentUser(this) == null) {
            return;
        }
        // Creates one ScaleRecord per batch with sensor "02" and the Finish send state; the
        // batch's data points fill in its values.
        ScaleRecord scaleRecord = ScaleRecord.ScaleRecordForSensor("02", ScaleRecord.IsSendType.Finish.Value());
        scaleRecord.setBatchId(batchIdBean.getBatchId());
        scaleRecord.setUserId(MyApp.getCurrentUser(this).getUserId());
        subUserService.getSubuserBatchIdDataPoints(batchIdBean.getBatchId()).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(new CustomSubscriber<List<SensorTypeBean>>(this) {
            @Override
            public void onNext(List<SensorTypeBean> sensorTypeBeans) {
                if (sensorTypeBeans != null && sensorTypeBeans.size() > 0) {
                    for (SensorTypeBean sensorTypeBean : sensorTypeBeans) {
                        // Device id and timestamp are overwritten by each data point, so the last
                        // point's values remain. RecordControl.setValue stores each point's value
                        // under its data point type.
                        scaleRecord.setDeviceId(sensorTypeBean.getDeviceId());
                        scaleRecord.setTimestamp(sensorTypeBean.getValueCreateTime());
                        RecordControl.setValue(scaleRecord, sensorTypeBean.getDataPointType(), sensorTypeBean.getValue());
                    }
                    // The record is saved only when the batch returned at least one data point.
                    ScaleRecordRepository.insertOrUpdate(SysSubHistoryService.this, scaleRecord);
                }
                // Each batch response cancels the pending runnable and posts it again 2000 ms
                // later. For example, responses at 0 s, 0.5 s and 1.2 s make it run once, at 3.2
                // s. If no batch responses arrive, the runnable is never posted.
                if (mHandler != null) {
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 2000);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
