/*
 * Shows one day's activity summary (step count, calories, distance and progress toward the user's
 * step goal) and a chart for that day, and lets the user page between stored daily records with
 * the left and right arrows. initData loads the daily records from the local repository and opens
 * on the last one. ScaleRecordView then sets the day window in beginTime and endTime, posts the
 * summary values to SetValueViewHandler and loads that day's detail rows for CurveView. When the
 * day has no local detail rows, RefreshData downloads them, merges them with local rows on a
 * worker thread, stores them and passes the re-read rows to CurveView on the main thread.
 * currScaleRecord, index, beginTime and endTime are shared state that ScaleRecordView must set
 * before the handler, CurveView or RefreshData read it.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.dialog.WaitDialog;
import com.hjq.widget.NoScrollViewPager;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.service.GetDataDown;
import com.drarebex.senssuncloudv2.ui.adapter.FoundViewPagerAdapter;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv2.utils.TmpObject;
import com.drarebex.senssuncloudv2.widget.CurveBarGraphStepsChartView;
import com.drarebex.senssuncloudv2.widget.HorizontalProgressBarWithNumber;
import com.drarebex.shealth.R;
import com.util.LOG;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The layout and title bar come from getLayoutId and getTitleBarId, the views are bound with
 * ButterKnife in onCreate, and initData fills them.
 */
