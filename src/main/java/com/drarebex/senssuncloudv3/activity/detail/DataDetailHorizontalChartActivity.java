/*
 * Shows one measurement type's history from stored scale records as a horizontally scrolling line
 * chart, with the latest reading, its gap to the user's target and the year and month of the shown
 * record. The type code comes from the launching intent; initData uses it to pick the display unit
 * and target value, then calls loadData. loadData reads records on a new thread, builds the
 * entries through getEntry, and hands them to the main thread. There, setEntity fills the chart
 * and addLimitLine draws min, max and target lines. The formatters, target value and entry list
 * are fields shared by these steps and by the chart's selection listener.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.customview.WeightTextView;
import com.drarebex.senssuncloudv3.customview.chart.MyAllValueFormatter;
import com.drarebex.senssuncloudv3.customview.chart.MyEntry;
import com.drarebex.senssuncloudv3.customview.chart.MyYValueFormatter;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 数据详情
 */
public class DataDetailHorizontalChartActivity extends MyActivity {


    /**
     * Intent extra key that start writes and initData reads back to choose which records and
     * values are shown.
     */
    private static final String SENSOR_TYPE_FLAG = "SENSOR_TYPE_FLAG";


    /**
     * X-axis label formatter; loadData gives it the same entry list as the chart, so labels line
     * up with entry x positions.
     */
    private MyAllValueFormatter myXValueFormatter = new MyAllValueFormatter();


    /**
     * Y formatter whose min and max fields setEntity resets to 0 and addLimitLine recomputes from
     * the plotted values; created in initData from the type code.
     */
    private MyYValueFormatter myYValueFormatter;

    /**
     * Type code used for every repository query, value lookup and unit rule; the default is
     * replaced by the intent extra in initData.
     */
    private String sensorType = "02";

    /**
     * Suffix added to displayed values and to non-"02" limit-line labels; initData sets "%" first
     * and only some type codes override it.
     */
    private String unit = "";
    /**
     * Target for the current type, read from the user's target record in initData; 0 means no
     * target and hides the target text in setTarget.
     */
    private float targetWeight = 0;
    private long selectedTime = System.currentTimeMillis();
    private Date date = new Date();
    /**
     * Entries built on the background thread in loadData and read on the main thread in onNext,
     * which runs only after they are assigned.
     */
    private List<Entry> list;
    private Drawable drawable;
    private int mainColor;
    private UserTarget userTarget;
    //当前日期
    private long currentTime;

