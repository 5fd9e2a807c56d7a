/*
 * Edits the band's LongSit reminder: an interval slider based at 15, start and end times, an
 * on/off switch and seven day boxes, all held in one LongSit object. initViews restores the last
 * acknowledged LongSit from preferences. The Save action in the title bar runs LongSitSet, which
 * rebuilds the object from the controls and sends it through YCProtocolUtils. getBleData stores it
 * only when the band replies with status 0, and it skips replies while isDestroy, set by the
 * lifecycle callbacks, marks the screen as paused or gone.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.newyc;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.utils.PopWindow_Option_old;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;
import me.iwf.photopicker.utils.ToastUtil;
import com.util.dip2px.DensityUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BaseEvent;
import drarebex.blelib.model.LongSit;

public class DevSmartBandForNewYcInfoLongSitSett extends MyActivity implements View.OnClickListener {
    @BindView(R.id.longSitNotice)
    SeekBar longSitNotice;
    @BindView(R.id.longSitTv)
    TextView longSitTv;
    @BindView(R.id.slipLongSit)
    Switch slipLongSit;
    @BindView(R.id.beginTv)
    TextView beginTv;
    @BindView(R.id.endTv)
    TextView endTv;


    /**
     * One PopupWindow is shared by both time pickers opened in onClick.
     */
    private PopupWindow pop = new PopupWindow();
    @BindView(R.id.sunCheck)
    CheckBox sunCheck;
    @BindView(R.id.monCheck)
    CheckBox monCheck;
    @BindView(R.id.tueCheck)
    CheckBox tueCheck;
    @BindView(R.id.wedCheck)
    CheckBox wedCheck;
    @BindView(R.id.thuCheck)
    CheckBox thuCheck;
    @BindView(R.id.friCheck)
    CheckBox friCheck;
    @BindView(R.id.sixCheck)
    CheckBox sixCheck;

    /**
     * Holds the day boxes in the order monCheck through sixCheck, then sunCheck. initViews maps
     * repeat-string position i to index i - 1, so this order must match the string LongSitSet
     * builds.
     */
    private ArrayList<CheckBox> CheckBoxs = new ArrayList<>();


    /**
     * Created or parsed in initViews and changed in place by LongSitSet. getBleData serialises
     * this same object, so it must still hold what was sent when the reply arrives.
     */
    private LongSit longSit;

    /**
     * True while the screen is paused or destroyed. getBleData returns early in that case, so no
     * preference is written and no snackbar is shown off screen.
     */
    private boolean isDestroy = false;

    @Override
    protected void initView() {
        // The right title action is the save button, and onRightClick routes it to LongSitSet.
        getTitleBar().setRightTitle(R.string.operation_save);

        isDestroy = false;

        int px = DensityUtil.dip2px(this, 30);
        int pxH = DensityUtil.dip2px(this, 21);

        sunCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, px, pxH), null);
        monCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, px, pxH), null);
        tueCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, px, pxH), null);
        wedCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, px, pxH), null);
        thuCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, px, pxH), null);
        friCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, px, pxH), null);
        sixCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, px, pxH), null);

        CheckBoxs.add(monCheck);
        CheckBoxs.add(tueCheck);
        CheckBoxs.add(wedCheck);
        CheckBoxs.add(thuCheck);
        CheckBoxs.add(friCheck);
        CheckBoxs.add(sixCheck);
        CheckBoxs.add(sunCheck);
    }

    @Override
    public void onRightClick(View view1) {
        super.onRightClick(view1);
        LongSitSet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_new_yc_info_long_sit_sett;
    }

    @Override
    protected void initData() {
        // initViews must run before initListener. Restoring the switch and the boxes then triggers
        // no listener, in particular not the switch listener that clears every day.
        initViews();
        initListener();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    private void initViews() {
        // The switch defaults to off when nothing has been saved yet.
        boolean isCheck = (boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckLongSit", false, 2);
        slipLongSit.setChecked(isCheck);
        // This is the JSON of the last acknowledged LongSit. When none is stored, a new LongSit
        // supplies its own defaults.
        String jsonLong = (String) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckLongSitMsg", null, 5);
        if (jsonLong != null) {
            longSit = JSON.parseObject(jsonLong, LongSit.class);
        } else {
            longSit = new LongSit();
        }
        // Times are shown zero-padded as HH:MM, for example hour 9 and minute 5 become 09:05.
        // LongSitSet parses these texts back by splitting on the colon.
        beginTv.setText(String.format(Locale.CHINA, "%02d", longSit.getStartHour()) + ":" + String.format(Locale.CHINA, "%02d", longSit.getStartMinute()));
        endTv.setText(String.format(Locale.CHINA, "%02d", longSit.getEndHour()) + ":" + String.format(Locale.CHINA, "%02d", longSit.getEndMinute()));
        // The slider starts at 15 minutes, so progress is the interval minus 15. A 60-minute
        // interval puts the thumb at 45.
        longSitNotice.setProgress(longSit.getInterval() - 15);
        longSitTv.setText(MessageFormat.format(this.getString(R.string.reminderLongSitAfter), longSit.getInterval()));

        // The repeat string is read right to left, skipping its last character. At i = 1 the
        // second-to-last character sets the box at index 0 (monCheck), and at i = 7 the
        // eighth-from-last sets sunCheck. With "00001010", only monCheck and wedCheck end up
        // checked. Shorter strings set fewer boxes, and i < 8 keeps the index inside the seven-box
        // list.
        String week = longSit.getRepeat();
        for (int i = 1; i < week.length(); i++) {
            if (i < 8) {
                String str = week.substring(week.length() - i - 1, week.length() - i);
                if (str.equals("1")) {
                    CheckBoxs.get(i - 1).setChecked(true);
                } else {
                    CheckBoxs.get(i - 1).setChecked(false);
                }
            }
        }
    }

    private void initListener() {
        longSitNotice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label shows progress + 15, which matches the interval LongSitSet sends.
                longSitTv.setText(MessageFormat.format(DevSmartBandForNewYcInfoLongSitSett.this.getString(R.string.reminderLongSitAfter), i + 15));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        slipLongSit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch off unchecks every day. Turning it on leaves the boxes as
                // they are for the user to choose.
                if (!b) {
                    monCheck.setChecked(false);
                    tueCheck.setChecked(false);
                    wedCheck.setChecked(false);
                    thuCheck.setChecked(false);
                    friCheck.setChecked(false);
                    sixCheck.setChecked(false);
                    sunCheck.setChecked(false);

                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        isDestroy = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDestroy = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        isDestroy = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.beginTime:
                PopWindow_Option_old.showPopWindow(pop, view, this, beginTv, 6, null);

                break;
            case R.id.endTime:
                PopWindow_Option_old.showPopWindow(pop, view, this, endTv, 6, null);
                break;
            default:
        }
    }


    /**
     * Builds LongSit from the current controls and sends it. Nothing is stored here, because
     * getBleData writes preferences only after the band acknowledges. If longSit is null or the
     * band is not connected, only a toast is shown.
     */
    private void LongSitSet() {

        if (longSit == null || !YCProtocolUtils.getInstance().isConnDevice()) {
            ToastUtil.showToast(this, "设备未连接，设置失败");
            return;
        }
        String week = "";
        boolean b = slipLongSit.isChecked();
        // With the switch on, the string starts from a Monday pair whose trailing 0 is fixed, then
        // each later day is prepended. Checking Monday and Wednesday alone gives "10", "010",
        // "1010", and then, after four more zeros, "00001010": eight characters with sunCheck
        // leftmost.
        if (b) {

            if (monCheck.isChecked()) {
                week = "10";
            } else {
                week = "00";
            }

            if (tueCheck.isChecked()) {
                week = "1" + week;
            } else {
                week = "0" + week;
            }

            if (wedCheck.isChecked()) {
                week = "1" + week;
            } else {
                week = "0" + week;
            }

            if (thuCheck.isChecked()) {
                week = "1" + week;
            } else {
                week = "0" + week;
            }

            if (friCheck.isChecked()) {
                week = "1" + week;
            } else {
                week = "0" + week;
            }

            if (sixCheck.isChecked()) {
                week = "1" + week;
            } else {
                week = "0" + week;
            }

            if (sunCheck.isChecked()) {
                week = "1" + week;
            } else {
                week = "0" + week;
            }
        } else {
            // With the switch off, the boxes are cleared and all eight characters are sent as 0.
            monCheck.setChecked(false);
            tueCheck.setChecked(false);
            wedCheck.setChecked(false);
            thuCheck.setChecked(false);
            friCheck.setChecked(false);
            sixCheck.setChecked(false);
            sunCheck.setChecked(false);

            week = "00000000";
        }

        // The interval is the slider position plus 15, so progress 45 sends 60 minutes.
        longSit.setInterval(longSitNotice.getProgress() + 15);
        // Parses HH:MM from the text views, so "09:05" yields hour 9 and minute 5.
        longSit.setStartHour(Integer.valueOf(beginTv.getText().toString().split(":")[0]));
        longSit.setStartMinute(Integer.valueOf(beginTv.getText().toString().split(":")[1]));
        longSit.setEndHour(Integer.valueOf(endTv.getText().toString().split(":")[0]));
        longSit.setEndMinute(Integer.valueOf(endTv.getText().toString().split(":")[1]));
        longSit.setRepeat(week);
        // longSit is changed in place before sending. After a failed reply, the screen's object
        // keeps the new values while preferences still hold the last acknowledged ones.
        YCProtocolUtils.getInstance().setLongSit(longSit);


        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content).getRootView();
        SnackbarUtil.showSnackbarIndefinite(DevSmartBandForNewYcInfoLongSitSett.this, viewGroup, true, R.color.MainMenu, R.string.menu_setting);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(Bundle bundle) {
        if (isDestroy) {
            return;
        }
        if (bundle.getStringArray("Command") != null) {
            String[] cmd = bundle.getStringArray("Command");
            if (Integer.valueOf(cmd[0], 16) == 0x03 && Integer.valueOf(cmd[1], 16) == 0x05) {
                int lev = Integer.parseInt(cmd[4], 16);
                if (lev == 0) {
                    PreferencesUtils.saveConfig(this, "CZJK_smart", "JeckLongSit", slipLongSit.isChecked(), 2, true);
                    PreferencesUtils.saveConfig(this, "CZJK_smart", "JeckLongSitMsg", JSONObject.toJSONString(longSit), 5, true);
                    ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content).getRootView();
                    SnackbarUtil.showSnackbar(DevSmartBandForNewYcInfoLongSitSett.this, viewGroup, R.color.MainMenu, "久坐设置成功");
                } else {
                    ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content).getRootView();
                    SnackbarUtil.showSnackbar(this, viewGroup, drarebex.blelib.R.color.cpb_red, "久坐设置失败");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bleConnect(BaseEvent baseEvent) {
        if (baseEvent.getEventType() == BaseEvent.EventType.STATE_DISCONNECTED) {
            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content).getRootView();
            SnackbarUtil.showSnackbar(this, viewGroup, drarebex.blelib.R.color.cpb_red, "设备断开连接");
        }

    }
}
