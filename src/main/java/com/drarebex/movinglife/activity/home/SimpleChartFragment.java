/*
 * Draws one measurement kind (sensorType, "02" by default) for the current user as a single line
 * chart, in day, month or year form. updateDayUI, updateMonthUI and updateYearUI each start on a
 * computation thread and check whether any record exists. They toggle llCover and llSub through
 * runOnUiThread and load records from the user's creation date to the last day of selectedTime's
 * month, then collapse them by a per-mode key and sort them. On the main thread the result goes to
 * the X formatter and setEntity, and the view scrolls to and highlights the newest point.
 * Selecting a point shows its difference from the user's target in tvSub, and tapping the marker
 * hands the entry to the registered Callback. The fields list, currentTime and date are written on
 * the background thread and read in the main-thread subscribers.
 */
package com.drarebex.movinglife.activity.home;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.widget.MyMovingMarkerView;
import com.drarebex.senssuncloudv3.customview.MyLineChart;
import com.drarebex.senssuncloudv3.customview.chart.MyMovingAllValueFormatter;
import com.drarebex.senssuncloudv3.customview.chart.MyMovingEntry;
import com.drarebex.senssuncloudv3.customview.chart.MyYValueFormatter;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimpleChartFragment extends MyLazyFragment {
    /**
     * Entries from the most recent day, month or year load; the main-thread subscribers read this
     * field rather than the emitted value, so it must be assigned before the background block
     * emits.
     */
    List<Entry> list;
    /**
     * One representative entry per getKey value, sorted with Comparator2; built only by
     * getDayEntry and used there to number the days.
     */
    List<Entry> names;
    /**
     * Every entry for the queried period before any collapsing; getDayEntry and updateUI each
     * replace it.
     */
    List<Entry> allEntry;
    /**
     * The collapsed, sorted result of the last getDayEntry call.
     */
    List<Entry> dayEntry;
    /**
     * Display mode; updateDayUI copies MHistoryFragment.type here and draws only if the static
     * value still matches when loading finishes.
     */
    int type = -1;
    private static final String TAG = "SimpleChartFragment";
    @BindView(R.id.chart)
    MyLineChart chart;
    int mainColor;
    /**
     * Formats left-axis labels; setEntity writes its min and max fields with the bounds of the
     * plotted Y values.
     */
    MyYValueFormatter myYValueFormatter;
    /**
     * Formats X-axis labels; the update methods swap its type (1 in day, 2 in month, 3 in year),
     * its entries and its day count on each load, and its getMaxCount sets the axis length.
     */
    MyMovingAllValueFormatter myXValueFormatter = new MyMovingAllValueFormatter();

    Drawable drawable;
    TextView tvSub;
    TextView tvSubStr;

    MyMovingMarkerView mv;
    Unbinder unbinder;
    UserVo userVo;
    /**
     * Used for every repository query, for the Y formatter and marker, and to pick the target in
     * onValueSelected; only "02", "06" and "03" get a target difference.
     */
    String sensorType = "02";
    LinearLayout llSub;

    // 当前时间
    long selectedTime = System.currentTimeMillis();
    /**
     * Timestamp of the newest record; the month and year subscribers then move it to the Sunday of
     * that record's Monday-started week.
     */
    long currentTime;
    /**
     * User creation date used as the start of each query; if parsing fails it keeps its earlier
     * value, which at first is the moment this fragment was constructed.
     */
    Date date = new Date();
    LinearLayout llCover;
    int day;
    Runnable runnable;
    /**
     * Receives the entry behind a tapped marker; while null, marker taps do nothing.
     */
    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Listener for taps on the chart marker, delivering the MyMovingEntry under it.
     */
    public interface Callback {
        void onSelect(MyMovingEntry entry);
    }

    /**
     * Must run before initData and initView, since the Y formatter and marker view are given the
     * value when they are created; later calls only change the queries and the target lookup.
     */
    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }

    @Override
    protected void initData() {
        // Built once with the sensorType current at this moment; initChart installs this instance
        // on the left axis.
        myYValueFormatter = new MyYValueFormatter(sensorType);
        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_red);
        // Each update method reads the current user again, so a change of user is picked up there.
        userVo = MyApp.getCurrentUser(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        initChart();
    }

    /**
     * updateDayUI overwrites this value from MHistoryFragment.type.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Applies the fixed chart styling and installs the marker, selection and gesture listeners;
     * returns at once if ButterKnife has not bound chart.
     */
    private void initChart() {
        if(chart == null) return;
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
       chart.getAxisRight().setEnabled(false);
        chart.setScaleEnabled(false);
        chart.setNoDataText("- -");
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.enableGridDashedLine(10, 10, 0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisLineWidth(1);
        leftAxis.setValueFormatter(myYValueFormatter);
        leftAxis.setDrawTopYLabelEntry(true);
        // Initial 0 to 200 range only; setEntity replaces both bounds once data is plotted.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(200);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setAxisMinimum(0);
        xAxis.setXOffset(DensityUtil.dip2px(getContext(), 20));
        myXValueFormatter.setCallback(new MyMovingAllValueFormatter.Callback() {
            @Override
            public void onValue(float x) {

            }
        });
        // Axis length is the formatter's count plus 14, one granularity step beyond the last
        // counted position.
        xAxis.setAxisMaximum(myXValueFormatter.getMaxCount(userVo) + 14);
        xAxis.setGranularity(14f);
        xAxis.setAxisLineWidth(1);
        xAxis.enableGridDashedLine(10, 5, 0);
        xAxis.setDrawGridLines(true);
        // The marker gets sensorType at this point; its click callback forwards the entry to
        // callback when one is set.
        mv = new MyMovingMarkerView(mContext, R.layout.custom_marker_view_moving, sensorType);
        mv.setColor("#6E87BD");
        mv.setChartView(chart); // For bounds control
        mv.setCb(new MyMovingMarkerView.MarkerViewClickCB() {
            @Override
            public void onMarkerViewClick(MyMovingEntry entry) {
                if(callback != null) {
                    callback.onSelect(entry);
                }
            }
        });
        chart.setMarker(mv);
        chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setTextColor(Color.parseColor("#BDC1D3"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(myXValueFormatter);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Every entry this fragment puts in the data set is a MyMovingEntry, built by
                // getEntry, getDayEntry or getYearEntry, so the cast holds for them.
                MyMovingEntry entry = (MyMovingEntry) e;
                // The target fields are strings parsed with Float.valueOf, so they must hold
                // numbers; a target of 0 hides the difference row, though its text is still
                // written.
                UserTarget userTarget = UserTargetRepository.getUserTargetForUserId(getActivity());
                float y = entry.getY();
                llSub.setVisibility(View.VISIBLE);
                // Weight: the difference is passed as a string to UnitUtilsV3 for formatting, e.g.
                // y 65.3 and target 60 give 5.3 before conversion.
                if (sensorType.equals("02")) {
                    String target = userTarget.getTargetWeight();
                    if (Float.valueOf(target) == 0) {
                        llSub.setVisibility(View.INVISIBLE);
                    }
                    float sub = y - Float.valueOf(target);
                    tvSub.setText(" " + UnitUtilsV3.getStrWeightByUnit(sub + "", 0));
                } else if ("06".equals(sensorType)) {
                    String target = userTarget.getTargetBmi();
                    if (Float.valueOf(target) == 0) {
                        llSub.setVisibility(View.INVISIBLE);
                    }
                    float sub = y - Float.valueOf(target);
                    sub = Math.round(sub * 100) / 100f;
                    tvSub.setText(" " + sub);
                } else if ("03".equals(sensorType)) {
                    String target = userTarget.getTargetFat();
                    if (Float.valueOf(target) == 0) {
                        llSub.setVisibility(View.INVISIBLE);
                    }
                    float sub = y - Float.valueOf(target);
                    sub = Math.round(sub * 100) / 100f;
                    tvSub.setText(" " + sub + "%");
                } else {
                    llSub.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected() {
                llSub.setVisibility(View.INVISIBLE);
            }
        });
        chart.setDoubleTapToZoomEnabled(false);
        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // After a drag ends, the entry nearest the release point is highlighted; the
                // event's raw screen coordinates are what gets passed to the highlighter.
                if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {

                    Highlight highlight = chart.getHighlighter().getHighlight(me.getRawX(),
                            me.getRawY());

                    chart.highlightValue(highlight);
                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(final MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });
    }

    @Override
    public void updateUI() {
        super.updateUI();
        Calendar calendar = Calendar.getInstance();
        // Only the newest record is fetched here, to learn whether any exist and to get the end
        // time for the range query.
        List<ScaleRecord> lists = ScaleRecordRepository.getScaleRecordLast(getActivity(), sensorType, 1, 1);
        if (lists.size() == 0) {// 判断这个用户的这个称是否存在历史记录
            return;
        }
        ScaleRecord record = lists.get(0);
        currentTime = record.getTimestamp();
        calendar.setTimeInMillis(currentTime);
        // 取出用户创建时间
        SimpleDateFormat sdf = new SimpleDateFormat(MyApp.default1DF);
        try {
            // A parse failure is only printed; date then keeps its previous value and the query
            // starts from there.
            date = sdf.parse(userVo.getCreateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This range ends at the newest record's timestamp, unlike the update methods, which end
        // at the last day of selectedTime's month.
        List<ScaleRecord> listsRecord = ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, 1, date.getTime(), currentTime);
        allEntry = new ArrayList<Entry>();
        // Walks the query result from its end, so allEntry is in the reverse of the repository's
        // order; no collapsing by key happens here.
        for (int i = listsRecord.size() - 1; i >= 0; i--) {
            MyMovingEntry en = new MyMovingEntry(listsRecord.get(i), MyApp.getCurrentUser(getActivity()), sensorType);
            allEntry.add(en);
        }
    }

    /**
     * Clears the chart right away, so the previous line disappears while the month data loads.
     */
    public void updateMonthUI() {
        userVo = MyApp.getCurrentUser(mContext);
        if(chart == null) return;
        chart.clear();

        mainColor = Color.parseColor("#6E87BD");
        final Calendar calendar = Calendar.getInstance();
        // The block runs on a computation thread; view changes inside it go through runOnUiThread,
        // and its emission reaches the subscriber on the main thread.
        Observable.create(subscriber -> {
            // 取出最后一条记录的时间
            List<ScaleRecord> lastDescList = ScaleRecordRepository.getScaleRecordLast(getActivity(), sensorType, 1, 1);
            // With no history the cover is shown and the dialog dismissed, and the subscriber
            // itself is emitted so onNext skips the List branch.
            if (lastDescList.size() == 0) {// 判断这个用户的这个称是否存在历史记录
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llSub.setVisibility(View.GONE);
                        llCover.setVisibility(View.VISIBLE);
                        dialogAction.dismiss();
                    }
                });
                subscriber.onNext(subscriber);
                subscriber.onCompleted();
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llCover.setVisibility(View.GONE);
                }
            });
            ScaleRecord last = lastDescList.get(0);
            // Written here off the main thread and overwritten again in onNext.
            currentTime = last.getTimestamp();
            calendar.setTimeInMillis(currentTime);
            // 取出用户创建时间
            SimpleDateFormat sdf = new SimpleDateFormat(MyApp.default1DF);
            try {
                date = sdf.parse(userVo.getCreateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Assigned to the field before emitting, since onNext reads list directly.
            list = getEntry(date.getTime(), CalendarToDate.getLastDayOfMonth(selectedTime));
            subscriber.onNext(list);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.computation())
                .doOnSubscribe(dialogAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        // Only a real load emits a List; the empty-history path emits a non-List
                        // value.
                        if (o instanceof List) {
                            myXValueFormatter.setEntries(list);

                            myXValueFormatter.setType(2);
                            XAxis xl = chart.getXAxis();
                            xl.setGranularity(14f);
                            xl.setLabelCount(4);
                            xl.resetAxisMaximum();
                            xl.setAxisMaximum(myXValueFormatter.getMaxCount(userVo) + 14);
                            // At most 45 X units are on screen at once; older points are reached
                            // by scrolling.
                            chart.setVisibleXRange(0, 45);
                            setEntity(list);
                        }
                        // Moves the calendar, still at the newest record's time, to the Sunday of
                        // its Monday-first week and stores that in currentTime.
                        calendar.setFirstDayOfWeek(Calendar.MONDAY);
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        currentTime = calendar.getTimeInMillis();
                        if (list != null && list.size() > 0) {
                            // After sorting, the last entry is taken as the newest point.
                            MyMovingEntry timestamp = (MyMovingEntry) list.get(list.size() - 1);
                            // Puts the view's left edge 4 units before the newest point;
                            // highlightValue with an X and a data set index also notifies the
                            // selection listener, so the target difference appears for that point.
                            chart.moveViewToX(timestamp.getX() - 4);
                            chart.highlightValue(timestamp.getX(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Captures the mode first so a result that arrives after MHistoryFragment.type has changed is
     * dropped in onNext.
     */
    public void updateDayUI() {
        type = MHistoryFragment.type;
        userVo = MyApp.getCurrentUser(mContext);
        myXValueFormatter.setCallback(new MyMovingAllValueFormatter.Callback() {
            @Override
            public void onValue(float x) {
            }
        });

        mainColor = Color.parseColor("#6E87BD");
        final Calendar calendar = Calendar.getInstance();
        Observable.create(subscriber -> {
            // 查出是否有历史数据
            List<ScaleRecord> lastDescList = ScaleRecordRepository.getScaleRecordLast(getActivity(), sensorType, 1, 1);
            // Same empty-history handling as the month view.
            if (lastDescList.size() == 0) {// 判断这个用户的这个称是否存在历史记录
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llSub.setVisibility(View.GONE);
                        llCover.setVisibility(View.VISIBLE);
                        dialogAction.dismiss();
                    }
                });
                subscriber.onNext(subscriber);
                subscriber.onCompleted();
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llCover.setVisibility(View.GONE);
                }
            });
            ScaleRecord last = lastDescList.get(0);
            currentTime = last.getTimestamp();
            calendar.setTimeInMillis(currentTime);
            // 取出用户创建时间
            SimpleDateFormat sdf = new SimpleDateFormat(MyApp.default1DF);
            try {
                date = sdf.parse(userVo.getCreateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // getDayEntry also refreshes allEntry, names, dayEntry and the formatter's day count
            // as side effects.
            list = getDayEntry(date.getTime(), CalendarToDate.getLastDayOfMonth(selectedTime));


            // The subscriber object is emitted rather than list, so onNext depends on the list
            // field alone.
            subscriber.onNext(subscriber);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.computation())
                .doOnSubscribe(dialogAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        // Draws only when entries exist and the mode has not changed since the
                        // load started.
                        if (list != null && list.size() > 0 && type == MHistoryFragment.type) {
                            LOG.e(TAG, "onNext: day");
                            myXValueFormatter.setEntries(list);
                            myXValueFormatter.setType(1);
                            // The marker is switched to its day form together with the formatter.
                            mv.setType(1);
                            XAxis xl = chart.getXAxis();
                            xl.setGranularity(12f);
                            xl.setLabelCount(4);
                            xl.setAxisMinimum(0);

                            // Clearing drops the old data set, so setEntity builds a fresh one
                            // with the full styling.
                            chart.clear();
                            xl.resetAxisMaximum();
                            // Unlike month and year, no extra 14 is added to the maximum.
                            xl.setAxisMaximum(myXValueFormatter.getMaxCount(userVo));
                            // 98 / 2 is integer division, so at most 49 X units are visible.
                            chart.setVisibleXRange(0, 98 / 2);
                            setEntity(list);
                            MyMovingEntry timestamp = (MyMovingEntry) list.get(list.size() - 1);
                            // Scrolls so the newest point's getRawX is the left edge, then
                            // highlights it by getX, which also runs the selection listener.
                            chart.moveViewToX(timestamp.getRawX());
                            chart.highlightValue(timestamp.getX(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The axis is configured at once on the calling thread, while the data is loaded inside the
     * background block and set on the main thread.
     */
    public void updateYearUI() {
        userVo = MyApp.getCurrentUser(mContext);
        if(chart == null) return;
        chart.clear();
        myXValueFormatter.setType(3);
        XAxis xl = chart.getXAxis();

        // One-unit granularity, 11 labels and an 11-unit visible range, with a 40dp X offset
        // instead of initChart's 20dp.
        xl.setGranularity(1f);
        xl.setLabelCount(11);
        xl.resetAxisMaximum();
        xl.setAxisMaximum(myXValueFormatter.getMaxCount(userVo));
        xl.setXOffset(DensityUtil.dip2px(getContext(), 40));
        chart.setVisibleXRange(0, 11);

        mainColor = Color.parseColor("#6E87BD");
        Calendar calendar = Calendar.getInstance();
        Observable.create(subscriber -> {
            List<ScaleRecord> lastDescList = ScaleRecordRepository.getScaleRecordLast(getActivity(), sensorType, 1, 1);
            if (lastDescList.size() == 0) {// 判断这个用户的这个称是否存在历史记录
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llSub.setVisibility(View.GONE);
                        llCover.setVisibility(View.VISIBLE);
                        dialogAction.dismiss();
                    }
                });
                subscriber.onNext(subscriber);
                subscriber.onCompleted();
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llCover.setVisibility(View.GONE);
                }
            });
            ScaleRecord last = lastDescList.get(0);
            currentTime = last.getTimestamp();
            calendar.setTimeInMillis(currentTime);
            // 取出用户创建时间
            SimpleDateFormat sdf = new SimpleDateFormat(MyApp.default1DF);
            try {
                date = sdf.parse(userVo.getCreateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // getYearEntry collapses the records by their year key.
            list = getYearEntry(date.getTime(), CalendarToDate.getLastDayOfMonth(selectedTime));
            subscriber.onNext(list);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.computation())
                .doOnSubscribe(dialogAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        if (o instanceof List) {
                            myXValueFormatter.setEntries(list);
                            setEntity(list);
                        }
                        calendar.setFirstDayOfWeek(Calendar.MONDAY);
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                        currentTime = calendar.getTimeInMillis();
                        if (list != null && list.size() > 0) {
                            MyMovingEntry timestamp = (MyMovingEntry) list.get(list.size() - 1);
                            // Scrolls to the newest point's getRawX and highlights it by getX, as
                            // the day view does.
                            chart.moveViewToX(timestamp.getRawX());
                            chart.highlightValue(timestamp.getX(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Collapses records to one per getKey and numbers those keys in Comparator2 order. It then
     * tags every record with its key's index through setDay and keeps one entry per getDayKey.
     */
    private List<Entry> getDayEntry(long time1, long time2) {
        List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, 1,
                time1, time2);
        List<Entry> list = new ArrayList<Entry>();
        // Reverse walk of the query result; allEntry then shares this very list and its entries.
        for (int i = scaleRecords.size() - 1; i >= 0; i--) {
            ScaleRecord record = scaleRecords.get(i);
            MyMovingEntry en = new MyMovingEntry(record, MyApp.getCurrentUser(getActivity()), sensorType);
            list.add(en);
        }
        allEntry = list;
        // 需要展示的数据，根据key过滤
        Map<String, Entry> map = new HashMap<>();
        for (Entry entry : list) {
            MyMovingEntry myMovingEntry = (MyMovingEntry) entry;
            // For a repeated key a later entry overwrites an earlier one, e.g. [a1, a2, b1] with
            // keys A, A, B keeps a2 and b1.
            map.put(myMovingEntry.getKey(), myMovingEntry);
        }
        Set<String> set = map.keySet();
        Iterator<String> iterator = set.iterator();
        // HashMap key order is unspecified, so names is ordered only by the sort below.
        names = new ArrayList<Entry>();
        while (iterator.hasNext()) {
            Entry result = map.get(iterator.next());
            names.add(result);
        }
        Collections.sort(names, MyMovingEntry.Comparator2);
        int size = names.size();
        // Number of distinct keys, handed to the formatter for the day axis.
        myXValueFormatter.setDayCount(size);

        // 筛出这些天的所有数据
        List<Entry> list2 = new ArrayList<Entry>();
        // Each entry sharing the i-th key gets day i, e.g. with names [A, B], a1 and a2 get day 0
        // and b1 gets day 1; the work is the names count times the list size.
        for (int i = 0; i < names.size(); i++) {
            MyMovingEntry myMovingEntry = (MyMovingEntry) names.get(i);
            for (Entry entry : list) {
                MyMovingEntry myMovingEntry2 = (MyMovingEntry) entry;
                if (myMovingEntry2.getKey().equals(myMovingEntry.getKey())) {
                    // Changes the shared entry, so allEntry sees the same day values.
                    myMovingEntry2.setDay(i);
                    list2.add(myMovingEntry2);
                }
            }
        }

        // 需要展示的数据，根据key过滤
        map.clear();
        for (Entry entry : list2) {
            MyMovingEntry myMovingEntry = (MyMovingEntry) entry;
            // Second collapse keeps one entry per getDayKey, again the last one written.
            map.put(myMovingEntry.getDayKey(), myMovingEntry);
        }
        set = map.keySet();
        iterator = set.iterator();
        // The map still holds the entries it keeps, so emptying list2 and refilling it from the
        // map loses none of them.
        list2.clear();
        while (iterator.hasNext()) {
            Entry result = map.get(iterator.next());
            list2.add(result);
        }

        // Sorted again because the HashMap iteration above returns entries in no set order.
        Collections.sort(list2, MyMovingEntry.Comparator2);

        dayEntry = list2;
        return list2;
    }

    private List<Entry> getYearEntry(long time1, long time2) {
        List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, 1,
                time1, time2);
        List<Entry> list = new ArrayList<Entry>();
        for (int i = scaleRecords.size() - 1; i >= 0; i--) {
            ScaleRecord record = scaleRecords.get(i);
            MyMovingEntry en = new MyMovingEntry(record, MyApp.getCurrentUser(getActivity()), sensorType);
            // setYear runs before getYearKey is read, so each entry is already in its year form
            // when collapsed.
            en.setYear();
            list.add(en);
        }
        // 需要展示的数据，根据key过滤
        Map<String, Entry> map = new HashMap<>();
        for (Entry entry : list) {
            MyMovingEntry myMovingEntry = (MyMovingEntry) entry;
            // The last entry written for each year key is the one kept.
            map.put(myMovingEntry.getYearKey(), myMovingEntry);
        }
        Set<String> set = map.keySet();
        Iterator<String> iterator = set.iterator();
        // The map still references the kept entries, so reusing the cleared list for them loses
        // nothing.
        list.clear();

        while (iterator.hasNext()) {
            Entry result = map.get(iterator.next());
            list.add(result);
        }


        Collections.sort(list, MyMovingEntry.Comparator);
        // Logs every collapsed entry at error level.
        for (Entry myMovingEntry : list) {
            Log.e(TAG, ((MyMovingEntry) myMovingEntry).toString());
        }
        return list;

    }

    /**
     * Month entries: one per getKey, sorted with Comparator; unlike getDayEntry it leaves allEntry
     * and the day numbering alone.
     */
    private List<Entry> getEntry(long time1, long time2) {
        List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, 1,
                time1, time2);

        List<Entry> list = new ArrayList<Entry>();
        for (int i = scaleRecords.size() - 1; i >= 0; i--) {
            ScaleRecord record = scaleRecords.get(i);
            MyMovingEntry en = new MyMovingEntry(record, MyApp.getCurrentUser(getActivity()), sensorType);
            list.add(en);
        }

        // 需要展示的数据，根据key过滤
        Map<String, Entry> map = new HashMap<>();
        for (Entry entry : list) {
            MyMovingEntry myMovingEntry = (MyMovingEntry) entry;
            // As in the other builders, a repeated key keeps the last entry written.
            map.put(myMovingEntry.getKey(), myMovingEntry);
        }
        Set<String> set = map.keySet();
        Iterator<String> iterator = set.iterator();
        list.clear();

        while (iterator.hasNext()) {
            Entry result = map.get(iterator.next());
            list.add(result);
        }

        // The sort sets the order, since the HashMap gives none.
        Collections.sort(list, MyMovingEntry.Comparator);
        return list;

    }

    /**
     * Reuses data set 0 when the chart already has data and only changes its values; otherwise
     * creates and styles a new one. It then sets the left-axis range from the plotted Y values.
     */
    private void setEntity(List<Entry> list) {
        LineDataSet set1;

        // After chart.clear() getData is null, so the update methods that clear first take the
        // styling branch.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            // The notify calls in this order recompute the set, the data and then the chart for
            // the new values.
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
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15f);

            set1.setValueTextColor(Color.parseColor("#BDC1D3"));

            set1.setCircleHoleRadius(4f);
            set1.setValueTextSize(9f);
            set1.setDrawValues(false);
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    if(chart == null) return 0.0f;
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });
            set1.setDrawFilled(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            LineData data = new LineData(dataSets);

            chart.setData(data);
        }
        float min, max;
        // The formatter's bounds are reset to 0 before the scan, so a previous load never carries
        // over.
        myYValueFormatter.min = 0.0f;
        myYValueFormatter.max = 0.0f;
        min = myYValueFormatter.min;
        max = myYValueFormatter.max;
        // 0 serves as the not-yet-set marker for both bounds, so the first non-zero Y seeds them.
        // An entry whose Y is exactly 0 is never taken as the minimum.
        for (Entry entry : list) {
            if (max == 0) max = entry.getY();
            if (min == 0) min = entry.getY();
            if (entry.getY() > max) {
                max = entry.getY();
            }
            if (entry.getY() < min && entry.getY() != 0) {
                min = entry.getY();
            }
        }
        // Example: Y values 0, 62.4, 60.1, 65 give min 60.1 and max 65, and getMin and getMax turn
        // the axis into 50 to 75.
        myYValueFormatter.min = min;
        myYValueFormatter.max = max;
        // For an empty list the formatter bounds stay 0 and the axis keeps its previous range.
        if (list.size() > 0) {
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setAxisMinimum(getMin(min));
            leftAxis.setAxisMaximum(getMax(max));
        }


    }

    // 给Y轴设置最大值
    private float getMax(float max) {
        // Math.round returns an int, so the bound is a whole number: 64.5 rounds to 65 and gives
        // 75.
        return Math.round(max) + 10.0f;
    }

    /**
     * Ten below the rounded minimum, e.g. 60.4 rounds to 60 and gives 50; a minimum of 8 gives -2.
     */
    private float getMin(float min) {
        return Math.round(min) - 10.0f;
    }

    /**
     * Takes no arguments; setSensorType, setType and setCallback have to be called on the returned
     * instance to change their defaults.
     */
    public static SimpleChartFragment newInstance() {
        SimpleChartFragment fragment = new SimpleChartFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds chart into the view the superclass created; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind sets chart back to null, which the chart null checks in this class
        // rely on.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }
}
