/*
 * Runs a two-step screen. The user first picks a current body weight on a wheel, which is sent to
 * the server, then picks a target weight, which is sent and stored locally before the screen
 * closes. The step field records the stage: onRightClick branches on it, and the weight update's
 * success callback moves it from 1 to 2 and reloads the wheel through initViews. The back key and
 * the title bar's left view are both disabled, so the right title action is the way through.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.widget.WheelImageView;
import com.drarebex.shealth.R;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class WifiWeightActivity extends MyActivity {
    private static final String TAG = "WifiWeightActivity";
    private WheelImageView target;
    private UserTarget userTarget;
    /**
     * 1 while the current weight is chosen; 2 once the server has accepted it and the target
     * weight is being chosen.
     */
    private int step = 1;
    private TextView unit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target_weight;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        init();
        initViews();
    }

    @Override
    protected void initData() {
        getTitleBar().getLeftView().setVisibility(View.GONE);
    }

    @Override
    public void onRightClick(View v) {
        if (step == 1) {
            LOG.i(TAG, "onRightClick: " + target.getTemperature());
            // The wheel value is sent as a string; step stays 1 until the server replies.
            UpdateUserWeight(target.getTemperature() + "");
        } else {
            save();
        }
    }

    /**
     * Must run before initViews, which reads unit, target and userTarget.
     */
    private void init() {
        userTarget = UserTargetRepository.getUserTargetForUserId(this);
        target = findViewById(R.id.target);
        unit = findViewById(R.id.unit);

    }

    private void initViews() {
        UserSet userSetForUserId = UserSetRepository.getUserSetForUserId(this);
        UserSet userSet;
        // A missing settings record is replaced by a new UserSet so the unit switch has something
        // to read.
        if(userSetForUserId==null){
            userSet = new UserSet();
        }else{
            userSet = userSetForUserId;
        }
        switch (userSet.getWeightUnit()) {
            // Kilogram label for any unit value other than 1, 2 or 3; for unit 2 the label is left
            // as the layout has it.
            default: {
                unit.setText(getString(R.string.unit_kg));
                break;
            }
            case 1: {
                unit.setText(getString(drarebex.blelib.R.string.unit_lb));
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                unit.setText(getString(R.string.unit_g));
                break;
            }
        }
        if (step == 1) {
            setTitle("您现在体重大约是?");
            UserVo user = MyApp.getCurrentUser(this);
            // A stored weight whose integer part is under 30 starts the wheel at 55, so "25.8"
            // starts at 55 while "72.4" starts at 72.4.
            float currentNumber = new BigDecimal(user.getWeight()).intValue() < 30 ? 55 : new BigDecimal(user.getWeight()).floatValue();
            // The wheel is given 30 and 200 as bounds, 0.5 as step and a size of 80 passed through
            // DensityUtil.sp2px.
            target.setTemp(30, 200, currentNumber, 0.5f, DensityUtil.sp2px(this, 80), false);
        } else {
            // Same rule for the stored target weight: an integer part under 30 starts the wheel at
            // 55.
            float targetnumber = new BigDecimal(userTarget.getTargetWeight()).intValue() < 30 ? 55 : new BigDecimal(userTarget.getTargetWeight()).floatValue();
            target.setTemp(30, 200, targetnumber, 0.5f, DensityUtil.sp2px(this, 80), false);
        }
    }

    private void save() {
        // Only a changed target is sent; if the wheel still shows the stored target, the screen
        // just closes.
        if (Float.valueOf(userTarget.getTargetWeight()) != target.getTemperature()) {
            JSONArray jsonArray = new JSONArray();
            // This local shadows the wheel field, hence this.target for the value. The body is a
            // one-element array of targetKey and targetValue, sent as the "data" parameter.
            JSONObject target = new JSONObject();
            target.put("targetKey", "targetWeight");
            target.put("targetValue", this.target.getTemperature());
            jsonArray.add(target);
            Map<String, String> params = new HashMap<>();
            params.put("data", jsonArray.toString());
            userService.setUserTargetUrl(params).doOnSubscribe(dialogAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                        @Override
                        public void onNext(Object o) {
                            try {
                                // The local record is updated only after the server has accepted
                                // the value.
                                userTarget.setTargetWeight(WifiWeightActivity.this.target.getTemperature() + "");
                                UserTargetRepository.insertOrUpdate(mContext, userTarget);
                                toast("保存体重目标成功");
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure still closes the screen after telling the user.
                            toast("保存体重目标失败");
                            finish();
                            super.onError(e);
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes the back key on key-down so the flow cannot be left part way; all other keys go
        // to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Does nothing when no current user is found, so step stays 1.
     */
    public void UpdateUserWeight(String weightstr) {
        UserVo user = MyApp.getCurrentUser(mContext);
        if (user != null) {
            // Updates the cached user before sending; the request carries getWeightNoNull, not the
            // raw string.
            user.setWeight(weightstr);
            Map<String, String> params = new HashMap<>();
            params.put("weight", String.valueOf(user.getWeightNoNull()));
            userService.updateUserUrl(params).doOnSubscribe(dialogAction)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                        @Override
                        public void onNext(Object o) {
                            // Step 2 is entered only on success, so a failed update leaves the
                            // user on the current-weight step to try again.
                            step = 2;
                            setTitle("设置目标体重");
                            getTitleBar().setRightTitle("完成");
                            initViews();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
