/*
 * Shows the current user's weight history one month at a time. A calendar marks each day that has
 * a reading with its weight, and a list below it shows the readings of the selected day.
 * selectedTime is the shared state. updateUI, calendar selection and refreshData each derive the
 * month range from it, then call getEntry, then setPoint, then notifyRvData. That order matters
 * because setPoint reads the entries field that getEntry replaces. Reloads are triggered by
 * EventBus events, by the page becoming visible and by deletions, which remove a record locally
 * (after the server for batched records) and then post WeightDataEvent.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.data.Entry;
import com.haibin.calendarview.CalendarView;
import com.hjq.dialog.MessageDialog;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupBIAFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupFragment;
import com.drarebex.senssuncloudv3.adapter.WeightHistoryAdapter;
import com.drarebex.senssuncloudv3.customview.chart.MyEntry;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.drarebex.senssuncloudv3.event.UserChangeEvent;
import com.drarebex.senssuncloudv3.event.WeightDataEvent;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class HistoryFragment extends MyLazyFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {


    private static final String TAG = HistoryFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_cover)
    LinearLayout llCover;


    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;

    WeightHistoryAdapter weightHistoryAdapter;

    com.haibin.calendarview.Calendar currCalendar;
    private int currDay = -1;


    /**
     * True at start and after every data sync, so the next onSupportVisible reloads. It is cleared
     * as soon as that reload starts.
     */
    boolean isRefresh = true;

    /**
     * Entries for the displayed month, one per x value and sorted. getEntry swaps in a new list
     * rather than mutating this one.
     */
    List<Entry> entries = new ArrayList<>();

    /**
     * Holds selectedTime as a java.util.Calendar for scrolling and labels. Its MONTH field is
     * zero-based, hence the +1 wherever it is handed to the calendar view.
     */
    Calendar myCalendar = Calendar.getInstance();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history2;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        initAdapter();
        imgLeft.setOnClickListener(v -> {
            calendarView.scrollToPre();
        });
        imgRight.setOnClickListener(v -> {
            calendarView.scrollToNext();
        });
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy, not onDestroyView, so the subscription outlives
        // the bound views for that interval.
        EventBus.getDefault().register(this);
    }


    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields. unbind in onDestroyView sets them back to null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Millisecond timestamp that drives both the month range for the calendar marks and the
     * single-day range for the list.
     */
    private long selectedTime;

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        currCalendar = calendar;
        selectedTime = calendar.getTimeInMillis();

        // Skipped while views are unbound, since every step below writes to a view or the adapter.
        if (tvMonth != null) {
            String monthArray[] = getResources().getStringArray(R.array.month_string_array2);
            String year = calendar.getYear() + "";
            // The calendar library's month is 1-based, so March (3) reads index 2 of the
            // month-name array.
            tvMonth.setText(monthArray[calendar.getMonth() - 1]);
            tvYear.setText(year);
            tvTime.setText(new SimpleDateFormat("yyyy年MM月").format(calendar.getTimeInMillis()));
            currDay = calendar.getDay();
            // Reloads the whole month of the chosen date, marks its days, then loads only the
            // chosen day's records. getEntry must come before setPoint so the marks use the fresh
            // entries.
            getEntry(CalendarToDate.getFirstDayOfMonth(selectedTime), CalendarToDate.getLastDayOfMonth(selectedTime));
            setPoint(calendar.getYear(), calendar.getMonth(), entries);
            notifyRvData();

        }
    }

    @Override
    public void onYearChange(int year) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(UserChangeEvent event) {
        updateUI();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSync(DataSysnCompleteEvent event) {
        updateUI();
        // Set after the immediate update, so the next onSupportVisible reloads once more.
        isRefresh = true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ScaleService.isForbid = false;
        // Either the app-wide GlobalV3.isRefresh or this fragment's own flag triggers a single
        // reload. Both are cleared first, so each request reloads once.
        if (GlobalV3.isRefresh || isRefresh) {
            GlobalV3.isRefresh = false;
            isRefresh = false;
            updateUI();
        }
        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.History);

    }

    /**
     * Passed to runRX. Only the first updateUI call passes true, because updateUI sets it to false
     * afterwards.
     */
    boolean isShowProcess = true;

    @Override
    public void updateUI() {
        super.updateUI();
        runRX(new SimpleRX() {


            @Override
            public void onCall() {


                // Fetches the newest record (type "02", argument 1, one row) to choose which month
                // opens. If there is none, the current time is used and myCalendar keeps whatever
                // value it already had.
                List<ScaleRecord> scaleRecord = ScaleRecordRepository.getScaleRecordLast(getActivity(), "02", 1, 1);
                if (scaleRecord.size() > 0) {
                    selectedTime = scaleRecord.get(0).Timestamp;
                    myCalendar.setTimeInMillis(selectedTime);
                } else {
                    selectedTime = System.currentTimeMillis();
                }

                getEntry(CalendarToDate.getFirstDayOfMonth(selectedTime), CalendarToDate.getLastDayOfMonth(selectedTime));
            }


            @Override
            public void onNext() {
                // java.util.Calendar months are 0-based and scrollToCalendar takes 1-based months,
                // hence the +1. For example, a latest reading on 15 March scrolls to (year, 3,
                // 15).
                calendarView.scrollToCalendar(myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH) + 1, myCalendar.get(Calendar.DATE),true);
                // If the month has no readings, the empty cover replaces the list and the labels
                // and marks are not touched.
                if (entries.size() > 0) {
                    llCover.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                    String monthArray[] = getResources().getStringArray(R.array.month_string_array2);
                    String year = calendarView.getCurYear() + "";
                    // Here the 0-based MONTH indexes the array directly, unlike onCalendarSelect,
                    // which subtracts one from the 1-based library month.
                    tvMonth.setText(monthArray[myCalendar.get(Calendar.MONTH)]);
                    tvYear.setText(year);
                    tvTime.setText(new SimpleDateFormat("yyyy年MM月").format(myCalendar.getTimeInMillis()));
                    setPoint(myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH) + 1, entries);
                    notifyRvData();
                } else {
                    llCover.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
            }
        }, isShowProcess);

        isShowProcess = false;
    }

    /**
     * Rebuilds the month marks and day list for the current selectedTime without looking up the
     * newest record. After a deletion the view therefore stays on the month and day the user was
     * viewing.
     */
    final void refreshData() {
        myCalendar.setTimeInMillis(selectedTime);
        getEntry(CalendarToDate.getFirstDayOfMonth(selectedTime), CalendarToDate.getLastDayOfMonth(selectedTime));
        setPoint(myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH) + 1, entries);
        notifyRvData();
    }


    /**
     * Wires the day list. A long press asks for confirmation, then deletes the record. A tap opens
     * a report screen chosen by the record's device type.
     */
    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        weightHistoryAdapter = new WeightHistoryAdapter(mContext);
        rvList.setAdapter(weightHistoryAdapter);
        weightHistoryAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            new MessageDialog.Builder(getActivity())
                    .setMessage(R.string.operation_delete_verify)
                    // 确定按钮文本
                    .setConfirm(R.string.operation_confirm)
                    // 取消按钮文本
                    .setCancel(R.string.operation_cancel)
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            ScaleRecord r = (ScaleRecord) adapter.getItem(position);
                            // In single-version mode the record is deleted only from the local
                            // database. Otherwise deleteRecord may delete it on the server first.
                            // The adapter data is cleared before refreshData, which refills it
                            // through setNewData.
                            if (GlobalV3.isSingleVision) {
                                ScaleRecordRepository.deleteScaleRecord(getActivity(), r);
                                adapter.getData().clear();
                                refreshData();
                                EventBus.getDefault().post(new WeightDataEvent());
                            } else {
                                deleteRecord(r, adapter, position);
                            }
                        }


                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return true;
        });

        weightHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            ScaleRecord scaleRecord = (ScaleRecord) adapter.getItem(position);
            // SS_BLE_Super_fat_Scale3 records open WeightReportSupBIAFragment,
            // SS_BLE_Super_fat_Scale2 records open WeightReportSupFragment, and all other devices
            // open WeightReportFragment.
            if (DeviceSensor.GetDevice(scaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                if (scaleRecord != null) {
                    WeightReportSupBIAFragment weightReportSupFragment = WeightReportSupBIAFragment.newInstance();
                    weightReportSupFragment.setScaleRecord(scaleRecord);
                    start(weightReportSupFragment);
                }
            } else if (DeviceSensor.GetDevice(scaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                if (scaleRecord != null) {
                    WeightReportSupFragment weightReportSupFragment = WeightReportSupFragment.newInstance();
                    weightReportSupFragment.setScaleRecord(scaleRecord);
                    start(weightReportSupFragment);
                }
            } else {
                if (scaleRecord != null) {
                    WeightReportFragment weightReportFragment = WeightReportFragment.newInstance();
                    weightReportFragment.setScaleRecord(scaleRecord);
                    start(weightReportFragment);

                }
            }
        });
    }


    /**
     * Returns the records of type "02" with argument 1 whose time lies between begin and end, in
     * the order the repository returns them.
     */
    private List<ScaleRecord> getRvData(long begin, long end) {
        List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecordByTime(mContext, "02", 1, begin, end);
        return scaleRecords;
    }


    /**
     * Builds one MyEntry per record in the range, walking the repository list from its end.
     * Entries sharing an x value are then collapsed through a map where a later put overwrites an
     * earlier one. The survivor for each x is therefore the one from the record nearest the front
     * of the repository list.
     */
    private void getEntry(long begin, long end) {
        List<Entry> tempList = new ArrayList<>();
        List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecordByTime(mContext, "02", 1, begin, end);
        for (int i = scaleRecords.size() - 1; i >= 0; i--) {
            Entry entry = new MyEntry(scaleRecords.get(i));
            tempList.add(entry);
        }
        // keep one entry per x value
        Map<Float, Entry> entryMap = new HashMap<>();
        for (Entry entry : tempList) {
            entryMap.put(entry.getX(), entry);
        }
        List<Float> keyList = new ArrayList<>(entryMap.keySet());
        tempList.clear();
        for (Float key : keyList) {
            tempList.add(entryMap.get(key));
        }
        // HashMap key order is unspecified, so this sort alone fixes the order of the resulting
        // entries.
        Collections.sort(tempList, MyEntry.Comparator);

        entries = tempList;
    }

    /**
     * Loads the list with the records from the calendar day of selectedTime in the default time
     * zone. For 5 March 14:30 the range is 5 March 00:00:00 to 23:59:59, with the millisecond
     * field left as it was in selectedTime.
     */
    private void notifyRvData() {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(selectedTime));
        now.set(Calendar.HOUR_OF_DAY, 23);
        now.set(Calendar.MINUTE, 59);
        now.set(Calendar.SECOND, 59);
        long end = now.getTimeInMillis();

        // end was read before these fields are reset, because both bounds come from the same
        // Calendar instance.
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        long begin = now.getTimeInMillis();


        // currCalendar is rebuilt from the selected day's year, its 1-based month and its
        // day-of-month plus one.
        currCalendar = new com.haibin.calendarview.Calendar();
        currCalendar.setDay(now.get(Calendar.DAY_OF_MONTH) + 1);
        currCalendar.setYear(now.get(Calendar.YEAR));
        currCalendar.setMonth(now.get(Calendar.MONTH) + 1);

        weightHistoryAdapter.setNewData(getRvData(begin, end));

    }


    /**
     * Marks each entry's day on the calendar view with that day's weight. The day is
     * myEntry.getRawX() combined with the given year and month. Keys come from the library
     * calendar's toString, so entries that produce the same key leave only the last one in the
     * map.
     */
    private void setPoint(int year, int month, List<Entry> entries) {

        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();

        for (int i = 0; i < entries.size(); i++) {
            MyEntry myEntry = (MyEntry) entries.get(i);
            ScaleRecord record = myEntry.getScaleRecord();
            // RecordControl.getValue reads the "02" value of the record.
            // getWeightByUnitWithoutUnit then turns it into the user's unit using the record's
            // division, giving text without a unit suffix.
            com.haibin.calendarview.Calendar calendar = getSchemeCalendar(year, month, myEntry.getRawX(), Color.GRAY, UnitUtilsV3.getWeightByUnitWithoutUnit(RecordControl.getValue(record, "02"), UnitUtilsV3.getDivision(record)));
            map.put(calendar.toString(), calendar);
        }
        calendarView.setSchemeDate(map);
    }

    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(ContextCompat.getColor(getContext(), drarebex.blelib.R.color.btn_blue_main));//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Closes the History page timing that onPageStart opened in onSupportVisible.
        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.History);
    }

    /**
     * 删除数据点
     *
     * @param r
     * @param adapter
     * @param position
     */
    final void deleteRecord(ScaleRecord r, BaseQuickAdapter adapter, int position) {
        // A record without a BatchId is deleted locally right away. A record with one is first
        // deleted on the server, either as the host user's data or as the current sub-user's data
        // by user id.
        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_deleteWeightData);
        if (r.BatchId == null) {
            ScaleRecordRepository.deleteScaleRecord(getActivity(), r);
            adapter.getData().clear();
            refreshData();
            EventBus.getDefault().post(new WeightDataEvent());
        } else {
            if (MyApp.currentIsHostUser()) {
                // The local deletion, list reload and WeightDataEvent run only in onNext, so the
                // local record remains when the server call delivers no result. dialogAction runs
                // on subscribe and is also passed to the subscriber.
                userService.DelDataPointsUrl(r.BatchId)
                        .doOnSubscribe(dialogAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(dialogAction, getContext()) {
                            @Override
                            public void onNext(Object o) {
                                ScaleRecordRepository.deleteScaleRecord(getActivity(), r);
                                adapter.getData().clear();
                                refreshData();
                                EventBus.getDefault().post(new WeightDataEvent());
                            }
                        });
            } else {
                // Same sequence for a sub-user, sending the current user's id together with the
                // batch id.
                subUserService.deleteSubuserDataPoints(MyApp.getCurrentUser(getActivity()).getUserId(), r.BatchId)
                        .doOnSubscribe(dialogAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(dialogAction, getContext()) {
                            @Override
                            public void onNext(Object o) {
                                ScaleRecordRepository.deleteScaleRecord(getActivity(), r);
                                adapter.getData().clear();
                                refreshData();
                                EventBus.getDefault().post(new WeightDataEvent());
                            }
                        });
            }
        }
    }
}
