/*
 * Edits the band's long-sit reminder: a start and end time, an interval in minutes and a weekday
 * repeat mask, shown in two text views, a seek bar and seven check boxes. On create, initViews
 * parses the saved "longSitMsg" preference into the views and the LongSit model. The title's right
 * button, or toggling the switch, calls LongSitSet, which reads the views back, sends the model
 * through CZJKProtocolUtils and saves the values again in the list format initViews parses.
 * getBleData takes band replies from EventBus: a 0x02 0x15 packet refreshes model and views, and a
 * 0x03 0x20 packet shows a message.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.czjk;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.utils.PopWindow_Option_old;
import com.drarebex.shealth.R;
import com.util.Bitmap.BitmapUtil;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;
import com.util.dip2px.DensityUtil;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.model.LongSit;
import drarebex.blelib.utils.HexUtil;

public class DevSmartBandForJeckInfoLongSitSett extends MyActivity implements View.OnClickListener {

    /**
     * Copy of the "isSit" preference; LongSitSet and getBleData reread the preference before use,
     * so the switch listener's save is what decides the mask.
     */
    private boolean isSit;
    private Switch slipLongSit;
    private SeekBar longSitNotice;
    private TextView longSitTv;
    private TextView beginTv;
    private TextView endTv;
    private CheckBox sunCheck;
    private CheckBox monCheck;
    private CheckBox tueCheck;
    private CheckBox wedCheck;
    private CheckBox thuCheck;
    private CheckBox friCheck;
    private CheckBox sixCheck;
    /**
     * One popup instance shared by both time pickers.
     */
    private PopupWindow pop = new PopupWindow();

    /**
     * Model sent to the band; null until initViews or a 0x02 0x15 packet builds it, and LongSitSet
     * sends nothing while it is null.
     */
    private LongSit longSit;

    /**
     * Values of the last save in the order start hour, start minute, end hour, end minute,
     * interval, mask; its toString is the stored preference text.
     */
    private ArrayList<String> LongSitMsgs;

    /**
     * Weekday boxes indexed by mask bit minus one: index 0 is Monday (bit 1) up to index 6, Sunday
     * (bit 7).
     */
    private ArrayList<CheckBox> CheckBoxs = new ArrayList<>();

    /**
     * Reports the opposite of the base class setting.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return !super.isSupportSwipeBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_jeck_info_long_sit_sett;
    }

    @Override
    protected void initView() {
        // The right title button becomes Save, handled by onRightClick.
        getTitleBar().setRightTitle(R.string.operation_save);
        isSit = (boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "isSit", false, 2);
        longSitNotice = findViewById(R.id.longSitNotice);
        longSitTv = findViewById(R.id.longSitTv);
        slipLongSit = findViewById(R.id.slipLongSit);
        // The switch listener is attached later in initListener, so setting the start position
        // here sends nothing.
        slipLongSit.setChecked(isSit);
        beginTv = findViewById(R.id.beginTv);
        endTv = findViewById(R.id.endTv);
        sunCheck = findViewById(R.id.sunCheck);
        monCheck = findViewById(R.id.monCheck);
        tueCheck = findViewById(R.id.tueCheck);
        wedCheck = findViewById(R.id.wedCheck);
        thuCheck = findViewById(R.id.thuCheck);
        friCheck = findViewById(R.id.friCheck);
        sixCheck = findViewById(R.id.sixCheck);
        // Every weekday box gets the same 30 by 21 dp drawable on its right, converted to pixels
        // here.
        int w = DensityUtil.dip2px(this, 30);
        int h = DensityUtil.dip2px(this, 21);
        sunCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);

        monCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);

        tueCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);

        wedCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);

        thuCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);

        friCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);

        sixCheck.setCompoundDrawables(null, null, BitmapUtil.SetBound(this.getResources().getDrawable(R.drawable.unit_check_select), 0, 0, w, h), null);

        // Insertion order fixes the bit-to-box mapping used by initViews and getBleData, so Monday
        // must stay first and Sunday last.
        CheckBoxs.add(monCheck);
        CheckBoxs.add(tueCheck);
        CheckBoxs.add(wedCheck);
        CheckBoxs.add(thuCheck);
        CheckBoxs.add(friCheck);
        CheckBoxs.add(sixCheck);
        CheckBoxs.add(sunCheck);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        try {
            LongSitSet();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        initListener();
        // Registration is checked first so the activity is never registered twice; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void initViews() {
        // The default has the shape LongSitSet stores: four time parts, the interval in minutes,
        // then the eight-character repeat mask.
        String LongSitMsg = (String) PreferencesUtils.readConfig(this, "CZJK_smart", "longSitMsg", "[8, 00, 18, 30, 15, 00000000]", 5);
        // Brackets are dropped and the text is split on commas, so each part may keep a leading
        // space and is trimmed before use.
        String[] split = LongSitMsg.replace("[", "").replace("]", "").split(",");
        String repeat = split[split.length - 1].trim();
        // Bit i counts from the right end of the mask and sets box i-1; bit 0 is skipped and i < 8
        // keeps the index within the seven boxes. For "10000010", i=1 reads the second-to-last
        // character and checks Monday, and i=7 reads the first and checks Sunday.
        for (int i = 1; i < repeat.length(); i++) {
            if (i < 8) {
                if (repeat.substring(repeat.length() - i - 1, repeat.length() - i).equals("1")) {
                    CheckBoxs.get(i - 1).setChecked(true);
                } else {
                    CheckBoxs.get(i - 1).setChecked(false);
                }
            }
        }
        longSitTv.setText(MessageFormat.format(getString(R.string.reminderLongSitAfter), split[split.length - 2].trim()));
        // The seek bar counts from 15 minutes: an interval of 15 gives progress 0, and 45 gives
        // progress 30.
        longSitNotice.setProgress(Integer.parseInt(split[split.length - 2].trim()) - 15);

        // The times are shown as "H:M", the text LongSitSet later splits on the colon.
        beginTv.setText(split[0].trim() + ":" + split[1].trim());
        endTv.setText(split[2].trim() + ":" + split[3].trim());

        // The interval is taken as the second-to-last part and the mask as the last part.
        longSit = new LongSit((Integer.valueOf(split[0].trim())), (Integer.valueOf(split[1].trim())), (Integer.valueOf(split[2].trim())), (Integer.valueOf(split[3].trim())), (Integer.valueOf(split[split.length - 2].trim())), repeat);
    }

    private void initListener() {
        longSitNotice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the slider live; the interval is only sent when LongSitSet
                // runs.
                longSitTv.setText(MessageFormat.format(getString(R.string.reminderLongSitAfter), progress + 15));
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
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written before LongSitSet, which reads it back to choose
                // between the weekday mask and all zeros.
                PreferencesUtils.saveConfig(DevSmartBandForJeckInfoLongSitSett.this, "CZJK_smart", "isSit", isChecked, 2, true);
                // Turning off clears every weekday box, and the following call sends the all-zero
                // mask to the band.
                if (!isChecked) {
                    monCheck.setChecked(false);
                    tueCheck.setChecked(false);
                    wedCheck.setChecked(false);
                    thuCheck.setChecked(false);
                    friCheck.setChecked(false);
                    sixCheck.setChecked(false);
                    sunCheck.setChecked(false);
                }
                try {
                    LongSitSet();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
        // Both time rows open the picker through onClick.
        findViewById(R.id.beginTime).setOnClickListener(this);
        findViewById(R.id.endTime).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.beginTime:
                PopWindow_Option_old.showPopWindow(pop, v, this, beginTv, 6, null);
                break;
            case R.id.endTime:
                PopWindow_Option_old.showPopWindow(pop, v, this, endTv, 6, null);
                break;
        }
    }

    private void LongSitSet() throws UnsupportedEncodingException {
        // Nothing is sent without a model or a connected band; a message is shown instead, and no
        // preference is saved.
        if (longSit == null || !CZJKProtocolUtils.getInstance().isConnDevice()) {
            SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView(), R.color.MainMenu, "设备未连接，设置失败");
            return;
        }
        // Reread so the value just saved by the switch listener is the one used.
        isSit = (boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "isSit", false, 2);
        String isdaychoose = "";
        if (isSit) {
            // Weekday mask: Sunday is the highest bit, Monday bit 1, bit 0 unused
            String sun = monCheck.isChecked() ? "10" : "00";
            sun = tueCheck.isChecked() ? "1" + sun : "0" + sun;
            sun = wedCheck.isChecked() ? "1" + sun : "0" + sun;
            sun = thuCheck.isChecked() ? "1" + sun : "0" + sun;
            sun = friCheck.isChecked() ? "1" + sun : "0" + sun;
            sun = sixCheck.isChecked() ? "1" + sun : "0" + sun;
            sun = sunCheck.isChecked() ? "1" + sun : "0" + sun;
            // With only Monday and Sunday checked the steps give "10", "010", and so on through
            // "0000010", then "10000010"; those eight characters are what initViews decodes.
            isdaychoose = sun;
        } else {
            // Switch off: the boxes are cleared and every day bit is zero.
            monCheck.setChecked(false);
            tueCheck.setChecked(false);
            wedCheck.setChecked(false);
            thuCheck.setChecked(false);
            friCheck.setChecked(false);
            sixCheck.setChecked(false);
            sunCheck.setChecked(false);
            isdaychoose = "00000000";
        }

        // Progress is shifted back by 15 to get minutes, the inverse of initViews.
        longSit.setInterval(longSitNotice.getProgress() + 15);
        // Each time view must hold digits on both sides of a colon, or Integer.valueOf throws.
        longSit.setStartHour(Integer.valueOf(beginTv.getText().toString().split(":")[0]));
        longSit.setStartMinute(Integer.valueOf(beginTv.getText().toString().split(":")[1]));
        longSit.setEndHour(Integer.valueOf(endTv.getText().toString().split(":")[0]));
        longSit.setEndMinute(Integer.valueOf(endTv.getText().toString().split(":")[1]));
        longSit.setRepeat(isdaychoose);

        // The model is sent before the save, so the preference matches what was just sent.
        CZJKProtocolUtils.getInstance().setLongSit(longSit);

        // A new list on each call; its toString, for example "[8, 00, 18, 30, 15, 10000010]", is
        // the text initViews parses on the next launch.
        LongSitMsgs = new ArrayList<>();
        LongSitMsgs.add(beginTv.getText().toString().split(":")[0]);
        LongSitMsgs.add(beginTv.getText().toString().split(":")[1]);
        LongSitMsgs.add(endTv.getText().toString().split(":")[0]);
        LongSitMsgs.add(endTv.getText().toString().split(":")[1]);
        LongSitMsgs.add(String.valueOf(longSitNotice.getProgress() + 15));
        LongSitMsgs.add(isdaychoose);
        PreferencesUtils.saveConfig(this, "CZJK_smart", "longSitMsg", LongSitMsgs.toString(), 5, true);
    }

    /**
     * Receives band replies as arrays of hex strings on the main thread; elements 0 and 1 select
     * the packet kind, and the rest are read by position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(String[] callbackValues) {
        if (Integer.valueOf(callbackValues[0], 16) == 0x02 && Integer.valueOf(callbackValues[1], 16) == 0x15) {
            String isday = callbackValues[6];
            // Indices 7 and 6 are joined in that order before conversion, so index 7 supplies the
            // leading digits of the interval.
            int interval = HexUtil.hexStringToAlgorism(callbackValues[7] + isday);
            String isdaychoose = callbackValues[8];
            // A one-byte mask such as "82" becomes "10000010", which the loop below maps to Monday
            // and Sunday as initViews does.
            String Binarystr = hexString2binaryString(isdaychoose);
            // Indices 2 to 5 hold the start hour, start minute, end hour and end minute.
            longSit = new LongSit(Integer.valueOf(callbackValues[2], 16), Integer.valueOf(callbackValues[3], 16), Integer.valueOf(callbackValues[4], 16), Integer.valueOf(callbackValues[5], 16), interval, Binarystr);
            for (int i = 1; i < Binarystr.length(); i++) {
                if (Binarystr.substring(Binarystr.length() - i - 1, Binarystr.length() - i).equals("1")) {
                    CheckBoxs.get(i - 1).setChecked(true);
                } else {
                    CheckBoxs.get(i - 1).setChecked(false);
                }
            }
            longSitTv.setText(MessageFormat.format(getString(R.string.reminderLongSitAfter), longSit.getInterval()));
            // Same 15-minute offset as in initViews.
            longSitNotice.setProgress(longSit.getInterval() - 15);

            // Hours and minutes are zero-padded to two digits, so 9 and 5 show as 09:05.
            beginTv.setText(String.format(Locale.CHINA, "%02d", longSit.getStartHour()) + ":" + String.format(Locale.CHINA, "%02d", longSit.getStartMinute()));
            endTv.setText(String.format(Locale.CHINA, "%02d", longSit.getEndHour()) + ":" + String.format(Locale.CHINA, "%02d", longSit.getEndMinute()));
        }

        // Acknowledgement packet: the message depends on the stored switch state, not on the
        // packet contents.
        if (Integer.valueOf(callbackValues[0], 16) == 0x03 && Integer.valueOf(callbackValues[1], 16) == 0x20) {
            isSit = (boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "isSit", false, 2);
            ViewGroup mView = (ViewGroup) findViewById(com.hjq.base.R.id.content);
            // No message is shown when the content view is not found.
            if (mView == null) return;
            if (isSit) {
                SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView(), R.color.MainMenu, "久坐设置成功");
            } else {
                SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(com.hjq.base.R.id.content).getRootView(), R.color.MainMenu, "久坐开关关闭");
            }
        }
    }

    /**
     * Turns hex text into binary digits, four per hex digit. A single digit is padded to eight
     * bits: "A" gives "00001010" and "1" gives "00000001". An even-length string maps each digit
     * to its low four bits: "82" gives "1000" plus "0010". Null input, and odd lengths above one,
     * return an empty string.
     */
    public static String hexString2binaryString(String hexString) {
        String bString = "", tmp;
        if (hexString == null)
            return bString;
        if (hexString.length() == 1) {
            int iTmp = Integer.parseInt(hexString, 16);
            tmp = "0000" + Integer.toBinaryString(iTmp);
            while (tmp.length() < 8)
                tmp = '0' + tmp;
            bString += tmp;
        } else if (hexString.length() % 2 == 0) {
            for (int i = 0; i < hexString.length(); i++) {
                int iTmp = Integer.parseInt(hexString.substring(i, i + 1), 16);
                tmp = "0000" + Integer.toBinaryString(iTmp);
                bString += tmp.substring(tmp.length() - 4);
            }
        }
        return bString;
    }
}
