/*
 * Downloads historical sensor datapoints and merges them into scale records keyed by batch id.
 * Each queued entry is one sensor string with a date range. StartGet picks the first unfinished
 * entry and sends one request. The success handler parses the rows, marks the entry done and calls
 * StartGet again, so entries are fetched one at a time in list order. When all entries are done,
 * the listener gets status 0 with the merged map. Status -1 means no network or the downloader is
 * disabled, and -2 means a request or parse failure.
 */
package com.drarebex.senssuncloudv2.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.wifiScale.SensorRecordVo;
import com.drarebex.senssuncloudv2.utils.TmpObject;
import com.drarebex.senssuncloudv2.utils.NetWorkUtils;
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

public class GetDataDown {
    private List<TmpObject> dataList;
    private Map<String, ScaleRecord> recordMap;
    private Context mContext;
    /**
     * When false, StartGet reports -1 and sends no request.
     */
    private boolean enabled;
    OnStatus mOnStatus;
    private String token;

    /**
     * The status is 0 on completion with the records, and -1 or -2 with a null map.
     */
    public interface OnStatus {
        public void OnListener(int status, Map<String, ScaleRecord> recordMap);
    }

    /**
     * Builds its own UserService through RetrofitManager; the next constructor takes one from the
     * caller instead.
     */
    public GetDataDown(Context context) {
        dataList = new ArrayList<>();
        recordMap = new HashMap<>();
        enabled = true;
        mOnStatus = null;
        mContext = context;
        userService = new RetrofitManager().create(UserService.class);
        token = (String) PreferencesUtils.readConfig(mContext, "member", "TOKEN", null, 5);
    }
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    UserService userService;
    public GetDataDown(Context context,UserService userService) {
        dataList = new ArrayList<>();
        recordMap = new HashMap<>();
        enabled = true;
        mOnStatus = null;
        mContext = context;
        this.userService=userService;
        token = (String) PreferencesUtils.readConfig(mContext, "member", "TOKEN", null, 5);
    }
    /**
     * Queues every entry in the given list under one shared date range before any download starts.
     */
    public GetDataDown(Context context, List<TmpObject> dataList, Date beginDate, Date endDate) {
        this.dataList = new ArrayList<>();
        this.recordMap = new HashMap<>();
        this.enabled = true;
        this.mOnStatus = null;
        this.mContext = context;
        this.userService = new RetrofitManager().create(UserService.class);
        this.token = (String) PreferencesUtils.readConfig(mContext, "member", "TOKEN", null, 5);
        addTmpObjectList(dataList, beginDate, endDate);
    }

    /**
     * Writes the range into the caller's own TmpObject before queuing it. Duplicates are not
     * filtered, so the same object added twice is stored twice.
     */
    public void addTmpObject(TmpObject data, Date beginDate, Date endDate) {
        data.setBeginDate(beginDate);
        data.setEndDate(endDate);
        this.dataList.add(data);
    }

    public void addTmpObjectList(List<TmpObject> dataList, Date beginDate, Date endDate) {
        for (TmpObject data : dataList) {
            data.setBeginDate(beginDate);
            data.setEndDate(endDate);
            this.dataList.add(data);
        }
    }

    /**
     * Call this after queuing entries and setting the listener. Each call sends at most one
     * request, and the chain continues from the success callback.
     */
    public void StartGet() {
        // Both failure cases report -1 and return before any entry's status changes.
        if (!NetWorkUtils.isNetworkAvailable(mContext) || !enabled) {
            if (mOnStatus != null) {
                mOnStatus.OnListener(-1, null);
            }

            return;
        }
        // fetch the first entry that is not finished yet; report once all are done
        boolean full;
        full = true;
        for (TmpObject data : dataList) {
            // Status 2 marks an entry whose rows have already been merged, so it is skipped.
            if (data.getDateStatus() == 2) {
                continue;
            }
            // A status of -2 comes from an earlier parse failure. Resetting it to 0 lets this call
            // retry the entry.
            if (data.getDateStatus() == -2) {
                data.setDateStatus(0);
            }
            full = false;
            GetData(data);
            break;
        }
        // This branch is also reached with an empty list, which reports 0 with an empty map right
        // away.
        if (full) {
            if (mOnStatus != null) {
                mOnStatus.OnListener(0, recordMap);
                // Clearing the listener makes completion fire only once. setOnStatus must be
                // called again before another run is reported.
                mOnStatus = null;
            }
        }
    }

