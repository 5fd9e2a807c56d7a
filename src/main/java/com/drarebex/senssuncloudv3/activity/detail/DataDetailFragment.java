/*
 * Shows the history of one body measurement type, chosen by sensorType and the top tabs, in two
 * views: a line chart of every record from a fixed earliest date to the end of the selected month,
 * and a list of records grouped week by week. updateUI finds the newest record and builds the
 * chart entries on a background thread. On the main thread it then draws the chart, selects the
 * last point and starts the list at the week holding that record. sort then pages backwards one
 * week per call as the list asks for more. The selected chart point drives the header (its month,
 * its value and its difference from the user's target), and the target also appears as a labelled
 * line on the chart. EventBus events for sync, unit, data, target and user changes reload or
 * redraw this state, and list rows open a report page or, after confirmation, delete the record.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.hjq.dialog.MessageDialog;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HistoryFragment;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.senssuncloudv3.adapter.DetailAdapter;
import com.drarebex.senssuncloudv3.adapter.muti.WeightEntity;
import com.drarebex.senssuncloudv3.customview.CurveType;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.customview.PopWindow_Option;
import com.drarebex.senssuncloudv3.customview.WeightTextView;
import com.drarebex.senssuncloudv3.customview.chart.MyAllValueFormatter;
import com.drarebex.senssuncloudv3.customview.chart.MyEntry;
import com.drarebex.senssuncloudv3.customview.chart.MyYValueFormatter;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.drarebex.senssuncloudv3.event.UnitEvent;
import com.drarebex.senssuncloudv3.event.UserChangeEvent;
import com.drarebex.senssuncloudv3.event.UserTargetEvent;
import com.drarebex.senssuncloudv3.event.WeightDataEvent;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Overrides the getTitleBarId, getLayoutId, initData, initView and updateUI hooks of
 * MyLazyFragment, and uses its userService, subUserService, dialogAction and mContext members;
 * many fields below are shared by the background loader, the chart callbacks and the list pager,
 * so they must be reset together when the type or user changes.
 */
