/*
 * Serves as a manual test screen for the Bluetooth LE protocol layer. Buttons registered in
 * setListener lead to onClick, which checks that Bluetooth is on and then posts a protocol or
 * database call 200 ms later on mHandler. The BleActivity callbacks for connecting, connected and
 * disconnected post title and toast updates through that same handler. onDestroy clears every
 * pending post so none runs after the activity is gone.
 */
package com.solmeza.multi.activity;

import android.bluetooth.BluetoothGatt;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.example.jnipack.R;
import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.nativedatabase.BasicInfos;
import com.solmeza.multi.nativedatabase.FunctionInfos;
import com.solmeza.multi.nativedatabase.HealthHeartRate;
import com.solmeza.multi.nativedatabase.HealthHeartRateItem;
import com.solmeza.multi.nativedatabase.healthSleep;
import com.solmeza.multi.nativedatabase.healthSleepAndItems;
import com.solmeza.multi.nativeprotocol.ProtocolEvt;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.util.BleScanTool;
import com.solmeza.multi.util.ByteDataConvertUtil;
import com.solmeza.multi.util.DebugLog;

import java.util.Date;
import java.util.List;
import java.util.Random;

public class TestActivity extends BleActivity  {

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so posted runnables may touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.array.activityLevel);
        setListener();

        // Writes the music switch and then asks for it back; the returned value is not used here.
        ProtocolUtils.getInstance().setMusicOnoff(true);
        ProtocolUtils.getInstance().getMusicOnoff();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called only for its side effect: with Bluetooth off it sets the title and shows a toast
        // each time the screen resumes.
        isAvailable();

    }


    /**
     * Makes this activity the click listener for eight views; onClick tells them apart by view id.
     */
    private void setListener() {
        findViewById(com.drarebex.shealth.R.integer.bga_sbl_anim_duration).setOnClickListener(this);
        findViewById(com.hjq.base.R.integer.bottom_sheet_slide_duration).setOnClickListener(this);
        findViewById(com.hjq.base.R.integer.cancel_button_image_alpha).setOnClickListener(this);
        findViewById(com.hjq.base.R.integer.design_tab_indicator_anim_duration_ms).setOnClickListener(this);
        findViewById(com.jr.jrfitbitsdk.R.integer.google_play_services_version).setOnClickListener(this);
        findViewById(com.hjq.base.R.integer.hide_password_duration).setOnClickListener(this);
        findViewById(com.hjq.base.R.integer.config_tooltipAnimTime).setOnClickListener(this);
        findViewById(com.hjq.base.R.integer.design_snackbar_text_max_lines).setOnClickListener(this);
    }


    /**
     * nextInt(2000) gives 0 to 1999 and the modulo folds 1981 to 1999 back onto 0 to 18, so the
     * result spans 20 to 2000; for example i = 1990 gives 9, then 29.
     */
    public int getStep() {
        int i = new Random().nextInt(2000);
        int step = 20 + i % 1981;
        return step;
    }

    /**
     * nextInt(200) gives 0 to 199, and % 181 folds 181 to 199 onto 0 to 18, so the result spans 20
     * to 200; i = 190 gives 9, then 29.
     */
    public int getCount() {
        int i = new Random().nextInt(200);
        int cout = (20 + i % 181);
        return cout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.drarebex.shealth.R.integer.bga_sbl_anim_duration:// 获取功能表
                // Returns before posting anything, so nothing is queued while Bluetooth is off.
                if (!isAvailable()) {
                    return;
                }
                DebugLog.d("开始获取功能表...");
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ProtocolUtils.getInstance().getFunctionInfos();
                    }
                }, 200);

                break;
            case com.hjq.base.R.integer.bottom_sheet_slide_duration:// 获取 闹钟数据
                if (!isAvailable()) {
                    return;
                }

                // Reads the alarm count from the stored function table synchronously, before the
                // delay, and without checking whether that table is null.
                DebugLog.d("function" + ProtocolUtils.getInstance().getFunctionInfosByDb().getAlarmCount());
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                    }
                }, 200);
                break;
            case com.hjq.base.R.integer.cancel_button_image_alpha:
                DebugLog.d("开始...");
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // Stores 99 identical heart-rate items, all carrying the current bind id
                        // and the same fixed date.
                        for (int i = 0; i < 99; i++) {
                            HealthHeartRateItem item = new HealthHeartRateItem(ProtocolUtils.getInstance().getBindId(), false, 5, 78, new Date(2016, 7, 6));
                            ProtocolUtils.getInstance().addHealthRateItem(item);
                        }

                    }
                }, 200);

                break;


            case com.hjq.base.R.integer.config_tooltipAnimTime:
                DebugLog.d("byte=" + ByteDataConvertUtil.StringToByte("哈哈", "utf-8").toString());
                break;
            case com.hjq.base.R.integer.design_snackbar_text_max_lines:
                DebugLog.d("开始...");
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        DebugLog.d("isHeartRateUpLoad = "+ProtocolUtils.getInstance().getHeartRateItemIsUpLoad(new Date(2016, 7, 6)));
                    }
                }, 200);

                break;

            case com.hjq.base.R.integer.design_tab_indicator_anim_duration_ms:
                DebugLog.d("开始...");
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // Dumps every stored heart-rate record to the debug log, one line each.
                        List<HealthHeartRate> list = ProtocolUtils.getInstance().getAllHealthRate();
                        for (int i = 0; i < list.size(); i++) {
                            DebugLog.d("test"+list.get(i).toString());
                        }


                    }
                }, 200);

                break;
            case com.jr.jrfitbitsdk.R.integer.google_play_services_version:// 重连
                // Only requires the adapter to be on, using the same check as isAvailable.
                if (!isBluetoothOpen()) {
                    return;
                }
                DebugLog.d("开始重连...");

                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                    }
                }, 200);

                break;
            case com.hjq.base.R.integer.hide_password_duration:
                if (!isAvailable()) {
                    return;
                }
                DebugLog.d("开始同步数据...");
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }
                }, 200);

                break;
            default:
                break;
        }
    }

    /**
     * Returns false with Bluetooth off, after setting the title and showing a short toast; it is
     * also called from onResume.
     */
    private boolean isAvailable() {
        if (!BleScanTool.getInstance().isBluetoothOpen()) {
            setTitle("蓝牙未打开");
            Toast.makeText(this, "蓝牙未打开", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean isBluetoothOpen() {
        if (!BleScanTool.getInstance().isBluetoothOpen()) {
            setTitle("蓝牙未打开");
            Toast.makeText(this, "蓝牙未打开", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.d("onNewIntent=========");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message on this handler, including the 200 ms
        // posts from onClick, so none runs against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * 发送到ble
     */
    @Override
	public void onWriteDataToBle(byte[] data) {
        // Only logs the outgoing command as hex; the bytes themselves are not sent from here.
        DebugLog.d("收到回调后，发送命令: " + ByteDataConvertUtil.bytesToHexString(data));
    }



    @Override
    public void onFind(BleDevice device) {
        Log.d("device_address=====", device.mDeviceAddress);
    }

    @Override
    public void onFinish() {
        Log.d("onfinish==========", "finish");
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    @Override
    public void onBLEDisConnected(String address) {
        DebugLog.d("蓝牙已断开");
        // The work is posted to the main-thread handler because setTitle and Toast must run on the
        // UI thread.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                setTitle("蓝牙已断开");
                Toast.makeText(TestActivity.this, "蓝牙已断开", Toast.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    public void onDeviceInfo(BasicInfos basicInfos) {

    }


    @Override
    public void onBLEConnecting(String address) {
        DebugLog.d("蓝牙正在连接...");
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                setTitle("蓝牙正在连接...");
            }
        });
    }



    @Override
    public void onBLEConnected(BluetoothGatt gatt) {
        DebugLog.d("蓝牙已连接");
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                setTitle("蓝牙已连接");
                Toast.makeText(TestActivity.this, "蓝牙已连接", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onFuncTable(FunctionInfos functionInfos) {

    }


    @Override
    public void onSysEvt(int tag, int type, int operId, int param) {

        // Logs only when both hold: the operation reported SUCCESS and the event type matches the
        // config-sync-complete index.
        if (operId == ProtocolUtils.SUCCESS && type == ProtocolEvt.SYNC_EVT_CONFIG_SYNC_COMPLETE.toIndex()) {
            Log.d("config=======", "同步信息成功");
        }

    }

    @Override
    public void onSleepData(healthSleep health, healthSleepAndItems healthSleepAndItems) {
        // The base class handles the data first; this override only adds a log of the items.
        super.onSleepData(health, healthSleepAndItems);
		Log.d("healthSleep=======================",healthSleepAndItems.items+"");

    }



    public native int TimerHandler(int nums);
    /**
     * These three methods only log the ids and durations they receive.
     */
    public void callBackTimerCrate(int id) {
        DebugLog.d("callBackTimerCrate ,id = " + id);
    }
    public void callBackTimerStart(int id, int ms) {
        DebugLog.d("callBackTimerStart ,id = " + id+" ,ms = "+ms);
    }
    public void callBackTimerStop(int id) {
        DebugLog.d("callBackTimerStop ,id = " + id);
    }

    @Override
    protected void onStop(){
        super.onStop();
        Log.d("tag", "stop");
    }

    @Override
    protected void onPause(){
        super.onPause();
        Log.d("tag", "paus");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the whole task to the background instead of finishing the activity;
        // returning true consumes the key.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            moveTaskToBack (false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starting Activity with safety.
     * <br>Show "null" to user when the target Activity does not exist or may not be started.
     * @param intent The description of the Activity to start.
     * @see android.content.Context#startActivity(Intent)
     */
        private void startActivitySafely(Intent intent) {
            // The flag is added to the caller's intent object itself, so it stays set after this
            // call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
            }
        }


}