    /**
     * Requests 50 rows, newest first, for the entry's current page index. Both dates are formatted
     * with MyApp.default1DFTIME.
     */
    private void GetData(final TmpObject data) {
        userService.sensorDatapointsUrl(data.getSensorStr(), "" + data.getPageIndex(),
               "50", "DESC", new SimpleDateFormat(MyApp.default1DFTIME).format(data.getBeginDate()),
               new SimpleDateFormat(MyApp.default1DFTIME).format(data.getEndDate()))
               .subscribeOn(Schedulers.newThread())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(
                       new CustomSubscriber<Object>(mContext) {
                           @Override
                           public void onNext(Object o) {
                               try {
                                   // Converts the untyped response back into JSON text so each
                                   // element can be bound to SensorRecordVo.
                                   JSONArray jsonArray = JSON.parseArray(JSON.toJSON(o).toString());
                                   LOG.d("sensorDatapointsUrl", "onNext: sensorDatapointsUrl" + jsonArray.toJSONString());
                                   int max = jsonArray.size();
                                   for (int i = 0; i < max; i++) {
                                       SensorRecordVo vo = JSON.parseObject(jsonArray.getJSONObject(i).toString(), SensorRecordVo.class);
                                       // Rows from different sensors that share a batch id merge
                                       // into one record.
                                       ScaleRecord mRecord = recordMap.get(vo.getBatchId());
                                       // The first sensor to report a batch creates its record,
                                       // stamped with the current user's id.
                                       if (mRecord == null) {
                                           mRecord = ScaleRecord.ScaleRecordForSensor(data.getSensorStr(), -1);
                                           mRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
                                           mRecord.setBatchId(vo.getBatchId());
                                           Calendar mCalendar = Calendar.getInstance();
                                           mCalendar.setTime(vo.getTimestamp());
                                           // Dropping the milliseconds keeps timestamps on whole
                                           // seconds, so 1700000000987 becomes 1700000000000.
                                           mRecord.setTimestamp(mCalendar.getTimeInMillis() / 1000 * 1000);
                                           RecordControl.setValue(mRecord, data.getSensorStr(), vo.getValue());
                                           recordMap.put(vo.getBatchId(), mRecord);
                                       } else {
                                           // A later row never overwrites a value that this sensor
                                           // already set on the record.
                                           if (RecordControl.getValue(mRecord, data.getSensorStr()) == null) {
                                               RecordControl.setValue(mRecord, data.getSensorStr(), vo.getValue());
                                               recordMap.put(vo.getBatchId(), mRecord);
                                           }
                                       }
                                   }
                                   // Only reached if every row parsed. On an exception the entry is
                                   // marked -2 and the failure is reported.
                                   data.setDateStatus(2);
                                   LOG.d("SysDataService", "历史 :" + data.getSensorStr() + " length :" + max);
                               } catch (Exception e) {
                                   LOG.d("sensorDatapointsUrl", "onNext: parse failed " + e);
                                   data.setDateStatus(-2);
                                   if (mOnStatus != null) {
                                       mOnStatus.OnListener(-2, null);
                                   }
                                   return;
                               }
                               // Runs only after a successful parse, so the next unfinished entry
                               // is fetched; the catch block returns before this line.
                               StartGet();
                           }

                           // The entry's status is left unchanged, so a later StartGet retries the
                           // same entry.
                           @Override
                           public void onError(Throwable e) {
                               super.onError(e);
                               if (mOnStatus != null) {
                                   mOnStatus.OnListener(-2, null);
                               }
                           }
                       }
               );
    }

    /**
     * The listener is cleared after a completed run, so set it before each StartGet sequence.
     */
    public void setOnStatus(OnStatus mOnStatus) {
        this.mOnStatus = mOnStatus;
    }

}
