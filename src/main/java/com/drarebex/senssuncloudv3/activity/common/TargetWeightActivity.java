/*
 * Shows a wheel for picking a target weight and saves the choice when the user leaves the screen.
 * initView loads the stored UserTarget, finds the wheel and unit label, and then sets up the
 * wheel's range and starting value. Both the title bar's left button and the back key call save.
 * If the wheel value differs from the stored one, the new value is sent to the server, and only
 * after the server accepts it is the local record updated and the screen closed. An unchanged
 * value just goes back.
 */
package com.drarebex.senssuncloudv3.activity.common;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.widget.WheelImageView;
import com.drarebex.shealth.R;
import com.util.dip2px.DensityUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class TargetWeightActivity extends MyActivity {

    private WheelImageView target;
    private TextView unit;
    /**
     * Loaded once in init and updated in place after the server accepts a new value.
     */
    private UserTarget userTarget;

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
        // init has to run first, because initViews reads userTarget and the unit label that init
        // assigns.
        init();
        initViews();
    }

    @Override
    protected void initData() {
        getTitleBar().getRightView().setVisibility(View.GONE);
        setTitle("设置目标体重");
    }

    @Override
    public void onLeftClick(View v) {
        // The left title-bar button saves instead of just closing, so it goes through the same
        // path as the back key.
        save();
    }

    private void init() {
        userTarget = UserTargetRepository.getUserTargetForUserId(this);
        target = (WheelImageView) findViewById(R.id.target);
        unit = (TextView) findViewById(R.id.unit);
    }

    private void initViews() {
        UserSet userSet = UserSetRepository.getUserSetForUserId(this);
        if(userSet == null){
            userSet = new UserSet();
        }
        // Only the label changes: sysUnit 1 and 2 both show the lb string, 3 shows unit_g, and any
        // other value shows kg. The wheel range below does not depend on it.
        switch (GlobalV3.sysUnit) {
            case 1:
                unit.setText(getString(drarebex.blelib.R.string.unit_lb));
                break;
            case 2:
                unit.setText(getString(drarebex.blelib.R.string.unit_lb));
                break;
            case 3:
                unit.setText(getString(R.string.unit_g));
                break;
            default:
                unit.setText(getString(R.string.unit_kg));
                break;
        }
        // The wheel runs from 30 to 200 in steps of 0.5, with text size 80sp converted to pixels.
        // A stored target of "12.5" has integer part 12, which is below 30, so the wheel starts at
        // 55. A stored "62.5" starts it at 62.5.
        target.setTemp(30, 200, new BigDecimal(userTarget.getTargetWeight()).intValue() < 30 ? (float) 55 : new BigDecimal(userTarget.getTargetWeight()).floatValue(), (float) 0.5,
                DensityUtil.sp2px(this,80), false);
    }

    private void save() {
        // The stored string is parsed and compared with the wheel's current value, so picking the
        // same weight again skips the network call.
        if (Float.valueOf(userTarget.getTargetWeight()) != target.getTemperature()) {
            // The request body is a form field "data" holding a JSON array with one entry, for
            // example [{"targetKey":"targetWeight","targetValue":62.5}].
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("targetKey", "targetWeight");
            object.put("targetValue", target.getTemperature());
            array.add(object);
            Map<String, String> map = new HashMap<>();
            map.put("data", array.toString());
            userService.setUserTargetUrl(map)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object o) {
                            // If storing throws, the trace is printed and neither the toast nor
                            // finish runs, so the screen stays open.
                            try {
                                userTarget.setTargetWeight(String.valueOf(target.getTemperature()));
                                UserTargetRepository.insertOrUpdate(mContext,userTarget);
                                toast("保存体重目标成功");
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the screen still closes, and the local record keeps its
                            // old target.
                            toast("保存体重目标失败");
                            finish();
                            super.onError(e);
                        }
                    });
        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled, so one press of back saves once rather than on both down
        // and up. The event is still passed on to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    save();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
