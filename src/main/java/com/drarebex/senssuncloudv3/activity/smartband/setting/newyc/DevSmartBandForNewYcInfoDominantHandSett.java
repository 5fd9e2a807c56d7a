/*
 * Lets the user choose the wrist the band is worn on. The screen starts from the stored boolean,
 * where true means left and left is the default. Each selection sends a hand code to the band: 0
 * for left, 1 for right. The stored preference changes only when the band's reply, received over
 * EventBus, reports success. Disconnect events are also shown to the user.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;
import com.util.dip2px.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BaseEvent;

public class DevSmartBandForNewYcInfoDominantHandSett extends MyActivity{

    private RadioGroup dominantHandGroup;

    @Override
    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class's default.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_new_yc_info_dominant_hand_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {

        dominantHandGroup = (RadioGroup) findViewById(R.id.DominantHandGroup);
        int width = DensityUtil.dip2px(this, 30f);
        int higth = DensityUtil.dip2px(this, 21f);
        RadioButton leftHand = (RadioButton) findViewById(R.id.LeftHand);
        RadioButton rightHand = (RadioButton) findViewById(R.id.RightHand);
        // Places the check-state drawable on the right of each option, sized 30 by 21 dp.
        leftHand.setCompoundDrawables(null,null,BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select),0,0,width,higth),null);
        rightHand.setCompoundDrawables(null,null,BitmapUtil.SetBound(getResources().getDrawable(R.drawable.unit_check_select),0,0,width,higth),null);
    }

    @Override
    protected void initData() {
        // The initial selection is set before the listener is attached. Otherwise the programmatic
        // check would fire the listener and send a command to the band.
        initViews();
        initListener();
        // The check prevents a second registration if initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    private void initViews() {
        // Nothing stored reads as true, which checks the left-hand option.
        boolean dominantHand = (boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckDominantHand", true, 2);//佩戴手
        if (dominantHand){
            dominantHandGroup.check(R.id.LeftHand);
        }else
            dominantHandGroup.check(R.id.RightHand);
    }

    private void initListener() {
        dominantHandGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int SetDominantHand=0;
                // Maps the checked button to the band's code: left is 0 and right is 1. Any other
                // id leaves the code at 0.
                switch (group.getCheckedRadioButtonId()){
                    case R.id.LeftHand://左手
                        SetDominantHand = 0;
                        break;
                    case R.id.RightHand://右手
                        SetDominantHand = 1;
                        break;
                }
                // The command is sent right away, but the preference is saved only after the band
                // confirms it in getBleData.
                YCProtocolUtils.getInstance().setHandChange(SetDominantHand);
                ViewGroup vg = (ViewGroup)findViewById(android.R.id.content).getRootView();
                // An indefinite snackbar is shown after every send.
                SnackbarUtil.showSnackbarIndefinite(DevSmartBandForNewYcInfoDominantHandSett.this,vg, true, R.color.MainMenu,R.string.menu_setting);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, so a screen that never reached initData does not fail
        // here.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(Bundle bundle){
        if (bundle.getStringArray("Command")!=null){
            String[] hexStrings = bundle.getStringArray("Command");
            // A reply beginning 03 0F is the hand-setting reply, and element 4 is its status. For
            // example, {"03","0F",x,x,"00"} means success.
            if (Integer.valueOf(hexStrings[0],16)==3){
                if (Integer.valueOf(hexStrings[1],16)==15){
                    int i = Integer.parseInt(hexStrings[4], 16);
                    if (i==0){//设置成功
                        // Saves whichever option is checked when the reply arrives, with true for
                        // left and false for right.
                        switch (dominantHandGroup.getCheckedRadioButtonId()){
                            case R.id.LeftHand://左手
                                //True为左手
                                PreferencesUtils.saveConfig(this, "CZJK_smart", "JeckDominantHand", true, 2, true);//保存配置

                                break;
                            case R.id.RightHand://右手
                                //False为右手
                                PreferencesUtils.saveConfig(this, "CZJK_smart", "JeckDominantHand", false, 2, true);//保存配置
                                break;
                        }

              SnackbarUtil.showSnackbar(this, (ViewGroup)findViewById(android.R.id.content).getRootView(), R.color.MainMenu,"左右手佩戴设置成功");
                    }
                    else{


                        // On failure the preference stays unchanged, so the screen shows the old
                        // hand the next time it opens.
                        SnackbarUtil.showSnackbar(this, (ViewGroup)findViewById(android.R.id.content).getRootView(), drarebex.blelib.R.color.cpb_red,"左右手佩戴设置失败");
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleConnect(BaseEvent event){
        // Only the disconnected state is shown. Other event types are ignored.
        if (event.getEventType()== BaseEvent.EventType.STATE_DISCONNECTED){
            SnackbarUtil.showSnackbar(this, (ViewGroup)findViewById(android.R.id.content).getRootView(), drarebex.blelib.R.color.cpb_red,"设备断开连接");

        }
    }
}
