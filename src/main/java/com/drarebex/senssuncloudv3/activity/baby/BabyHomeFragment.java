/*
 * Shows a baby's weight history from stored scale records of type "65": the newest reading fills
 * the header and all readings feed a line chart. Each time the page becomes visible, weights are
 * first copied into those records, either from local baby data or from a remote list fetched 50
 * rows a page. updateUI then reads the records back into the shared scaleRecords field, and
 * initChart builds the chart from it. Chart entries are MyEntry objects, deduplicated by key and
 * sorted, and tapping one updates the month and selected-weight labels. The title bar's right
 * button asks for storage permission, then saves and shares a screenshot of llContent.
 */
package com.drarebex.senssuncloudv3.activity.baby;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.BabyDataBean;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.BabyDataRepository;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.customview.WeightTextView;
import com.drarebex.senssuncloudv3.customview.chart.MyAllValueFormatter;
import com.drarebex.senssuncloudv3.customview.chart.MyEntry;
import com.drarebex.senssuncloudv3.customview.chart.MyYValueFormatter;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.MyShareUtils;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.Bitmap.BitmapUtil;
import com.util.LOG;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import drarebex.blelib.model.BleDevice;

/**
 * 页面：宝宝体重
 */
public class BabyHomeFragment extends MyLazyFragment {
    private static final String TAG = "BabyHomeFragment";
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.tv_measure)
    TextView tvMeasure;
    @BindView(R.id.tv_date)
    DrawableTextView tvDate;
    @BindView(R.id.chart)
    LineChart chart;
    Unbinder unbinder;
    /**
     * Page number for the remote weight list; onSupportVisible resets it to 1 and each full page
     * of 50 rows increments it before the next request.
     */
    int page = 1;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_weight)
    WeightTextView tvWeight;
    @BindView(R.id.tv_select_weight)
    TextView tvSelectWeight;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;

    long selectedTime = System.currentTimeMillis();
    long currentTime;//当前时间
    /**
     * Filled by updateUI and read by getEntry, so initChart only runs after updateUI has loaded a
     * non-empty list.
     */
    List<ScaleRecord> scaleRecords;

    /**
     * Receives the chart entries through setEntries before the X axis uses it, and supplies the
     * axis maximum through getMaxCount.
     */
    MyAllValueFormatter myXValueFormatter = new MyAllValueFormatter();
    /**
     * Its min and max fields are reset to 0 in setEntity and then recomputed from the entries in
     * addLimitLine.
     */
    MyYValueFormatter myYValueFormatter = new MyYValueFormatter();
    /**
     * Holds a color resource id, not a color value; setEntity resolves it with
     * ContextCompat.getColor.
     */
    int mainColor;
    /**
     * Screenshot of llContent made by initShare, recycled once it has been saved and shared.
     */
    Bitmap bitmapTotal1 = null;//分享截图

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_home;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // Opens the measuring page only when a device sensor of the CloudScale type is stored;
        // otherwise it shows the bind hint.
        tvMeasure.setOnClickListener(v -> {
            //测量之前先检查是否已绑定设备
            if (DeviceSensorRepository.getDeviceSensorByType(mContext,
                    BleDevice.DeviceType.CloudScale.TypeIndex) != null){
                start(BabyMeasureFragment.newInstance());
            }else {
                toast(R.string.bindDesc);
            }
        });
        // Shown when the chart has no data, which stays the case while initChart returns early on
        // an empty entry list.
        chart.setNoDataText("- -");
    }

    @Override
    protected void initData() {
        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March gives index 2; the array needs twelve entries in
        // January-to-December order.
        String[] stringArray = getResources().getStringArray(R.array.month_string_array2);
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        tvDate.setText(year+" "+stringArray[month]);

        mainColor = R.color.drarebex_blue;
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Reloads the records on every call; the last element of the list is taken as the reading
        // shown in the header.
        scaleRecords = ScaleRecordRepository.getScaleRecordForCloumnRecordType(mContext,
                "65",
                1,
                false);
        // When no record exists, the header labels and the chart keep whatever they showed before.
        if (scaleRecords != null && scaleRecords.size() > 0){
            ScaleRecord scaleRecordLast = scaleRecords.get(scaleRecords.size() - 1);
            String weight = RecordControl.getValue(scaleRecordLast, "65");
            // Locale.ENGLISH keeps a dot as decimal separator, so "3.5" shows as "3.50" on any
            // device locale; Float.valueOf needs weight to be a numeric string.
            DecimalFormat decimalFormat=new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default2DFTIME);
            String date = simpleDateFormat.format(new Date(scaleRecordLast.getTimestamp()));
            tvLastTime.setText(date);
            tvWeight.setWeight(true,UnitUtilsV3.getDivision(scaleRecordLast));
            tvWeight.setText(decimalFormat.format(Float.valueOf(weight)));
            // Starts out as the latest reading; a chart selection overwrites it later.
            tvSelectWeight.setText(UnitUtilsV3.getStrWeightByUnit(weight,UnitUtilsV3.getDivision(scaleRecordLast)));
            initChart();
        }

    }

    public static BabyHomeFragment newInstance() {
        BabyHomeFragment fragment = new BabyHomeFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views exist only after the parent inflates the layout, so binding happens here and the
        // unbinder is released in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        sharePic();
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through RxPermissions; the screenshot is shared only when a
     * result for that permission arrives granted, and both refusal branches show the same toast.
     */
    void sharePic() {
        // One-element array so the anonymous consumer below can write to it.
        final boolean[] Permission = {false};
        new RxPermissions(getActivity())
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Permission[0] = true;
                        }
                        if (permission.granted) {
                            if (Permission[0])
                                initShare();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            toast(R.string.permissions_refuse);
                        } else {
                            toast(R.string.permissions_refuse);
                        }
                    }
                });
    }

    //截图
    public Bitmap captureScreen(View v) {
        // Width and height are 0 before layout, in which case null is returned and initShare skips
        // sharing.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = null;

        if (w > 0 && h > 0) {
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            // Filling white first makes transparent parts of the view appear white in the saved
            // image.
            c.drawColor(Color.parseColor("#FFFFFF"));
            v.draw(c);
        }
        return bmp;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        UserVo currentUser = MyApp.getHostUser(getActivity());
        // The host user's create time is used as the start date of the remote query.
        String sBirthday = currentUser.getCreateTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MyApp.default1DFTIME);
        String format1 = simpleDateFormat.format(System.currentTimeMillis());//当前系统时间
        // Single mode copies every local baby data entry from time 0 to now into scale records
        // before refreshing.
        if (GlobalV3.isSingleVision){
            List<BabyDataBean> scaleRecordByTime = BabyDataRepository.getScaleRecordByTime(getActivity(), 0,
                    System.currentTimeMillis());
            for (int i = 0; i < scaleRecordByTime.size(); i++) {
                BabyDataBean babyDataBean = scaleRecordByTime.get(i);
                String value = babyDataBean.getValue();
                long measureTime = babyDataBean.getMeasureTime();
                // Looking up a record by measure time makes repeated visits update the same
                // record: a match is marked Edit, otherwise a new record is created as UnUP.
                ScaleRecord scaleRecordForSignDateTime =
                        ScaleRecordRepository.getScaleRecordForSignDateTime(getActivity(), measureTime,
                                1);
                if (scaleRecordForSignDateTime == null){
                    scaleRecordForSignDateTime =
                            new ScaleRecord(1,
                                    ScaleRecord.IsSendType.UnUP.Value());
                }else {
                    scaleRecordForSignDateTime.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                }
                scaleRecordForSignDateTime.setTimestamp(measureTime);
                // The weight is stored under type "65", the same type updateUI and getEntry read.
                RecordControl.setValue(scaleRecordForSignDateTime,"65",value);
                ScaleRecordRepository.insertOrUpdate(getActivity(),scaleRecordForSignDateTime);
            }
            updateUI();
        }else {//云模式下
            // Each visit starts the download again from the first page.
            page = 1;
            getBabyWeightList(sBirthday, format1);
        }
        // Runs right away with local data; in cloud mode the response handler calls updateUI again
        // once the last page is stored.
        updateUI();

    }



    /**
     * 获取体重列表
     */
    private void getBabyWeightList(String sDate, String eDate) {
        Map<String, String> map = new HashMap<>();
        map.put("s_date", sDate);
        // e_date is recomputed from the current time on every page; the eDate argument is only
        // forwarded to the next page call.
        map.put("e_date", CalendarToDate.utcToDataFormat(System.currentTimeMillis()));
        map.put("pageNumber", String.valueOf(page));
        // Page size 50 matches the full-page check in onNext.
        map.put("pageSize", "50");
        // dialogAction runs on subscribe and is also handed to CustomSubscriber; the response is
        // handled on the main thread, where updateUI touches views.
        userService.getBabyWeightList(map)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<com.drarebex.senssuncloudv3.bean.BabyDataBean>(dialogAction, mContext) {
                    @Override
                    public void onNext(com.drarebex.senssuncloudv3.bean.BabyDataBean dataBean) {

                        List<com.drarebex.senssuncloudv3.bean.BabyDataBean.DataBean> datas = null;
                        try {
                            // If the response has no data, datas stays null, size() throws, and
                            // the catch below ends this page without storing anything or calling
                            // updateUI.
                            if (dataBean.getData() != null) {
                                datas = dataBean.getData();
                            }
                            for (int i = 0; i < datas.size(); i++) {
                                com.drarebex.senssuncloudv3.bean.BabyDataBean.DataBean dataBeans = datas.get(i);
                                String value = dataBeans.getValue();
                                long measureTime = dataBeans.getMeasureTime();
                                // Same upsert by measure time as in single mode, so rows already
                                // fetched are updated rather than duplicated.
                                ScaleRecord scaleRecordForSignDateTime =
                                        ScaleRecordRepository.getScaleRecordForSignDateTime(getActivity(), measureTime,
                                                1);
                                if (scaleRecordForSignDateTime == null){
                                    scaleRecordForSignDateTime =
                                            new ScaleRecord(1,
                                                    ScaleRecord.IsSendType.UnUP.Value());
                                }else {
                                    scaleRecordForSignDateTime.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                }
                                scaleRecordForSignDateTime.setTimestamp(measureTime);
                                RecordControl.setValue(scaleRecordForSignDateTime,"65",value);
                                ScaleRecordRepository.insertOrUpdate(getActivity(),scaleRecordForSignDateTime);
                            }
                            // A full page means more rows may follow: 120 rows arrive as 50, 50
                            // and 20, and the third page triggers updateUI; with exactly 100 rows
                            // a third request returns 0 rows and then refreshes.
                            if (datas.size() == 50) {
                                page++;
                                getBabyWeightList(sDate,eDate);
                            } else {
                                updateUI();
                            }

                        } catch (Exception e) {
                            // Any exception stops the paging after printing its stack trace.
                            e.printStackTrace();
                        }

                    }
                });
    }


    private void initChart() {
        UserVo currentUser = MyApp.getCurrentUser(getActivity());
        SimpleDateFormat sdf = new SimpleDateFormat(MyApp.default1DF);
        Date dateStart = new Date();
        try {
            dateStart = sdf.parse("2014-01-01 09:41:28");
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Builds deduplicated, sorted entries from scaleRecords; with none, the chart is left
        // unchanged.
        List<Entry> list = getEntry();
        if (list == null || list.isEmpty()) {
            return;
        }
        // The formatter maps x values back to entries, so it gets the list before the axis is
        // configured.
        myXValueFormatter.setEntries(list);
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);//描述
        chart.getAxisRight().setEnabled(false);
        //禁止Y轴缩放
        chart.setScaleYEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setDrawGridLines(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setValueFormatter(myYValueFormatter);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawTopYLabelEntry(true);
        //设置Y轴的最小值
        leftAxis.setAxisMinimum(0);
        //设置Y轴的最大值
        leftAxis.setAxisMaximum(200);


        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(myXValueFormatter.getMaxCount(currentUser));

        // Granularity 1 keeps X labels at whole-number steps.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setTextColor(Color.parseColor("#BDC1D3"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(myXValueFormatter);


        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                // The cast holds because getEntry only builds MyEntry objects.
                MyEntry myEntry = (MyEntry) entry;
                String weight = RecordControl.getValue(myEntry.getScaleRecord(), "65");
                String[] month_string_array = getResources().getStringArray(R.array.month_string_array2);
                int year = myEntry.yearOf();
                int month = myEntry.monthOf();
                // The entry's month indexes the same zero-based month array used in initData.
                tvDate.setText(year+" "+month_string_array[month]);
                tvSelectWeight.setText(UnitUtilsV3.getStrWeightByUnit(weight,
                        UnitUtilsV3.getDivision(myEntry.getScaleRecord())));
                LOG.e(TAG, "onValueSelected: " + weight);
            }

            @Override
            public void onNothingSelected() {
            }

        });


        // Runs after setEntity, so this move to four units before the last point follows
        // setEntity's own move; with a last x of 30 the view starts at 26.
        setEntity(list);
        MyEntry lastJump = (MyEntry) list.get(list.size() - 1);
        float x = lastJump.getX();
        chart.moveViewToX(x - 4);

        ScaleRecord scaleRecord = lastJump.getScaleRecord();
        RecordControl.getWeightBean(scaleRecord, currentUser);

        // Y scaling is already off, so zooming is limited to pinching along X.
        chart.setDoubleTapToZoomEnabled(false);
    }

    private void setEntity(List<Entry> list) {

        // initChart never passes an empty list, so the limits are always reset here and the Y axis
        // scales to the data instead of 0–200.
        if (list.size() > 0) {
            YAxis axisLeft = chart.getAxisLeft();
            axisLeft.resetAxisMaximum();
            axisLeft.resetAxisMinimum();
        }


        // Later refreshes reuse the existing data set: they replace its values and notify the set,
        // the data and the chart so everything is recomputed; only the first call builds and
        // styles a new set.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(list);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            LineDataSet set = new LineDataSet(list, "");

            set.setDrawIcons(false);

            set.disableDashedLine();

            set.setHighlightEnabled(true);
            set.setColor(ContextCompat.getColor(getActivity(), mainColor));
            //设置折线样式
            set.setCircleColor(ContextCompat.getColor(getActivity(), mainColor));
            set.setCircleHoleColor(Color.WHITE);
            set.setLineWidth(2f);
            set.setCircleRadius(6f);
            set.setMode(LineDataSet.Mode.LINEAR);
            set.setHighLightColor(ContextCompat.getColor(getActivity(), mainColor));
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set.setFormSize(15.f);

            set.setValueTextColor(Color.parseColor("#BDC1D3"));
            set.setCircleHoleRadius(4f);
            set.setValueTextSize(9f);
            set.setDrawValues(false);

            set.enableDashedHighlightLine(10f, 20f, 5f);

            set.setDrawFilled(true);      //填充背景
            set.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet iLineDataSet, LineDataProvider lineDataProvider) {
                    // Fills down to the current left axis minimum; the null check covers the chart
                    // field being cleared by unbind.
                    if (chart == null)
                        return 0;
                    else
                        return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filling
           if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_red);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(Color.BLACK);
            }


            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);


            // set data

            chart.setData(data);

        }

        // Scrolls to one unit before the formatter's maximum; setVisibleXRange(0, 7) lets at most
        // 7 X units show at once.
        chart.moveViewToX(myXValueFormatter.getMaxCount(MyApp.getCurrentUser(getActivity())) - 1);
        chart.setVisibleXRange(0, 7);
        // Both are reset to 0 because addLimitLine treats 0 as not yet set.
        myYValueFormatter.min = 0;
        myYValueFormatter.max = 0;
        addLimitLine(list);
    }


    private List<Entry> getEntry() {
        // scaleRecords must be non-null here, as its size is read directly.
        LOG.d(TAG, "initChart: list" + scaleRecords.size());
        List<Entry> list = new ArrayList<>();

        // Building in reverse and then reversing leaves the entries in the same order as
        // scaleRecords.
        for (int i = scaleRecords.size() - 1; i >= 0; i--) {
            list.add(new MyEntry(scaleRecords.get(i), MyApp.getCurrentUser(getActivity()),
                    "65"));
        }

        Collections.reverse(list);

        //去重
        Map<Object, Entry> map = new HashMap<>();
        for (Entry entry : list) {
            MyEntry myEntry=(MyEntry)entry;
            // Entries that share a key replace earlier ones, so the last record in list order is
            // kept for each key.
            map.put(myEntry.getKey(), myEntry);
        }
        Iterator<Object> it = map.keySet().iterator();
        list.clear();

        while (it.hasNext()) {
            Object key = it.next();
            list.add(map.get(key));
        }


        // HashMap iteration has no fixed order, so the list is sorted again with
        // MyEntry.Comparator.
        Collections.sort(list, MyEntry.Comparator);
        return list;
    }


    //##############  Y轴上两个最值（最上面，最下面）的赋值 画虚线并赋值   ##############
    private void addLimitLine(List<Entry> list) {


        // Finds the lowest and highest y; for y values 3.2, 4.1 and 3.8 it ends with min 3.2 and
        // max 4.1.
        for (Entry i : list) {
            if (myYValueFormatter.max == 0)
                myYValueFormatter.max = i.getY();
            if (myYValueFormatter.min == 0)
                myYValueFormatter.min = i.getY();
            if (i.getY() > myYValueFormatter.max)
                myYValueFormatter.max = i.getY();
            if (i.getY() < myYValueFormatter.min)
                myYValueFormatter.min = i.getY();

        }

        // Removing old lines first stops them piling up on repeated refreshes.
        chart.getAxisLeft().removeAllLimitLines();
        // ##### 设置上下虚线 #########

        if (list.size() > 0) {
            LimitLine max = getLimitLine(myYValueFormatter.min, LimitLine.LimitLabelPosition.LEFT_TOP);
            chart.getAxisLeft().addLimitLine(max);
        }
        if (list.size() > 1) {
            LimitLine min = getLimitLine(myYValueFormatter.max, LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            chart.getAxisLeft().addLimitLine(min);
        }

    }


    private LimitLine getLimitLine(float limit, LimitLine.LimitLabelPosition positon) {

        //LimitLabelPosition：虚线上的值在顶部还是底部
        LimitLine llXAxis = new LimitLine(limit, UnitUtilsV3.getStrWeightByUnit("" + limit, 0));
        llXAxis.setLineWidth(1f);        //虚线宽度
        llXAxis.setLineColor(Color.parseColor("#BDC1D3"));    //虚线颜色
        llXAxis.enableDashedLine(10f, 20f, 5f);  //虚线样式：实线长度 空白长度 偏移
        llXAxis.setLabelPosition(positon);
        llXAxis.setTextColor(Color.parseColor("#BDC1D3"));   //虚线上的值颜色
        return llXAxis;
    }

    void initShare() {
        // Emits once on the computation scheduler; the capture happens in onNext on the main
        // thread, where views are drawn.
        Observable.create((Observable.OnSubscribe<Subscriber>) subscriber -> {
            subscriber.onNext(subscriber);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber(dialogAction, getActivity()) {
                    @Override
                    public void onNext(Object subscriber) {
                        bitmapTotal1 = captureScreen(llContent);
                        if (bitmapTotal1 != null && !bitmapTotal1.isRecycled()) {
                            // The first two elements of the returned array are passed to
                            // shareFile, then the bitmap is recycled to free its pixels.
                            String[] filePae = BitmapUtil.SaveBitmapToSd(getActivity(), bitmapTotal1);
                            MyShareUtils.shareFile(getActivity(), filePae[0], filePae[1]);
                            bitmapTotal1.recycle();
                        }

                    }
                });


    }
}
