/*
 * Shows heart-rate readings one day at a time. initData loads all stored heart-rate records up to
 * now and opens on the last one, and the page-left and page-right icons step an index through that
 * list. For the chosen record, showHeartRateView works out that day's start and end times, queries
 * the day's interval records, and hands them to showCurView. showCurView sorts each positive
 * reading into a fat-burn, cardio or peak zone using the current user's thresholds and counts five
 * minutes per reading. It then fills the labels, the three half-progress gauges and the curve
 * chart, using view fields that onCreate has ButterKnife fill.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.hjq.bar.TitleBar;
import com.hjq.widget.NoScrollViewPager;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.ui.adapter.FoundViewPagerAdapter;
import com.drarebex.senssuncloudv3.utils.CalendarToDate;
import com.drarebex.senssuncloudv2.widget.CurveBarGraphHeartChartView;
import com.drarebex.senssuncloudv2.widget.HalfProgressView;
import com.drarebex.shealth.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HeartRateActivity extends MyActivity {

    NoScrollViewPager viewPager;
    TextView tvDate;
    HalfProgressView halfProgressView1;
    HalfProgressView halfProgressView2;
    HalfProgressView halfProgressView3;
    LinearLayout linearLayout;
    ImageView imageView7;
    TextView textView19;
    TextView tvDateLong;
    TextView textView11;
    View view6;
    TextView textView20;
    LinearLayout linearLayout1;
    LinearLayout linearLayout2;
    LinearLayout linearLayout3;
    ConstraintLayout constraintLayout2;
    TextView tvHeartRate;
    TextView tvFatBurnNum;
    TextView tvCardioNum;
    TextView tvPeakNum;
    TitleBar tbTitle;
    /**
     * Position in scaleRecords of the record on screen. It stays -1 when the loaded list is empty.
     */
    int index = -1;
    Date beginTime, endTime;
    private List<ScaleRecord> scaleRecords;
    private View view1;
    /**
     * Chart found inside view1. showCurView passes it the day's interval records.
     */
    private CurveBarGraphHeartChartView Curve;
    private LineChart chart;
    private FoundViewPagerAdapter mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heart_rate;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Inflated without a parent. This page, which holds the curve chart, is the only page
        // given to the pager adapter.
        view1 = getLayoutInflater().inflate(R.layout.chart_heart_rate_v2, null);
        Curve = (CurveBarGraphHeartChartView) view1.findViewById(R.id.chart);
        ArrayList<View> views = new ArrayList<>();
        views.add(view1);
        mPagerAdapter = new FoundViewPagerAdapter(views);
        viewPager.setAdapter(mPagerAdapter);

        // The range runs from epoch zero to the current time, so every stored record of this kind
        // up to now is loaded.
        scaleRecords = ScaleRecordRepository.getScaleRecordForSignDateBetween(mContext, 0L, Calendar.getInstance().getTimeInMillis(), "17", 2, false);
        // For an empty list, size()-1 gives -1, so the guard leaves the screen at its layout
        // defaults and both page icons do nothing.
        index = scaleRecords.size() - 1;
        if (index != -1) {
            showHeartRateView(scaleRecords.get(index));
        }
    }

    private void showHeartRateView(ScaleRecord scaleRecord) {
        if (scaleRecord != null) {

            // The gauges are zeroed before the day's data is computed.
            halfProgressView1.SetInfo(0, 1);
            halfProgressView2.SetInfo(0, 2);
            halfProgressView3.SetInfo(0, 3);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(scaleRecord.getTimestamp());
            // Only hour, minute and second are set. The milliseconds from the record's timestamp
            // stay in both bounds and are stripped in the query below.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            beginTime = calendar.getTime();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            endTime = calendar.getTime();
            // At this point calendar holds endTime, which falls on the same day, so the shown date
            // is the record's day.
            SimpleDateFormat datetimeFormat = new SimpleDateFormat(MyApp.default1DF);  //Default date format
            tvDate.setText(datetimeFormat.format(calendar.getTime()));

            // Dividing by 1000 and then multiplying truncates to whole seconds. For a record at
            // 14:07:33.812, the bounds 00:00:00.812 and 23:59:59.812 are sent as 00:00:00.000 and
            // 23:59:59.000.
            List<ScaleRecord> list = ScaleRecordRepository.getScaleRecordForSignDateBetween(mContext, beginTime.getTime() / 1000 * 1000, endTime.getTime() / 1000 * 1000, "171", 23, false);
            showCurView(list);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(scaleRecord.getTimestamp());
            tvDateLong.setText(CalendarToDate.ToDateTime(mContext, c.getTime()));
            // The headline heart rate comes from the chosen record itself, not from the day's
            // interval list.
            tvHeartRate.setText(RecordControl.getValue(scaleRecord, "17"));

        } else {
            // A null record shows placeholders and empty gauges and leaves the chart and zone
            // labels untouched.
            tvDateLong.setText("- -");
            tvHeartRate.setText("- -");
            halfProgressView1.SetInfo(0, 1);
            halfProgressView2.SetInfo(0, 2);
            halfProgressView3.SetInfo(0, 3);
        }
    }

    private void showCurView(List<ScaleRecord> list) {
        int fatBurnTime = 0;
        int cardioTime = 0;
        int PeakTime = 0;
        int SportTime = 0;
        // Each positive reading counts as five minutes. The zone ranges exclude their lower
        // threshold, so a value equal to a threshold falls in the lower zone. A value at or below
        // the fat-burn point counts only toward SportTime.
        for (ScaleRecord l : list) {
            // BigDecimal parses the stored string and intValue drops any fraction. A non-numeric
            // value throws NumberFormatException.
            int value = (new BigDecimal(RecordControl.getValue(l, "171"))).intValue();
            if (value > 0) {
                UserVo userVo = MyApp.getCurrentUser(this);
                // With no current user the zone counters stay at zero while SportTime still grows,
                // so all three gauges read 0.
                if (userVo != null) {
                    if (value > userVo.getBurnFatHeartRatePoint() && value <= userVo.getAerobicHeartRatePoint()) {
                        fatBurnTime += 5;
                    } else if (value > userVo.getAerobicHeartRatePoint() && value <= userVo.getLimitHeartRatePoint()) {
                        cardioTime += 5;
                    } else if (value > userVo.getLimitHeartRatePoint()) {
                        PeakTime += 5;
                    }
                }
                SportTime += 5;
            }
        }
        tvFatBurnNum.setText(String.valueOf(fatBurnTime) + getString(R.string.unit_min));
        tvCardioNum.setText(String.valueOf(cardioTime) + getString(R.string.unit_min));
        tvPeakNum.setText(String.valueOf(PeakTime) + getString(R.string.unit_min));
        halfProgressView1.requestLayout();
        halfProgressView2.requestLayout();
        halfProgressView3.requestLayout();
        // Each share is an integer percentage of all counted time. With fat-burn point 100,
        // aerobic 140, limit 160 and readings 120, 150, 170 and 90, each zone gets 5 minutes and
        // SportTime is 20, so each gauge gets 5*100/20 = 25 and 25 is left unassigned. The zero
        // check avoids dividing by zero on days with no positive readings.
        halfProgressView1.SetInfo(SportTime == 0 ? 0 : fatBurnTime * 100 / SportTime, 4);
        halfProgressView2.SetInfo(SportTime == 0 ? 0 : cardioTime * 100 / SportTime, 5);
        halfProgressView3.SetInfo(SportTime == 0 ? 0 : PeakTime * 100 / SportTime, 6);
        // One Animation instance is started on all three gauges.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.point_scale_left);
        halfProgressView1.startAnimation(animation);
        halfProgressView2.startAnimation(animation);
        halfProgressView3.startAnimation(animation);

        Curve.SetInfo(list);
        Animation animationChart = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
        Curve.startAnimation(animationChart);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class's answer.
        return !super.isSupportSwipeBack();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and click handlers through HeartRateActivity_ViewBinding. The
        // returned Unbinder is discarded here.
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_page_left:
                // Stops at the first record, so a left click with index 0 does nothing.
                if (index > 0) {
                    index--;
                    showHeartRateView(scaleRecords.get(index));
                }
                break;
            case R.id.icon_page_right:
                // With three records and index 2, a right click does nothing. Otherwise it moves
                // forward one record and redraws.
                if (index + 1 < scaleRecords.size()) {
                    index++;
                    showHeartRateView(scaleRecords.get(index));
                }
                break;
        }
    }
}
