/*
 * Shows three pairs of charts for BMI, body fat rate and muscle rate. In each pair, one chart
 * places the measured value from the current scale record and the other places a standard value,
 * both on the same range scale. setScaleRecord and setStandard store their inputs and call
 * freshData. freshData hides the whole view while there is no record. Otherwise it reads the three
 * measurements, chooses how to compute the ranges from the record's device type, and hands each
 * value and range to setting, which turns it into a fill fraction and a text label. setAgeReport
 * is separate: it controls a link that opens a web page.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.movinglife.activity.home.data.ScaleRecordExtend;
import com.drarebex.senssuncloudv2.ui.activity.webtab.WebActivity;
import com.drarebex.senssuncloudv2.utils.WeightHtCalculate;
import com.drarebex.senssuncloudv2.widget.SameAgeChartView;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.shealth.R;

import java.util.Arrays;

/**
 * 同年龄段对比View
 */
public class SameAgeComparisonView extends LinearLayout {
    private String TAG = "SameAgeComparisonView";
    View view;
    @BindView(R.id.bmiSameAge)
    SameAgeChartView bmiSameAge;
    @BindView(R.id.bmiSameAgeStandard)
    SameAgeChartView bmiSameAgeStandard;
    @BindView(R.id.fatSameAge)
    SameAgeChartView fatSameAge;
    @BindView(R.id.fatSameAgeStandard)
    SameAgeChartView fatSameAgeStandard;
    @BindView(R.id.muscleSameAge)
    SameAgeChartView muscleSameAge;
    @BindView(R.id.muscleSameAgeStandard)
    SameAgeChartView muscleSameAgeStandard;
    @BindView(R.id.ageReport)
    View ageReport;
    private ScaleRecord scaleRecord;// 当前秤重数据
    private UserVo userInfo;
    /**
     * The standards start at 0, and setting shows 0 as "--", so the standard charts stay empty
     * until setStandard passes non-zero values.
     */
    private float bmiStandard = 0;
    private float fatStandard = 0;
    private float muscleStandard = 0;

    public SameAgeComparisonView(Context context) {
        super(context);
        init();
    }

