/*
 * Shows the scale records of one sensor type within a time range as a list, marks whether each row
 * meets the user's goal, and lets the user open a report for a record or delete it. The host sets
 * sensorType and entry through setEntry, or start and end through the setters, before the fragment
 * loads. initData maps the sensor code to a curve type and goal type, builds the adapter and its
 * listeners, then calls getData. getData derives the range from entry when one is present, sets
 * the title, queries ScaleRecordRepository and hands the rows to adapter1. It runs again on every
 * visibility change and after each local deletion.
 */
package com.drarebex.movinglife.activity.home;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.MessageDialog;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.movinglife.fragment.GoalFragment;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupBIAFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupFragment;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.customview.CurveType;
import com.drarebex.senssuncloudv3.customview.chart.MyMovingEntry;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.shealth.R;
import com.util.LOG;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class DataListFragment extends MyLazyFragment {
    private static final String TAG = "DataListFragment";
    /**
     * Chart curve passed to GoalFragment; initData sets it only for codes "02", "06" and "03",
     * otherwise it stays null.
     */
    CurveType curveType;
    /**
     * Goal kind passed to GoalFragment: 1, 2 or 3 for codes "02", "06" and "03", and 0 for any
     * other code.
     */
    int type;
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    Unbinder unbinder;
    BaseQuickAdapter adapter1;
    @BindView(R.id.tvTarget)
    TextView tvTarget;
    /**
     * Selected chart point; when non-null, getData ignores the start and end given to the setters
     * and derives the range from its record's timestamp.
     */
    MyMovingEntry entry;
    List<ScaleRecord> scaleRecords;
    /**
     * Query bounds in epoch milliseconds, fed to getScaleRecordByTime; getData overwrites both
     * whenever entry is set.
     */
    long start;
    long end;
    String sensorType = "02";  //默认体重

    public DataListFragment() {
    }

    /**
     * Call before initData runs, because initData reads sensorType once to choose curveType, type
     * and whether the goal button is shown.
     */
    public void setEntry(MyMovingEntry entry, String sensorType) {
        this.entry = entry;
        this.sensorType = sensorType;
    }

    public static DataListFragment newInstance() {
        DataListFragment movingDataFragment = new DataListFragment();
        return movingDataFragment;
    }

    public void setStart(long startTime) {
        this.start = startTime;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    @Override
    protected void initData() {
        // "02" 体重, "06" BMI, "03" 脂肪
        if (sensorType.equals("02") || sensorType.equals("06") || sensorType.equals("03")) {
            if ("02".equals(sensorType)) {
                curveType = CurveType.WeightType;
                type = 1;
            } else if ("06".equals(sensorType)) {
                curveType = CurveType.BmiType;
                type = 2;
            } else {
                type = 3;
                curveType = CurveType.FatType;
            }
        }else {
            // No goal screen is mapped for other codes, so the right title-bar button is hidden
            // and type and curveType keep their defaults.
            getTitleBar().getRightView().setVisibility(View.INVISIBLE);
        }
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows the time, a value column and a reached/not-reached icon; convert runs
        // each time a row is bound.
        adapter1 = new BaseQuickAdapter<ScaleRecord, BaseViewHolder>(R.layout.weightdetail_rv_item) {

            @Override
            protected void convert(BaseViewHolder helper, ScaleRecord item) {
                MetricalData metricalData = new MetricalData(MyApp.getCurrentUser(getActivity()), item);
                Date scaleTime = new Date(item.getTimestamp());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
                String timeStr = CalendarToDate.ToDateTimeAndLastWeek(getActivity(), new Date(scaleTime.getTime()), true);
                CountWeightV2 countWeightV2 = new CountWeightV2(metricalData.getWeightKG(), "KG", metricalData.getWeightDivision());
                String targetWight = "0";
                String fatVal = metricalData.getFat();
                String Weight = metricalData.getWeightKG();

                String result = Weight;
                // Converts the kg string by system unit: 1 and 2 give pounds to one decimal, 3
                // doubles the kg number (60.5 becomes "121.0"), and anything else uses
                // CountWeightV2's kg text.
                switch (GlobalV3.sysUnit) {
                    case 1:
                    case 2:
                        result = CountWeightV2.getLbWeight("%.1f", Float.valueOf(Weight));
                        break;
                    case 3:
                        result = "" + Float.valueOf(Weight) * 2;
                        break;
                    default:
                        result = countWeightV2.getKgWeight();
                        break;
                }

                // Goal values are read from the repository again for every bound row.
                UserTarget userTarget = UserTargetRepository.getUserTargetForUserId(DataListFragment.this.getContext());
                // An absent or zero fat value shows "--" instead of "0%".
                if (fatVal == null || fatVal.equals("") || fatVal.equals("0") || fatVal.equals("0.0")) {
                    helper.setText(R.id.tv_time, timeStr)
                            .setText(R.id.tv_weight, result)
                            .setText(R.id.tv_fat, "--");
                } else {
                    helper.setText(R.id.tv_time, timeStr)
                            .setText(R.id.tv_weight, result)
                            .setText(R.id.tv_fat, fatVal + "%");
                }

                // Whichever branch runs below writes tv_fat again, so that column ends up showing
                // the selected sensor's value instead of the fat text set above; targetWight takes
                // the goal that matches the sensor.
                if ("02".equals(sensorType)) {
                    targetWight = userTarget.getTargetWeight();
                    // Builds the weight from field "02", with field "45" as its division, then
                    // formats it in the current unit.
                    CountWeightV2 countWeightV21 = new CountWeightV2(RecordControl.getValue(item, "02"), "KG", RecordControl.getValue(item, "45"));

                    helper.setText(R.id.tv_time, timeStr)
                            .setText(R.id.tv_fat, UnitUtilsV3.getStrWeightByUnit(countWeightV21.getKgWeight(), UnitUtilsV3.getDivision(item)));
                } else if ("06".equals(sensorType)) {
                    targetWight = userTarget.getTargetBmi();
                    // Rounds to one decimal: 22.46 * 10 = 224.6, which rounds to 225, and 225 / 10
                    // gives 22.5.
                    helper.setText(R.id.tv_time, timeStr)
                            .setText(R.id.tv_fat, Math.round(Float.valueOf(RecordControl.getValue(item, sensorType)) * 10) / 10f + "");

                } else {
                    // Any code other than "02" and "06" lands here, so it uses the fat goal and a
                    // percent suffix.
                    targetWight = userTarget.getTargetFat();
                    helper.setText(R.id.tv_time, timeStr)
                            .setText(R.id.tv_fat, Math.round(Float.valueOf(RecordControl.getValue(item, sensorType)) * 10) / 10f + "%");
                }
                // Parsed for every row, even for codes whose icon is hidden below.
                float weightTarget = Float.valueOf(targetWight);
                if (sensorType.equals("02") || sensorType.equals("06") || sensorType.equals("03")) {
                    float weightNow = Float.valueOf(RecordControl.getValue(item, sensorType));
                    boolean isReached = true;
                    if (sensorType.equals("02")) {
                        // Weight counts as reached within 2 either side: with a reading of 60,
                        // targets from 58 to 62 pass; a target of 0 never passes.
                        isReached = weightTarget <= (weightNow + 2f) && (weightTarget >= (weightNow - 2f) && weightTarget != 0f);
                    } else {
                        // BMI and fat use a 0.2 window with bounds rounded to one decimal: a
                        // reading of 22.0 gives 21.8 to 22.2, so a target of 22.1 passes.
                        isReached = (weightTarget <= Math.round((weightNow + 0.2) * 10) / 10f && weightTarget >= Math.round((weightNow - 0.2) * 10) / 10f && weightTarget != 0f);
                    }
                    if (isReached) {
                        helper.setImageResource(R.id.iv_state, R.mipmap.iv_detail_reached);
                    } else {
                        helper.setImageResource(R.id.iv_state, R.mipmap.iv_detail_reach);
                    }
                } else {
                    // Other codes have no goal comparison, so the state icon is hidden.
                    helper.getView(R.id.iv_state).setVisibility(View.INVISIBLE);
                }
            }
        };


        rvList.setAdapter(adapter1);

        // Picks the report screen by device model: Scale3 opens the BIA report, Scale2 the Sup
        // report, and every other device the plain weight report.
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            ScaleRecord scaleRecord = (ScaleRecord) adapter.getItem(position);
            if (DeviceSensor.GetDevice(scaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                WeightReportSupBIAFragment reportFragment = WeightReportSupBIAFragment.newInstance();
                reportFragment.setScaleRecord(scaleRecord);
                start(reportFragment);
            } else if (DeviceSensor.GetDevice(scaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                WeightReportSupFragment reportFragment = WeightReportSupFragment.newInstance();
                reportFragment.setScaleRecord(scaleRecord);
                start(reportFragment);
            } else {
                WeightReportFragment reportFragment = WeightReportFragment.newInstance();
                reportFragment.setScaleRecord(scaleRecord);
                start(reportFragment);
            }
        });
        // A long press asks for confirmation before deleting; returning true marks the press as
        // handled.
        adapter1.setOnItemLongClickListener((adapter, view, position) -> {
            new MessageDialog.Builder(getActivity())
                    .setMessage(R.string.operation_delete_verify)
                    .setConfirm(R.string.operation_confirm)
                    .setCancel(R.string.operation_cancel)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            ScaleRecord scaleRecord = (ScaleRecord) adapter.getItem(position);
                            // With GlobalV3.isSingleVision set, the record is deleted locally and
                            // no server request is made.
                            if (GlobalV3.isSingleVision) {
                                ScaleRecordRepository.deleteScaleRecord(getActivity(), scaleRecord);
                                adapter.getData().clear();
                                getData();
                            } else {
                                deleteRecord(scaleRecord, adapter, position);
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
        getData();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // Opens the goal editor for the mapped type; initData hides this button for codes that
        // have no mapping.
        GoalFragment goalFragment = GoalFragment.newInstance();
        goalFragment.setType(type);
        goalFragment.setCurveType(curveType);
        start(goalFragment);
    }

    /**
     * Deletes the record, asking the server first when it carries a BatchId. The record is removed
     * locally and the list reloaded only in onNext, so a request that emits nothing leaves the row
     * in place.
     */
    private void deleteRecord(ScaleRecord item, BaseQuickAdapter adapter, int position) {

        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_deleteWeightData);

        // Records without a BatchId are deleted only from the local repository.
        if (item.BatchId == null) {
            ScaleRecordRepository.deleteScaleRecord(getActivity(), item);
            adapter.getData().clear();
            getData();
            return;
        }
        //删除主用户数据
        if (MyApp.currentIsHostUser()) {
            // The host user's data goes through userService; any other user goes through
            // subUserService with the current user's id.
            userService.DelDataPointsUrl(item.BatchId)
                    .doOnSubscribe(dialogAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(dialogAction, getContext()) {
                        @Override
                        public void onNext(Object model) {
                            ScaleRecordRepository.deleteScaleRecord(getActivity(), item);
                            adapter.getData().clear();
                            getData();
                        }
                    });
        } else {
            subUserService.deleteSubuserDataPoints(MyApp.getCurrentUser(getActivity()).getUserId(), item.BatchId)
                    .doOnSubscribe(dialogAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(dialogAction, getContext()) {
                        @Override
                        public void onNext(Object model) {
                            ScaleRecordRepository.deleteScaleRecord(getActivity(), item);
                            adapter.getData().clear();
                            getData();
                        }
                    });
        }

    }

    SimpleDateFormat simpleDateFormat;

    /**
     * Recomputes start and end from entry according to MHistoryFragment.type, updates the title,
     * then reloads adapter1; without entry it queries with the range set through setStart and
     * setEnd.
     */
    void getData() {
        if (entry != null) {
            long current = entry.getScaleRecord().getTimestamp();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(current);
            // Type 1 is a one-hour window: hour 14 gives start 14:00:00 and end 15:00:00, while
            // hour 23 gives 24, which the lenient Calendar rolls over to 00:00:00 of the next day.
            if (MHistoryFragment.type == 1) {
                simpleDateFormat = new SimpleDateFormat(MyApp.default6DF);
                int hour = entry.HourOf();

                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);

                String date = simpleDateFormat.format(calendar.getTime());
                getTitleBar().setTitle(date);

                LOG.e(TAG, "getData: " + hour);
                start = calendar.getTimeInMillis();
                calendar.set(Calendar.HOUR_OF_DAY, hour + 1);
                end = calendar.getTimeInMillis();
            } else if (MHistoryFragment.type == 2) {
                // Type 2 covers the record's whole day, 00:00:00 to 23:59:59; the title is
                // formatted from the end time, which falls on the same day.
                simpleDateFormat = new SimpleDateFormat(MyApp.default4DF);

                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                start = calendar.getTimeInMillis();

                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                end = calendar.getTimeInMillis();

                String date = simpleDateFormat.format(calendar.getTime());
                getTitleBar().setTitle(date);
            } else {
                // Any other type covers the record's month, from day 1 at 00:00:00 to its last day
                // at 23:59:59; getActualMaximum gives 30 for a 30-day month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                start = calendar.getTimeInMillis();

                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                end = calendar.getTimeInMillis();

                simpleDateFormat = new SimpleDateFormat(MyApp.default5DF);
                String date = simpleDateFormat.format(calendar.getTime());
                getTitleBar().setTitle(date);
            }

        }


        scaleRecords = ScaleRecordRepository.getScaleRecordByTime(mContext,
                sensorType, 1, start, end);


        // Replaces the adapter's whole list, so an empty query result empties the screen.
        adapter1.setNewData(scaleRecords);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView fills tbTitle, rvList and tvTarget before initData uses
        // them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, so nothing here may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads each time the fragment becomes visible again, so coming back from a report or
        // goal screen reruns the query.
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_list;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

}
