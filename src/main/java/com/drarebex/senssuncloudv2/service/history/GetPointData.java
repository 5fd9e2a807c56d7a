/*
 * Downloads a user's sensor history for a date range page by page and merges the returned data
 * points into ScaleRecord objects keyed by batch ID. start stores the callback and calls getData,
 * which sends either the host-user or the sub-user request. Each page handler adds its entries to
 * the shared recordMap and bumps pageIndex. It calls getData again while a page comes back full
 * with 50 batches, and otherwise hands the whole map to onSuccess. An instance keeps its map and
 * page counter, so calling start a second time carries on from the last page.
 */
package com.drarebex.senssuncloudv2.service.history;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.SubUserService;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.util.Calendar.ISODate;
import com.util.LOG;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

public class GetPointData {
    private static final String TAG = "GetPointData";
    SubUserService subUserService;
    UserService userService;
    Context context;
    JSONArray points;
    Calendar beginCal;
    Calendar endCal;
    /**
     * Builds up across every page of one run: a batch ID seen on page 1 and again on page 2 keeps
     * adding values to the same record instead of creating a second one.
     */
    Map<String, ScaleRecord> recordMap = new HashMap<>();
    /**
     * 1-based page number sent as page_index; it is incremented only after a full page of 50 and
     * never reset.
     */
    int pageIndex = 1;

    /**
     * Null until start is called; the page handlers check it before reporting, so results are
     * dropped if getData runs without start.
     */
    OnResult onResult;

    public GetPointData(UserService userService, SubUserService subUserService, Context context, JSONArray points, Calendar beginCal, Calendar endCal) {
        this.userService = userService;
        this.context = context;
        this.points = points;
        this.beginCal = beginCal;
        this.endCal = endCal;
        this.subUserService = subUserService;
    }

    /**
     * Sets the callback before the first request goes out, because the page handlers read onResult
     * when paging ends.
     */
    public void start(OnResult onResult) {
        this.onResult = onResult;
        getData();
    }