    /**
     * Launches the screen with the type code as an extra; callers must pass a code, since initData
     * switches on it.
     */
    public static void start(Context context, String sensorType) {
        Intent intent = new Intent(context, DataDetailHorizontalChartActivity.class);
        intent.putExtra(SENSOR_TYPE_FLAG, sensorType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_detail_horizontal_chart;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {

        // Axis and listener setup runs before any data is loaded, so the chart shows its "- -"
        // no-data text until loadData delivers entries.
        initChart();

        // Fills the date label with the current year and month until loadData replaces it with the
        // latest record's month.
        initTime(Calendar.getInstance());


    }

    @Override
    protected void initData() {

        sensorType = getIntent().getStringExtra(SENSOR_TYPE_FLAG);

        myYValueFormatter = new MyYValueFormatter(sensorType);


        // "%" stays in effect for "03" and for any code the switch does not list; the other listed
        // cases replace it.
        unit = "%";

        // The target record is fetched only once; if none is stored, the Float.valueOf calls below
        // throw and are caught, leaving the target at 0.
        if (userTarget == null) {
            userTarget = UserTargetRepository.getUserTargetForUserId(getActivity());
        }

        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_red);

        mainColor = ContextCompat.getColor(getContext(), drarebex.blelib.R.color.btn_blue_main);

        // Value text starts in plain mode; only "02", "1004" and "1005" switch it to weight
        // formatting with the record's division.
        tvCurrent.setWeight(false);
        switch (sensorType) {
            case "02":
                unit = "";
                tvStr.setVisibility(View.VISIBLE);
                tvTarget.setVisibility(View.VISIBLE);
                tvCurrent.setWeight(true);
                try {
                    // Any parse failure, including an empty or missing target string, falls back
                    // to 0, which setTarget treats as no target.
                    targetWeight = Float.valueOf(userTarget.getTargetWeight());
                } catch (Exception e) {
                    e.printStackTrace();
                    targetWeight = 0;
                }
                break;
            case "06":
                unit = "";

                tvStr.setVisibility(View.VISIBLE);
                tvTarget.setVisibility(View.VISIBLE);
                try {
                    targetWeight = Float.valueOf(userTarget.getTargetBmi());
                } catch (Exception e) {
                    e.printStackTrace();
                    targetWeight = 0;
                }
                break;
            case "03":

                tvTarget.setVisibility(View.VISIBLE);
                tvStr.setVisibility(View.VISIBLE);
                try {
                    targetWeight = Float.valueOf(userTarget.getTargetFat());
                } catch (Exception e) {
                    e.printStackTrace();
                    targetWeight = 0;
                }

                break;

            case "1004":
            case "1005":
                unit = "";
                tvCurrent.setWeight(true);
                break;
            case "13":
            case "21":
                unit = getString(R.string.unit_kcal);
                break;

            case "1003":
            case "1006":
                unit = "";
                break;
        }

        loadData();


    }


    public void onClick(View view) {
        finish();
    }


    public void loadData() {
        final Calendar calendar = Calendar.getInstance();

        // Runs the query off the main thread; onNext is emitted only when at least one record
        // exists, so with no records the chart and labels keep their initial state.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(final Object subscriber) {
                // Asks for the single newest record of this type just to get its timestamp for the
                // date label.
                List<ScaleRecord> scaleRecordLast = ScaleRecordRepository.getScaleRecordLast(getActivity(), sensorType, 1, 1);

                if (scaleRecordLast.size() == 0) {

                    ((Subscriber) subscriber).onCompleted();
                    return;
                }

                currentTime = scaleRecordLast.get(0).getTimestamp();


                // The calendar moves to the newest record's time, so initTime in onNext shows that
                // record's year and month.
                calendar.setTimeInMillis(currentTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DF);
                try {
                    // Lower bound of the entry query comes from this fixed timestamp string; if
                    // parsing fails, date keeps its previous value.
                    date = simpleDateFormat.parse("2014-01-01 09:41:28");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Upper bound is the last day of the month holding selectedTime, which is set when
                // the activity is created.
                list = getEntry(date.getTime(), CalendarToDate.getLastDayOfMonth(selectedTime));


                try {
                    // Waits about 200 ms on the worker thread before emitting; the subscriber is
                    // not notified until this pause ends.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //通知数据已经准备好
                ((Subscriber) subscriber).onNext(subscriber);
                ((Subscriber) subscriber).onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .doOnSubscribe(dialogAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        // Runs on the main thread; chart and text views are touched only here and
                        // in listeners, never on the worker thread.
                        initTime(calendar);
                        // The formatter must get the entries before setEntity, which reads
                        // getMaxCount from it to size the x axis.
                        myXValueFormatter.setEntries(list);
                        setEntity(list);
                        if (list.size() > 0) {
                            MyEntry entry = (MyEntry) list.get(list.size() - 1);
                            // Scrolls so the newest entry sits near the right edge of the 7-unit
                            // window set in setEntity; e.g. newest x 12 moves the view to start at
                            // 8.
                            chart.moveViewToX(entry.getX() - 4);

                            String value = RecordControl.getValue(entry.getScaleRecord(), sensorType);
                            tvCurrent.setWeight(tvCurrent.isWeight, UnitUtilsV3.getDivision(entry.getScaleRecord()));
                            tvCurrent.setText(value + unit);

                            // Shows the newest value's gap to target and adds the target line
                            // after setEntity, whose addLimitLine has already cleared old limit
                            // lines.
                            setTarget(value, UnitUtilsV3.getDivision(entry.getScaleRecord()));
                        }
                        // With Monday as first day, the calendar is moved to the Sunday of the
                        // newest record's week before it is stored in currentTime.
                        calendar.setFirstDayOfWeek(Calendar.MONDAY);
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        currentTime = calendar.getTimeInMillis();

                    }
                });


    }


    /**
     * Drops records whose extended value for this type is missing or 0, so those types only chart
     * non-zero readings; other type codes keep every record. The list is changed in place.
     */
    private void removeScaleRecord(List<ScaleRecord> list) {

        List<ScaleRecord> removeList = new ArrayList<>();
        for (ScaleRecord record : list) {
            // Loads the extended data into the public field so the null checks below and later
            // value reads use the same object.
            record.scaleRecordExtend = record.getScaleRecordExtend();
            switch (sensorType) {
                case "1001":
                    if (record.scaleRecordExtend == null
                            || record.scaleRecordExtend.getSkeletalMuscleRate() == 0) {
                        removeList.add(record);
                    }
                    break;
                case "1002":
                    if (record.scaleRecordExtend == null
                            || record.scaleRecordExtend.getProteinRate() == 0) {
                        removeList.add(record);
                    }
                    break;
                case "1003":
                    if (record.scaleRecordExtend == null
                            || record.scaleRecordExtend.getVisceralFat() == 0) {
                        removeList.add(record);
                    }
                    break;
                case "1004":
                    if (record.scaleRecordExtend == null
                            || record.scaleRecordExtend.getBodyFatSubCutKg() == 0) {
                        removeList.add(record);
                    }
                    break;
                case "1005":
                    if (record.scaleRecordExtend == null
                            || record.scaleRecordExtend.getBodyFatFreeMassKg() == 0) {
                        removeList.add(record);
                    }
                    break;
                case "1006":
                    if (record.scaleRecordExtend == null
                            || record.scaleRecordExtend.getBodyAge() == 0) {
                        removeList.add(record);
                    }
                    break;
            }
        }

        list.removeAll(removeList);

    }


    private List<Entry> getEntry(long f, long t) {
        // Fetches this type's records between f and t, then removes empty extended values before
        // building entries.
        List<ScaleRecord> scaleRecordLast = ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, 1, f, t);
        removeScaleRecord(scaleRecordLast);
        List<Entry> list = new ArrayList<>();


        // Walks the records backwards, so entries are created in reverse query order.
        for (int i = scaleRecordLast.size() - 1; i >= 0; i--) {
            Entry e = new MyEntry(scaleRecordLast.get(i), sensorType);
            list.add(e);
        }


        // Keeps one entry per key; when two entries share a key, the one added later in the
        // reversed list replaces the earlier one.
        HashMap<String, MyEntry> entryDemo = new HashMap<>();
        for (Entry entry : list) {
            MyEntry myEntry = (MyEntry) entry;
            entryDemo.put(myEntry.getKey(), myEntry);
        }
        list.clear();

        for (String key : entryDemo.keySet()) {
            list.add(entryDemo.get(key));
        }
        // HashMap iteration order is arbitrary, so the list is sorted with MyEntry.Comparator2
        // before positions are assigned.
        Collections.sort(list, MyEntry.Comparator2);

        int preYear = -1;
        for (int i = 0; i < list.size(); i++) {
            MyEntry entry = (MyEntry) list.get(i);
            // X becomes the list position (0, 1, 2, ...), so points are evenly spaced however far
            // apart the records are in time.
            entry.setX(i);

            // Marks the first entry and every entry whose year differs from the previous one;
            // years A, A, B give true, false, true.
            entry.setShowYear(preYear != entry.yearOf());
            preYear = entry.yearOf();
        }

        return list;

    }

