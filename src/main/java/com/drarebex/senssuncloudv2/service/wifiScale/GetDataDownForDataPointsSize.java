/*
 * Downloads history for several sensors, merges the values by batch id into ScaleRecord objects,
 * then fetches each record's full data points. Callers queue TmpObject entries with a date range,
 * set OnStatus, and call StartGet. StartGet requests the first entry not yet at status 2. GetData
 * parses that entry's page, marks it 2 and calls StartGet again, so sensors are fetched one at a
 * time in list order. Once every entry is done, one ViewDataPointsUrl request per record runs in
 * parallel. The listener gets 0 with the map when all have finished, -1 when no request can start,
 * and -2 on a failure.
 */
package com.drarebex.senssuncloudv2.service.wifiScale;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.WifiService;
import com.drarebex.senssuncloudv2.utils.NetWorkUtils;
import com.drarebex.senssuncloudv2.utils.TmpObject;
import com.drarebex.senssuncloudv3.bean.SensorTypeBean;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetDataDownForDataPointsSize {

    private static final String TAG = "GetDataDownForDataPoint";
    /**
     * The queue of sensors to fetch. Status 2 means the sensor's page was parsed, and -2 means its
     * last parse failed.
     */
    private List<TmpObject> dataList = new ArrayList<>();
    /**
     * Shared across all sensors, so rows from different sensors with the same batch id fill one
     * record.
     */
    private Map<String/*batchId*/, ScaleRecord> recordMap = new HashMap<>();
    /**
     * Records whose data points have returned. A size equal to recordMap's means every record is
     * finished.
     */
    private Map<String/*batchId*/, ScaleRecord> recordFinishMap = new HashMap<>();

    /**
     * The page size sent with every request. The two-argument constructor leaves it at 0, so "0"
     * is sent.
     */
    private int Size;
    private WifiService wifiService;
    private String token;
    private Context mContext;
    /**
     * When false, StartGet reports -1 and makes no request.
     */
    private boolean enabled = true;

    public GetDataDownForDataPointsSize(Context mContext, int pageSize, WifiService wifiService) {
        this.Size = pageSize;
        this.mContext = mContext;
        this.wifiService = wifiService;
        token = (String) PreferencesUtils.readConfig(mContext, "member", "TOKEN", null, 5);
    }

    public GetDataDownForDataPointsSize(Context mContext, WifiService wifiService) {
        this.mContext = mContext;
        this.wifiService = wifiService;
    }

    /**
     * Every object gets the same date range and is appended as is, so the same object can be
     * queued twice.
     */
    public void addTmpObjectList(List<TmpObject> list, Date beginDate, Date endDate) {
        for (TmpObject object : list) {
            object.setBeginDate(beginDate);
            object.setEndDate(endDate);
            dataList.add(object);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addTmpObject(TmpObject object, Date beginDate, Date endDate) {
        object.setBeginDate(beginDate);
        object.setEndDate(endDate);
        dataList.add(object);
    }

    public void StartGet() {
        // -1 is reported without clearing the listener, so a later StartGet can retry with the
        // same callback.
        if (!NetWorkUtils.isNetworkAvailable(mContext) || !enabled) {
            if (mOnStatus != null) {
                mOnStatus.OnListener(-1, null);
            }
            return;
        }
        // Fetch the next sensor that is not finished yet; once all are done, load the data points per record
        boolean completeFlag = true;
        for (TmpObject object : dataList) {
            if (object.getDateStatus() == 2) {

            } else {
                // A sensor whose parse failed is reset to 0 and requested again. The break limits
                // each call to a single request.
                if (object.getDateStatus() == -2)
                    object.setDateStatus(0);
                completeFlag = false;
                GetData(object);

                break;
            }
        }

        // When no sensor returned any row, the map is empty and StartGet returns without calling
        // the listener.
        if (completeFlag && recordMap.size() > 0) {
            for (Map.Entry<String, ScaleRecord> recordEntry : recordMap.entrySet()) {
                final ScaleRecord scaleRecord = recordEntry.getValue();
                wifiService.ViewDataPointsUrl(scaleRecord.getBatchId())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(mContext) {
                            @Override
                            public void onNext(Object response) {
                                LOG.d(TAG, "onNext: ViewDataPointsUrl" + JSON.toJSONString(response));

                                // The record is marked Finish before its data points are parsed.
                                scaleRecord.setIsSend(ScaleRecord.IsSendType.Finish.Value());
                                List<SensorTypeBean> dataPointVos = JSON.parseArray(JSON.toJSONString(response), SensorTypeBean.class);
                                for (SensorTypeBean dataPointVo : dataPointVos) {
                                    // Every data point overwrites the device id, so the last one
                                    // in the response wins.
                                    scaleRecord.setDeviceId(dataPointVo.getDeviceId());
                                    RecordControl.setValue(scaleRecord, dataPointVo.getDataPointType(), dataPointVo.getValue());
                                }

                                recordFinishMap.put(scaleRecord.getBatchId(), scaleRecord);
                                // The keys match, so equal sizes mean every record has returned.
                                // For example, with three records only the third success fires.
                                // The listener is then cleared so it fires once, and later results
                                // stay silent until setOnStatus is called again.
                                if (recordMap.size() == recordFinishMap.size()) {
                                    if (mOnStatus != null) {
                                        mOnStatus.OnListener(0, recordMap);
                                        mOnStatus = null;
                                    }

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (mOnStatus != null) {
                                    // Each failing record reports -2 on its own and is never added
                                    // to recordFinishMap, so status 0 cannot follow.
                                    mOnStatus.OnListener(-2, null);
                                }
                            }
                        });
            }
        }
    }


    OnStatus mOnStatus = null;

    /**
     * status is 0, -1 or -2. recordMap is non-null only with status 0.
     */
    public interface OnStatus {
        void OnListener(int status, Map<String/*batchId*/, ScaleRecord> recordMap);
    }

    public void setOnStatus(OnStatus onStatus) {
        mOnStatus = onStatus;
    }

    /**
     * Requests a single page at the object's current index, newest first, with both dates
     * formatted by MyApp.default1DFTIME. The index is not advanced here, so each sensor
     * contributes that one page.
     */
    private void GetData(final TmpObject tmpObject) {
        wifiService.sensorDatapointsUrl(
                tmpObject.getSensorStr(),
                "" + tmpObject.getPageIndex(),
                "" + Size,
                "DESC",
                new SimpleDateFormat(MyApp.default1DFTIME).format(tmpObject.getBeginDate()),
                new SimpleDateFormat(MyApp.default1DFTIME).format(tmpObject.getEndDate()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object response) {
                        try {


                            // The response is serialised back to JSON text so it can be parsed as
                            // an array.
                            JSONArray jsonArray = JSON.parseArray(JSON.toJSON(response).toString());
                            LOG.d(TAG, "onNext: sensorDatapointsUrl" + jsonArray.toJSONString());
                            int size = jsonArray.size();
                            for (int i = 0; i < size; i++) {
                                SensorRecordVo sensorRecordVo = JSON.parseObject(jsonArray.getJSONObject(i).toString(), SensorRecordVo.class);
                                ScaleRecord scaleRecord = recordMap.get(sensorRecordVo.getBatchId());
                                // The first row seen for a batch creates its record, tagged with
                                // this sensor and the current user.
                                if (scaleRecord == null) {
                                    scaleRecord = ScaleRecord.ScaleRecordForSensor(tmpObject.getSensorStr(), -1);
                                    scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
                                    scaleRecord.setBatchId(sensorRecordVo.getBatchId());
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(sensorRecordVo.getTimestamp());
                                    // The timestamp is truncated to whole seconds, so 12345678 ms
                                    // becomes 12345000.
                                    long timest = (calendar.getTimeInMillis() / 1000) * 1000;
                                    scaleRecord.setTimestamp(timest);
                                    RecordControl.setValue(scaleRecord, tmpObject.getSensorStr(), sensorRecordVo.getValue());
                                    recordMap.put(sensorRecordVo.getBatchId(), scaleRecord);
                                } else {
                                    // An existing value is kept. Rows come newest first, so the
                                    // first row seen for a batch and sensor wins.
                                    if (RecordControl.getValue(scaleRecord, tmpObject.getSensorStr()) == null) {
                                        RecordControl.setValue(scaleRecord, tmpObject.getSensorStr(), sensorRecordVo.getValue());
                                        recordMap.put(sensorRecordVo.getBatchId(), scaleRecord);
                                    }
                                }

                            }
                            // Set only when the whole page parsed. On an exception the status is
                            // set to -2 and -2 is reported, and no further request is made.
                            tmpObject.setDateStatus(2);

                            LOG.d("SysDataService", "历史 :" + tmpObject.getSensorStr() + " length :" + size);

                        } catch (Exception e) {
                            LOG.d(TAG, "onNext: sensorDatapointsUrl parse failed " + e);
                            // Any exception in the loop, including one from parsing or from
                            // reading the current user, ends here without fetching further
                            // sensors.
                            tmpObject.setDateStatus(-2);
                            if (mOnStatus != null) {
                                mOnStatus.OnListener(-2, null);
                            }
                            return;
                        }
                        // This sits outside the try, so the next sensor is requested only after a
                        // successful parse.
                        StartGet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error leaves the entry's status unchanged, so the next
                        // StartGet call requests the same sensor again.
                        super.onError(e);
                        if (mOnStatus != null) {
                            mOnStatus.OnListener(-2, null);
                        }
                    }
                });
    }


}