    /**
     * Called once per page. A host user gets a query over every type in points, sorted by
     * valueCreateTime, with dates in MyApp.default1DF. Otherwise the query uses the default1DFTIME
     * format and always sensor type "02", and points is only logged. The user check is repeated on
     * each call.
     */
    void getData() {

        if (MyApp.currentIsHostUser()) {

            Map<String, String> map = new HashMap<>();
            map.put("page_index", "" + pageIndex);
            map.put("page_size", String.valueOf(50));
            map.put("sort", "valueCreateTime");
            map.put("sensor_types", points.toString());
            map.put("begin_time", new SimpleDateFormat(MyApp.default1DF).format(beginCal.getTime()));
            map.put("end_time", new SimpleDateFormat(MyApp.default1DF).format(endCal.getTime()));
            hostUserHisWithSessorTypesUrl(map, MyApp.getHostUser(context));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("page_index", "" + pageIndex);
            map.put("page_size", String.valueOf(50));
            map.put("begin_time", new SimpleDateFormat(MyApp.default1DFTIME).format(beginCal.getTime()));
            map.put("end_time", new SimpleDateFormat(MyApp.default1DFTIME).format(endCal.getTime()));
            map.put("sensor_types", "02");
            LOG.e(TAG, "getData: subUserService" + points.toString());

            // Read once per page so every record touched on this page gets the same user ID.
            UserVo userVo = MyApp.getCurrentUser(context);

            subUserService.getSubuserIdDataPoints(MyApp.getCurrentUser(context).getUserId(), "02", map)
                    .observeOn(Schedulers.io())
                    .subscribe(new CustomSubscriber<Object>(context) {

                        // Runs on an RxJava io thread because of observeOn, so onResult is called
                        // off the main thread.
                        @Override
                        public void onNext(Object o) {
                            // Round-trips the untyped response through fastjson to get a
                            // JSONArray; each element is a batch holding a batchId and a points
                            // array.
                            JSONArray jsonArray = JSON.parseArray(JSON.toJSON(o).toString());
                            LOG.d(TAG, "onNext: " + jsonArray.toJSONString());
                            // Counts batches, not points, so the paging check below is based on
                            // the number of batches.
                            int size = jsonArray.size();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String batchId = jsonObject.getString("batchId");

                                JSONArray pointsArray = jsonObject.getJSONArray("points");
                                for (int j = 0; j < pointsArray.size(); j++) {
                                    JSONObject pointJsonObject = pointsArray.getJSONObject(j);
                                    String dataPointType = pointJsonObject.getString("dataPointType");
                                    String value = pointJsonObject.getString("value");
                                    String deviceId = pointJsonObject.getString("deviceId");
                                    JSONObject timestamp = pointJsonObject.getJSONObject("timestamp");
                                    String time = timestamp.getString("$date");

                                    // The first point of a batch creates the record from that
                                    // point's type, device and ISO timestamp; later points of the
                                    // same batch only add their value. For example, a batch with a
                                    // weight point and a fat point ends up as one record holding
                                    // both values.
                                    ScaleRecord scaleRecord = recordMap.get(batchId);
                                    if (scaleRecord == null) {
                                        scaleRecord = ScaleRecord.ScaleRecordForSensor(dataPointType, ScaleRecord.IsSendType.Finish.Value());
                                        scaleRecord.setDeviceId(deviceId);
                                        scaleRecord.setBatchId(batchId);
                                        scaleRecord.setTimestamp(ISODate.fromISODate(time).getTime());
                                    }
                                    scaleRecord.setUserId(userVo.getUserId());
                                    RecordControl.setValue(scaleRecord, dataPointType, value);
                                    recordMap.put(batchId, scaleRecord);
                                }
                            }
                            // A page of exactly 50 batches means another page may exist. With 120
                            // batches, pages 1 and 2 are full and recurse, and page 3 returns 20
                            // and triggers onSuccess. If the total is an exact multiple of 50, the
                            // last request returns 0 batches and still ends in onSuccess.
                            if (50 == size) {
                                pageIndex++;
                                getData();
                            } else {
                                if (onResult != null)
                                    onResult.onSuccess(recordMap);
                            }
                        }

                        // A failure on any page fires only onFail(-2); records merged from earlier
                        // pages stay in recordMap but are not passed on.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (onResult != null)
                                onResult.onFail(-2);
                        }
                    });

        }

    }


    /**
     * Host-user handler with the same merge and paging logic as the sub-user path, but it stamps
     * records with the ID of the host user passed in.
     */
    private void hostUserHisWithSessorTypesUrl(Map<String, String> map, UserVo userVo) {
        userService.userHisWithSessorTypesUrl(map)
                .observeOn(Schedulers.io())
                .subscribe(new CustomSubscriber<Object>(null, context) {

                    @Override
                    public void onNext(Object o) {
                        JSONArray jsonArray = JSON.parseArray(JSON.toJSON(o).toString());
                        LOG.d(TAG, "onNext: " + jsonArray.toJSONString());
                        int size = jsonArray.size();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String batchId = jsonObject.getString("batchId");

                            JSONArray pointsArray = jsonObject.getJSONArray("points");
                            for (int j = 0; j < pointsArray.size(); j++) {
                                JSONObject pointJsonObject = pointsArray.getJSONObject(j);
                                String dataPointType = pointJsonObject.getString("dataPointType");
                                String value = pointJsonObject.getString("value");
                                String deviceId = pointJsonObject.getString("deviceId");
                                JSONObject timestamp = pointJsonObject.getJSONObject("timestamp");
                                String time = timestamp.getString("$date");

                                ScaleRecord scaleRecord = recordMap.get(batchId);
                                if (scaleRecord == null) {
                                    scaleRecord = ScaleRecord.ScaleRecordForSensor(dataPointType, ScaleRecord.IsSendType.Finish.Value());
                                    scaleRecord.setDeviceId(deviceId);
                                    scaleRecord.setBatchId(batchId);
                                    scaleRecord.setTimestamp(ISODate.fromISODate(time).getTime());
                                }
                                scaleRecord.setUserId(userVo.getUserId());
                                RecordControl.setValue(scaleRecord, dataPointType, value);
                                recordMap.put(batchId, scaleRecord);
                            }
                        }
                        // Recursing into getData rebuilds the query with the new pageIndex and
                        // makes the host-user check again.
                        if (50 == size) {
                            pageIndex++;
                            getData();
                        } else {
                            if (onResult != null)
                                onResult.onSuccess(recordMap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (onResult != null)
                            onResult.onFail(-2);
                    }
                });
    }

    /**
     * Receives the batchId to ScaleRecord map once paging ends, or onFail(-2) when a page request
     * fails.
     */
    public interface OnResult {
        void onSuccess(Map recordMap);

        void onFail(int code);
    }
}
