/*
 * Shows one stored sleep record at a time, with total, deep, light and awake time plus a detail
 * curve, and lets the user step through the records with left and right icons. initData loads the
 * records and selects the last one. showSleepView fills the labels and gauges from that record,
 * then looks up its detail records locally for the curve. When none are stored, RefreshData
 * downloads them through GetDataDown, merges them into the database on a worker thread, and posts
 * the result to handler, which redraws the curve on the main thread. The methods share index,
 * scaleRecords, dialog, Curve and the destroyed flag.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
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
import com.drarebex.senssuncloudv2.utils.TmpObject;
import com.drarebex.senssuncloudv2.widget.CurveBarGraphSleepChartView;
import com.drarebex.senssuncloudv2.widget.HalfProgressView;
import com.drarebex.shealth.R;
import com.util.Calendar.DateDistance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The activity depends on MyActivity calling initData after the views are bound, because initData
 * sets viewPager's adapter and may call showSleepView, which writes to bound views.
 */
public class SleepActivity extends MyActivity {
    private FoundViewPagerAdapter mPagerAdapter;
    private BarChart chart;
    /**
     * Filled once in initData and only read afterwards. index points into this list, so the list
     * must not change while the page icons can still move index.
     */
    private List<ScaleRecord> scaleRecords;
    private View view1;
    /**
     * Position in scaleRecords of the record on screen. It stays -1 when the list is empty, and
     * then both page icons do nothing.
     */
    private int index =-1;
    /**
     * Built in initData. handler and RefreshData call isShowing, show and dismiss on it, so
     * neither may run before initData.
     */
    private BaseDialog dialog;
    /**
     * Set in onDestroy. The worker thread in RefreshData can still send a message after the
     * activity is gone, and handleMessage uses this flag to ignore it.
     */
    private boolean destroyed;
    UserService userService;