public class SportActivity extends MyActivity {
    private static final String TAG = "SportActivity";

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.icon_page_left)
    ImageView iconPageLeft;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_mileage_unit)
    TextView tvMileageUnit;
    @BindView(R.id.textView11)
    TextView textView11;
    @BindView(R.id.tv_kcal)
    TextView tvKcal;
    @BindView(R.id.tv_kcal_unit)
    TextView tvKcalUnit;
    @BindView(R.id.icon_page_right)
    ImageView iconPageRight;
    @BindView(R.id.imageView7)
    ImageView imageView7;
    @BindView(R.id.textView19)
    TextView textView19;
    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.tv_step_target_dif)
    TextView tvStepTargetDif;
    @BindView(R.id.pb)
    HorizontalProgressBarWithNumber pb;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;
    @BindView(R.id.tv_date_long)
    TextView tvDateLong;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Holds the single chart page that the pager shows.
     */
    private FoundViewPagerAdapter mPagerAdapter;
    /**
     * The daily records that the arrows walk through, in the order the repository returns them for
     * key "07"; index points at the one on screen.
     */
    private List<ScaleRecord> scaleRecords;
    /**
     * A value of -1 means no record is shown. initData sets it to the last position, and the arrow
     * handler keeps it inside 0 to size-1.
     */
    int index = -1;
    /**
     * The chart view found inside the pager page; CurveView is its only feeder here.
     */
    private CurveBarGraphStepsChartView Curve;

    //账号服务
    UserService userService;
    /**
     * Supplies the step goal that setTargetStep parses.
     */
    private UserTarget userTarget;
    /**
     * Wait dialog shown while RefreshData downloads and merges.
     */
    private BaseDialog dialog;
    /**
     * Start of the displayed day and the same instant 24 hours later. ScaleRecordView sets them,
     * and both the repository queries and the download use them as bounds.
     */
    Date beginTime;
    Date endTime;


    /**
     * Layout inflated by the base activity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The service is passed to GetDataDown in RefreshData.
        userService = new RetrofitManager().create(UserService.class);

        userTarget = UserTargetRepository.getUserTargetForUserId(mContext);

        // Inflated without a parent because the pager adapter attaches it as its only page.
        View view = getLayoutInflater().inflate(R.layout.chart_sport, null);
        dialog=new WaitDialog.Builder(this)
                // 消息文本可以不用填写
                .setMessage("getString(R.string.refreshBar_loading...")
                .create();
        // 点击空白是否能够取消
        dialog.setCancelable(true);

        // A one-element list, so the pager always holds just the chart page.
        ArrayList<View> mList = new ArrayList<>();
        mList.add(view);
        mPagerAdapter = new FoundViewPagerAdapter(mList);
        viewPager.setAdapter(mPagerAdapter);

        //获取控件
        Curve = (CurveBarGraphStepsChartView) view.findViewById(R.id.chart);

        // Every record from epoch 0 up to the current time for key "07", with the repository's
        // further arguments 2 and false; this list is what the arrows page through.
        scaleRecords = ScaleRecordRepository.getScaleRecordForSignDateBetween(mContext, 0l, Calendar.getInstance().getTimeInMillis(), "07", 2, false);
        // Logs the whole list as JSON for inspection.
        LOG.e(TAG, "initData: " + new Gson().toJson(scaleRecords));
        // An empty list gives -1, so nothing is shown, and both arrow checks then fail (0 > 0 and
        // 0 < 0 are false), so the arrows do nothing.
        index = scaleRecords.size() - 1;

        if (index != -1) {
           ScaleRecordView(scaleRecords.get(index));
        }
    }

    /**
     * The record currently on screen. The handler and CurveView read it when they run, not when
     * the message was posted.
     */
    private ScaleRecord currScaleRecord;

    /**
     * Makes the given record current, builds its day window from the timestamp, shows the dates,
     * posts its totals to the handler and then loads the day's detail rows for the chart. A null
     * record resets the summary views to placeholders and leaves the chart as it was.
     */
    private void ScaleRecordView(ScaleRecord scaleRecord) {
        currScaleRecord = scaleRecord;
        if(currScaleRecord!=null){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currScaleRecord.getTimestamp());

            //设置当日 0点到24点的时间戳
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            // Milliseconds are not cleared, so they carry over. For example, a timestamp of
            // 14:35:20.250 gives a begin time of 00:00:01.250 on the same date.
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 1);
            beginTime = calendar.getTime();
            // Adding 24 hours rolls the date, so the end time is 00:00:01 plus the same
            // milliseconds on the next day.
            calendar.add(Calendar.HOUR_OF_DAY, 24);
            endTime = calendar.getTime();
            // Long and short forms of the same begin date; the short one uses the app-wide
            // MyApp.default1DF pattern.
            tvDateLong.setText(CalendarToDate.ToDateTime(mContext, beginTime));
            tvDate.setText(new SimpleDateFormat(MyApp.default1DF).format(beginTime));

            //显示实时运动
            Message msgRSI = new Message();
            // The totals go through a Message so that one piece of handler code decides between
            // the stored values and the live values for today.
            Bundle data = new Bundle();
            data.putString("calorie", RecordControl.getValue(currScaleRecord, "22"));  //将数据保存在Bundle中
            data.putString("step", RecordControl.getValue(currScaleRecord, "07"));  //将数据保存在Bundle中
            data.putString("dist", RecordControl.getValue(currScaleRecord, "09"));  //将数据保存在Bundle中
            msgRSI.setData(data);
            // Processed later on the main looper, after the rest of this method has run.
            SetValueViewHandler.sendMessage(msgRSI);

            // Detail rows for key "071" with filter 21 that fall inside this day's window; these
            // are the rows the chart draws and CurveView sums.
            List<ScaleRecord> items = ScaleRecordRepository.getScaleRecordForSignDateBetween(mContext, beginTime.getTime(), endTime.getTime(), "071", 21, false);
            // With no local rows the day is downloaded first, and CurveView is then called from
            // the download callback instead of here.
            if(items.size()==0) {
                RefreshData();
            }else {
                CurveView(items);
            }
        }else {
            // Placeholder text for every summary field, and the progress bar is emptied.
            tvDateLong.setText("- -");
            tvStep.setText("- -");
            tvKcal.setText("- -");
            tvMileage.setText("- -");
            tvStepTargetDif.setText("- -");
            pb.setProgress(0);
        }
    }

    /**
     * Fills the summary views on the thread that created the activity. For a current record dated
     * today it ignores the message and uses MyApp.currSportScaleRecord, and it skips the update
     * when that record is null. For any other day it shows the calorie, step and dist strings
     * carried in the message.
     */
    private Handler SetValueViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The branch depends on currScaleRecord as it is now, so a record changed between send
            // and delivery decides which values appear.
            super.handleMessage(msg);
            //  判断当日的数值
            if (isNow(new Date(currScaleRecord.getTimestamp()))) {
                //获取当日
                ScaleRecord scaleRecordNow = MyApp.currSportScaleRecord;
                if (scaleRecordNow != null) {
                    // Parsed so that it can be shown with two decimals in English format; for
                    // example, "3.456" is shown as 3.46. Text that is not a number makes
                    // Float.valueOf throw.
                    float dist = Float.valueOf(RecordControl.getValue(scaleRecordNow, "09"));
                    tvStep.setText(RecordControl.getValue(scaleRecordNow, "07"));
                    tvKcal.setText(RecordControl.getValue(scaleRecordNow, "22") + getString(R.string.unit_kcal));
                    tvMileage.setText(String.format(Locale.ENGLISH,"%.2f", dist) + getString(R.string.unit_km));
                    setTargetStep(RecordControl.getValue(scaleRecordNow, "07"));
               }
            } else {
                // For past days the strings are shown exactly as stored, with only the kcal and km
                // units appended and no rounding.
                Bundle data = msg.getData();
                String calorie = data.getString("calorie");
                String step = data.getString("step");
                String dist = data.getString("dist");
                tvStep.setText(step);
                tvKcal.setText(calorie + getString(R.string.unit_kcal));
                tvMileage.setText(dist + getString(R.string.unit_km));
                // The step text must be an integer string, because setTargetStep parses it with
                // Integer.parseInt.
                setTargetStep(step);
            }
        }
    };

    /*判断是否是今天*/
    public static boolean isNow(Date date) {
        //获取当前时间
        Date now = new Date();
        // Compares calendar-day strings in the default time zone, so 23:59 and 00:00 on the next
        // day count as different days even though they are a minute apart.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        //获取今天的日期
        String nowDay = sdf.format(now);
        //对比的时间
        String dayM = sdf.format(date);
        return dayM.equals(nowDay);
    }

    //曲线图
    public void CurveView(List<ScaleRecord> items) {
        // Adds the "071" value of every detail row into a step total, posts that total with the
        // current record's calorie and dist values, and then hands the rows to the chart. For
        // example, rows holding "120" and "300" give a step total of 420. The chart receives the
        // rows even when currScaleRecord is null or the list is empty.
        if (currScaleRecord != null) {
            if (items.size() > 0) {
                int step = 0;
                for (ScaleRecord s : items
                ) {
                    // Rows without a "071" value add nothing. A value that is not an integer makes
                    // Integer.valueOf throw.
                    if (RecordControl.getValue(s,"071")!=null) {
                        String dist_ = RecordControl.getValue(s,"071");
                        step += Integer.valueOf(dist_);
                    }
                }
                MyApp.getCurrentUser(SportActivity.this);
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("calorie", RecordControl.getValue(currScaleRecord, "22"));  //将数据保存在Bundle中
                // For a day other than today this sum replaces the record's own "07" value on
                // screen. For today the handler ignores it and uses the live record.
                data.putString("step", String.valueOf(step));  //将数据保存在Bundle中
                data.putString("dist", RecordControl.getValue(currScaleRecord, "09"));  //将数据保存在Bundle中
                msg.setData(data);
                SetValueViewHandler.sendMessage(msg);
            }
        }
        // Called outside both checks, so the chart is redrawn even when no message was posted.
        Curve.SetInfo(items,currScaleRecord);
    }

    /**
     * Shows how far the given step count is from the goal and sets the progress bar. For example,
     * with a goal of 8000, a step of "5000" gives a difference of 3000 and progress 5000 of 8000.
     * A step of "9000" gives -1000, so the goal-completed text is shown and progress is 9000
     * against a maximum of 8000.
     */
    public void setTargetStep(String step){
        // 步数目标
        int targetStep = 0;
        // If the goal text is not an integer, targetStep stays 0 and nothing below runs, so the
        // views keep their previous text and progress.
        try {
            targetStep = Integer.parseInt(userTarget.getTargetSteps());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A goal of 0 or less leaves the difference text and the bar untouched.
        if (targetStep > 0) {//目标步数不为0；
            // A step text that is not an integer throws here, because the exception is not caught.
            int targetDifference = targetStep - Integer.parseInt(step);//目标步数的差值;
            if (targetDifference >0) {
                tvStepTargetDif.setText(getString(R.string.far_from_goal) + " " + targetDifference + " " + getString(drarebex.blelib.R.string.step));
            } else {
                tvStepTargetDif.setText(getString(R.string.goal_completed));
            }
            pb.setMax(targetStep);
            pb.setProgress(Integer.valueOf(step));
        }

    }

    /**
     * Downloads the "071" and "151" data for the current window and keeps the wait dialog up until
     * the callback runs. Both objects and the listener are registered before StartGet starts the
     * download.
     */
    private void RefreshData() {
        LOG.e("Times", "Times1:" + System.currentTimeMillis());
        GetDataDown getDataDown = new GetDataDown(SportActivity.this, userService);
        // Uses beginTime and endTime as they stand at this call, which is the window
        // ScaleRecordView just set.
        getDataDown.addTmpObject(new TmpObject("071"), beginTime, endTime);//获取数据
        getDataDown.addTmpObject(new TmpObject("151"), beginTime, endTime);//获取数据
        dialog.show();//将进度条显示出来
        getDataDown.setOnStatus(new GetDataDown.OnStatus() {
            @Override
            public void OnListener(int code, Map<String, ScaleRecord> recordMap) {
                // Codes -1 and -2 mean failure: the dialog is closed and a toast is shown. Code 0
                // carries the downloaded records. Any other code takes no branch.
                switch (code) {
                    case -1:
                    case -2:
                        dialog.dismiss();
                        toast("数据获取失败");
                        break;
                    case 0:
                        // The merge and the database writes run on a new thread. Only the chart
                        // update is sent back with runOnUiThread.
                        new Thread() {
                            @Override
                            public void run() {
                                LOG.e("Times", "Times2:" + System.currentTimeMillis());
                                // Each downloaded record is compared with the local record at the
                                // same timestamp and scale type, then stored.
                                for (Map.Entry<String, ScaleRecord> entry : recordMap.entrySet()) {
                                    ScaleRecord recordDown = entry.getValue();
                                    ScaleRecord record = ScaleRecordRepository.getScaleRecordForSignDateTime(SportActivity.this, recordDown.getTimestamp(), recordDown.getScaleType());
                                    if (record != null) {
                                        // For each of the 20 sensor fields the larger number is
                                        // kept, and null counts as 0. When the local value is
                                        // larger, it replaces the downloaded one and the record is
                                        // marked Edit. For example, local "5000" against
                                        // downloaded "4800" keeps 5000 and sets Edit, while a
                                        // downloaded "5200" is kept with its flag unchanged. Text
                                        // that is not a number makes BigDecimal throw.
                                        if (new BigDecimal(record.getSensorValue_01() == null ? "0" : record.getSensorValue_01()).floatValue() > new BigDecimal(recordDown.getSensorValue_01() == null ? "0" : recordDown.getSensorValue_01()).floatValue()) {
                                            recordDown.setSensorValue_01(record.getSensorValue_01());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_02() == null ? "0" : record.getSensorValue_02()).floatValue() > new BigDecimal(recordDown.getSensorValue_02() == null ? "0" : recordDown.getSensorValue_02()).floatValue()) {
                                            recordDown.setSensorValue_02(record.getSensorValue_02());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_03() == null ? "0" : record.getSensorValue_03()).floatValue() > new BigDecimal(recordDown.getSensorValue_03() == null ? "0" : recordDown.getSensorValue_03()).floatValue()) {
                                            recordDown.setSensorValue_03(record.getSensorValue_03());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_04() == null ? "0" : record.getSensorValue_04()).floatValue() > new BigDecimal(recordDown.getSensorValue_04() == null ? "0" : recordDown.getSensorValue_04()).floatValue()) {
                                            recordDown.setSensorValue_04(record.getSensorValue_04());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_05() == null ? "0" : record.getSensorValue_05()).floatValue() > new BigDecimal(recordDown.getSensorValue_05() == null ? "0" : recordDown.getSensorValue_05()).floatValue()) {
                                            recordDown.setSensorValue_05(record.getSensorValue_05());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_06() == null ? "0" : record.getSensorValue_06()).floatValue() > new BigDecimal(recordDown.getSensorValue_06() == null ? "0" : recordDown.getSensorValue_06()).floatValue()) {
                                            recordDown.setSensorValue_06(record.getSensorValue_06());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_07() == null ? "0" : record.getSensorValue_07()).floatValue() > new BigDecimal(recordDown.getSensorValue_07() == null ? "0" : recordDown.getSensorValue_07()).floatValue()) {
                                            recordDown.setSensorValue_07(record.getSensorValue_07());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_08() == null ? "0" : record.getSensorValue_08()).floatValue() > new BigDecimal(recordDown.getSensorValue_08() == null ? "0" : recordDown.getSensorValue_08()).floatValue()) {
                                            recordDown.setSensorValue_08(record.getSensorValue_08());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_09() == null ? "0" : record.getSensorValue_09()).floatValue() > new BigDecimal(recordDown.getSensorValue_09() == null ? "0" : recordDown.getSensorValue_09()).floatValue()) {
                                            recordDown.setSensorValue_09(record.getSensorValue_09());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_10() == null ? "0" : record.getSensorValue_10()).floatValue() > new BigDecimal(recordDown.getSensorValue_10() == null ? "0" : recordDown.getSensorValue_10()).floatValue()) {
                                            recordDown.setSensorValue_10(record.getSensorValue_10());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_11() == null ? "0" : record.getSensorValue_11()).floatValue() > new BigDecimal(recordDown.getSensorValue_11() == null ? "0" : recordDown.getSensorValue_11()).floatValue()) {
                                            recordDown.setSensorValue_11(record.getSensorValue_11());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_12() == null ? "0" : record.getSensorValue_12()).floatValue() > new BigDecimal(recordDown.getSensorValue_12() == null ? "0" : recordDown.getSensorValue_12()).floatValue()) {
                                            recordDown.setSensorValue_12(record.getSensorValue_12());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_13() == null ? "0" : record.getSensorValue_13()).floatValue() > new BigDecimal(recordDown.getSensorValue_13() == null ? "0" : recordDown.getSensorValue_13()).floatValue()) {
                                            recordDown.setSensorValue_13(record.getSensorValue_13());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_14() == null ? "0" : record.getSensorValue_14()).floatValue() > new BigDecimal(recordDown.getSensorValue_14() == null ? "0" : recordDown.getSensorValue_14()).floatValue()) {
                                            recordDown.setSensorValue_14(record.getSensorValue_14());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_15() == null ? "0" : record.getSensorValue_15()).floatValue() > new BigDecimal(recordDown.getSensorValue_15() == null ? "0" : recordDown.getSensorValue_15()).floatValue()) {
                                            recordDown.setSensorValue_15(record.getSensorValue_15());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_16() == null ? "0" : record.getSensorValue_16()).floatValue() > new BigDecimal(recordDown.getSensorValue_16() == null ? "0" : recordDown.getSensorValue_16()).floatValue()) {
                                            recordDown.setSensorValue_16(record.getSensorValue_16());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_17() == null ? "0" : record.getSensorValue_17()).floatValue() > new BigDecimal(recordDown.getSensorValue_17() == null ? "0" : recordDown.getSensorValue_17()).floatValue()) {
                                            recordDown.setSensorValue_17(record.getSensorValue_17());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_18() == null ? "0" : record.getSensorValue_18()).floatValue() > new BigDecimal(recordDown.getSensorValue_18() == null ? "0" : recordDown.getSensorValue_18()).floatValue()) {
                                            recordDown.setSensorValue_18(record.getSensorValue_18());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_19() == null ? "0" : record.getSensorValue_19()).floatValue() > new BigDecimal(recordDown.getSensorValue_19() == null ? "0" : recordDown.getSensorValue_19()).floatValue()) {
                                            recordDown.setSensorValue_19(record.getSensorValue_19());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                        if (new BigDecimal(record.getSensorValue_20() == null ? "0" : record.getSensorValue_20()).floatValue() > new BigDecimal(recordDown.getSensorValue_20() == null ? "0" : recordDown.getSensorValue_20()).floatValue()) {
                                            recordDown.setSensorValue_20(record.getSensorValue_20());
                                            recordDown.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                        }
                                    }
                                    // Stored whether or not a local record existed, so new rows
                                    // are inserted and merged rows are updated.
                                    ScaleRecordRepository.insertOrUpdate(SportActivity.this, recordDown);
                                }
                                // beginTime and endTime are read only when the loop ends, so they
                                // hold whatever day ScaleRecordView set most recently.
                                List<ScaleRecord> scaleRecordForSignDateBetween = ScaleRecordRepository.getScaleRecordForSignDateBetween(SportActivity.this, beginTime.getTime(), endTime.getTime(), "071", 21, false);
                                // The day is re-read from the database after the merge, so the
                                // chart and step sum reflect the merged rows rather than the raw
                                // download. The chart is drawn on the main thread.
                                runOnUiThread(() -> CurveView(scaleRecordForSignDateBetween));
                                // The dialog is closed once the chart update has been queued.
                                dialog.dismiss();
                            }
                        }.start();
                        break;
                }
            }
        });
        getDataDown.StartGet();
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inverts the base class default for swipe-back.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return !super.isSupportSwipeBack();
    }

    /**
     * Lets the base activity find the title bar.
     */
    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers only after the base onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * Left moves to the previous list position and right to the next, each only while it stays
     * inside the list, and then redraws through ScaleRecordView.
     */
    @OnClick({R.id.icon_page_left, R.id.icon_page_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_page_left:
                if (index > 0) {
                    // The pre-decrement updates index before the lookup, so index always names the
                    // record shown.
                    ScaleRecordView(scaleRecords.get(--index));
                }
                break;
            case R.id.icon_page_right:
                if (index + 1 < scaleRecords.size()) {
                    // The pre-increment keeps index equal to the position just displayed.
                    ScaleRecordView(scaleRecords.get(++index));
                }
                break;
        }
    }
}
