/*
 * Lets the user set a night do-not-disturb window and on/off switch for the band, sends it, and
 * saves it locally only after the band reports success. initView loads the saved JSON into the
 * shared doNotDisturb object, or a default one, shows its times as HH:mm and registers for
 * EventBus. The begin and end rows hand their text views to a shared popup; the title-bar confirm
 * parses those texts back into doNotDisturb and sends it through YCProtocolUtils. getBleData then
 * handles the band's reply and, on a zero status, stores that same object, so the saved value is
 * always the one last sent.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.utils.PopWindow_Option_old;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.R;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BaseEvent;
import drarebex.blelib.model.DoNotDisturb;

/**
 * 手环设置-夜间勿扰
 */
public class DevSmartBandForNewYcInfoNightSett extends MyActivity {
    /**
     * Shared between sending and saving: filled in initViews, overwritten in setNight, and written
     * out as JSON in getBleData when the band confirms.
     */
    private DoNotDisturb doNotDisturb;
    TextView beginTv;
    TextView endTv;
    Switch slipNight;

    private Unbinder mUnBind;
    /**
     * One popup instance is reused for both the begin and the end row.
     */
    private PopupWindow pop = new PopupWindow();

    @Override
    protected int getTitleBarId() {
        return com.drarebex.shealth.R.id.tb_title;
    }

    @Override
    protected int getLayoutId() {
        return com.drarebex.shealth.R.layout.activity_dev_smart_band_for_new_yc_info_night_sett;
    }

    protected void initView() {
        getTitleBar().setRightTitle(R.string.confirm);
        initViews();
        initListener();
        // The guard avoids a double registration if initView runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // The switch is read only at confirm time, because its change listener does nothing, so
        // toggling alone sends nothing to the band.
        boolean isChecked = slipNight.isChecked();
        setNight(isChecked);
    }

    protected void initData() {

    }

    private void initViews() {
        // A null result means nothing has been saved yet, and the default DoNotDisturb is used.
        String temp = (String) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckNotDisturb", null, 5);
        if (temp != null) {
            doNotDisturb = JSON.parseObject(temp, DoNotDisturb.class);
        } else {
            doNotDisturb = new DoNotDisturb();
        }

        // %02d pads each part, so hour 7 and minute 5 show as "07:05"; setNight depends on this
        // "hour:minute" shape when it splits on the colon.
        beginTv.setText(String.format("%02d", doNotDisturb.getStartHour()) + ":" + String.format("%02d", doNotDisturb.getStartMinute()));
        endTv.setText(String.format("%02d", doNotDisturb.getEndHour()) + ":" + String.format("%02d", doNotDisturb.getEndMinute()));
        slipNight.setChecked(doNotDisturb.isOpen());
    }


    private void initListener() {
        slipNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    private void setNight(boolean isChecked) {
        // The times come back from the displayed text, for example "22:30" splits into "22" and
        // "30", giving 22 and 30. Text without a colon throws ArrayIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        int beginHour = Integer.valueOf(beginTv.getText().toString().split(":")[0]);
        int beginMin = Integer.valueOf(beginTv.getText().toString().split(":")[1]);
        int endHour = Integer.valueOf(endTv.getText().toString().split(":")[0]);
        int endMin = Integer.valueOf(endTv.getText().toString().split(":")[1]);

        doNotDisturb.setStartHour(beginHour);
        doNotDisturb.setStartMinute(beginMin);
        doNotDisturb.setEndHour(endHour);
        doNotDisturb.setEndMinute(endMin);

        // Both branches send the full settings; they differ only in the open flag.
        if (isChecked) {
            doNotDisturb.setOpen(true);
            YCProtocolUtils.getInstance().setDoNotDisturb(doNotDisturb);
        } else {
            doNotDisturb.setOpen(false);
            YCProtocolUtils.getInstance().setDoNotDisturb(doNotDisturb);
        }
        // This snackbar appears as soon as the command is sent, before any reply from the band.
        SnackbarUtil.showSnackbarIndefinite(this, (ViewGroup) findViewById(android.R.id.content).getRootView(),
                true,
                com.drarebex.shealth.R.color.MainMenu, com.drarebex.shealth.R.string.menu_setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    public void onClick(View view) {
        // beginTime and endTime are the row ids wired to this method by the generated binding
        // class.
        switch (view.getId()) {
            case com.drarebex.shealth.R.id.beginTime:
                PopWindow_Option_old.showPopWindow(pop, view, this, beginTv, 6, null);
                break;
            case com.drarebex.shealth.R.id.endTime:
                PopWindow_Option_old.showPopWindow(pop, view, this, endTv, 6, null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(Bundle b) {
        // Bundles without a "Command" string array are ignored.
        if (b.getStringArray("Command") != null) {
            String[] data = b.getStringArray("Command");
            // response to the do-not-disturb setting command
            if (Integer.valueOf(data[0], 16) == 3 && Integer.valueOf(data[1], 16) == 8) {
                // Each element is parsed as hex; element 4 is the status, for example
                // {"03","08",x,x,"00"} counts as success. A shorter array throws
                // ArrayIndexOutOfBoundsException.
                if (Integer.parseInt(data[4], 16) == 0) {
                    // Persisting only here means a failed or missing reply leaves the previously
                    // saved settings unchanged.
                    PreferencesUtils.saveConfig(this, "CZJK_smart", "JeckNotDisturb", JSONObject.toJSONString(doNotDisturb), 5, true);
                    SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(android.R.id.content).getRootView(),
                            com.drarebex.shealth.R.color.MainMenu, com.drarebex.shealth.R.string.NoNotiSetSuc);
                } else {
                    SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(android.R.id.content).getRootView(),
                            R.color.cpb_red, com.drarebex.shealth.R.string.NoNotiSetFail);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleConnect(BaseEvent baseEvent) {
        // Only disconnect events are acted on; other event types are ignored.
        if (baseEvent.getEventType() == BaseEvent.EventType.STATE_DISCONNECTED) {
            SnackbarUtil.showSnackbar(this, (ViewGroup) (findViewById(android.R.id.content)).getRootView(),
                    R.color.cpb_red, "设备断开连接");
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills beginTv, endTv and slipNight and attaches the row click handlers through
        // DevSmartBandForNewYcInfoNightSett_ViewBinding.
        ButterKnife.bind(this);

    }

    public boolean isSupportSwipeBack() {
        // Returns the opposite of the base class's answer.
        return !super.isSupportSwipeBack();
    }
}