    public SameAgeComparisonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SameAgeComparisonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the parent attaches the layout's children to this view, which is
        // why the binding below can find them.
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_same_age_comparison, this);
        // Must run before the setTitle and setColor calls below, because those fields are only
        // assigned by the binding.
        ButterKnife.bind(this, view);

        bmiSameAge.setTitle(getString(R.string.bodyMassIndex));
        fatSameAge.setTitle(getString(R.string.bodyFatRate));
        muscleSameAge.setTitle(getString(R.string.bodyMuscleRate));


        int blue = getContext().getResources().getColor(R.color.same_age_blue);
        bmiSameAge.setColor(blue);
        fatSameAge.setColor(blue);
        muscleSameAge.setColor(blue);

        int gray = getContext().getResources().getColor(R.color.same_age_gray);
        bmiSameAgeStandard.setColor(gray);
        fatSameAgeStandard.setColor(gray);
        muscleSameAgeStandard.setColor(gray);
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Can be called before or after setStandard, because each setter redraws everything from the
     * stored fields.
     */
    public void setScaleRecord(UserVo userInfo, ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
        this.userInfo = userInfo;
        freshData();
    }

    /**
     * Set Standard Value
     *
     * @param bmiStandard    bmi
     * @param fatStandard    Fat
     * @param muscleStandard muscle
     */
    public void setStandard(float bmiStandard, float fatStandard, float muscleStandard) {
        this.bmiStandard = bmiStandard;
        this.fatStandard = fatStandard;
        this.muscleStandard = muscleStandard;
        // If no record has been set yet, this refresh just hides the view.
        freshData();
    }

    /**
     * A null or empty url makes the link INVISIBLE, so it keeps its layout space. Otherwise a
     * click opens WebActivity with the url and title as extras and then reports a statistics
     * event.
     */
    public void setAgeReport(final String title, final String url) {
        if (!TextUtils.isEmpty(url)) {
            ageReport.setVisibility(VISIBLE);
            ageReport.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("webUrl", url);
                    intent.putExtra("title", title);
                    getContext().startActivity(intent);
                    SStatisticsManage.getInstance().healthDataReport();
                }
            });
        } else {
            ageReport.setVisibility(INVISIBLE);
        }
    }

    private void freshData() {
        if (scaleRecord == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The codes "06", "03" and "11" select the BMI, fat and muscle-rate fields, as the
        // trailing comments say. The result is parsed into a Float that setting later checks for
        // null or 0.
        Float bmi = Float.valueOf(RecordControl.getValue(scaleRecord, "06"));// BMI
        Float fat = Float.valueOf(RecordControl.getValue(scaleRecord, "03"));// 脂肪
        Float musice = Float.valueOf(RecordControl.getValue(scaleRecord, "11"));// 肌肉率

        // 数组长度为4时为3个区间
        float[] bmiRange = new float[0];
        // These empty arrays are replaced in every switch branch below. If a branch returns an
        // array whose length is neither 4 nor 5, setting leaves its percent at 0 but still shows
        // the value.
        float[] fatRange = new float[0];
        float[] musiceRange = new float[0];
        // The two device types named here get ranges computed from the user and the measured
        // value; every other device gets ranges from the user and the device id alone.
        switch (DeviceSensor.GetDevice(scaleRecord.getDeviceId())) {
            case SS_BLE_Super_fat_Scale2:
                bmiRange =  CountMetricalData.GetRangeEight(CountMetricalData.Mode.BMI,userInfo, bmi);
                fatRange =  CountMetricalData.GetRangeEight(CountMetricalData.Mode.FAT,userInfo, fat);
                musiceRange =  CountMetricalData.GetRangeEight(CountMetricalData.Mode.MUSCLE,userInfo, musice);
                break;
            case SS_BLE_Super_fat_Scale3:
                WeightHtCalculate weightHtCalculate = ScaleCoreUtils.getWeightHtCalculate(userInfo, scaleRecord);
                ScaleRecordExtend scaleRecordExtend = scaleRecord.getScaleRecordExtend();
                // The return value is not used. The call runs on the same object that the three
                // range lookups below receive, and an empty version string is passed when the
                // record has no extension.
                weightHtCalculate.getStandard(scaleRecordExtend == null ? "" : scaleRecordExtend.getAlgVersion());
                bmiRange =  CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.BMI, userInfo, bmi, weightHtCalculate);
                fatRange =  CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.FAT, userInfo, fat, weightHtCalculate);
                musiceRange =  CountMetricalData.GetRangeEightBIA(CountMetricalData.Mode.MUSCLE, userInfo, musice, weightHtCalculate);
                break;
            default:
                bmiRange =  CountMetricalData.GetRange(CountMetricalData.Mode.BMI,userInfo, scaleRecord.getDeviceId());
                fatRange =  CountMetricalData.GetRange(CountMetricalData.Mode.FAT,userInfo, scaleRecord.getDeviceId());
                musiceRange =  CountMetricalData.GetRange(CountMetricalData.Mode.MUSCLE,userInfo, scaleRecord.getDeviceId());
                break;
        }

        setting(bmiSameAge, CountMetricalData.Mode.BMI, bmi, bmiRange);
        setting(fatSameAge, CountMetricalData.Mode.FAT, fat, fatRange);
        setting(muscleSameAge, CountMetricalData.Mode.MUSCLE, musice, musiceRange);

        Log.e(TAG, "freshData: bmiStandard:" + bmiStandard + ",fatStandard:" + fatStandard + ",muscleStandard:" + muscleStandard);

        // The standard charts reuse the measured value's ranges, so a measured bar and its
        // standard bar share the same scale.
        setting(bmiSameAgeStandard, CountMetricalData.Mode.BMI, bmiStandard, bmiRange);
        setting(fatSameAgeStandard, CountMetricalData.Mode.FAT, fatStandard, fatRange);
        setting(muscleSameAgeStandard, CountMetricalData.Mode.MUSCLE, muscleStandard, musiceRange);

    }

    /**
     * Maps the value onto a 0–1 fill. A 4-bound array gives three equal thirds. A 5-bound array
     * gives the first two sections a third each and splits the last third between sections 3 and
     * 4. Example with 4 bounds [10, 18.5, 24, 28] and value 21: (1 + 2.5/5.5)/3 ≈ 0.485.
     */
    private void setting(SameAgeChartView chartView, CountMetricalData.Mode type, Float value, float[] ranges) {
        Log.e(TAG, "setting: " + type + ",value:" + value + ",ranges" + Arrays.toString(ranges));
        float percent = 0;

        // Null or zero means there is no reading: the chart is cleared and shows "--".
        if (value != null && value != 0) {

            if (ranges.length == 4) {
                // 3个区间，每个区间占三分之一
                if (value < ranges[1]) {// 区间1
                    // Values below the lowest bound are clamped to 0 rather than producing a
                    // negative fill.
                    percent = Math.max(0,(value-ranges[0])/ (ranges[1]-ranges[0]))/3f;
                } else if (value < ranges[2]) {// 区间2
                    percent = (1f+(value-ranges[1])/ (ranges[2]-ranges[1]))/3f;
                } else {// 区间3
                    // Values above the top bound are clamped, so the fill never goes past 1.
                    percent = (2f+ Math.min(1, (value-ranges[2])/ (ranges[3]-ranges[2])))/3f;
                }
            } else if (ranges.length == 5) {
                // 4个区间，后两个区间共占三分之一
                if (value < ranges[1]) {
                    // 区间1
                    percent = Math.max(0,(value-ranges[0])/ (ranges[1]-ranges[0]))/3f;
                } else if (value < ranges[2]) {
                    // 区间2
                    percent =(1f+(value-ranges[1])/ (ranges[2]-ranges[1]))/3f;
                } else if (value < ranges[3]) {
                    // 区间3
                    percent = (2f+(value-ranges[2])/ (ranges[3]-ranges[2])/2f)/3f;
                } else {// 区间4
                    // Example with bounds [5, 10, 20, 25, 35] and value 30: (30−25)/10 = 0.5,
                    // (0.5+1)/2 = 0.75, and (2+0.75)/3 ≈ 0.917. The min keeps the fill at most 1.
                    percent =(2f+(Math.min(1f, (value-ranges[3])/ (ranges[4]-ranges[3]))+1)/2f)/3f;
                }
            }
            Log.e(TAG, "setting: " + type + ",percent:" + percent);
            chartView.setPercent(percent);
            // The label is the Float's default text, such as "21.0", with "%" added for fat and
            // muscle but not for BMI.
            chartView.setValue("" + value + (type == CountMetricalData.Mode.BMI ? "" : "%"));
        } else {
            chartView.setPercent(0);
            chartView.setValue("--");
        }
    }

}
