/*
 * Shows one dashboard card for a metric: logo, name, time, value and a colored state badge above a
 * straight-line chart with a marker view. init inflates the layout, binds widgets through
 * ButterKnife and configures the chart with taps and drags off. setRecords reads the end record to
 * choose the badge and text, reverses the record list, plots each value by index and hands the
 * entries to setEntity, which builds the dataset once, later only swaps values, and then scrolls
 * to the last point. setWeight, setMainColor and setFade belong before setRecords because they
 * change how that call and the first dataset behave; updateUI then pushes the text.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.widget.MyMarkerView2;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import drarebex.blelib.R;

public class DashboardItemView extends LinearLayout {

    ImageView ivLogo;
    TextView tvName;
    TextView tvTime;
    TextView tvValue;
    TextView tvState;
    LineChart chart;
    View view;

    List<ScaleRecord> records;
    int mLogo;
    String time;
    String name;

    String value;
    LineDataSet set1;
    /**
     * Color resource id; applied to the marker at once but to the line only when setEntity first
     * creates the dataset.
     */
    int mainColor = R.color.btn_blue_main;
    /**
     * Drawable resource id for the fill, read only when the dataset is created on API 18 and up.
     */
    int fade = com.drarebex.shealth.R.drawable.fade_red;
    MyMarkerView2 mv;
    /**
     * When true, the badge uses BMI status from the "06" value and the value text becomes a weight
     * built from the "02" value, replacing the key's own text.
     */
    boolean isWeight;
    /**
     * Starts true; setRecords only ever sets it false, on a zero end value, after which setEntity
     * no longer highlights for the life of the view.
     */
    boolean isHigh=true;

    public DashboardItemView(Context context) {
        super(context);
        init();
    }

    public DashboardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setMainColor(int mainColor){
        this.mainColor = mainColor;
        mv.setColor(this.mainColor);
        invalidate();
    }

    public void setFade(int fade) {
        this.fade = fade;
    }

    /**
     * Null fields, as left by a zero end value, show "- -".
     */
    public void updateUI(){
        ivLogo.setImageResource(mLogo);
        tvTime.setText(time == null?"- -": time);
        tvName.setText(name==null?"- -":name);
        tvValue.setText(value==null?"- -": value);
    }

    void init(){
        view = LayoutInflater.from(getContext()).inflate(com.drarebex.shealth.R.layout.custom_dashboard_item,this);
        ButterKnife.bind(this,view);
        chart.setNoDataText("- -");

        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);

        chart.getAxisRight().setEnabled(false);
        chart.setScaleYEnabled(false);
        // Taps and drags are off, so highlighting comes only from highlightValue in setEntity, and
        // the marker is drawn for that highlight.
        chart.setHighlightPerTapEnabled(false);
        chart.setDragEnabled(false);
        mv = new MyMarkerView2(getContext(), com.drarebex.shealth.R.layout.custom_marker_view);
        mv.setColor(mainColor);
     // Set the marker to the chart
        chart.setMarker(mv);
        chart.getAxisLeft().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);

    }

    /**
     * Creates the dataset on the first call and afterwards replaces dataset 0's entries; styling,
     * the fade drawable and the color apply only in the create branch. setHighlightEnabled is
     * called false and then true, and the later call wins.
     */
    private void setEntity(List<Entry> yVals) {

        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet)chart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(yVals, "");

            set1.setDrawIcons(false);
            set1.disableDashedLine();
            set1.setHighlightEnabled(false);
            set1.setColor(ContextCompat.getColor(getContext(),mainColor));
            set1.setCircleColor(ContextCompat.getColor(getContext(),mainColor));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setHighlightEnabled(true);
            set1.enableDashedHighlightLine(1, 100, 100);
            set1.setHighlightLineWidth(-1);
            set1.setDrawCircleHole(false);
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setDrawValues(false);

            // set the filled area
            set1.setDrawFilled(true);


            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), fade);
                set1.setFillDrawable(drawable);
            }
            else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);
        }
        // Shows at most 6 x units, then moves the view to the last entry, x = size - 1, so the end
        // of the series is in view rather than its start.
        chart.setVisibleXRange(0,6);
        chart.moveViewToX(yVals.size() -1);

        if (isHigh) {
            chart.highlightValue(yVals.size(),0);
        }
    }

    public void setLogo(int id) {
        mLogo = id;
    }
    public void setTime(String str) {
        time = str;
    }
    public void setName(String str) {
        name = str;
    }
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns early, leaving text and chart unchanged, on a null or empty list or a null end
     * record. Otherwise the end record drives badge, time and value text, and every list record
     * becomes a chart entry.
     */
    public void setRecords(List<ScaleRecord> recordList, ScaleRecord endRecord, String key, CountMetricalData.Mode mode){
        records = recordList;
        if (records == null || records.size() == 0) {
            return;
        }
        if (endRecord == null) {
            return;
        }
        // A parsed zero counts as no reading: the badge hides, time and value become null and
        // highlighting stops, while the plot below still runs.
        if (Float.valueOf(RecordControl.getValue(endRecord,key)) == 0) {
            isHigh =false;
            tvState.setVisibility(View.INVISIBLE);
            setTime(null);
            setValue(null);
            }
        else {
            tvState.setVisibility(View.VISIBLE);
            // Status starts from mode and each following match replaces it, so the last matching
            // rule wins: with isWeight true and key "03" the FAT status is shown.
            CountMetricalData.ResultStatus status =
                    CountMetricalData.StateIndexResult(mode,MyApp.getCurrentUser(this.getContext()),Float.valueOf(RecordControl.getValue(endRecord,key)));
            if (isWeight) {
                status = CountMetricalData.StateIndexResult(getContext(), CountMetricalData.Mode.BMI, Float.valueOf(RecordControl.getValue(endRecord, "06")));
            }
            if ("03".equals(key))
                status = CountMetricalData.StateIndexResult(CountMetricalData.Mode.FAT, MyApp.getCurrentUser(this.getContext()), endRecord.getDeviceId(), Float.valueOf(RecordControl.getValue(endRecord,key)));
            if ("12".equals(key))
                status = CountMetricalData.StateIndexResult(CountMetricalData.Mode.BONE, MyApp.getCurrentUser(this.getContext()), Float.valueOf(RecordControl.getValue(endRecord, key)),Float.valueOf(RecordControl.getValue(endRecord, "02")));
            if ("11".equals(key))
                status = CountMetricalData.StateIndexResult(CountMetricalData.Mode.MUSCLE, MyApp.getCurrentUser(this.getContext()), endRecord.getDeviceId(), Float.valueOf(RecordControl.getValue(endRecord,key)));

            // The chosen status supplies both the badge background drawable and its text.
            tvState.setBackground(ContextCompat.getDrawable(getContext(), status.BackgroundRes()));
            tvState.setText(status.Value());

            setTime(CalendarToDate.toDayAndHour(getContext(),new Date(endRecord.getTimestamp())));
            // Key "06" shows a bare number and every other key gets a "%" suffix, e.g. 23.5
            // becomes 23.5%, unless isWeight replaces the text below.
            if ("06".equals(key)) {
                setValue(RecordControl.getValue(endRecord, key));
            } else {
                setValue(RecordControl.getValue(endRecord, key)+"%");
            }
            if (isWeight) {
                setValue(UnitUtilsV3.getStrWeightByUnit(RecordControl.getValue(endRecord, "02"), UnitUtilsV3.getDivision(endRecord)));
            }
        }
        List<Entry> values = new ArrayList<>();
        // Reverses the caller's list in place, and records refers to the same list, so the caller
        // sees the new order; the last element passed in becomes entry x = 0.
        Collections.reverse(recordList);
        for (int i = 0; i < recordList.size(); i++) {
            endRecord = recordList.get(i);
            // A non-numeric value throws NumberFormatException here, which is not caught.
            float scaleData =Float.valueOf(RecordControl.getValue(endRecord,key));
            values.add(new Entry(i,scaleData));
        }
        setEntity(values);



    }

    /**
     * Forwards the listener to the chart as well, so taps on the chart area reach it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        chart.setOnClickListener(l);
    }

    public void setWeight(boolean isWeight) {
        this.isWeight = isWeight;
    }
    /**
     * Returns that percent of the weight rounded to one decimal: "20" and "70" give 20 / 100 * 70
     * * 10 = 140, so 14.0; "12.5" and "63.4" give 79.25, rounded to 79, so 7.9. Either string
     * failing to parse prints the stack trace and returns 0.
     */
    float getWeight(String percentStr,String weightStr) {
        try {
            float percent = Float.valueOf(percentStr);
            float weight = Float.valueOf(weightStr);
            int calcuWeightInt = Math.round(percent / 100 * weight * 10);
            float calcuWeight = (float) calcuWeightInt / 10;
            return calcuWeight;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
