/*
 * Chooses the body-fat reading to keep for a new measurement and reports which outcome applied. A
 * single shared instance takes the current data, user and context on every getInstance call and
 * then runs process. Because of this, getResult and getEndMetricalData describe only the latest
 * call. process sets END_NO_LAST_DATA and passes the current data through as the end data. The
 * helper methods compare weight and fat against a stored record read through
 * RecordControl.getValue.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv3.bean.MetricalData;

public class FatInterceptor {
    static FatInterceptor fatInterceptor;
    MetricalData currMetricalData;
    MetricalData endMetricalData;

    UserVo userVo;
    Context context;

    /**
     * Holds -1 until process first runs; after any getInstance call it holds one of the END_
     * codes.
     */
    int result = -1;
    public static final int END_NO_LAST_DATA = 1;
    public static final int END_WHETHER_NEW_USER = 2;
    public static final int END_SAME_WEIGHT = 3;
    public static final int END_NEW_FAT = 4;

    public int getResult() {
        return result;
    }

    public MetricalData getEndMetricalData() {
        return endMetricalData;
    }

    private FatInterceptor(MetricalData currMetricalData, Context context, UserVo userVo) {
        this.currMetricalData = currMetricalData;
        this.context = context;
        this.userVo = userVo;
    }

    /**
     * Each call replaces all three inputs on the shared instance and runs process again, so the
     * result seen through a reference kept by an earlier caller changes as well.
     */
    public static FatInterceptor getInstance(Context context, UserVo userVo, MetricalData currMetricalData) {
        if (fatInterceptor == null) {
            fatInterceptor = new FatInterceptor(currMetricalData, context, userVo);
        } else {
            fatInterceptor.currMetricalData = currMetricalData;
            fatInterceptor.userVo = userVo;
            fatInterceptor.context = context;
        }

        fatInterceptor.process();
        return fatInterceptor;
    }


    // "03" = fat, "02" = weight
    private ScaleRecord queryLastData(Context context) {
        return ScaleRecordRepository.getLastScaleRecord(context, "03", 1);
    }

    /**
     * True when the two weights differ by at most 2 kg: 70.5 against 72.0 differs by 1.5 and
     * passes. A value that does not parse as a float gives false.
     */
    private boolean whetherInRange(MetricalData currData, ScaleRecord lastData) {
        try {
            float currWeight = Float.valueOf(currData.getWeightKG());
            float lastWeight = Float.valueOf(RecordControl.getValue(lastData, "02"));
            return Math.abs(currWeight - lastWeight) <= 2;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Moves the last fat value one fifth of the way toward the current one and rounds to one
     * decimal. With current 22.3 and last 20: 2.3 / 5 + 20 = 20.46, then round(204.6) / 10 = 20.5.
     * Values that do not parse give 0.
     */
    private float testFat(MetricalData currData, ScaleRecord lastData) {
        try {
            float currFat = Float.valueOf(currData.getFat());
            float lastFat = Float.valueOf(RecordControl.getValue(lastData, "03"));
            return Math.round(((currFat - lastFat) / 5 + lastFat) * 10) / 10f;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Compares the two weights with exact float equality; values that do not parse give false.
     */
    private boolean checkWeight(MetricalData currData, ScaleRecord lastData) {
        try {
            float currWeight = Float.valueOf(currData.getWeightKG());
            float lastWeight = Float.valueOf(RecordControl.getValue(lastData, "02"));
            return currWeight == lastWeight;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * result and endMetricalData are set together, so the two getters always describe the same
     * run.
     */
    private void process() {
        result = END_NO_LAST_DATA;
        endMetricalData = currMetricalData;
        return;
    }
}