    @BindView(R.id.view_6)       View view6;
    @BindView(R.id.textView11)   TextView textView11;
    @BindView(R.id.textView)     TextView textView;
    @BindView(R.id.textView19)   TextView textView19;
    @BindView(R.id.textView20)   TextView textView20;
    @BindView(R.id.halfProgressView1) HalfProgressView halfProgressView1;
    @BindView(R.id.halfProgressView2) HalfProgressView halfProgressView2;
    @BindView(R.id.halfProgressView3) HalfProgressView halfProgressView3;

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_date_long) TextView tvDateLong;
    @BindView(R.id.tv_sleep_hour) TextView tvSleepHour;
    @BindView(R.id.tv_sleep_minute) TextView tvSleepMinute;
    @BindView(R.id.tv_deep_num) TextView tvDeepNum;
    @BindView(R.id.tv_lighNum) TextView tvLighNum;
    @BindView(R.id.tv_awake_num)
    TextView tvAwakeNum;

    /**
     * Not bound by ButterKnife, because it lives in the separately inflated chart_sleep page.
     * initData sets it with findViewById on view1.
     */
    CurveBarGraphSleepChartView  Curve;

    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout2;

    @BindView(R.id.linearLayout) LinearLayout linearLayout;
    @BindView(R.id.linearLayout1) LinearLayout linearLayout1;
    @BindView(R.id.linearLayout2) LinearLayout linearLayout2;
    @BindView(R.id.linearLayout3) LinearLayout linearLayout3;

    @BindView(R.id.imageView7) ImageView imageView7;

    @BindView(R.id.tb_title)
    TitleBar tbTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sleep;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }


    /**
     * Fills the summary for one record. A null record shows "- -" placeholders and empty gauges.
     */
    private void showSleepView(ScaleRecord scaleRecord){

        if (scaleRecord!=null){
            // Same query as the one in RefreshData's worker thread, keyed by this record's
            // timestamp. An empty result means the detail curve is not cached locally, so it is
            // downloaded instead.
            List<ScaleRecord> scaleRecordForCloumnTypeValue = ScaleRecordRepository.getScaleRecordForCloumnTypeValue(mContext, "002", 22, String.valueOf(scaleRecord.getTimestamp()));
            if (scaleRecordForCloumnTypeValue.size()==0){
                RefreshData(scaleRecord);
            }
            else
                showCurView(scaleRecordForCloumnTypeValue);

            Calendar localCalendar = Calendar.getInstance();
            localCalendar.setTimeInMillis(scaleRecord.getTimestamp());
            SimpleDateFormat sdf = new SimpleDateFormat(MyApp.default1DF);
            tvDate.setText(sdf.format(localCalendar.getTime()));
            tvDateLong.setText(CalendarToDate.ToDateTime(mContext,localCalendar.getTime()));
            // The value under key "23" is used as total minutes, "19" as deep minutes and "20" as
            // light minutes. A missing value counts as 0. A non-integer string makes
            // Integer.valueOf throw.
            int SleepTime=0;
            if (RecordControl.getValue(scaleRecord,"23")==null) SleepTime=0;
            else SleepTime=Integer.valueOf(RecordControl.getValue(scaleRecord,"23"));
            int deepSleep=0;
            if (RecordControl.getValue(scaleRecord,"19")==null) deepSleep=0;
            else deepSleep=Integer.valueOf(RecordControl.getValue(scaleRecord,"19"));
            int lightSleep=0;
            if (RecordControl.getValue(scaleRecord,"20")==null) lightSleep=0;
            else lightSleep=Integer.valueOf(RecordControl.getValue(scaleRecord,"20"));
            // Awake time is whatever the total leaves after deep and light. For example, 450
            // total, 120 deep and 270 light give 60 awake. Nothing stops this going below zero if
            // deep plus light is larger than the total.
            int  wakeSleep=SleepTime-deepSleep-lightSleep;

            // Integer division and remainder split minutes into hours and minutes. For example,
            // 450 gives 7 and 30.
            tvSleepHour.setText(String.valueOf(SleepTime/60));
            tvSleepMinute.setText(String.valueOf(SleepTime%60));

            tvDeepNum.setText(String.valueOf(deepSleep/60)+getString(R.string.unit_hour)+String.valueOf(deepSleep%60)+getString(R.string.unit_min));
            tvLighNum.setText(String.valueOf(lightSleep/60)+getString(R.string.unit_hour)+String.valueOf(lightSleep%60)+getString(R.string.unit_min));
            tvAwakeNum.setText(String.valueOf(wakeSleep/60)+getString(R.string.unit_hour)+String.valueOf(wakeSleep%60)+getString(R.string.unit_min));

            // percentages of the total sleep time, capped at 100
            halfProgressView1.SetInfo(SleepTime==0?0:(deepSleep*100/SleepTime>100?100:deepSleep*100/SleepTime),1);
            // Same integer-percentage rule as the deep gauge above. With the 450/120/270 example,
            // the gauges get 26, 60 and 13. Truncation means the three shares can add up to less
            // than 100. The zero check avoids dividing by zero when there is no total.
            halfProgressView2.SetInfo(SleepTime==0?0:(lightSleep*100/SleepTime>100?100:lightSleep*100/SleepTime),2);
            halfProgressView3.SetInfo(SleepTime==0?0:(wakeSleep*100/SleepTime>100?100:wakeSleep*100/SleepTime),3);
        }
        else {
            tvDateLong.setText("- -");
            tvSleepHour.setText("- -");
            tvSleepMinute.setText("- -");
            tvDeepNum.setText("- -");
            tvLighNum.setText("- -");
            tvAwakeNum.setText("- -");
            halfProgressView1.SetInfo(0,1);
            halfProgressView2.SetInfo(0,1);
            halfProgressView3.SetInfo(0,1);
        }

    }

    /**
     * Works out the time span covered by the detail records and hands the records and span to the
     * curve view. The span starts at the earliest timestamp. It ends at the latest timestamp plus
     * the minutes under key "231" (0 when that value is missing).
     */
    private void showCurView(List<ScaleRecord> scaleRecords){
        long fromDateTime=-1;
        long toDateTime=-1;
        for (ScaleRecord scaleRs :scaleRecords) {
            long  temp=scaleRs.getTimestamp();
            int  min =Integer.valueOf(RecordControl.getValue(scaleRs,"231")==null?"0":RecordControl.getValue(scaleRs,"231"));
            // For example, a record at 23:00 with "231" equal to 30 ends at 23:30, so toDateTime
            // becomes at least that instant.
            long  toTemp=temp+min*60*1000;
            // -1 marks "not set yet", so the first record always sets both bounds. Later records
            // only widen them.
            if (fromDateTime>scaleRs.getTimestamp() || fromDateTime==-1)
                fromDateTime=scaleRs.getTimestamp();
            if (toDateTime<toTemp || toDateTime==-1)
                toDateTime=toTemp;
        }
        Date[] d=new Date[2];
        // An empty list leaves both bounds at -1. The curve then gets two null dates and an hour
        // value of 0.
        d[0]=fromDateTime==-1?null:new Date(fromDateTime);
        d[1]=toDateTime==-1?null:new Date(toDateTime);
        long uploadHour=0;
        if (fromDateTime!=-1 && toDateTime!=-1)
        {
            // DateDistance.getDistanceTimes is called on the two bounds, and only the third
            // element of the array it returns is passed on to the curve.
            long[] total=DateDistance.getDistanceTimes(new Date(fromDateTime),new Date(toDateTime),true);
            uploadHour=total[2];
        }
        Curve.SetInfo(d,scaleRecords,uploadHour);
        // The scale-up animation replays every time the curve gets new data, whether it came from
        // the database or from a download.
        Animation myAnimation = AnimationUtils.loadAnimation(mContext,R.anim.point_scale_up);
        Curve.startAnimation(myAnimation);


    }
    /**
     * Created with no Looper argument while the activity is being constructed, so it runs on the
     * main thread. That lets the worker thread in RefreshData hand results back here to touch
     * views safely.
     */
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The worker thread may finish after onDestroy. Without this check, the dialog and
            // Curve of a dead activity would be used.
            if (destroyed) return;

            if (dialog.isShowing())
                dialog.dismiss();
            Bundle data=msg.getData(); //获取数据
            // The "scaleRecords" key must match the one RefreshData puts into the Bundle. The list
            // arrives as a Serializable and is cast back.
            List<ScaleRecord> scaleRecords = (List<ScaleRecord>)data.getSerializable("scaleRecords");
            showCurView(scaleRecords);
        }
    };

    /**
     * Downloads the detail data for one record, merges it with what is already stored, and then
     * redraws the curve through handler. The record must carry start and end times under keys "24"
     * and "25", as millisecond strings.
     */
    private void RefreshData(ScaleRecord scaleRecord){
        GetDataDown getDataDown=new GetDataDown(this,userService);
        // Without both bounds there is nothing to request. The curve is cleared with two null
        // dates and an empty list instead.
        if (RecordControl.getValue(scaleRecord,"24")==null || RecordControl.getValue(scaleRecord,"25")==null) {
            Curve.SetInfo(new Date[2], new ArrayList<>(),0L);
            return;
        }
        Date fromDt = new Date(Long.parseLong(RecordControl.getValue(scaleRecord,"24")));
        Date toDt =new Date(Long.parseLong(RecordControl.getValue(scaleRecord,"25")));
        // Three data kinds, "231", "232" and "002", are queued for the same time range before
        // StartGet runs.
        getDataDown.addTmpObject(new TmpObject("231"), fromDt,toDt);
        getDataDown.addTmpObject(new TmpObject("232"), fromDt,toDt);
        getDataDown.addTmpObject(new TmpObject("002"),fromDt,toDt);
        // The wait dialog stays up until a failure status arrives here or handler receives the
        // merged result. A status other than -1, -2 or 0 leaves it showing.
        dialog.show();
        // The listener is registered before StartGet, so no status can be missed.
        getDataDown.setOnStatus(new GetDataDown.OnStatus() {
            @Override
            public void OnListener(int status, Map<String, ScaleRecord> records) {
                if (status==-1 || status ==-2) {
                    dialog.dismiss();
                    toast("数据获取失败");}
                else if (status==0)  {
                    // The merge reads and writes the database for every downloaded record, so it
                    // runs off the main thread. Results go back only through handler.
                    new Thread(){
                        @Override
                        public void run() {
                            for (Map.Entry<String, ScaleRecord> record: records.entrySet() ) {
                                ScaleRecord recordUnit=record.getValue();
                                // Finds the stored record with the same timestamp and scale type.
                                // If there is none, the downloaded record is inserted unchanged.
                                ScaleRecord scaleRecordForSignDateTime = ScaleRecordRepository.getScaleRecordForSignDateTime(SleepActivity.this, recordUnit.getTimestamp(), recordUnit.getScaleType());

                                if (scaleRecordForSignDateTime!=null){
                                    // Each of the 20 sensor fields is compared as a number, with
                                    // null read as "0". When the stored value is larger, it
                                    // replaces the downloaded one and IsSend is set to Edit. For
                                    // example, stored "8" against downloaded "5" keeps "8". Stored
                                    // "3" against downloaded "5" keeps "5" and leaves IsSend as it
                                    // was. A non-numeric string makes the BigDecimal constructor
                                    // throw.
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_01()==null?"0": scaleRecordForSignDateTime.getSensorValue_01()).floatValue()>new BigDecimal(recordUnit.getSensorValue_01()==null?"0": recordUnit.getSensorValue_01()).floatValue() ) {
                                        recordUnit.setSensorValue_01(scaleRecordForSignDateTime.getSensorValue_01());
                                        recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                                    }
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_02()==null?"0": scaleRecordForSignDateTime.getSensorValue_02()).floatValue()>new BigDecimal(recordUnit.getSensorValue_02()==null?"0": recordUnit.getSensorValue_02()).floatValue() )
                                    { recordUnit.setSensorValue_02(scaleRecordForSignDateTime.getSensorValue_02());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_03()==null?"0": scaleRecordForSignDateTime.getSensorValue_03()).floatValue()>new BigDecimal(recordUnit.getSensorValue_03()==null?"0": recordUnit.getSensorValue_03()).floatValue() )
                                    { recordUnit.setSensorValue_03(scaleRecordForSignDateTime.getSensorValue_03());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_04()==null?"0": scaleRecordForSignDateTime.getSensorValue_04()).floatValue()>new BigDecimal(recordUnit.getSensorValue_04()==null?"0": recordUnit.getSensorValue_04()).floatValue() )
                                    { recordUnit.setSensorValue_04(scaleRecordForSignDateTime.getSensorValue_04());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_05()==null?"0": scaleRecordForSignDateTime.getSensorValue_05()).floatValue()>new BigDecimal(recordUnit.getSensorValue_05()==null?"0": recordUnit.getSensorValue_05()).floatValue() )
                                    { recordUnit.setSensorValue_05(scaleRecordForSignDateTime.getSensorValue_05());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_06()==null?"0": scaleRecordForSignDateTime.getSensorValue_06()).floatValue()>new BigDecimal(recordUnit.getSensorValue_06()==null?"0": recordUnit.getSensorValue_06()).floatValue() )
                                    { recordUnit.setSensorValue_06(scaleRecordForSignDateTime.getSensorValue_06());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_07()==null?"0": scaleRecordForSignDateTime.getSensorValue_07()).floatValue()>new BigDecimal(recordUnit.getSensorValue_07()==null?"0": recordUnit.getSensorValue_07()).floatValue() )
                                    { recordUnit.setSensorValue_07(scaleRecordForSignDateTime.getSensorValue_07());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_08()==null?"0": scaleRecordForSignDateTime.getSensorValue_08()).floatValue()>new BigDecimal(recordUnit.getSensorValue_08()==null?"0": recordUnit.getSensorValue_08()).floatValue() )
                                    { recordUnit.setSensorValue_08(scaleRecordForSignDateTime.getSensorValue_08());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_09()==null?"0": scaleRecordForSignDateTime.getSensorValue_09()).floatValue()>new BigDecimal(recordUnit.getSensorValue_09()==null?"0": recordUnit.getSensorValue_09()).floatValue() )
                                    { recordUnit.setSensorValue_09(scaleRecordForSignDateTime.getSensorValue_09());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_10()==null?"0": scaleRecordForSignDateTime.getSensorValue_10()).floatValue()>new BigDecimal(recordUnit.getSensorValue_10()==null?"0": recordUnit.getSensorValue_10()).floatValue() )
                                    { recordUnit.setSensorValue_10(scaleRecordForSignDateTime.getSensorValue_10());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_11()==null?"0": scaleRecordForSignDateTime.getSensorValue_11()).floatValue()>new BigDecimal(recordUnit.getSensorValue_11()==null?"0": recordUnit.getSensorValue_11()).floatValue() )
                                    { recordUnit.setSensorValue_11(scaleRecordForSignDateTime.getSensorValue_11());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_12()==null?"0": scaleRecordForSignDateTime.getSensorValue_12()).floatValue()>new BigDecimal(recordUnit.getSensorValue_12()==null?"0": recordUnit.getSensorValue_12()).floatValue() )
                                    { recordUnit.setSensorValue_12(scaleRecordForSignDateTime.getSensorValue_12());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_13()==null?"0": scaleRecordForSignDateTime.getSensorValue_13()).floatValue()>new BigDecimal(recordUnit.getSensorValue_13()==null?"0": recordUnit.getSensorValue_13()).floatValue() )
                                    { recordUnit.setSensorValue_13(scaleRecordForSignDateTime.getSensorValue_13());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_14()==null?"0": scaleRecordForSignDateTime.getSensorValue_14()).floatValue()>new BigDecimal(recordUnit.getSensorValue_14()==null?"0": recordUnit.getSensorValue_14()).floatValue() )
                                    { recordUnit.setSensorValue_14(scaleRecordForSignDateTime.getSensorValue_14());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_15()==null?"0": scaleRecordForSignDateTime.getSensorValue_15()).floatValue()>new BigDecimal(recordUnit.getSensorValue_15()==null?"0": recordUnit.getSensorValue_15()).floatValue() )
                                    { recordUnit.setSensorValue_15(scaleRecordForSignDateTime.getSensorValue_15());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_16()==null?"0": scaleRecordForSignDateTime.getSensorValue_16()).floatValue()>new BigDecimal(recordUnit.getSensorValue_16()==null?"0": recordUnit.getSensorValue_16()).floatValue() )
                                    { recordUnit.setSensorValue_16(scaleRecordForSignDateTime.getSensorValue_16());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_17()==null?"0": scaleRecordForSignDateTime.getSensorValue_17()).floatValue()>new BigDecimal(recordUnit.getSensorValue_17()==null?"0": recordUnit.getSensorValue_17()).floatValue() )
                                    { recordUnit.setSensorValue_17(scaleRecordForSignDateTime.getSensorValue_17());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_18()==null?"0": scaleRecordForSignDateTime.getSensorValue_18()).floatValue()>new BigDecimal(recordUnit.getSensorValue_18()==null?"0": recordUnit.getSensorValue_18()).floatValue() )
                                    { recordUnit.setSensorValue_18(scaleRecordForSignDateTime.getSensorValue_18());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_19()==null?"0": scaleRecordForSignDateTime.getSensorValue_19()).floatValue()>new BigDecimal(recordUnit.getSensorValue_19()==null?"0": recordUnit.getSensorValue_19()).floatValue() )
                                    { recordUnit.setSensorValue_19(scaleRecordForSignDateTime.getSensorValue_19());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                    if ( new BigDecimal(scaleRecordForSignDateTime.getSensorValue_20()==null?"0": scaleRecordForSignDateTime.getSensorValue_20()).floatValue()>new BigDecimal(recordUnit.getSensorValue_20()==null?"0": recordUnit.getSensorValue_20()).floatValue() )
                                    { recordUnit.setSensorValue_20(scaleRecordForSignDateTime.getSensorValue_20());recordUnit.setIsSend(ScaleRecord.IsSendType.Edit.Value());}
                                }
                                // Writes every downloaded record, merged or new, so the query
                                // below sees the downloaded rows.
                                ScaleRecordRepository.insertOrUpdate(SleepActivity.this,recordUnit);
                            }
                            // The same query showSleepView used, run again after the writes. The
                            // resulting list is what the curve displays.
                            List<ScaleRecord> scaleRecordForCloumnTypeValue = ScaleRecordRepository.getScaleRecordForCloumnTypeValue(SleepActivity.this, "002", 22, String.valueOf(scaleRecord.getTimestamp()));
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putSerializable("scaleRecords", (Serializable) scaleRecordForCloumnTypeValue);
                            msg.setData(data);
                            // A fresh Message carries the list in its Bundle. handleMessage
                            // dismisses the dialog and calls showCurView.
                            handler.sendMessage(msg);
                        }
                    }.start();
                }
            }
        });
        getDataDown.StartGet();
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // Created before showSleepView can reach RefreshData, which passes it to GetDataDown.
        userService = new RetrofitManager().create(UserService.class);
        // Inflated without a parent so that the pager adapter can attach it as its only page.
        // Curve is taken from this view and not from the activity layout.
        view1 = getLayoutInflater().inflate(R.layout.chart_sleep, null);
        Curve=view1.findViewById(R.id.chart);
        dialog = new WaitDialog.Builder(this)
                .setMessage(R.string.refreshBar_loading)
                .create();
        // The user can dismiss the dialog while a download runs. The worker result still arrives
        // later and calls dismiss only if the dialog is showing.
        dialog.setCancelable(true);
        //动态的将布局加载到ViewPager中
        ArrayList<View> pagerViewList = new ArrayList<>();
        pagerViewList.add(view1);
        mPagerAdapter = new FoundViewPagerAdapter(pagerViewList);
        viewPager.setAdapter(mPagerAdapter);
        // Records from time 0 up to now. Whatever order the repository returns is the order the
        // page icons walk through.
        scaleRecords=  ScaleRecordRepository.getScaleRecordForSignDateBetween(mContext,0L,Calendar.getInstance().getTimeInMillis(),"23",2,false);
        // Starts on the last element. An empty list gives -1, and the screen keeps its layout
        // defaults.
        index=scaleRecords.size()-1;
        if (index != -1) showSleepView(scaleRecords.get(index));
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Drops messages already queued. A message sent after this point still arrives, which is
        // why destroyed is set first.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public boolean isSupportSwipeBack() {
        // 不使用滑动返回功能
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so every @BindView field is set only once the base
        // class has finished its own setup.
        ButterKnife.bind(this);
    }

    /**
     * Steps index by one within the list bounds and redraws the summary. With three records and
     * index 2, right does nothing and left moves to 1. With an empty list, neither icon does
     * anything.
     */
    @OnClick({R.id.icon_page_left, R.id.icon_page_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_page_left:if (index>0){
            index-=1;
            showSleepView(scaleRecords.get(index));
        }break;
            case R.id.icon_page_right:

                // The upper bound is checked before index changes, so scaleRecords.get never goes
                // past the end of the list.
                if (index+1<scaleRecords.size()) {
                    index+=1;
                    showSleepView(scaleRecords.get(index));
            }
                break;
            default:
                break;
        }
    }
}
