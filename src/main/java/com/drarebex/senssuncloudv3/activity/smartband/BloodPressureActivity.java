/*
 * Shows one blood-pressure reading at a time and, for the day that reading falls on, the highest
 * and lowest stored values plus a day curve. initData loads the reading list and starts at its
 * last entry, and onViewClicked steps the shared index through it; each step calls
 * showHeartRateView, which sets the day window in beginTime and endTime and queries local records
 * for that window. If the day has no local records, RefreshData downloads them, merges them into
 * the repository on a background thread and sends the re-queried list to handler. Both paths end
 * in showCurView, which fills the high and low labels and the curve view.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.dialog.WaitDialog;
import com.hjq.widget.NoScrollViewPager;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.GetDataDown;
import com.drarebex.senssuncloudv2.ui.adapter.FoundViewPagerAdapter;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv2.utils.MyXTimeValueFormatter;
import com.drarebex.senssuncloudv2.utils.TmpObject;
import com.drarebex.senssuncloudv2.widget.CurveBarGraphBloodPressureChartView;
import com.drarebex.senssuncloudv2.widget.MyMarkerView;
import com.drarebex.shealth.R;
import com.util.Toast.SnackbarUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BloodPressureActivity extends MyActivity {

    private LineChart chart;

    TextView tvDate;
    TextView textView;
    TextView textView1;
    TextView tvBloodPressure;
    ImageView imageView7;
    TextView textView11;
    LinearLayout linearLayout;
    ConstraintLayout constraintLayout2;
    TextView tvTimeHighPressure;
    TextView tvPressureHigh;
    TextView tvTimeLowPressure;
    TextView tvPressureLow;
    TextView textView19;
    TextView textView20;
    TextView textView21;
    TextView tvDateLong;
    TitleBar tbTitle;
    private View chartView;
    private FoundViewPagerAdapter mPagerAdapter;
    View view6;
    NoScrollViewPager viewPager;
    private CurveBarGraphBloodPressureChartView Curve;
    UserService userService;
    /**
     * Start and end of the day being shown, written by showHeartRateView before RefreshData runs,
     * then read both by the download request and by the background thread that re-queries the day,
     * so they must not change while a download is running.
     */
    Date beginTime;
    Date endTime;
    private BaseDialog dialog;
    /**
     * Set in onDestroy and checked by handler so that a result arriving after the screen is gone
     * does not touch its views or the dialog.
     */
    private boolean destroyed;
    /**
     * Reading list that the paging buttons step through, loaded once in initData and never
     * reloaded on this screen.
     */
    private List<ScaleRecord> scaleRecords;
    /**
     * Position in scaleRecords of the reading on screen, -1 while the list is empty. With 5
     * records it starts at 4, and the buttons keep it within 0 to 4.
     */
    int index =-1;



    @Override
    protected void initData() {
        userService = new RetrofitManager().create(UserService.class);
        // The chart layout is inflated with no parent because the pager adapter adds it itself as
        // its only page. Curve is looked up inside this inflated view, not in the activity layout.
        chartView = getLayoutInflater().inflate(R.layout.chart_blood_pressure, null);
        Curve = chartView.findViewById(R.id.chart);
        dialog = new WaitDialog.Builder(this)
                .setMessage("getString(R.string.refreshBar_loading...")
                .create();
        // 点击外部是否可以取消加载框
        dialog.setCancelable(true);
        ArrayList<View> views = new ArrayList<View>();
        views.add(chartView);
        mPagerAdapter = new FoundViewPagerAdapter(views);
        viewPager.setAdapter(mPagerAdapter);
        // Uses the same repository query as the per-day lookups, with key "30" and 2 as arguments,
        // over the span from time 0 to now.
        scaleRecords = ScaleRecordRepository.getScaleRecordForSignDateBetween(mContext, 0L, Calendar.getInstance().getTimeInMillis(), "30", 2, false);
        // The last element is shown first. For an empty list this gives -1, the guard below skips
        // display, and both paging checks in onViewClicked then fail, so nothing is shown.
        index = (scaleRecords.size() - 1);
        if (index != -1) {
            showHeartRateView(scaleRecords.get(index));
        }
    }


    /**
     * 设置显示的时间段
     */
    private void showHeartRateView(ScaleRecord scaleRecord) {
        // A null record only resets the two header texts to "- -". The day labels, the high and
        // low labels and the curve keep whatever they last showed.
        if (scaleRecord != null) {
            // The Calendar keeps the milliseconds of the record timestamp, because only the hour,
            // minute and second are reset below, so beginTime and endTime can carry a leftover
            // fraction of a second.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(scaleRecord.getTimestamp());
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            beginTime = cal.getTime();
            // The same Calendar is moved to 23:59:59 of that day, so beginTime and endTime cover
            // exactly that calendar day in the device time zone.
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            endTime = cal.getTime();
            // Formats cal after it was moved to 23:59:59. That still falls on the record's day, so
            // the date shown is the same one beginTime would give.
            tvDate.setText(new SimpleDateFormat(MyApp.default1DF).format(cal.getTime()));
            // Dividing by 1000 and multiplying again drops the leftover milliseconds, for example
            // 1700000000789 becomes 1700000000000, so the bounds fall on whole seconds. This local
            // list hides the scaleRecords field within this method.
            List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecordForSignDateBetween(mContext, (beginTime.getTime() / 1000) * 1000, (endTime.getTime() / 1000) * 1000, "301", 23, false);
            // No local rows for the day starts a download. RefreshData returns at once, so the
            // lines after this branch run before any downloaded data arrives.
            if (scaleRecords.size() == 0) {
                RefreshData();
            } else {
                showCurView(scaleRecords);
            }
            // A fresh Calendar is used because cal was changed to the end of the day. This one
            // keeps the record's exact time for the full date-time label.
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(scaleRecord.getTimestamp());
            tvDateLong.setText(CalendarToDate.ToDateTime(mContext, cal1.getTime()));
            // Writes the record's "30" and "31" values with a slash between them, whatever strings
            // RecordControl returns.
            tvBloodPressure.setText(RecordControl.getValue(scaleRecord, "30") + "/" + RecordControl.getValue(scaleRecord, "31"));
        } else {
            tvDateLong.setText("- -");
            tvBloodPressure.setText("- -");
        }


    }

    /**
     * Picks the records with the highest and the lowest "301" value for the day and shows each
     * with its "311" value and its HH:mm time, then hands the full list to the curve view and
     * fades it in.
     */
    private void showCurView(List<ScaleRecord> scaleRecords) {
        ScaleRecord scaleRecordMax = null;
        ScaleRecord scaleRecordMin = null;
        for (ScaleRecord scaleRecord : scaleRecords) {
            // A record is only a candidate when both "301" and "311" are present, so both labels
            // can always print the pair.
            if (RecordControl.getValue(scaleRecord, "301") == null ||
                    RecordControl.getValue(scaleRecord, "311") == null)
                continue;
            // BigDecimal accepts decimal text and intValue drops the fraction, so "120.7" compares
            // as 120. Text that is not a number throws NumberFormatException here.
            int value = new BigDecimal(RecordControl.getValue(scaleRecord, "301")).intValue();
            // Zero and negative values are never picked as high or low. When no record qualifies,
            // both labels keep their previous text.
            if (value > 0) {
                if (scaleRecordMax == null) {
                    scaleRecordMax = scaleRecord;
                } else {
                    // The comparisons are strict, so when values tie the earlier record in the
                    // list keeps the place. For "301" values 130, 118, 130 the high is the first
                    // record and the low is the second.
                    if (new BigDecimal(RecordControl.getValue(scaleRecordMax, "301")).intValue() < value) {
                        scaleRecordMax = scaleRecord;
                    }
                }
                if (scaleRecordMin == null) {
                    scaleRecordMin = scaleRecord;
                } else {
                    if (new BigDecimal(RecordControl.getValue(scaleRecordMin, "301")).intValue() > value) {
                        scaleRecordMin = scaleRecord;
                    }
                }
            }
        }
        // Both labels are filled from the same string resource with three MessageFormat arguments:
        // the "301" value, the "311" value and the time.
        if (null != scaleRecordMax) {
            String tempTime = new SimpleDateFormat("HH:mm").format(scaleRecordMax.getTimestamp());
            tvPressureHigh.setText(MessageFormat.format(getString(R.string.SetBloodPressure), RecordControl.getValue(scaleRecordMax, "301"), RecordControl.getValue(scaleRecordMax, "311"), tempTime));
        }
        if (null != scaleRecordMin) {
            String tempTime = new SimpleDateFormat("HH:mm").format(scaleRecordMin.getTimestamp());
            tvPressureLow.setText(MessageFormat.format(getString(R.string.SetBloodPressure), RecordControl.getValue(scaleRecordMin, "301"), RecordControl.getValue(scaleRecordMin, "311"), tempTime));
        }
        // Every record in the list goes to the curve view, including those skipped above for
        // missing or non-positive values.
        Curve.SetInfo(scaleRecords);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
        Curve.startAnimation(animation);
    }

    private void setCharView(View view, List<ScaleRecord> list) {
        chart = view.findViewById(R.id.chart);
        chart.setDrawGridBackground(false);
        // no description text
        chart.getDescription().setEnabled(false);
        chart.setDrawBorders(false);
        //设置y轴左侧线
        chart.getAxisLeft().setEnabled(false);
        //设置y轴右侧线
        chart.getAxisRight().setEnabled(false);
        chart.getAxisRight().setDrawAxisLine(false);
        chart.getAxisRight().setDrawGridLines(false);
        //设置默认x轴线有无
        chart.getXAxis().setDrawAxisLine(false);//底部的线
        chart.getXAxis().setDrawGridLines(false);//反格子线
        // enable touch gestures
        chart.setTouchEnabled(true);
        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        //x轴自定义内容
        final MyXTimeValueFormatter xAxisValueFormatter = new MyXTimeValueFormatter(chart);
        chart.getXAxis().setValueFormatter(xAxisValueFormatter);
        // set an alternative background color
        chart.setBackgroundColor(Color.TRANSPARENT);


        //设置无文字描述
        chart.getDescription().setEnabled(false);

        // create marker to display box when values are selected
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(true);
        //设置动画
        chart.animateX(1500);
        //设置x轴是否启用
        chart.getXAxis().setEnabled(true);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        //设置x轴位置在下面
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴文字颜色
        chart.getXAxis().setTextColor(mContext.getResources().getColor(R.color.textColorGray));
        chart.getXAxis().setLabelCount(3, false);

        setData(list);
    }

    private void setData(List<ScaleRecord> list) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ScaleRecord scaleRecord = list.get(i);
            float val = (float) (Math.random() * 24) - 30;
            values.add(new Entry(i, val, getResources().getDrawable(R.drawable.star)));
        }

        // create a dataset and give it a type
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0)
        {
            // When the chart already has a dataset, only its entries are replaced. The three
            // notify calls make the dataset, the chart data and the chart recompute their bounds
            // before the next draw.
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        }
        else
        {
            // On the first call a single line dataset is built. Values, icons and circles are
            // turned off, so only the smoothed line and the dashed highlight line are drawn.
            LineDataSet set1;
            set1 = new LineDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setColor(mContext.getResources().getColor(com.hjq.base.R.color.white));
            set1.setCircleColor(Color.WHITE);
            set1.setHighlightEnabled(true);
            set1.setLineWidth(3f);
            set1.setCircleRadius(3f);
            set1.setDrawCircles(false);
            set1.setDrawCircleHole(false);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setValueTextSize(9f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setDrawFilled(false);
            set1.setDrawValues(false);
            // The fill area would extend down to the left axis minimum, read each time it is
            // drawn. Filling is switched off above, so this only matters if filling is turned on.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });


            //设置曲线填充
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            // The chart gets a list holding only this one dataset, which is why the reuse branch
            // above can read it back at index 0.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            chart.setData(data);
        }


    }


    @Override
    public boolean isSupportSwipeBack() {
        return !super.isSupportSwipeBack();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Left moves to the previous reading and right to the next. At either end of the list the
     * click does nothing, and each accepted move redraws the whole view for the reading at the new
     * index.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_page_left:
                // With index at 0 or at -1 for an empty list the left button is ignored. From 3 it
                // moves to 2.
                if (index > 0) {
                    index -= 1;
                    showHeartRateView(scaleRecords.get(index));
                }
                break;
            case R.id.icon_page_right:
                // With 5 records and index 4 the test is 5 < 5, so the right button is ignored at
                // the last reading.
                if (index + 1 < scaleRecords.size()) {
                    index += 1;
                    showHeartRateView(scaleRecords.get(index));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Downloads the "301" and "311" data for the current day window and hands the outcome to the
     * status callback. The wait dialog stays up until handler receives the merged list or the
     * request fails.
     */
    private void RefreshData() {
        GetDataDown getDataDown = new GetDataDown(this, userService);
        // Both items use the same beginTime and endTime, so the day must be set by
        // showHeartRateView before this runs.
        getDataDown.addTmpObject(new TmpObject("301"), beginTime, endTime);
        getDataDown.addTmpObject(new TmpObject("311"), beginTime, endTime);
        // Shown before the request starts, so a result that comes back quickly still finds the
        // dialog showing and can dismiss it.
        dialog.show();
        // The callback gets a status code and a map of downloaded records. Code 0 means data
        // arrived, -1 means failure and -2 makes it start the request again.
        getDataDown.setOnStatus((type, scaleS) -> {
            switch (type) {
                case 0:
                    // Database writes and the re-query run on their own thread. Their result goes
                    // back through handler, because views may only be touched on the thread that
                    // owns them.
                    new Thread() {
                        @Override
                        public void run() {
                            //同步数据
                            for (Map.Entry<String, ScaleRecord> map : scaleS.entrySet()) {
                                ScaleRecord scaleR = map.getValue();
                                // Looks for a local record with the same timestamp and scale type
                                // as the downloaded one. When there is none, the downloaded record
                                // is stored as it came.
                                ScaleRecord scaleRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(BloodPressureActivity.this, scaleR.getTimestamp(), scaleR.getScaleType());
                                if (null != scaleRecord) {
                                    // For each of the 20 sensor fields the larger number wins,
                                    // with null treated as "0". Local "5" against downloaded "3"
                                    // copies "5" into the downloaded record and marks it as Edit.
                                    // Local null against downloaded "4" keeps "4" and leaves the
                                    // mark alone.
                                    if (new BigDecimal(scaleRecord.getSensorValue_01() == null ? "0" : scaleRecord.getSensorValue_01()).floatValue() > new BigDecimal(scaleR.getSensorValue_01() == null ? "0" : scaleR.getSensorValue_01()).floatValue()) {
                                        scaleR.setSensorValue_01(scaleRecord.getSensorValue_01());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_02() == null ? "0" : scaleRecord.getSensorValue_02()).floatValue() > new BigDecimal(scaleR.getSensorValue_02() == null ? "0" : scaleR.getSensorValue_02()).floatValue()) {
                                        scaleR.setSensorValue_02(scaleRecord.getSensorValue_02());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_03() == null ? "0" : scaleRecord.getSensorValue_03()).floatValue() > new BigDecimal(scaleR.getSensorValue_03() == null ? "0" : scaleR.getSensorValue_03()).floatValue()) {
                                        scaleR.setSensorValue_03(scaleRecord.getSensorValue_03());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_04() == null ? "0" : scaleRecord.getSensorValue_04()).floatValue() > new BigDecimal(scaleR.getSensorValue_04() == null ? "0" : scaleR.getSensorValue_04()).floatValue()) {
                                        scaleR.setSensorValue_04(scaleRecord.getSensorValue_04());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_05() == null ? "0" : scaleRecord.getSensorValue_05()).floatValue() > new BigDecimal(scaleR.getSensorValue_05() == null ? "0" : scaleR.getSensorValue_05()).floatValue()) {
                                        scaleR.setSensorValue_05(scaleRecord.getSensorValue_05());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_06() == null ? "0" : scaleRecord.getSensorValue_06()).floatValue() > new BigDecimal(scaleR.getSensorValue_06() == null ? "0" : scaleR.getSensorValue_06()).floatValue()) {
                                        scaleR.setSensorValue_06(scaleRecord.getSensorValue_06());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_07() == null ? "0" : scaleRecord.getSensorValue_07()).floatValue() > new BigDecimal(scaleR.getSensorValue_07() == null ? "0" : scaleR.getSensorValue_07()).floatValue()) {
                                        scaleR.setSensorValue_07(scaleRecord.getSensorValue_07());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_08() == null ? "0" : scaleRecord.getSensorValue_08()).floatValue() > new BigDecimal(scaleR.getSensorValue_08() == null ? "0" : scaleR.getSensorValue_08()).floatValue()) {
                                        scaleR.setSensorValue_08(scaleRecord.getSensorValue_08());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_09() == null ? "0" : scaleRecord.getSensorValue_09()).floatValue() > new BigDecimal(scaleR.getSensorValue_09() == null ? "0" : scaleR.getSensorValue_09()).floatValue()) {
                                        scaleR.setSensorValue_09(scaleRecord.getSensorValue_09());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_10() == null ? "0" : scaleRecord.getSensorValue_10()).floatValue() > new BigDecimal(scaleR.getSensorValue_10() == null ? "0" : scaleR.getSensorValue_10()).floatValue()) {
                                        scaleR.setSensorValue_10(scaleRecord.getSensorValue_10());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_11() == null ? "0" : scaleRecord.getSensorValue_11()).floatValue() > new BigDecimal(scaleR.getSensorValue_11() == null ? "0" : scaleR.getSensorValue_11()).floatValue()) {
                                        scaleR.setSensorValue_11(scaleRecord.getSensorValue_11());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_12() == null ? "0" : scaleRecord.getSensorValue_12()).floatValue() > new BigDecimal(scaleR.getSensorValue_12() == null ? "0" : scaleR.getSensorValue_12()).floatValue()) {
                                        scaleR.setSensorValue_12(scaleRecord.getSensorValue_12());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_13() == null ? "0" : scaleRecord.getSensorValue_13()).floatValue() > new BigDecimal(scaleR.getSensorValue_13() == null ? "0" : scaleR.getSensorValue_13()).floatValue()) {
                                        scaleR.setSensorValue_13(scaleRecord.getSensorValue_13());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_14() == null ? "0" : scaleRecord.getSensorValue_14()).floatValue() > new BigDecimal(scaleR.getSensorValue_14() == null ? "0" : scaleR.getSensorValue_14()).floatValue()) {
                                        scaleR.setSensorValue_14(scaleRecord.getSensorValue_14());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_15() == null ? "0" : scaleRecord.getSensorValue_15()).floatValue() > new BigDecimal(scaleR.getSensorValue_15() == null ? "0" : scaleR.getSensorValue_15()).floatValue()) {
                                        scaleR.setSensorValue_15(scaleRecord.getSensorValue_15());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_16() == null ? "0" : scaleRecord.getSensorValue_16()).floatValue() > new BigDecimal(scaleR.getSensorValue_16() == null ? "0" : scaleR.getSensorValue_16()).floatValue()) {
                                        scaleR.setSensorValue_16(scaleRecord.getSensorValue_16());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_17() == null ? "0" : scaleRecord.getSensorValue_17()).floatValue() > new BigDecimal(scaleR.getSensorValue_17() == null ? "0" : scaleR.getSensorValue_17()).floatValue()) {
                                        scaleR.setSensorValue_17(scaleRecord.getSensorValue_17());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_18() == null ? "0" : scaleRecord.getSensorValue_18()).floatValue() > new BigDecimal(scaleR.getSensorValue_18() == null ? "0" : scaleR.getSensorValue_18()).floatValue()) {
                                        scaleR.setSensorValue_18(scaleRecord.getSensorValue_18());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_19() == null ? "0" : scaleRecord.getSensorValue_19()).floatValue() > new BigDecimal(scaleR.getSensorValue_19() == null ? "0" : scaleR.getSensorValue_19()).floatValue()) {
                                        scaleR.setSensorValue_19(scaleRecord.getSensorValue_19());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if (new BigDecimal(scaleRecord.getSensorValue_20() == null ? "0" : scaleRecord.getSensorValue_20()).floatValue() > new BigDecimal(scaleR.getSensorValue_20() == null ? "0" : scaleR.getSensorValue_20()).floatValue()) {
                                        scaleR.setSensorValue_20(scaleRecord.getSensorValue_20());
                                        scaleR.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                }
                                // The downloaded record, with any larger local values merged in,
                                // is what gets written. So a field keeps the larger of the local
                                // and downloaded values.
                                ScaleRecordRepository.insertOrUpdate(BloodPressureActivity.this, scaleR);
                            }
                            // After all writes the day is queried again with the same arguments as
                            // in showHeartRateView, so the screen shows the merged rows and not
                            // the raw download.
                            List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecordForSignDateBetween(BloodPressureActivity.this, (beginTime.getTime() / 1000) * 1000, (endTime.getTime() / 1000) * 1000, "301", 23, false);
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            // The list goes into the Bundle as Serializable through a cast, so the
                            // list the repository returns must itself be serializable.
                            data.putSerializable("scaleRecords", (Serializable) scaleRecords);
                            msg.setData(data);
                            handler.sendMessage(msg);
                        }
                    }.start();
                    break;
                // A failure closes the dialog and shows a snackbar on the root view. The day
                // labels keep their earlier contents.
                case -1:
                    dialog.dismiss();
                    ViewGroup rootView = (ViewGroup) this.findViewById(com.hjq.base.R.id.content).getRootView();
                    SnackbarUtil.showSnackbar(BloodPressureActivity.this, rootView, R.color.MainMenu, "数据获取失败");
                    break;
                // Code -2 starts the same request again, with the same callback and the dialog
                // still showing.
                case -2:
                    getDataDown.StartGet();
                    break;
            }
        });
        // Started only after setOnStatus, so the callback is in place before any status can be
        // reported.
        getDataDown.StartGet();
    }

    /**
     * Created when the activity is constructed, so it handles messages on the thread that created
     * it and receives the lists posted by the merge thread in RefreshData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message that still arrives after onDestroy is dropped here, so the dialog and
            // views of a finished screen are not used.
            if (destroyed) return;
            // Closes the wait dialog that RefreshData opened. The check covers the case where the
            // user already cancelled it, which setCancelable allows.
            if (dialog.isShowing())
                dialog.dismiss();
            Bundle data = msg.getData();
            // Reads back the list stored under "scaleRecords" by the merge thread and draws it
            // through the same showCurView path that local data uses.
            List<ScaleRecord> scaleRecords = (List<ScaleRecord>) data.getSerializable("scaleRecords");
            showCurView(scaleRecords);
        }
    };

    @Override
    protected void onDestroy() {
        // The flag is set first, and pending messages are then removed before the base class tears
        // down. Together they stop a late merge result from reaching handleMessage.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blood_pressure;
    }
    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }
}
