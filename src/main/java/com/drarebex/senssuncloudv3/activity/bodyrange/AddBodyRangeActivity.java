/*
 * Lets the user record six body girths (waist, hip, bust, arm, thigh and calf) for the UserVo
 * passed in the intent. A measurement counts as entered when its row's CheckedTextView is checked:
 * moving a ruler checks the row and shows the value, and the row's cancel icon unchecks it.
 * Pressing save does nothing when no row is checked, saves at once when all six are, and asks for
 * confirmation otherwise. Saving builds a BodyRange with unchecked girths as 0 and posts it
 * through userService for the host user or subUserService for anyone else. It then stores the
 * record locally with the server's girthId and returns it as the activity result.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.bar.TitleBar;
import com.hjq.base.R;
import com.hjq.dialog.MessageDialog;
import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.BodyRangeRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.widget.RulerView;
import com.util.Bitmap.BitmapUtil;
import com.util.dip2px.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBodyRangeActivity extends MyActivity implements RulerView.OnValueChangeListener {

    @BindView(com.drarebex.shealth.R.id.tb_title)
    TitleBar tbTitle;
    @BindView(com.drarebex.shealth.R.id.scrollView2)
    ScrollView scrollView2;
    @BindView(com.drarebex.shealth.R.id.waistCheck)
    CheckedTextView waistCheck;
    @BindView(com.drarebex.shealth.R.id.waistNum)
    TextView waistNum;
    @BindView(com.drarebex.shealth.R.id.waistCancel)
    ImageView waistCancel;
    @BindView(com.drarebex.shealth.R.id.waistLayout)
    LinearLayout waistLayout;
    @BindView(com.drarebex.shealth.R.id.waistRuler)
    RulerView waistRuler;
    @BindView(com.drarebex.shealth.R.id.hipCheck)
    CheckedTextView hipCheck;
    @BindView(com.drarebex.shealth.R.id.hipNum)
    TextView hipNum;
    @BindView(com.drarebex.shealth.R.id.hipCancel)
    ImageView hipCancel;
    @BindView(com.drarebex.shealth.R.id.hipLayout)
    LinearLayout hipLayout;
    @BindView(com.drarebex.shealth.R.id.hipRuler)
    RulerView hipRuler;
    @BindView(com.drarebex.shealth.R.id.bustCheck)
    CheckedTextView bustCheck;
    @BindView(com.drarebex.shealth.R.id.bustNum)
    TextView bustNum;
    @BindView(com.drarebex.shealth.R.id.bustCancel)
    ImageView bustCancel;
    @BindView(com.drarebex.shealth.R.id.bustLayout)
    LinearLayout bustLayout;
    @BindView(com.drarebex.shealth.R.id.bustRuler)
    RulerView bustRuler;
    @BindView(com.drarebex.shealth.R.id.armCheck)
    CheckedTextView armCheck;
    @BindView(com.drarebex.shealth.R.id.armNum)
    TextView armNum;
    @BindView(com.drarebex.shealth.R.id.armCancel)
    ImageView armCancel;
    @BindView(com.drarebex.shealth.R.id.armLayout)
    LinearLayout armLayout;
    @BindView(com.drarebex.shealth.R.id.armRuler)
    RulerView armRuler;
    @BindView(com.drarebex.shealth.R.id.thighCheck)
    CheckedTextView thighCheck;
    @BindView(com.drarebex.shealth.R.id.thighNum)
    TextView thighNum;
    @BindView(com.drarebex.shealth.R.id.thighCancel)
    ImageView thighCancel;
    @BindView(com.drarebex.shealth.R.id.thighLayout)
    LinearLayout thighLayout;
    @BindView(com.drarebex.shealth.R.id.thighRuler)
    RulerView thighRuler;
    @BindView(com.drarebex.shealth.R.id.calfCheck)
    CheckedTextView calfCheck;
    @BindView(com.drarebex.shealth.R.id.calfNum)
    TextView calfNum;
    @BindView(com.drarebex.shealth.R.id.calfCancel)
    ImageView calfCancel;
    @BindView(com.drarebex.shealth.R.id.calfLayout)
    LinearLayout calfLayout;
    @BindView(com.drarebex.shealth.R.id.calfRuler)
    RulerView calfRuler;
    @BindView(com.drarebex.shealth.R.id.ll_add_body_range)
    LinearLayout llAddBodyRange;
    /**
     * The user whose girths are entered, read from the intent in initView. Its standards seed the
     * rulers, and its userId picks the host or sub-user upload.
     */
    private UserVo mUser;

    @Override
    protected int getLayoutId() {
        return com.drarebex.shealth.R.layout.activity_add_body_range;
    }

    @Override
    protected int getTitleBarId() {
        return com.drarebex.shealth.R.id.tb_title;
    }

    @Override
    protected void initView() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date curDate = new Date(System.currentTimeMillis());
        // The extra keyed by UserVo's simple name must be present, or the next lines fail on null.
        mUser = (UserVo) getIntent().getSerializableExtra(UserVo.class.getSimpleName());

        // A standard of 0 counts as unset, so the ruler starts at a fixed value instead. For
        // example, an unset waist starts at 50 and a stored 72.5 starts at 72.5. The other three
        // numbers are this ruler's constant settings passed to RulerView.
        waistRuler.setValue(mUser.getWaistStandard() == 0 ? 50 : mUser.getWaistStandard(), 50, 200, 0.1F);
        hipRuler.setValue(mUser.getHipStandard() == 0 ? 70 : mUser.getHipStandard(), 70, 150, 0.1F);
        bustRuler.setValue(mUser.getBustStandard() == 0 ? 70 : mUser.getBustStandard(), 70, 130, 0.1F);
        armRuler.setValue(mUser.getArmStandard() == 0 ? 20 : mUser.getArmStandard(), 18, 50, 0.1F);
        thighRuler.setValue(mUser.getThighStandard() == 0 ? 50 : mUser.getThighStandard(), 40, 80, 0.1F);
        calfRuler.setValue(mUser.getCalfStandard() == 0 ? 30 : mUser.getCalfStandard(), 25, 50, 0.1F);

        // Width and height are the same value, so each of the six row icons gets a square bound
        // from BitmapUtil.SetBound and is placed above its text.
        int width = DensityUtil.dip2px(this, getResources().getDimension(R.dimen.dp_10));
        int height = DensityUtil.dip2px(this, getResources().getDimension(R.dimen.dp_10));
        waistCheck.setCompoundDrawables(null, BitmapUtil.SetBound(getResources().getDrawable(com.drarebex.shealth.R.drawable.ic_waist), 0, 0, width, height), null, null);
        hipCheck.setCompoundDrawables(null, BitmapUtil.SetBound(getResources().getDrawable(com.drarebex.shealth.R.drawable.ic_hip), 0, 0, width, height), null, null);
        bustCheck.setCompoundDrawables(null, BitmapUtil.SetBound(getResources().getDrawable(com.drarebex.shealth.R.drawable.ic_bust), 0, 0, width, height), null, null);
        armCheck.setCompoundDrawables(null, BitmapUtil.SetBound(getResources().getDrawable(com.drarebex.shealth.R.drawable.ic_arm), 0, 0, width, height), null, null);
        thighCheck.setCompoundDrawables(null, BitmapUtil.SetBound(getResources().getDrawable(com.drarebex.shealth.R.drawable.ic_thigh), 0, 0, width, height), null, null);
        calfCheck.setCompoundDrawables(null, BitmapUtil.SetBound(getResources().getDrawable(com.drarebex.shealth.R.drawable.ic_calf), 0, 0, width, height), null, null);

        // All six rows start unchecked, so no girth counts as entered until its ruler moves.
        setCheckView(waistLayout, false);
        setCheckView(hipLayout, false);
        setCheckView(bustLayout, false);
        setCheckView(armLayout, false);
        setCheckView(thighLayout, false);
        setCheckView(calfLayout, false);
        // Listeners are attached only after the rulers received their start values, so those
        // setValue calls cannot reach onValueChange and check a row.
        initListeners();

    }

    private void initListeners() {
        waistRuler.setOnValueChangeListener(this);
        hipRuler.setOnValueChangeListener(this);
        bustRuler.setOnValueChangeListener(this);
        armRuler.setOnValueChangeListener(this);
        thighRuler.setOnValueChangeListener(this);
        calfRuler.setOnValueChangeListener(this);
    }

    @Override
    protected void initData() {


    }

    /**
     * Toggles one row through the tagged children inside it. CheckView holds the state that
     * rangeDataSave and save read, while the point, cancel icon and number views are shown only
     * when the row is checked. A null layout is skipped, but a layout missing any of the four tags
     * fails on null. INVISIBLE keeps the hidden views' space, so the row does not shift when
     * toggled.
     */
    public void setCheckView(View layout, boolean isCheck) {
        if (layout == null) return;
        CheckedTextView checkedTextView = (CheckedTextView) layout.findViewWithTag("CheckView");
        View pointView = layout.findViewWithTag("PointView");
        ImageView cancelView = (ImageView) layout.findViewWithTag("CancelView");
        TextView numView = (TextView) layout.findViewWithTag("NumView");
        checkedTextView.setChecked(isCheck);

        if (isCheck) {
            pointView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            numView.setVisibility(View.VISIBLE);
        } else {
            pointView.setVisibility(View.INVISIBLE);
            cancelView.setVisibility(View.INVISIBLE);
            numView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reports swipe back as the opposite of the base class setting.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Called by any of the six rulers. The view id picks the row, which becomes checked and shows
     * the value with a cm suffix. Float concatenation prints a whole value with one decimal, so 70
     * becomes 70.0cm. Ids not listed are ignored.
     */
    @Override
    public void onValueChange(View view, float value) {
        switch (view.getId()) {
            case com.drarebex.shealth.R.id.waistRuler:
                setCheckView(waistLayout, true);
                waistNum.setText(value + "cm");
                break;
            case com.drarebex.shealth.R.id.hipRuler:
                setCheckView(hipLayout, true);
                hipNum.setText(value + "cm");
                break;
            case com.drarebex.shealth.R.id.bustRuler:
                setCheckView(bustLayout, true);
                bustNum.setText(value + "cm");
                break;
            case com.drarebex.shealth.R.id.armRuler:
                setCheckView(armLayout, true);
                armNum.setText(value + "cm");
                break;
            case com.drarebex.shealth.R.id.thighRuler:
                setCheckView(thighLayout, true);
                thighNum.setText(value + "cm");
                break;
            case com.drarebex.shealth.R.id.calfRuler:
                setCheckView(calfLayout, true);
                calfNum.setText(value + "cm");
                break;
        }
    }

    /**
     * A cancel icon only unchecks its own row. The ruler keeps its value, but save sends 0 for
     * that girth until the ruler is moved again.
     */
    @OnClick({com.drarebex.shealth.R.id.waistCancel, com.drarebex.shealth.R.id.hipCancel,
            com.drarebex.shealth.R.id.bustCancel, com.drarebex.shealth.R.id.armCancel,
            com.drarebex.shealth.R.id.thighCancel, com.drarebex.shealth.R.id.calfCancel,
            com.drarebex.shealth.R.id.ll_add_body_range})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.drarebex.shealth.R.id.waistCancel:
                setCheckView(waistLayout, false);
                break;
            case com.drarebex.shealth.R.id.hipCancel:
                setCheckView(hipLayout, false);
                break;
            case com.drarebex.shealth.R.id.bustCancel:
                setCheckView(bustLayout, false);
                break;
            case com.drarebex.shealth.R.id.armCancel:
                setCheckView(armLayout, false);
                break;
            case com.drarebex.shealth.R.id.thighCancel:
                setCheckView(thighLayout, false);
                break;
            case com.drarebex.shealth.R.id.calfCancel:
                setCheckView(calfLayout, false);
                break;
            // The save row goes through the check in rangeDataSave rather than saving directly.
            case com.drarebex.shealth.R.id.ll_add_body_range:
                rangeDataSave();

                break;
        }
    }

    /**
     * Shown when only some rows are checked. Confirming saves with the unchecked girths as 0, and
     * the cancel listener does nothing more.
     */
    private void promitRanggeDateDialog() {

        new MessageDialog.Builder(this).setTitle("")
                .setMessage("体围信息不完整\n是否依旧保存呢？")
                .setConfirm("确定")
                .setCancel("取消")

                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {

                        save();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                }).show();
    }

    /**
     * Handles three cases: no row checked returns without any feedback, all six checked saves
     * directly, and any mix opens the confirmation dialog. Example: with only waist and hip
     * checked, the dialog appears.
     */
    private void rangeDataSave() {

        if (!waistCheck.isChecked() && !hipCheck.isChecked() && !bustCheck.isChecked() && !armCheck.isChecked() && !thighCheck.isChecked() && !calfCheck.isChecked()) {

            return;
        }
        if (waistCheck.isChecked() && hipCheck.isChecked() && bustCheck.isChecked() && armCheck.isChecked() && thighCheck.isChecked() && calfCheck.isChecked()) {
            save();

        } else {
            promitRanggeDateDialog();
        }

    }

    /**
     * One Date serves both the local recordDate in milliseconds and the recordDate string sent to
     * the server, formatted with MyApp.default1DFTIME. Each girth is the ruler's current selector
     * value if its row is checked and 0 otherwise. The map sends each girth as String.valueOf of
     * what BodyRange returns.
     */
    private void save() {
        Date curDate = new Date();
        BodyRange bodyRange = new BodyRange();
        bodyRange.setRecordDate(curDate.getTime());

        bodyRange.setWaist(waistCheck.isChecked() ? waistRuler.getmSelectorValue() : 0);
        bodyRange.setHip(hipCheck.isChecked() ? hipRuler.getmSelectorValue() : 0);
        bodyRange.setBust(bustCheck.isChecked() ? bustRuler.getmSelectorValue() : 0);
        bodyRange.setArm(armCheck.isChecked() ? armRuler.getmSelectorValue() : 0);
        bodyRange.setThigh(thighCheck.isChecked() ? thighRuler.getmSelectorValue() : 0);
        bodyRange.setCalf(calfCheck.isChecked() ? calfRuler.getmSelectorValue() : 0);
        Map<String, String> map = new HashMap<>();
        map.put("waist", String.valueOf(bodyRange.getWaist()));
        map.put("hip", String.valueOf(bodyRange.getHip()));
        map.put("bust", String.valueOf(bodyRange.getBust()));
        map.put("arm", String.valueOf(bodyRange.getArm()));
        map.put("thigh", String.valueOf(bodyRange.getThigh()));
        map.put("calf", String.valueOf(bodyRange.getCalf()));
        map.put("recordDate", new SimpleDateFormat(MyApp.default1DFTIME).format(curDate));

        // The host user is identified by userId, so getHostUser must return a user whose id is not
        // null.
        if (MyApp.getHostUser(AddBodyRangeActivity.this).getUserId().equals(mUser.getUserId())) {
            addHostBodyRange(bodyRange, map);
        } else {
            addSubBodyRange(mUser, bodyRange, map);
        }

    }

    /**
     * Posts the map for the given sub-user's id. The local copy is written only after the server
     * answers, using the girthId read from the response. The activity then finishes with RESULT_OK
     * and the BodyRange stored under its class's simple name.
     */
    private void addSubBodyRange(UserVo subUser, BodyRange bodyRange, Map<String, String> map) {
        subUserService.addBodyRange(subUser.getUserId(), map)
                .doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        // The response is turned into JSON text and parsed again to read girthId.
                        // Any exception here is only printed, which leaves the activity open with
                        // no result set.
                        try {
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSON(o).toString());
                            bodyRange.setGirthId(jsonObject.getString("girthId"));
                            BodyRangeRepository.insertOrUpdate(AddBodyRangeActivity.this.mContext, bodyRange);
                            Intent in = new Intent();
                            in.putExtra(BodyRange.class.getSimpleName(), bodyRange);
                            setResult(RESULT_OK, in);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors go to CustomSubscriber's own handling.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void addHostBodyRange(BodyRange bodyRange, Map<String, String> map) {
        // Follows the same flow as addSubBodyRange, but for the host user. The request is
        // subscribed on the computation scheduler instead, and the base onNext runs before the
        // response is handled.
        userService.addBodyRange(map).
                doOnSubscribe(dialogAction).
                subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        try {
                            JSONObject jsonObject = JSON.parseObject(JSON.toJSON(o).toString());
                            bodyRange.setGirthId(jsonObject.getString("girthId"));
                            BodyRangeRepository.insertOrUpdate(AddBodyRangeActivity.this.mContext, bodyRange);
                            Intent in = new Intent();
                            in.putExtra(BodyRange.class.getSimpleName(), bodyRange);
                            setResult(RESULT_OK, in);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // As in addSubBodyRange, errors are left to the base handling.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
