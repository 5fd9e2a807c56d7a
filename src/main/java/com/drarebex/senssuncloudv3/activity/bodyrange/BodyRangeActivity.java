/*
 * Shows one user's girth records for waist, hip, bust, arm, thigh and calf. The newest record goes
 * in a header with a waist-to-hip grade, and the remaining records appear in a list. On every
 * onResume it builds a query from the user's creation date to now and requests the first page of
 * 50. It uses the host service when the intent's user is the logged-in host and the sub-user
 * service otherwise. The response replaces the local BodyRange table, deduplicated by girth id,
 * and initBodyRangeData then redraws from that table. Tapping the header or a list row opens the
 * detail screen, the add row opens AddBodyRangeActivity, and the title bar's right button opens
 * the curve screen.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.BodyRangeRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.ui.adapter.BodyRangeItemAdapter;
import com.drarebex.shealth.R;
import com.util.ListView.NoScrollListView;
import com.util.LocalConfig.PreferencesUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class BodyRangeActivity extends MyActivity  {
    /**
     * Advances when a response holds exactly 50 records. Each onResume resets it to 1, so every
     * refetch requests the first page.
     */
    private int PageIndex = 1;
    /**
     * User whose records are shown, read from the "UserVo" intent extra in initView and forwarded
     * to every screen this one opens.
     */
    UserVo mUserVo;
    @BindView(R.id.tb_title)
     TitleBar tbTitle;
    @BindView(R.id.currWaist)
     TextView currWaist;
    @BindView(R.id.currHip)
     TextView currHip;
    @BindView(R.id.currBust)
     TextView currBust;
    @BindView(R.id.currArm)
     TextView currArm;
    @BindView(R.id.currThigh)
     TextView currThigh;
    @BindView(R.id.currCalf)
     TextView currCalf;
    @BindView(R.id.WaistStandard)
     TextView WaistStandard;
    @BindView(R.id.HipStandard)
     TextView HipStandard;
    @BindView(R.id.BustStandard)
     TextView BustStandard;
    @BindView(R.id.ArmStandard)
     TextView ArmStandard;
    @BindView(R.id.ThighStandard)
     TextView ThighStandard;
    @BindView(R.id.CalfStandard)
     TextView CalfStandard;

    @BindView(R.id.bodyRangeLevel)
    TextView bodyRangeLevel;

    @BindView(R.id.addBodyRangeLayout)
     LinearLayout addBodyRangeLayout;
    @BindView(R.id.bodyRangeListView)
     NoScrollListView bodyRangeListView;
    @BindView(R.id.date)
     TextView date;

    BodyRangeItemAdapter adapter;

    /**
     * Record shown in the header; null when the local table is empty, which onClick checks before
     * opening the detail screen.
     */
    private BodyRange currBodyRange;

    /**
     * Request codes for startActivityForResult: REQUEST_DEL for detail screens, REQUEST_ADD for
     * the add screen.
     */
    private final int REQUEST_DEL = 4;
    private final int REQUEST_ADD = 5;
    private final int REQUEST_CURVE = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_range;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // onResume dereferences this user, so callers must always supply the "UserVo" extra.
        mUserVo= (UserVo) getIntent().getSerializableExtra("UserVo");
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Inverts whatever the base class returns for swipe-back support.
        return !super.isSupportSwipeBack();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        //体围图
        Intent intent=new Intent(this,BodyRangeCurveActivity.class);
        intent.putExtra("UserVo",mUserVo);
        startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler below; those views are null
        // until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserVo userVo = mUserVo;
        // Every resume starts again from page 1, so returning from the detail or add screen
        // refetches the first page.
        PageIndex = 1;

        Map<String, String> params = new HashMap<>();
        params.put("page_index", String.valueOf(PageIndex));
        // Page size 50 is the same count the response handlers compare against to decide whether
        // to advance PageIndex.
        params.put("page_size", String.valueOf(50));
        try{
            // Start date is the user's creation time, parsed with the default1DFTIME pattern and
            // re-emitted in the default1DF pattern used by both query dates.
            SimpleDateFormat format1 = new SimpleDateFormat(MyApp.default1DFTIME);
            Date dateCreateTime = format1.parse(userVo.getCreateTime());
            SimpleDateFormat format2 = new SimpleDateFormat(MyApp.default1DF);
            String strCreateTime = format2.format(dateCreateTime);

            params.put("s_recordDate",strCreateTime );
        }catch(Exception ex){
            // Any failure, including a null or unparsable creation time, falls back to a fixed
            // early start so the query still has a lower bound.
            params.put("s_recordDate", "2010-01-01 10:10:10");
            ex.printStackTrace();
        }

        SimpleDateFormat format2 = new SimpleDateFormat(MyApp.default1DF);
        Date now = new Date();

        // End of the range is the current moment, formatted with the same pattern as the start.
        params.put("e_recordDate", format2.format(now));
        UserVo mHostUser=MyApp.getHostUser(getContext());
        // Host user and shown user are compared by id with equals, so the host's id must be
        // non-null.
        if(mHostUser.getUserId().equals(mUserVo.getUserId())){
            getHostBodyRangeHistoryList(params);
        }else {
            getSubBodyRangeHistoryList(params,userVo);
        }

    }

    private void getSubBodyRangeHistoryList(Map<String, String> params, UserVo userVo) {

        // Sub-user history is fetched by that user's id with the same date and paging params.
        subUserService.subBodyHistorylist(userVo.getUserId(), params)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        try {
                            Map<String, BodyRange> bodyRangeMap = new HashMap<>();
                            // Response object is serialized to JSON text and re-parsed as an
                            // array, so each element can be parsed into a BodyRange.
                            com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(JSON.toJSON(o).toString());
                            int bodyRangeCount = jsonArray.size();
                            for(int i = 0;i<bodyRangeCount;i++){
                                String bodyRangeStr = jsonArray.getJSONObject(i).toString();
                                BodyRange bodyRange = JSON.parseObject(bodyRangeStr,BodyRange.class);
                                // Only the first record seen for each girthId is kept; for ids A,
                                // B, A the map ends with the first A and B.
                                if(bodyRangeMap.get(bodyRange.getGirthId()) == null){
                                    bodyRangeMap.put(bodyRange.getGirthId(),bodyRange);
                                }

                            }
                            if(50 == bodyRangeCount){
                                PageIndex++;
                            }
                            // Records the time of this sync in the "member" preferences.
                            PreferencesUtils.saveConfig(mContext, "member", "SyncBodyRangeTimeCount", System.currentTimeMillis(), 4, true);
                            // Local table is emptied before inserting, so it holds only this
                            // response; an empty response leaves it empty and the redraw shows
                            // dashes.
                            BodyRangeRepository.clearBodyRange(mContext);
                            for(Map.Entry<String, BodyRange> entry:bodyRangeMap.entrySet()){
                                BodyRange bodyRange = entry.getValue();
                                // After the clear above, a record is inserted only when its
                                // girthId is not already in the table.
                                BodyRange bodyRange1 = BodyRangeRepository.getBodyRangeForId(mContext, bodyRange.getGirthId());
                                if(bodyRange1 == null){
                                    BodyRangeRepository.insertOrUpdate(mContext, bodyRange);
                                }
                            }
                            // Redraws from the table rather than from the response, so the view
                            // shows what was stored.
                            initBodyRangeData();

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Same handling as the sub-user path, except the request carries no user id and onError is
     * overridden only to call through.
     */
    private void getHostBodyRangeHistoryList(Map<String, String> params) {
        userService.getBodyRangeHistoryList(params)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        try {
                            Map<String, BodyRange> bodyRangeMap = new HashMap<>();
                            com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(JSON.toJSON(o).toString());
                            int bodyRangeCount = jsonArray.size();
                            for(int i = 0;i<bodyRangeCount;i++){
                                String bodyRangeStr = jsonArray.getJSONObject(i).toString();
                                BodyRange bodyRange = JSON.parseObject(bodyRangeStr,BodyRange.class);
                                if(bodyRangeMap.get(bodyRange.getGirthId()) == null){
                                    bodyRangeMap.put(bodyRange.getGirthId(),bodyRange);
                                }

                            }
                            if(50 == bodyRangeCount){
                                PageIndex++;
                            }
                            PreferencesUtils.saveConfig(mContext, "member", "SyncBodyRangeTimeCount", System.currentTimeMillis(), 4, true);
                            BodyRangeRepository.clearBodyRange(mContext);
                            for(Map.Entry<String, BodyRange> entry:bodyRangeMap.entrySet()){
                                BodyRange bodyRange = entry.getValue();
                                BodyRange bodyRange1 = BodyRangeRepository.getBodyRangeForId(mContext, bodyRange.getGirthId());
                                if(bodyRange1 == null){
                                    BodyRangeRepository.insertOrUpdate(mContext, bodyRange);
                                }
                            }
                            initBodyRangeData();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void initBodyRangeData() {
        // Standards come from MyApp.getCurrentUser, not from mUserVo.
        UserVo user = MyApp.getCurrentUser(this);
        WaistStandard.setText(MessageFormat.format("标准：{0}", user.getWaistStandard()));
        HipStandard.setText(MessageFormat.format("标准：{0}", user.getHipStandard()));
        BustStandard.setText(MessageFormat.format("标准：{0}", user.getBustStandard()));
        ArmStandard.setText(MessageFormat.format("标准：{0}", user.getArmStandard()));
        ThighStandard.setText(MessageFormat.format("标准：{0}", user.getThighStandard()));
        CalfStandard.setText(MessageFormat.format("标准：{0}", user.getCalfStandard()));


        // Element 0 becomes the header record and the rest fill the list.
        List<BodyRange> bodyRanges = BodyRangeRepository.getAllBodyRanges(this,true);
        // The add row is hidden only when the table has two or more records; with zero or one it
        // is shown.
        if(bodyRanges.size()>1){
            addBodyRangeLayout.setVisibility(View.GONE);
        }else {
            addBodyRangeLayout.setVisibility(View.VISIBLE);
        }
        if(bodyRanges.size()>0){
            currBodyRange = bodyRanges.get(0);
            Calendar recordTimeCal = Calendar.getInstance();
            // recordDate is epoch milliseconds; it is rendered as month/day, the localized
            // weekday, then 24-hour time, such as "MM/dd <weekday> HH:mm".
            recordTimeCal.setTimeInMillis(currBodyRange.getRecordDate());
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            String strDate = sdf.format(recordTimeCal.getTime());
            int dt = recordTimeCal.get(Calendar.DAY_OF_WEEK);
            switch (dt){
                case Calendar.SATURDAY:
                    strDate = strDate+" "+ getString(R.string.week_sat);
                    break;
                case Calendar.FRIDAY:
                    strDate = strDate+" "+ getString(R.string.week_fri);
                    break;
                case Calendar.THURSDAY:
                    strDate = strDate+" "+ getString(R.string.week_thu);
                    break;
                case Calendar.WEDNESDAY:
                    strDate = strDate+" "+ getString(R.string.week_wed);
                    break;
                case Calendar.TUESDAY:
                    strDate = strDate+" "+ getString(R.string.week_tue);
                    break;
                case Calendar.MONDAY:
                    strDate = strDate+" "+ getString(R.string.week_mon);
                    break;
                case Calendar.SUNDAY:
                    strDate = strDate+" "+ getString(R.string.week_sun);
                    break;
            }
            sdf = new SimpleDateFormat("HH:mm");
            strDate =strDate+" "+ sdf.format(recordTimeCal.getTime());
            date.setText(strDate);
            // A zero waist or hip makes the ratio meaningless, so the grade shows "--" instead of
            // dividing.
            if (currBodyRange.getWaist() == 0 || currBodyRange.getHip() == 0) {
                bodyRangeLevel.setText("--");
            } else {
                // Ratio is waist over hip, rounded half-up to two decimals: 68/90 ≈ 0.756 → 0.76,
                // under 0.8, first grade; 72/88 ≈ 0.818 → 0.82, middle grade; 0.849 rounds to 0.85
                // and lands in the last grade.
                BigDecimal bodyRangeValue = new BigDecimal(currBodyRange.getWaist() / currBodyRange.getHip()).setScale(2, RoundingMode.HALF_UP);
                if (bodyRangeValue.floatValue() < 0.8) {
                    bodyRangeLevel.setText(getString(R.string.bodyParameterRange2));
                    bodyRangeLevel.setBackgroundResource(R.drawable.round_bg_range5_radius_10);
                } else if (bodyRangeValue.floatValue() < 0.85) {
                    bodyRangeLevel.setText("偏高");
                    bodyRangeLevel.setBackgroundResource(R.drawable.round_bg_range9_radius_10);
                } else {
                    bodyRangeLevel.setText(getString(R.string.state10));
                    bodyRangeLevel.setBackgroundResource(R.drawable.round_bg_range6_radius_10);
                }

            }
            // Zero means not measured and shows "--"; otherwise the value is shown with one
            // decimal, such as 68.0.
            currWaist.setText(currBodyRange.getWaist() == 0 ? "--" : String.format(Locale.CHINA, "%.1f", currBodyRange.getWaist()));
            currHip.setText(currBodyRange.getHip() == 0 ? "--" : String.format(Locale.CHINA, "%.1f", currBodyRange.getHip()));
            currBust.setText(currBodyRange.getBust() == 0 ? "--" : String.format(Locale.CHINA, "%.1f", currBodyRange.getBust()));
            currArm.setText(currBodyRange.getArm() == 0 ? "--" : String.format(Locale.CHINA, "%.1f", currBodyRange.getArm()));
            currThigh.setText(currBodyRange.getThigh() == 0 ? "--" : String.format(Locale.CHINA, "%.1f", currBodyRange.getThigh()));
            currCalf.setText(currBodyRange.getCalf() == 0 ? "--" : String.format(Locale.CHINA, "%.1f", currBodyRange.getCalf()));

            // Header record is removed so the list shows only the older entries, and list
            // positions match the adapter.
            bodyRanges.remove(currBodyRange);
            adapter = new BodyRangeItemAdapter(this, bodyRanges);
            bodyRangeListView.setAdapter(adapter);
            // Fade-in is replayed on every redraw, including each resume.
            AlphaAnimation aa = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.alpha_in);
            bodyRangeListView.startAnimation(aa);
        } else {
            // With no records, every value, the date and the grade are blanked.
            currWaist.setText("--");
            currHip.setText("--");
            currBust.setText("--");
            currArm.setText("--");
            currThigh.setText("--");
            currCalf.setText("--");
            date.setText("");
            currBodyRange = null;
            bodyRangeLevel.setText("--");
            // Clears the grade colour that a previous redraw may have set.
            bodyRangeLevel.setBackground(null);

        }
    }

    @Override
    protected void initData() {
        bodyRangeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's list, which excludes the header record.
                BodyRange bodyRange = (BodyRange) adapter.getItem(i);
                Intent intent = new Intent(BodyRangeActivity.this.mContext, BodyRangeDetailActivity.class);
                intent.putExtra("BodyRange", bodyRange);
                intent.putExtra("UserVo", mUserVo);
                // When the detail screen closes, onResume refetches and redraws whatever result it
                // returns.
                startActivityForResult(intent, REQUEST_DEL);
            }
        });
    }

    /**
     * ButterKnife routes clicks on the header and the add row here.
     */
    @OnClick({R.id.currBodyRangeLayout, R.id.ll_add_body_range})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.currBodyRangeLayout:
                // Nothing opens while the table is empty.
                if (currBodyRange != null) {
                    Intent intent = new Intent(mContext, BodyRangeDetailActivity.class);
                    intent.putExtra("BodyRange", currBodyRange);
                    intent.putExtra("UserVo", mUserVo);
                    startActivityForResult(intent, REQUEST_DEL);
                }
                break;
            case R.id.ll_add_body_range:
                // The add screen gets the same user, so its record belongs to the user shown here.
                Intent intent = new Intent(getActivity(), AddBodyRangeActivity.class);
                intent.putExtra("UserVo", mUserVo);
                startActivityForResult(intent, REQUEST_ADD);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // No cleanup beyond the base class.
        super.onDestroy();
    }




}
