/*
 * Shows stored weight records of sensor type "02" as a list grouped into Monday-to-Sunday weeks,
 * newest first, with each week led by a pinned header that carries its date range and average
 * value. updateUI finds the newest record, moves the shared currentTime cursor to the Sunday
 * ending that record's week, clears the list and then calls sort. sort loads that one week,
 * appends it to mData and steps currentTime back a week. The adapter's load-more callback calls
 * sort again for each older week. Tapping a record opens a report fragment chosen by device type,
 * and a long press deletes the record and rebuilds the whole list from the newest week.
 */
package com.drarebex.movinglife.activity.home;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.MessageDialog;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.movinglife.activity.adapter.MovingDetailAdapter;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.detail.MySimpleLoadMoreView;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupBIAFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupFragment;
import com.drarebex.senssuncloudv3.adapter.muti.WeightEntity;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.shealth.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class HistoryListFragment extends MyLazyFragment {
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    Unbinder unbinder;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    MovingDetailAdapter adapter;
    @BindView(R.id.ll_filed)
    LinearLayout llFiled;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Backing list shared with the adapter; sort only appends to it, so each header sits directly
     * before its own week's rows.
     */
    private List<WeightEntity> mData = new ArrayList<>();
    /**
     * Sensor type passed to the adapter, to WeightEntity and to every repository query here.
     */
    String sensorType = "02";
    /**
     * Paging cursor: after updateUI it is the Sunday ending the newest week, and after each sort
     * it is midnight at the start of the Sunday one week earlier.
     */
    long currentTime = System.currentTimeMillis();

    public static HistoryListFragment newInstance() {
        HistoryListFragment fragment = new HistoryListFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        adapter = new MovingDetailAdapter(mData, sensorType);
        adapter.setLoadMoreView(new MySimpleLoadMoreView());
    }

    @Override
    protected void initView() {
        super.initView();
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Items of view type 1 are the week headers, which this decoration pins while their rows
        // scroll.
        rvList.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.drawable.mydivider)
                .enableDivider(true).create());

        rvList.setAdapter(adapter);
        // Reaching the end of the list loads the next older week.
        adapter.setOnLoadMoreListener(() -> {
            sort();
        }, rvList);
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Type 1 rows are week headers; returning false leaves the long press unconsumed, so
            // headers cannot be deleted.
            if (adapter.getItemViewType(position) == 1) {
                return false;
            }
            new MessageDialog.Builder(getActivity()).setMessage(R.string.operation_delete_verify)
                    // 确定按钮文本
                    .setConfirm(R.string.operation_confirm)
                    .setCancel(R.string.operation_cancel)
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            WeightEntity weightEntity = (WeightEntity) adapter.getItem(position);
                            // In this mode the record is deleted only from the local database,
                            // with no server request.
                            if (GlobalV3.isSingleVision) {
                                ScaleRecordRepository.deleteScaleRecord(getActivity(),
                                        (ScaleRecord) weightEntity.getRecord());
                                // The whole list is emptied and rebuilt by updateUI, so week
                                // headers and averages are recomputed from the remaining records.
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                updateUI();
                            } else {
                                deleteRecord(weightEntity, adapter, position);
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();

            return true;
        });
        adapter.setOnLoadMoreListener(() -> {
            sort();
        }, rvList);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter.getItemViewType(position) == 1) {
                return;
            }
            WeightEntity item = (WeightEntity) adapter.getItem(position);

            if (item == null)
                return;

            ScaleRecord record = (ScaleRecord) item.getRecord();

            if (record == null)
                return;

            // The report screen depends on the device that took the record: two scale models get
            // their own report, and any other device uses the default weight report.
            if (DeviceSensor.GetDevice(record.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                WeightReportSupBIAFragment detailFragment = WeightReportSupBIAFragment.newInstance();

                detailFragment.setScaleRecord(record);
                start(detailFragment);
            } else if (DeviceSensor.GetDevice(record.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                WeightReportSupFragment detailFragment = WeightReportSupFragment.newInstance();

                detailFragment.setScaleRecord(record);
                start(detailFragment);
            } else {
                WeightReportFragment detailFragment = WeightReportFragment.newInstance();

                detailFragment.setScaleRecord(record);
                start(detailFragment);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The list is rebuilt from the newest week every time the fragment becomes visible.
        updateUI();
    }

    @Override
    public void updateUI() {
        super.updateUI();
        runRX(new SimpleRX() {
            @Override
            public void onCall() {
                Calendar cal = Calendar.getInstance();

                List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecordLast(getActivity(),
                        sensorType, 1, 1);
                // With no records it returns before clearing, so currentTime and the shown list
                // stay unchanged.
                if (scaleRecords.size() == 0) {
                    return;
                }
                ScaleRecord data = scaleRecords.get(0);
                currentTime = data.getTimestamp();
                cal.setTimeInMillis(currentTime);
                // 将每周第一天设为星期一，默认是星期天
                cal.setFirstDayOfWeek(Calendar.MONDAY);
                // With Monday as the first day of the week, a record taken on a Wednesday moves to
                // the Sunday four days later, at the same time of day, so the first window ends on
                // that Sunday.
                cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                currentTime = cal.getTimeInMillis();

                // Emptied here so that sort, run from onNext, appends the newest week into an
                // empty list.
                adapter.clear();
            }

            @Override
            public void onNext() {
                sort();
            }
        }, true);
    }

    /**
     * Deletes one record: records without a BatchId are deleted only locally, and the rest are
     * first deleted on the server through the host or sub-user endpoint. Each branch then clears
     * the list and reloads it through updateUI.
     */
    final void deleteRecord(final WeightEntity weightEntity, BaseQuickAdapter adapter, int position) {
        if (weightEntity == null || weightEntity.getRecord() == null) {
            return;
        }

        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_deleteWeightData);

        if (weightEntity.getRecord().BatchId == null) { //未上传, 仅删除本地记录
            ScaleRecordRepository.deleteScaleRecord(getActivity(), weightEntity.getRecord());
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            updateUI();
        } else {
            // A record of the host user is deleted by its BatchId alone; a sub-user's record also
            // needs the current user's id.
            if (MyApp.currentIsHostUser()) {
                userService.DelDataPointsUrl(weightEntity.getRecord().BatchId)
                        .doOnSubscribe(dialogAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(dialogAction, getContext()) {
                            @Override
                            public void onNext(Object returnData) {

                                // The local delete and the reload run only in onNext, after the
                                // server request has succeeded.
                                ScaleRecordRepository.deleteScaleRecord(getActivity(), weightEntity.getRecord());
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                updateUI();

                            }
                        });
            } else {
                subUserService.deleteSubuserDataPoints(MyApp.getCurrentUser(getActivity()).getUserId(), weightEntity.getRecord().BatchId)
                        .doOnSubscribe(dialogAction)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(dialogAction, getContext()) {
                            @Override
                            public void onNext(Object returnData) {

                                ScaleRecordRepository.deleteScaleRecord(getActivity(), weightEntity.getRecord());
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                updateUI();

                            }
                        });
            }
        }
    }

    /**
     * Loads one week ending on the day of currentTime, from 00:00:00 six days earlier to 23:59:59
     * on that day, and leaves currentTime on the day before the window. If the week has records,
     * it appends a header plus one row per record. If the week is empty, it calls itself for the
     * week before, until currentTime is no later than startTime, and then ends load-more.
     */
    private void sort() {
        long startTime;
        try {
            // Fixed lower limit for the backward search; if parsing fails the limit becomes 0, so
            // empty weeks are skipped back to the epoch.
            startTime = new SimpleDateFormat(MyApp.default1DFTIME).parse("2014-01-01 09:41:28").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            startTime = 0;
        }

        Date mCurDate = new Date(currentTime);

        Calendar pp = Calendar.getInstance();
        pp.setTime(mCurDate);

        // For a Sunday cursor this gives Sunday 23:59:59, the upper bound and the end label of the
        // window.
        pp.set(Calendar.HOUR_OF_DAY, 23);
        pp.set(Calendar.MINUTE, 59);
        pp.set(Calendar.SECOND, 59);

        String end = CalendarToDate.ToDateAndLastWeek(getActivity(), pp.getTime());
        // Despite its name, this is the upper bound of the query window.
        long start = pp.getTimeInMillis();

        // Going back six days from Sunday gives Monday 00:00:00, the lower bound, so the window
        // covers seven days.
        pp.add(Calendar.DATE, -6);
        pp.set(Calendar.HOUR_OF_DAY, 0);
        pp.set(Calendar.MINUTE, 0);
        pp.set(Calendar.SECOND, 0);
        String lastSt = CalendarToDate.ToDateAndLastWeek(getActivity(), pp.getTime());
        long lastST = pp.getTimeInMillis();
        // One more day back gives the previous Sunday at 00:00:00; the next call sets that Sunday
        // to 23:59:59, so consecutive windows meet without a gap.
        pp.add(Calendar.DATE, -1);

        currentTime = pp.getTimeInMillis();
        List<ScaleRecord> scaleRecords = ScaleRecordRepository.getScaleRecordForSignDateBetween(getActivity(),
                lastST, start, sensorType, 1, true);

        if (scaleRecords != null && scaleRecords.size() > 0) {
            List<WeightEntity> list = new ArrayList<>();

            float sum = 0;
            for (ScaleRecord data :
                    scaleRecords) {
                WeightEntity weightEntity = new WeightEntity(2, data, getActivity(), sensorType);

                list.add(weightEntity);

                sum += weightEntity.getFloatValue();
            }

            WeightEntity weightEntity = new WeightEntity(1);
            String date = lastSt + " — " + end;

            // When both bounds format to the same text, only one date is shown instead of a range.
            if (lastSt.equals(end)) {
                date = lastSt;
            }

            // The header is added only after this line, so list.size() counts records only; for
            // example, values 60, 61 and 62 give a sum of 183 and an average string of "61.0".
            weightEntity.setAvg(sum / list.size() + "");
            weightEntity.setDateStr(date);
            list.add(0, weightEntity);

            mData.addAll(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        } else {
            // An empty week starts one nested call for the week before, so a long run of empty
            // weeks means an equally deep chain of calls.
            if (currentTime > startTime) {
                sort();
            } else {
                // Tells the adapter that there is nothing older, so it stops calling the load-more
                // listener.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass inflates the layout from getLayoutId, so the views can only be bound
        // after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the fragment's view is gone.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_list;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }
}