public class DataDetailFragment extends MyLazyFragment {
    @BindView(R.id.tv_target)
    DrawableTextView tvTarget;
    @BindView(R.id.target_layout)
    LinearLayout targetLayout;
    @BindView(R.id.tv_current)
    WeightTextView tvCurrent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_str)
    TextView tvStr;
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.top_tablayout)
    TabLayout topTabLayout;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views above are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Backing list handed to DetailAdapter in initList; sort appends to it a type-1 week header
     * followed by that week's type-2 record rows.
     */
    private List<WeightEntity> mData = new ArrayList<>();

    //目标值
    float targetWeight = 0f;
    /**
     * Fill under the chart line, loaded in initTarget and read by setEntity when it builds a new
     * data set, so initTarget must run before the first setEntity.
     */
    Drawable drawable;
    int mainColor;
    /**
     * Text of the selected entry's value, stored by updateTarget; when nothing is selected it
     * keeps its last value.
     */
    String currentWeight = "0";
    DetailAdapter adapter;

    /**
     * Loaded in initData; deleteRecord reads the current user from MyApp again rather than using
     * this field.
     */
    UserVo userVo;

    /**
     * Overwritten in updateUI with the fixed earliest chart date before it is used as the start of
     * the chart range.
     */
    Date date = new Date();
    /**
     * Week cursor for the list: updateUI sets it to a moment on the Sunday that ends the newest
     * record's week, and each sort call reads it and then moves it to the Sunday before the week
     * it loaded.
     */
    long currentTime;
    /**
     * Set only here, at construction, in this class; updateUI charts records up to the last day of
     * this moment's month.
     */
    long selectedTime = System.currentTimeMillis();
    /**
     * Chart entries from the latest load, kept so a unit change can redraw the bound lines without
     * reading the database again.
     */
    List<Entry> list;
    /**
     * Read again in every initTarget call; it may be null, in which case the target stays 0.
     */
    private UserTarget userTarget;

    /**
     * One X formatter reused across reloads; updateUI gives it the new entries before setEntity
     * reads its max count.
     */
    MyAllValueFormatter myXValueFormatter = new MyAllValueFormatter();
    /**
     * Recreated by each initChart call; addLimitLine writes its min and max fields and
     * getTargetLine reads them, so the target line depends on the last bound calculation.
     */
    MyYValueFormatter myYValueFormatter;

    /**
     * The chart point shown in the header: set to the last entry after a load, replaced by tapping
     * a point, and cleared when the type has no records.
     */
    private MyEntry selectEntry;

    /**
     * Code of the measurement shown; it must appear in sensorTypes for a tab to match, otherwise
     * getSensorTypesIndex falls back to the first tab.
     */
    String sensorType = "02";

    /**
     * 设置要显示的参数类型
     */
    public void setSensorType(String sensorType) {
        this.sensorType = sensorType;
    }
    /**
     * Set only by initTarget, and only for the three types that show the target area; other types
     * keep the previous value, which PopWindow_Option can only receive through that area.
     */
    CurveType curveType;

    /**
     * Suffix for non-weight values and labels: initTarget sets it to "%" by default, and to an
     * empty string or a kcal string for the codes it lists.
     */
    String unit = "";

    /**
     * Tab i shows sensorTypes[i]; both the tab listener and getSensorTypesIndex rely on this
     * order.
     */
    String[] sensorTypes = new String[]{"02", "06", "03", "04", "11", "12"};

    /**
     * One title per entry in sensorTypes, in the same order. Both arrays must change together. Set
     * here, because HomeFragment.openChart may call initView before this page was first shown.
     */
    String[] tabTitle = new String[]{"体重", "BMI", "体脂率", "水分率", "肌肉率", "骨骼率"};

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment__weight_detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        userVo = MyApp.getCurrentUser(getActivity());
    }

    /**
     * Rebuilds the page for the current sensorType; it is also called again from the tab listener.
     * initTarget sets the colors, fill and target that the later load uses, and initList must
     * create the adapter before updateUI, which returns early while the adapter is null.
     */
    @Override
    public void initView() {
        // INVISIBLE hides the back button but keeps its space in the title bar.
        getTitleBar().getLeftView().setVisibility(View.INVISIBLE);
        initTime(Calendar.getInstance());
        initTarget();
        initChart();
        initList();
        initTabLayout();
        updateUI();
    }

    /**
     * The guide check runs on every visit. The reload below happens at most once: the first time
     * the page is shown with an empty chart, since firstVisible is never reset in this class.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        showGuild();
        if (!firstVisible) {
            if (chart.getData() == null || chart.getData().getDataSetCount() == 0) {
                firstVisible = true;
                updateUI();
            }
        }
        // Paired with the onPageEnd call in onSupportInvisible.
        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.HistoryChart);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.HistoryChart);
    }

    /**
     * Reads the flag with a default of true, so the guide shows on each visit until its callback
     * stores false under the same key; getActivity() must be a HomeActivity.
     */
    private void showGuild() {
        Boolean GUIDE_HISTORY_TARGET = (Boolean) PreferencesUtils.readConfig(getActivity(), "member", "GUIDE_HISTORY_TARGET", true, 2);
        if (GUIDE_HISTORY_TARGET) {
            ((HomeActivity) getActivity()).showHistoryGuild(view -> {
                PreferencesUtils.saveConfig(mContext, "member", "GUIDE_HISTORY_TARGET", false, 2, true);
            });
        }
    }

    /**
     * Shows the year and the one-based month of cal in the date label (Calendar.MONTH 0 is shown
     * as 1); the update is posted to the UI thread.
     */
    private void initTime(Calendar cal) {
        getActivity().runOnUiThread(() -> {
            int currentYear = cal.get(Calendar.YEAR);
            int currentMonth = cal.get(Calendar.MONTH);
            tvDate.setText(currentYear + getString(R.string.unit_year) + (currentMonth + 1) + getString(R.string.unit_month));
        });
    }

    /**
     * Creates a new adapter for the current sensorType on every initView, so switching tabs also
     * resets the list.
     */
    private void initList() {
        adapter = new DetailAdapter(mData, sensorType);
        adapter.setLoadMoreView(new MySimpleLoadMoreView());
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Item decorations stay on the RecyclerView across setAdapter, so without this check every
        // tab switch would add another divider.
        if (rvList.getItemDecorationCount() <= 0) {
            DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            rvList.addItemDecoration(divider);
        }
        rvList.setAdapter(adapter);

        // View type 1 is a week header, which cannot be deleted; returning false leaves the long
        // press unconsumed.
        adapter.setOnItemLongClickListener((adapter1, view, i) -> {
            if (adapter1.getItemViewType(i) == 1) {
                return false;
            }
            MessageDialog.Builder builder = new MessageDialog.Builder(getActivity()).setMessage(R.string.operation_delete_verify).setConfirm(R.string.operation_confirm)
                    .setCancel(R.string.operation_cancel);

            builder.setListener(new MessageDialog.OnListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    WeightEntity weightEntity = (WeightEntity) adapter1.getItem(i);


                    // Single-version mode deletes only the local record; the list is cleared first
                    // because updateUI reloads it from the newest week and sort only appends.
                    if (GlobalV3.isSingleVision) {
                        ScaleRecordRepository.deleteScaleRecord(getActivity(), weightEntity.getRecord());
                        adapter1.getData().clear();

                        updateUI();
                    } else {
                        deleteRecord(weightEntity, adapter1, i);
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return true;
        });

        // Each load-more request appends the next older week through sort, which reads and
        // advances currentTime.
        adapter.setOnLoadMoreListener(() -> {
            sort();
        }, rvList);

        // Header rows (type 1) open nothing; rows with no item or no record are ignored too.
        adapter.setOnItemClickListener((adapter12, view, i) -> {
            if (adapter12.getItemViewType(i) == 1) {
                return;
            }
            WeightEntity item = (WeightEntity) adapter12.getItem(i);
            if (item == null) return;
            ScaleRecord record = item.getRecord();
            if (record == null) return;
            // The report page is chosen by the device that made the record. Two device types have
            // their own report page, every other device uses WeightReportFragment, and all three
            // are opened through the parent HomeFragment.
            if (DeviceSensor.GetDevice(record.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                WeightReportSupBIAFragment weightReportFragment = WeightReportSupBIAFragment.newInstance();
                weightReportFragment.setScaleRecord(record);
                ((HomeFragment) getParentFragment()).startBrotherFragment(weightReportFragment);
            } else if (DeviceSensor.GetDevice(record.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                WeightReportSupFragment weightReportFragment = WeightReportSupFragment.newInstance();
                weightReportFragment.setScaleRecord(record);
                ((HomeFragment) getParentFragment()).startBrotherFragment(weightReportFragment);
            } else {
                WeightReportFragment weightReportFragment = WeightReportFragment.newInstance();
                weightReportFragment.setScaleRecord(record);
                ((HomeFragment) getParentFragment()).startBrotherFragment(weightReportFragment);
            }
        });
    }

    /**
     * Returns the tab index for sensorType, or 0 when no code matches; if a code appeared twice,
     * the last match would win.
     */
    private int getSensorTypesIndex() {
        int n = 0;
        for (int x = 0; x < sensorTypes.length; x++) {
            if (sensorTypes[x].equals(sensorType)) {
                n = x;
            }
        }
        return n;
    }

    /**
     * On a later call the tabs already exist, so only the tab for sensorType is selected. If that
     * is a different tab, onTabSelected runs initView once more, and that nested call finds the
     * tab already selected, which TabLayout reports as a reselection that does nothing here.
     */
    private void initTabLayout() {
        if (topTabLayout.getTabCount() > 0) {//防前台重复添加
            topTabLayout.getTabAt(getSensorTypesIndex()).select();
            return;
        } else {
            for (String title : tabTitle) {
                TabLayout.Tab tab = topTabLayout.newTab();//Tab选项卡
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_chart_tab_layout, null);
                TextView tvTitle = view.findViewById(R.id.tab_item_text);
                tvTitle.setText(title);
                tab.setCustomView(view);//item布局文件中有TextView控件的话，这句必须加上，不然无法显示文字
                topTabLayout.addTab(tab);//把该Tab选项卡加到TabLayout中
            }
            // TabLayout selects the first tab as it is added, before the listener exists, so its
            // bold style is applied by hand.
            updateTabTextView(topTabLayout.getTabAt(0), true);
            topTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    updateTabTextView(tab, true);
                    // The selected position indexes sensorTypes, which is why tabTitle and
                    // sensorTypes must keep the same order.
                    sensorType = sensorTypes[topTabLayout.getSelectedTabPosition()];
                    LOG.e("onTabSelected,sensorType:" + sensorType);
                    // Reruns the whole setup for the new type: a fresh target, chart, adapter and
                    // data load.
                    DataDetailFragment.this.initView();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateTabTextView(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Selecting a tab other than the first fires the listener and so a nested initView for
            // that type; for the first tab this is a reselection and nothing more runs.
            topTabLayout.getTabAt(getSensorTypesIndex()).select();
        }
    }

    /**
     * The selected tab gets bold colored text and the others normal black text; the tab must carry
     * the custom view set in initTabLayout.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (isSelect) {
            TextView tv_title = tab.getCustomView().findViewById(R.id.tab_item_text);
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_title.setTextColor(Color.parseColor("#166E93"));
        } else {
            TextView tv_title = tab.getCustomView().findViewById(R.id.tab_item_text);
            tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_title.setTextColor(getResources().getColor(R.color.text_black));
        }
    }

    /**
     * Reloads the chart and list after a data sync; updateUI ignores the call until the adapter
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSync(DataSysnCompleteEvent event) {
        updateUI();
    }

    @OnClick({R.id.target_layout, R.id.zoom_in_chart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zoom_in_chart://放大图表
                // Opens the full-screen chart for the type currently shown.
                DataDetailHorizontalChartActivity.start(getActivity(), sensorType);
                break;
            case R.id.target_layout://灰色区域设置目标值
                // target_layout is visible only for the types for which initTarget sets curveType,
                // so the goal window receives the current type.
                PopWindow_Option.ShowGoalWindow(getActivity(), curveType, userService, subUserService, null, null);
                break;
        }
    }

    @Override
    public void onRightClick(View v) {
        // The right title-bar button opens the full history through the parent HomeFragment.
        super.onRightClick(v);
        ((HomeFragment) getParentFragment()).startBrotherFragment(HistoryFragment.newInstance());
    }

    /**
     * Reloads chart, header and list for the current sensorType and user, on a new thread with the
     * result handled on the main thread; called after every load-changing event, tab switch or
     * delete.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        // A sync or data event before the page was first shown: its first initView loads the data.
        if (adapter == null) {
            return;
        }

        // Filled on the background thread with the newest record's time, then moved to that week's
        // Sunday in onNext.
        Calendar cal = Calendar.getInstance();

        // Runs on a new thread. When there are no records, it emits null, and onNext sets up the
        // empty state on the main thread.
        Observable.create(subscriber -> {
            // Only the newest record is fetched here; it decides whether there is any data and
            // which week the list starts from.
            List<ScaleRecord> ScaleRecord1 = ScaleRecordRepository.getScaleRecordLast(getActivity(), sensorType, 1, 1);
            if (ScaleRecord1.size() == 0) {
                subscriber.onNext(null);
                subscriber.onCompleted();
                return;
            }
            currentTime = ScaleRecord1.get(0).getTimestamp();
            cal.setTimeInMillis(currentTime);

            SimpleDateFormat sdf = new SimpleDateFormat(MyApp.default1DF);
            try {
                // The chart always starts at this fixed date; sort uses the same text as the lower
                // limit for paging back.
                date = sdf.parse("2014-01-01 09:41:28");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Entries span from the fixed start to the end of selectedTime's month; getEntry runs
            // here, off the main thread, because it reads the database.
            list = getEntry(date.getTime(), CalendarToDate.getLastDayOfMonth(selectedTime));

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Emits once only to reach onNext on the main thread.
            subscriber.onNext(subscriber);
            subscriber.onCompleted();

        }).subscribeOn(Schedulers.newThread()).doOnSubscribe(dialogAction).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction, getActivity()) {
            @Override
            public void onNext(Object o) {
                // Null means the type has no record: the list is emptied, the header shows the
                // placeholder, the chart is reset with its zoom matrix cleared, and the date label
                // returns to the current month.
                if (o == null) {
                    adapter.getData().clear();
                    selectEntry = null;
                    updateTarget();
                    initChart();
                    chart.getViewPortHandler().refresh(new Matrix(), chart, true);
                    initTime(Calendar.getInstance());
                    return;
                }
                // The formatter needs the entries first, because setEntity reads its max count for
                // the X axis.
                myXValueFormatter.setEntries(list);
                setEntity(list);
                if (list.size() > 0) {
                    selectEntry = (MyEntry) list.get(list.size() - 1);
                    // Puts the left edge of the view four units before the last point; for an
                    // entry at x=20 the seven-wide view spans 16 to 23.
                    chart.moveViewToX(selectEntry.getX() - 4);
                    updateTarget();
                }
                adapter.setTargetWeight(targetWeight);
                // With Monday as the first day of the week, setting Sunday moves cal to the end of
                // the newest record's week; a record on a Wednesday gives the Sunday four days
                // later, at the same time of day. sort then loads that Monday-to-Sunday week
                // first.
                cal.setFirstDayOfWeek(Calendar.MONDAY);
                cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                currentTime = cal.getTimeInMillis();
                // The list is cleared before sort appends, otherwise the new first week would
                // follow the old rows.
                adapter.getData().clear();
                sort();
            }
        });

    }

    /**
     * Resets the header to its defaults, then applies the type. The weight, body fat and BMI codes
     * show the target area, set curveType and read their target from userTarget. The other listed
     * codes only change the unit or turn on weight formatting, and codes not listed keep the "%"
     * unit and no target.
     */
    private void initTarget() {
        tvCurrent.setWeight(false);
        unit = "%";
        targetLayout.setVisibility(View.INVISIBLE);
        userTarget = UserTargetRepository.getUserTargetForUserId(getActivity());
        drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_red);
        mainColor = ContextCompat.getColor(getContext(), drarebex.blelib.R.color.btn_blue_main);

        tvCurrent.setWeight(false);
        tvCurrent.setUnit("");
        targetWeight = 0;
        switch (sensorType) {
            case "02"://体重
                unit = "";
                targetLayout.setVisibility(View.VISIBLE);
                tvCurrent.setWeight(true);
                curveType = CurveType.WeightType;
                // If the target cannot be read, for example because userTarget is null, the
                // exception is caught and targetWeight stays 0, which setTarget treats as having
                // no target.
                try {
                    targetWeight = Float.valueOf(userTarget.getTargetWeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "03"://体脂
                curveType = CurveType.FatType;
                targetLayout.setVisibility(View.VISIBLE);
                try {
                    targetWeight = Float.valueOf(userTarget.getTargetFat());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "06"://bmi
                unit = "";
                targetLayout.setVisibility(View.VISIBLE);
                curveType = CurveType.BmiType;
                try {
                    targetWeight = Float.valueOf(userTarget.getTargetBmi());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "1004":
            case "1005":
                unit = "";
                tvCurrent.setWeight(true);
                break;
            case "1003":
            case "1006":
                unit = "";
                break;

            case "13":
            case "21":
                unit = getString(R.string.unit_kcal);
                break;
        }
    }


    /**
     * Clears the chart data and resets the axes and the selection listener. The 0 to 200 Y range
     * is only a starting value that addLimitLine replaces, and the X minimum of -1 leaves space
     * before the first point at x=0. It also creates a new Y formatter for the current type, so it
     * must run before setEntity uses that formatter.
     */
    private void initChart() {

        chart.setData(null);
        chart.setScaleXEnabled(true);
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setScaleEnabled(false);
        chart.setNoDataText("- -");
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setDrawGridLines(false);
        leftAxis.enableGridDashedLine(10, 10, 0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setAxisLineWidth(5);
        leftAxis.setValueFormatter(myYValueFormatter = new MyYValueFormatter(sensorType));
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(200f);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setAxisMinimum(-1f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setTextColor(Color.parseColor("#BDC1D3"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(myXValueFormatter);
        //选中数据点事件
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                selectEntry = (MyEntry) e;
                updateTarget();
            }

            @Override
            public void onNothingSelected() {
            }
        });
        chart.setDoubleTapToZoomEnabled(false);
    }

    /**
     * The single target line on the chart, kept so setTarget can remove the previous line before
     * adding a new one.
     */
    private LimitLine targetLine;

    /**
     * Fills the header from selectEntry: the date label with the record's month, its value with
     * the unit, and the difference from the target. With no selection it shows the placeholder and
     * passes 0, which hides the target views.
     */
    private void updateTarget() {
        getActivity().runOnUiThread(() -> {
            if (selectEntry != null) {
                String value = RecordControl.getValue(selectEntry.getScaleRecord(), sensorType);
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(selectEntry.getScaleRecord().getTimestamp());
                initTime(instance);
                tvCurrent.setText(value + unit);
                // Passes the record's division from UnitUtilsV3, so the value text follows that
                // record's division setting.
                tvCurrent.setWeight(tvCurrent.isWeight, UnitUtilsV3.getDivision(selectEntry.getScaleRecord()));
                currentWeight = value;
                setTarget(value, UnitUtilsV3.getDivision(selectEntry.getScaleRecord()));
            } else {
                tvCurrent.setText("- -" + unit);
                setTarget("0", 1);
            }
        });
    }

    /**
     * Here the unit parameter is the record's division from UnitUtilsV3, not the text suffix; the
     * suffix is read as this.unit. A value that does not parse counts as 0.
     */
    private void setTarget(String value, int unit) {
        float tempCurrent = 0f;
        try {
            tempCurrent = Float.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float temp = tempCurrent - targetWeight;
        // A target of 0 or a current value of 0 hides the difference. Otherwise, for a non-weight
        // type, a value of 22.35 against a target of 20 gives temp of about 2.35, rounded to 2.4
        // and shown as an up arrow with 2.4 and the unit; 18 against 20 gives a down arrow and
        // 2.0.
        if (targetWeight == 0f || tempCurrent == 0f) {
            tvTarget.setText("- -");
            tvTarget.setVisibility(View.INVISIBLE);
            tvStr.setVisibility(View.INVISIBLE);
        } else {
            tvTarget.setVisibility(View.VISIBLE);
            tvStr.setVisibility(View.VISIBLE);
            if (targetLine != null) {
                chart.getAxisLeft().removeLimitLine(targetLine);
            }
            // getTargetLine reads the bounds from the last addLimitLine call, so the line is
            // placed within the range of the most recent load.
            targetLine = getTargetLine(targetWeight);
            chart.getAxisLeft().addLimitLine(targetLine);

            // An equal value shows no arrow, only the number.
            String str = temp > 0f ? "▲" : "▼";
            if (temp == 0f) {
                str = "";
            }
            tvTarget.setTextColor(ContextCompat.getColor(getContext(), R.color.range_color2));
            if ("02".equals(sensorType)) {
                // Weight differences keep two decimals and are formatted by UnitUtilsV3 with the
                // division; other types keep one decimal.
                tvTarget.setText(str + UnitUtilsV3.getStrWeightByUnit(Math.abs(Math.round(temp * 100f) / 100f) + "", unit));
            } else {
                tvTarget.setText(str + Math.abs(Math.round(temp * 10f) / 10f) + this.unit);
            }

        }
    }

    /**
     * 去除没有当前类型扩展数据的记录
     *
     * @param list
     */
    private void removeScaleRecord(List<ScaleRecord> list) {
        // Filters list in place. For codes 1001 to 1006, a record is dropped when it has no
        // extension data or its field for that code is 0; for any other code nothing is removed.
        // Each record's extension is also loaded into its scaleRecordExtend field.
        List<ScaleRecord> tempList = new ArrayList<>();
        for (ScaleRecord scaleRecord : list) {
            scaleRecord.scaleRecordExtend = scaleRecord.getScaleRecordExtend();
            switch (sensorType) {
                case "1001":
                    if (scaleRecord.scaleRecordExtend != null && scaleRecord.scaleRecordExtend.getSkeletalMuscleRate() != 0) {
                    } else {
                        tempList.add(scaleRecord);
                    }
                    break;
                case "1002":
                    if (scaleRecord.scaleRecordExtend != null && scaleRecord.scaleRecordExtend.getProteinRate() != 0) {
                    } else {
                        tempList.add(scaleRecord);
                    }
                    break;
                case "1003":
                    if (scaleRecord.scaleRecordExtend != null && scaleRecord.scaleRecordExtend.getVisceralFat() != 0) {
                    } else {
                        tempList.add(scaleRecord);
                    }
                    break;
                case "1004":
                    if (scaleRecord.scaleRecordExtend != null && scaleRecord.scaleRecordExtend.getBodyFatSubCutKg() != 0) {
                    } else {
                        tempList.add(scaleRecord);
                    }
                    break;
                case "1005":
                    if (scaleRecord.scaleRecordExtend != null && scaleRecord.scaleRecordExtend.getBodyFatFreeMassKg() != 0) {
                    } else {
                        tempList.add(scaleRecord);
                    }
                    break;
                case "1006":
                    if (scaleRecord.scaleRecordExtend != null && scaleRecord.scaleRecordExtend.getBodyAge() != 0) {
                    } else {
                        tempList.add(scaleRecord);
                    }
                    break;
            }
        }
        // Records are collected during the loop and removed afterwards, because removing inside a
        // for-each loop would throw ConcurrentModificationException.
        list.removeAll(tempList);
    }

    /**
     * Builds chart entries for records between start and end, one entry per key, ordered by
     * MyEntry.Comparator2 and numbered from 0 as their x values.
     */
    private List<Entry> getEntry(long start, long end) {
        List<ScaleRecord> list = ScaleRecordRepository.getScaleRecordByTime(mContext, sensorType, 1, start, end);
        removeScaleRecord(list);
        List<Entry> values = new ArrayList<>();
        // Records are wrapped in reverse order of the repository result.
        for (int i = list.size() - 1; i >= 0; i--) {
            MyEntry myEntry = new MyEntry(list.get(i), sensorType);

            values.add(myEntry);
        }

        // Entries with the same key collapse to one. Later puts replace earlier ones, so the
        // survivor is the one added last, which is the one nearest the start of the repository
        // list.
        HashMap<String, Entry> map = new HashMap<>();
        for (Entry e : values) {
            MyEntry e1 = (MyEntry) e;
            map.put(e1.getKey(), e1);
        }
        Iterator<String> iterator = map.keySet().iterator();
        values.clear();
        while (iterator.hasNext()) {
            values.add(map.get(iterator.next()));
        }
        // HashMap order is arbitrary, so the entries are sorted again before they get their
        // positions.
        Collections.sort(values, MyEntry.Comparator2);
        int lastYear = -1;
        int currentYear = -1;
        boolean b;
        // Each entry's x becomes its index, so points are spaced evenly by record, not by time.
        // showYear is true for the first entry and wherever the year differs from the previous
        // one: years A, A, B give true, false, true.
        for (int i = 0; i < values.size(); i++) {
            MyEntry e = (MyEntry) values.get(i);
            e.setX(i);
            currentYear = e.yearOf();
            b = lastYear != currentYear;
            e.setShowYear(b);
            lastYear = currentYear;
        }
        return values;
    }


    /**
     * Puts the entries on the chart, reusing its data set when one exists, then recomputes the
     * bound lines and highlights the last point.
     */
    private void setEntity(List<Entry> values) {
        if (values.size() > 0) {
            // Only with entries is the X maximum taken from the formatter, which updateUI gave
            // these entries.
            chart.getXAxis().setAxisMaximum(myXValueFormatter.getMaxCount());
        }

        // After initChart the chart has no data and a styled data set is built; otherwise the
        // existing set is refilled and the chart is told of the change.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);

            set1.setValues(values);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            LineDataSet set1;
            set1 = new LineDataSet(values, "");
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
            set1.setCircleHoleRadius(4f);
            set1.setValueTextSize(9f);
            set1.setDrawValues(false);
            set1.enableDashedHighlightLine(10f, 20f, 5f);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setDrawFilled(true);
            // Fills the area under the line down to the current Y axis minimum, which addLimitLine
            // sets below the lowest value.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    if (chart == null) return 0.0f;
                    else
                        return chart.getAxisLeft().getAxisMinimum();
                }
            });

            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            chart.setData(data);


        }

        // Shows at most seven x units at once; it has to follow setData, because the visible range
        // is applied to the chart's current data.
        chart.setVisibleXRange(0, 7);

        myYValueFormatter.min = 0;
        myYValueFormatter.max = 0;

        // Recomputes the Y bounds and the bound lines; the target line added afterwards in
        // setTarget depends on these bounds.
        addLimitLine(values);


        if (values != null && values.size() > 0) {
            final Entry entry = values.get(values.size() - 1);
            getActivity().runOnUiThread(() -> {
                chart.highlightValue(entry.getX(), 0);
            });
        }
    }

    /**
     * Set only in onSupportVisible, which limits that method's reload to one time.
     */
    private boolean firstVisible = false;

    /**
     * A record without a BatchId is removed locally at once. Otherwise the server deletion runs
     * first, through the host-user or sub-user service, and the local copy is removed and the list
     * reloaded only in onNext, so a failed request leaves the record in place.
     */
    final void deleteRecord(WeightEntity weightEntity, BaseQuickAdapter adapter, int i) {
        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_deleteWeightData);
        if (weightEntity.getRecord().BatchId == null) {
            ScaleRecordRepository.deleteScaleRecord(getActivity(), weightEntity.getRecord());
            adapter.getData().clear();
            updateUI();
            return;
        }
        if (MyApp.currentIsHostUser()) {
            userService.DelDataPointsUrl(weightEntity.getRecord().BatchId).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction, getContext()) {
                @Override
                public void onNext(Object o) {
                    ScaleRecordRepository.deleteScaleRecord(getActivity(), weightEntity.getRecord());
                    adapter.getData().clear();
                    updateUI();
                }
            });
        } else {
            // For a sub-user the request also carries the current user's id.
            subUserService.deleteSubuserDataPoints(MyApp.getCurrentUser(getActivity()).getUserId(), weightEntity.getRecord().BatchId).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction, getContext()) {
                @Override
                public void onNext(Object o) {
                    ScaleRecordRepository.deleteScaleRecord(getActivity(), weightEntity.getRecord());
                    adapter.getData().clear();
                    updateUI();
                }
            });
        }
    }

    /**
     * 最大值最小值横线
     *
     * @param list
     */
    private void addLimitLine(List<Entry> list) {
        // Replaces every limit line, the target line included, with a min line and a max line,
        // then pads the Y axis by a tenth of the range on each side; values 60, 62 and 65 give
        // lines at 60 and 65 and an axis from 59.5 to 65.5.
        chart.getAxisLeft().removeAllLimitLines();
        myYValueFormatter.min = 0;
        myYValueFormatter.max = 0;
        for (Entry e : list) {
            // Zero means "not set yet" for both bounds, and is never taken as the minimum.
            if (myYValueFormatter.max == 0) {
                myYValueFormatter.max = e.getY();
            }

            if (myYValueFormatter.min == 0) {
                myYValueFormatter.min = e.getY();
            }

            if (e.getY() > myYValueFormatter.max) {
                myYValueFormatter.max = e.getY();
            }

            if (e.getY() < myYValueFormatter.min && e.getY() != 0) {
                myYValueFormatter.min = e.getY();
            }
        }
        // With a single entry the minimum is forced to 0, so for a value of 70 the axis runs from
        // -7 to 77. With no entries both bounds stay 0.
        if (list.size() == 1) {
            myYValueFormatter.min = 0;
        }

        LimitLine line1 = getLimitLine(myYValueFormatter.min, LimitLine.LimitLabelPosition.LEFT_TOP);
        chart.getAxisLeft().addLimitLine(line1);
        LimitLine line2 = getLimitLine(myYValueFormatter.max, LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        chart.getAxisLeft().addLimitLine(line2);
        float temp = (myYValueFormatter.max - myYValueFormatter.min) / 10;
        chart.getAxisLeft().setAxisMinimum(myYValueFormatter.min - temp);
        chart.getAxisLeft().setAxisMaximum(myYValueFormatter.max + temp);


    }

    /**
     * Labels a bound line with its value and the unit suffix; for the weight type the label is
     * formatted by UnitUtilsV3 with division 0.
     */
    private LimitLine getLimitLine(float value, LimitLine.LimitLabelPosition position) {
        LimitLine line = new LimitLine(value, value + unit);
        if ("02".equals(sensorType)) {
            line = new LimitLine(value, UnitUtilsV3.getStrWeightByUnit(value + "", 0));
        }

        line.setLineWidth(1f);
        line.setLineColor(Color.parseColor("#BDC1D3"));
        line.enableDashedLine(10f, 20f, 5f);
        line.setLabelPosition(position);
        line.setTextColor(Color.parseColor("#BDC1D3"));
        return line;
    }

    /**
     * 目标值横线
     *
     * @param value
     * @return
     */
    private LimitLine getTargetLine(float value) {
        // A target outside the min-max range is drawn at the padded axis edge so it stays visible,
        // while the label keeps the real value. With min 60 and max 70 the padding is 1, so a
        // target of 55 is drawn at 59 with its label above the line, and one of 75 is drawn at 71.
        // A target equal to a bound is drawn on that bound.
        LimitLine.LimitLabelPosition position = LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
        float temp = (myYValueFormatter.max - myYValueFormatter.min) / 10;
        float v = value;
        if (value >= myYValueFormatter.max) {// top
            v = myYValueFormatter.max + (value == myYValueFormatter.max ? 0f : temp);
        } else if (value <= myYValueFormatter.min) {//bottom
            v = myYValueFormatter.min - (value == myYValueFormatter.min ? 0f : temp);
            position = LimitLine.LimitLabelPosition.RIGHT_TOP;
        }
        LimitLine line = new LimitLine(v, getString(R.string.target) + "：" + value + unit);

        if ("02".equals(sensorType)) {
            line = new LimitLine(v, getString(R.string.target) + "：" + UnitUtilsV3.getStrWeightByUnit(value + "", 0));
        }
        line.setLineWidth(1f);
        line.setLineColor(Color.parseColor("#A0A5C0"));
        line.enableDashedLine(10f, 20f, 5f);
        line.setLabelPosition(position);
        line.setTextColor(Color.parseColor("#A0A5C0"));
        return line;
    }

    /**
     * 显示一周数据
     */
    private void sort() {

        // Loads one Monday-to-Sunday week ending on currentTime's day, from 00:00:00 six days
        // earlier to 23:59:59. It appends a header with the date range and average, followed by
        // that week's records, and moves currentTime back one day for the next call. An empty week
        // makes it call itself for the week before, until currentTime is no later than the fixed
        // limit; then the adapter is told there is no more data.
        long limitData = 0;
        try {
            limitData = new SimpleDateFormat(MyApp.default1DFTIME).parse("2014-01-01 09:41:28").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long tmp = currentTime;

        Date selectDate = new Date(tmp);
        Calendar sun = Calendar.getInstance();
        sun.setTime(selectDate);
        sun.set(Calendar.HOUR_OF_DAY, 23);
        sun.set(Calendar.MINUTE, 59);
        sun.set(Calendar.SECOND, 59);
        // lastSun and mon are the label texts for the two ends of the week; when they are equal,
        // only one is shown.
        String lastSun = CalendarToDate.ToDateAndLastWeek(getActivity(), sun.getTime());


        long end = sun.getTimeInMillis();
        sun.add(Calendar.DATE, -6);
        sun.set(Calendar.HOUR_OF_DAY, 0);
        sun.set(Calendar.MINUTE, 0);
        sun.set(Calendar.SECOND, 0);
        String mon = CalendarToDate.ToDateAndLastWeek(getActivity(), sun.getTime());

        long start = sun.getTimeInMillis();
        sun.add(Calendar.DATE, -1);
        // Moves the cursor to the Sunday before this week, so the next call loads the week before.
        currentTime = sun.getTimeInMillis();

        List<ScaleRecord> array = ScaleRecordRepository.getScaleRecordForSignDateBetween(getActivity(), start, end, sensorType, 1, true);
        removeScaleRecord(array);
        if (array != null && array.size() > 0) {
            List<WeightEntity> list = new ArrayList<>();
            float tmpValue = 0;
            for (ScaleRecord record : array) {
                WeightEntity entity = new WeightEntity(2, record, getActivity(), sensorType);
                list.add(entity);
                tmpValue += entity.getFloatValue();
            }
            WeightEntity entity = new WeightEntity(1);
            String dateStr = mon + " — " + lastSun;

            if (mon.equals(lastSun)) {
                dateStr = mon;
            }
            // The average divides by the record count, because the header row is inserted only
            // afterwards; values of 60 and 62 give "61.0".
            entity.setAvg(tmpValue / list.size() + "");
            entity.setDateStr(dateStr);

            list.add(0, entity);

            adapter.addData(list);
            adapter.loadMoreComplete();
        } else {
            if (currentTime > limitData) {
                // Each empty week adds one nested call, so a long gap between records is walked
                // week by week.
                sort();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * After a unit change, redraws the bound lines, header and list rows in the new unit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(UnitEvent event) {
        // Redraws the bound labels in the new unit without reloading the data. Before the page
        // was first shown there is nothing to redraw: its first initView draws in the new unit.
        if (adapter == null) {
            return;
        }
        if (list != null) {
            addLimitLine(list);
        }
        updateTarget();
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the list before updateUI reloads it from the newest week.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(WeightDataEvent event) {
        // Before the page was first shown, its first initView loads the data.
        if (adapter == null) {
            return;
        }
        adapter.getData().clear();
        updateUI();
    }

    /**
     * After a target change, the target and curve type are read again before the reload, so
     * setTarget compares against the new target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(UserTargetEvent event) {
        initTarget();
        updateUI();
    }

    /**
     * After a user switch, the old values are dropped and the chart is rebuilt before the new
     * user's records are loaded; setEntity then builds a new data set, because initChart left the
     * chart with none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(UserChangeEvent event) {
        if (chart.getData() != null) {
            chart.getData().clearValues();
        }
        initTarget();
        initChart();
        updateUI();

    }
}