    private void setEntity(List<Entry> list) {

        // Axis limits are cleared only when there is data; addLimitLine sets them again from the
        // plotted min and max.
        if (list.size() > 0) {
            YAxis axisLeft = chart.getAxisLeft();
            axisLeft.resetAxisMaximum();
            axisLeft.resetAxisMinimum();
            chart.getXAxis().setAxisMaximum(myXValueFormatter.getMaxCount());
        }
        LineDataSet set1;
        // Reuses the existing data set when the chart already has one, so the styling in the else
        // branch is applied only on the first load.
        if (chart.getData() != null &&
                ((LineData) chart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(list);

            set1.notifyDataSetChanged();
            ((LineData) chart.getData()).notifyDataChanged();

            chart.notifyDataSetChanged();

        } else {
            set1 = new LineDataSet(list, "");

            set1.setDrawIcons(false);

            set1.disableDashedLine();

            set1.setHighlightEnabled(true);
            set1.setColor(mainColor);
            set1.setCircleColor(mainColor);
            set1.setCircleHoleColor(Color.WHITE);
            set1.setLineWidth(2f);
            set1.setCircleRadius(6f);
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setHighLightColor(mainColor);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setValueTextColor(Color.parseColor("#BDC1D3"));

            set1.setCircleHoleRadius(4);
            set1.setValueTextSize(9f);
            set1.setDrawValues(false);

            set1.enableDashedHighlightLine(10f, 20f, 5f);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setDrawFilled(true);

            // Fills the area under the line down to the current left-axis minimum rather than to
            // 0, so the fill follows the margin addLimitLine sets.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    if (chart == null)
                        return 0;
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // Gradient drawable fill is used on API 18 and newer; older versions get a solid black
            // fill.
            if (Utils.getSDKInt() >= 18) {
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            chart.setData(data);

        }
        // At most 7 x units are visible at once, so longer histories scroll horizontally.
        chart.setVisibleXRange(0, 7);
        // Resets the sentinels addLimitLine uses, so extremes from an earlier load are not carried
        // over.
        myYValueFormatter.min = 0;
        myYValueFormatter.max = 0;

        addLimitLine(list);

    }


    private void initChart() {


        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        // Zoom is turned off here and for double tap below, so the visible range stays 7 units
        // wide.
        chart.setScaleEnabled(false);
        chart.setNoDataText("- -");
        final YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setTextColor(Color.WHITE);
        axisLeft.setDrawGridLines(false);
        axisLeft.enableGridDashedLine(10f, 10f, 0);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setAxisLineColor(Color.WHITE);
        axisLeft.setAxisLineWidth(5);

        axisLeft.setValueFormatter(myYValueFormatter);

        axisLeft.setDrawTopYLabelEntry(true);
        // Placeholder 0–200 range used before data arrives; setEntity resets it and addLimitLine
        // replaces it.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setAxisMaximum(200f);
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawAxisLine(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        // Starting the x axis at -1 leaves a gap before the first entry at x 0.
        xAxis.setAxisMinimum(-1f);


        xAxis.setGranularity(1f);

        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setTextColor(Color.parseColor("#BDC1D3"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(myXValueFormatter);


        // Tapping a point refreshes the date label, current value and target text from that
        // point's record, in the same way onNext does for the newest entry.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                MyEntry entry = (MyEntry) e;
                String value = RecordControl.getValue(entry.getScaleRecord(), sensorType);
                String[] strings = getResources().getStringArray(R.array.month_string_array2);

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(entry.getScaleRecord().getTimestamp());
                initTime(calendar);

                tvCurrent.setWeight(tvCurrent.isWeight, UnitUtilsV3.getDivision(entry.getScaleRecord()));
                tvCurrent.setText(value + unit);

                setTarget(value, UnitUtilsV3.getDivision(entry.getScaleRecord()));

            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart.setDoubleTapToZoomEnabled(false);
    }


    /**
     * Compares a displayed value string with the stored target; if either is 0, including a value
     * that cannot be parsed, the target text and its caption are hidden.
     */
    private void setTarget(String value, int division) {
        float v;
        try {
            v = Float.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            v = 0;
        }


        float a = v - targetWeight;


        if (targetWeight == 0 || v == 0) {
            tvTarget.setText("- -");
            tvTarget.setVisibility(View.INVISIBLE);
            tvStr.setVisibility(View.INVISIBLE);
        } else {
            tvTarget.setVisibility(View.VISIBLE);
            tvStr.setVisibility(View.VISIBLE);
            LimitLine limitLine = getTargetLine(targetWeight, LimitLine.LimitLabelPosition.RIGHT_BOTTOM);

            // Adds a target line to the left axis each time this runs; lines are only cleared in
            // addLimitLine.
            chart.getAxisLeft().addLimitLine(limitLine);

            String tag;
            // Arrow shows the direction of the gap: up above target, down below, none when equal.
            if (a > 0) {
                tag = "▲";
            } else
                tag = "▼";

            if (a == 0) {
                tag = "";
            }

            tvTarget.setTextColor(ContextCompat.getColor(getContext(), R.color.range_color2));

            if ("02".equals(sensorType)) {
                // "02" rounds the gap to two decimals and formats it with the record's division;
                // e.g. 65.37 with target 60 gives 5.37 before formatting.
                String strWeightByUnit = UnitUtilsV3.getStrWeightByUnit(Math.abs(Math.round(a * 100) / 100f) + "", division);
                tvTarget.setText(tag + strWeightByUnit);
            } else {
                // Other types round to one decimal and add the unit; value 22.46 with target 20
                // gives a gap near 2.46, which becomes "▲2.5".
                tvTarget.setText(tag + Math.abs(Math.round(a * 10) / 10f) + unit);
            }


        }


    }


    /**
     * Clears every limit line, then scans the entries for min and max Y and sets the left axis to
     * that range plus a small margin.
     */
    private void addLimitLine(List<Entry> list) {
        chart.getAxisLeft().removeAllLimitLines();


        for (Entry entry : list) {
            // 0 marks an unset extreme, so whenever min or max is 0 it takes the current entry's Y
            // before the comparisons below.
            if (myYValueFormatter.max == 0) {
                myYValueFormatter.max = entry.getY();
            }

            if (myYValueFormatter.min == 0) {
                myYValueFormatter.min = entry.getY();
            }

            if (entry.getY() > myYValueFormatter.max) {
                myYValueFormatter.max = entry.getY();
            }

            if (entry.getY() < myYValueFormatter.min) {
                myYValueFormatter.min = entry.getY();
            }


        }

        // One entry gets only the min line; a second, max line is added from two entries on.
        if (list.size() > 0) {
            LimitLine limitLine = getLimitLine(myYValueFormatter.min, LimitLine.LimitLabelPosition.LEFT_TOP);
            chart.getAxisLeft().addLimitLine(limitLine);
        }

        if (list.size() > 1) {
            LimitLine limitLine1 = getLimitLine(myYValueFormatter.max, LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            chart.getAxisLeft().addLimitLine(limitLine1);
        }

        // Margin is 1/40 of the spread; min 60 and max 80 give 0.5, so the axis runs from 59.5 to
        // 80.5. With one entry or equal values the margin is 0.
        float margin = (myYValueFormatter.max - myYValueFormatter.min) / 40;
        chart.getAxisLeft().setAxisMinimum(myYValueFormatter.min - margin);
        chart.getAxisLeft().setAxisMaximum(myYValueFormatter.max + margin);


    }


    /**
     * Builds a grey dashed line at v with the value as label; "02" labels it through
     * getStrWeightByUnit with division 0 instead of adding the unit.
     */
    private LimitLine getLimitLine(float v, LimitLine.LimitLabelPosition position) {
        LimitLine mLimitLine = new LimitLine(v, v + unit);
        if ("02".equals(sensorType)) {
            mLimitLine = new LimitLine(v, UnitUtilsV3.getStrWeightByUnit(v + "", 0));
        }
        mLimitLine.setLineWidth(1f);
        mLimitLine.setLineColor(Color.parseColor("#BDC1D3"));
        mLimitLine.enableDashedLine(10f, 20f, 5f);
        mLimitLine.setLabelPosition(position);

        mLimitLine.setTextColor(Color.parseColor("#BDC1D3"));
        return mLimitLine;
    }


    /**
     * Same styling as getLimitLine, but the label puts the target string before the value.
     */
    private LimitLine getTargetLine(float v, LimitLine.LimitLabelPosition position) {

        LimitLine mLimitLine = new LimitLine(v, getString(R.string.target) + "：" + v + unit);

        if ("02".equals(sensorType)) {
            mLimitLine = new LimitLine(v, getString(R.string.target) + "：" + UnitUtilsV3.getStrWeightByUnit(v + "", 0));
        }

        mLimitLine.setLineWidth(1f);
        mLimitLine.setLineColor(Color.parseColor("#BDC1D3"));
        mLimitLine.enableDashedLine(10f, 20f, 5f);
        mLimitLine.setLabelPosition(position);
        mLimitLine.setTextColor(Color.parseColor("#BDC1D3"));


        return mLimitLine;
    }


    @BindView(R.id.chart)
    LineChart chart;

    @BindView(R.id.tv_current)
    WeightTextView tvCurrent;

    @BindView(R.id.tv_target)
    DrawableTextView tvTarget;

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_str)
    TextView tvStr;

    /**
     * Calendar months are zero-based, so 1 is added before the month text is shown.
     */
    private void initTime(Calendar cur) {
        int year = cur.get(Calendar.YEAR);
        int month = cur.get(Calendar.MONTH);
        tvDate.setText(year + getString(R.string.unit_year)
                + (month + 1) + getString(R.string.unit_month));
    }


}
