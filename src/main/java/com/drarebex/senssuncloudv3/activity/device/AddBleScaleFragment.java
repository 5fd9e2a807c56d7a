/*
 * Runs the screen that finds nearby Bluetooth scales and binds one of them. The user starts at a
 * guide step, and tapping next stops the shared DeviceScanUtils scanner and starts a BleScan with
 * a 10*1000 duration argument. Each scan result is filtered in sortDevice and tracked in lvDatas,
 * then given a DeviceSensor, either from built-in JSON or from a server call. Only after that is
 * it added to the adapter, whose list is re-sorted on a 100 ms debounce. Tapping a row hands the
 * device to DeviceBindUtils, and the result popup either opens the help page or posts a
 * DeviceBindEvent and leaves the screen.
 */
package com.drarebex.senssuncloudv3.activity.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.dialog.MessageDialog;
import com.hjq.dialog.WaitDialog;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.ui.customview.PopScaleBindFailView;
import com.drarebex.senssuncloudv2.ui.customview.PopScaleBindView;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.device.help.DeviceHelpFragment;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.customview.RSSIView;
import com.drarebex.senssuncloudv3.customview.SearchView;
import com.drarebex.senssuncloudv3.event.BluetoothEvent;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.senssuncloudv3.utils.DeviceBindUtils;
import com.drarebex.senssuncloudv3.utils.DeviceScanUtils;
import com.drarebex.senssuncloudv3.utils.SStatisticsManage;
import com.drarebex.shealth.R;
import com.util.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import drarebex.blelib.model.BleDevice;
import drarebex.blelib.scan.BleScan;
import drarebex.blelib.scan.SSBleScanCallback;

/**
 * Scan and bind callbacks can run after onDestroyView has unbound the views. That is why those
 * paths check getActivity(), searchView or tvNext for null before using them.
 */
public class AddBleScaleFragment extends MyLazyFragment {
    private static final String TAG = "AddBleScaleFragment";
    TitleBar tbTitle;
    RecyclerView rvList;
    LinearLayout llDevice;
    LinearLayout llStepStart;
    TextView tvTip;
    SearchView searchView;
    TextView searchprompt;
    TextView tvNext;
    ImageView ivLogo;
    ImageView ivCenter;

    /**
     * Rows come from deviceLists, which initView passes to setNewData; request() adds a device to
     * it only after a DeviceSensor has been attached.
     */
    BaseQuickAdapter baseQuickAdapter;


    /**
     * Wait dialog shown while a bind runs; it is created near the end of initView, before any row
     * tap can reach it.
     */
    private BaseDialog dialog;
    Unbinder unbinder;
    BleScan bleScan;


    //返回的结果
    private List<BleDevice> lvDatas = new ArrayList<>();
    /**
     * lvDatas holds every accepted scale seen in the current search, while this list holds only
     * those whose sensor definition has arrived, so the two can differ in size.
     */
    private List<BleDevice> deviceLists = new ArrayList<>();


    PopScaleBindFailView popScaleBindFailView;
    PopScaleBindView popScaleBindView;
    Animation animation;
    @Override
    protected void initView() {
        // The logo animation is attached here and cleared in onScanStop when a search ends with no
        // scales found.
        animation=AnimationUtils.loadAnimation(getActivity(),R.anim.stand_weight);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300);
        ivLogo.setAnimation(animation);
        // The right title button, which triggers onRightClick to rescan, stays hidden until a
        // search has finished with at least one scale.
        tbTitle.getRightView().setVisibility(View.INVISIBLE);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseQuickAdapter=new BaseQuickAdapter(R.layout.rv_device_item) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                BleDevice bleDevice= (BleDevice) item;
                RSSIView iv_si=helper.getView(R.id.iv_si);
                if (bleDevice!=null){
                    // The device type is read from the first manufacturer-data string; CloudScale
                    // rows show the attached sensor name, or "- -" if none is attached yet.
                    if (DeviceSensor.GetDevice( bleDevice.getManuData()[0]).DataType== BleDevice.DeviceType.CloudScale){
                        DeviceSensor deviceSensor= (DeviceSensor) bleDevice.getObject();
                        helper.setText(R.id.tv_name,deviceSensor==null?"- -":deviceSensor.getName())
                                .setText(R.id.tv_mac,bleDevice.getBluetoothDevice().getAddress());
                    }else {
                        helper.setText(R.id.tv_name,getString(R.string.unsupportedDevice))
                                .setText(R.id.tv_mac,bleDevice.getBluetoothDevice().getAddress());
                    }
                    // The signal view gets the magnitude and the text gets the signed value, e.g.
                    // an RSSI of -65 draws 65 bars-worth and prints "-65".
                    iv_si.setRSSI(Math.abs(bleDevice.getRssi()));
                    helper.setText(R.id.tv_rssi,String.valueOf(bleDevice.getRssi()));
                }
            }
        };
        baseQuickAdapter.setNewData(deviceLists);
        rvList.setAdapter(baseQuickAdapter);
        llDevice.setVisibility(View.GONE);
        llStepStart.setVisibility(View.VISIBLE);
        tvNext.setOnClickListener(v -> {
            llStepStart.setVisibility(View.GONE);
            llDevice.setVisibility(View.VISIBLE);
            // The shared scale scanner is stopped and destroyed first, so its scan does not run
            // alongside the one started below.
            DeviceScanUtils.getInstance(getActivity()).stopScaleScan();
            DeviceScanUtils.getInstance(getActivity()).destroy();

            bleScan.scanStartDevice(10*1000);
            searchView.rotateSelf();
            searchprompt.setText(getString(R.string.searching));
            // Start and end are sent back to back, which records one visit to the search page
            // rather than a timed stay.
            SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.SearchDevice);
            SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.SearchDevice);
        });
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            BleDevice bleDevice= (BleDevice) adapter.getItem(position);
            // Scanning stops, the dialog appears and the prompt changes before any check, so every
            // tap ends the current search.
            bleScan.scanStopDevice();
            dialog.show();
            searchView.stopRotate();
            searchprompt.setText(getString(R.string.bindByClickItem));
            // A row without a DeviceSensor cannot be bound, so the dialog is closed again and the
            // user is told.
            if (bleDevice.getObject()==null){
                dialog.dismiss();
                toast(R.string.cannot_find_device_information);
                return;
            }
            // isDoConnect blocks a second bind while one is running; both bind callbacks and the
            // cancel listener reset it.
            if (isDoConnect){
                return;
            }
            isDoConnect=true;
            connectDevice(bleDevice);
        });
        dialog=new WaitDialog.Builder(getActivity()).setMessage(R.string.refreshBar_loading).create();
        // Cancelling the dialog resets the guard and aborts the bind. With setCancelable(false),
        // back presses do not trigger this; only an explicit cancel() does.
        dialog.setOnCancelListener((dialog)-> {
            isDoConnect=false;
            if (deviceBindUtils!=null){
                deviceBindUtils.cancel();
            }
        });
        dialog.setCancelable(false);
    }
    /**
     * Holds the singleton used for the last bind so the dialog's cancel listener can abort it.
     */
    DeviceBindUtils deviceBindUtils;
    boolean isDoConnect;
    private void connectDevice(BleDevice bleDevice){
        // resetScale runs before bindScale so each bind starts from a reset state; 30000 is the
        // timeout argument.
        deviceBindUtils = DeviceBindUtils.getInstance(getActivity());
        deviceBindUtils.resetScale();
        deviceBindUtils.bindScale(bleDevice,30000, new DeviceBindUtils.Callback() {
            @Override
            public void onSuccess(DeviceSensor deviceSensor) {
                super.onSuccess(deviceSensor);
                isDoConnect=false;
                // The bound sensor is stored globally before the popup is prepared, so it is kept
                // even if the view is already gone.
                saveAndExit(deviceSensor);
                popScaleBindView.setPopupGravity(Gravity.CENTER);
                popScaleBindView.setOnClickViewListener((view,isClickHelp)->{
                    view.dismiss();
                    if (isClickHelp){
                        // Help opens the device help page by deviceId. Otherwise a DeviceBindEvent
                        // carrying the sensor is posted, and the screen is left by finishing a
                        // DeviceActivity host or popping back to HomeFragment.
                        start(DeviceHelpFragment.newInstance(deviceSensor.getDeviceId()));
                    }else {
                        DeviceBindEvent event=new DeviceBindEvent();
                        event.obj=deviceSensor;
                        EventBus.getDefault().post(event);
                        if (getActivity() instanceof DeviceActivity) {
                            getActivity().finish();
                        }else {
                            popTo(HomeFragment.class,false);
                        }
                    }
                });
                // posting through tvNext puts the popup on the UI thread; when the views are
                // unbound tvNext is null, and the popup, the dialog dismiss and the success event
                // are all skipped.
                if (tvNext!=null){
                    tvNext.post(()->{
                        popScaleBindView.showPopupWindow();
                        dialog.dismiss();
                        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_bindSuccess);
                    });
                }
            }

            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                // Unlike onSuccess, the dialog is closed right away, outside the posted block.
                dialog.dismiss();
                if (tvNext!=null){
                    tvNext.post(new Runnable() {
                        @Override
                        public void run() {
                            // Codes 101 and 202 show the failure popup; closing it without help
                            // posts an empty DeviceBindEvent and finishes the host activity
                            // whatever it is.
                            if (errorCode==101||errorCode==202){
                                popScaleBindFailView.setPopupGravity(Gravity.CENTER);
                                popScaleBindFailView.setOnClickViewListener((view, isClickHelp) -> {
                                    if (!isClickHelp){
                                        DeviceBindEvent event=new DeviceBindEvent();
                                        EventBus.getDefault().post(event);
                                        getActivity().finish();
                                    }
                                    view.dismiss();
                                });
                                popScaleBindFailView.showPopupWindow();
                                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_bindFail);
                            }
                            // Code 607 gets the success popup and a bindSuccess event, but the
                            // help page receives the manufacturer-data string instead of a
                            // deviceId. Any other code only closes the dialog.
                            if (errorCode==607){
                                popScaleBindView.setPopupGravity(Gravity.CENTER);
                                popScaleBindView.setOnClickViewListener((view,isClickHelp)->{
                                    view.dismiss();
                                    if (isClickHelp){
                                        start(DeviceHelpFragment.newInstance(bleDevice.getManuData()[0]));
                                    }else {
                                        DeviceBindEvent event=new DeviceBindEvent();
                                        EventBus.getDefault().post(event);
                                        if (getActivity() instanceof DeviceActivity) {
                                            getActivity().finish();
                                        }else {
                                            popTo(HomeFragment.class,false);
                                        }
                                    }
                                });
                                popScaleBindView.showPopupWindow();
                                SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_bindSuccess);
                            }
                        }
                    });
                }
                // The guard is cleared once the popup has been posted, so the user can tap a row
                // again to retry.
                isDoConnect=false;
            }
        });
    }

    @Override
    protected void initData() {
        ScaleService.isForbid=true;
        // Registration here is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        popScaleBindFailView=new PopScaleBindFailView(getActivity());
        popScaleBindView =new PopScaleBindView(getActivity());

        // Results and stop notices are moved onto the UI thread before lists or views are touched.
        bleScan= BleScan.newInstance(new SSBleScanCallback() {
            @Override
            public void onScanStop() {
                LOG.e(TAG, "onScanStop: ");
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (searchView != null) {
                            // The rescan button is shown when a search ends, then hidden again
                            // below if nothing was found.
                            getTitleBar().getRightView().setVisibility(View.VISIBLE);
                            searchView.stopRotate();
                            searchprompt.setText(getString(R.string.bindByClickItem));
                            // Nothing accepted means a return to the start step with the fail icon
                            // and a search-again label; tapping tvNext then reruns the whole
                            // search. If lvDatas has entries still waiting for the server, the
                            // list view stays.
                            if (lvDatas.isEmpty()) {
                                llDevice.setVisibility(View.GONE);
                                ivCenter.setVisibility(View.GONE);
                                llStepStart.setVisibility(View.VISIBLE);
                                ivLogo.clearAnimation();
                                tvNext.setText(R.string.searchAgain);
                                getTitleBar().getRightView().setVisibility(View.INVISIBLE);
                                ivLogo.setImageResource(R.mipmap.ic_measure_fail);
                                tvTip.setText(R.string.bindBLEScaleTip2);
                            }
                        }
                    }
                });
            }

            @Override
            public void onScanFail(int errorCode) {
                // Only error code 2 is handled: the user is offered the location settings screen,
                // opened with request code 10. Other codes are ignored.
                if (errorCode == 2) {
                    new MessageDialog.Builder(getActivity())
                            .setTitle(getString(R.string.location_server_prompt_title))
                            .setMessage(getString(R.string.location_server_prompt))
                            .setConfirm(android.R.string.ok)
                            .setCancel(android.R.string.cancel)
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(i, 10);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onScanResult(BleDevice bleDevice) {
                LOG.d(TAG, "onScanResult: "+bleDevice.getBluetoothDevice().getAddress());
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sortDevice(bleDevice);
                    }
                });
            }
        },"addScale");
        bleScan.setHighScanMode(2);
    }


    private void sortDevice(BleDevice bleDevice){
        LOG.e(TAG, "sortDevice: "+Thread.currentThread().getId() );
        // Filters run in order: missing manufacturer data, a first string shorter than 11
        // characters, an unknown model prefix, then a non-CloudScale type each drop the result.
        if (bleDevice.getManuData() == null)
            return;
        //只显示秤
        if (bleDevice.getManuData()[0].length() < 11)
            return;
        // contains() is a substring test on the whole joined string, so the four-character prefix
        // passes if it occurs anywhere in it; e.g. "0002" passes.
        String model = bleDevice.getManuData()[0].substring(0, 4);
        if (!"0001-0002-0003-4717-2654-1728-01A8-8003".contains(model))
            return;
        if (DeviceSensor.GetDevice( bleDevice.getManuData()[0]).DataType != BleDevice.DeviceType.CloudScale)
            return;

        addBleDeviceItem(bleDevice);
    }
    private void addBleDeviceItem(BleDevice bleDevice){
        if (getActivity() == null) {
            return;
        }

        // Matching uses BleDevice equality; a repeat sighting only updates the RSSI of the stored
        // instance, which is the one given to the adapter, so its row picks up the fresh signal on
        // the next refresh.
        if (lvDatas.contains(bleDevice)) {
            int pos = lvDatas.indexOf(bleDevice);
            lvDatas.get(pos).setRssi(bleDevice.getRssi());
        } else {
            lvDatas.add(bleDevice);
        }
        // Each device is requested once; a server error clears its flag, so the next scan result
        // for any device retries it.
        for (BleDevice bd : lvDatas) {
            if (!bd.isResqustServer()) {
                bd.setResqustServer(true);
                request(bd);
            }

        }
        // The refresh is debounced. With results at 0, 40 and 90 ms, each call removes the pending
        // run and reschedules it, so one sort and notify happens at 190 ms.
        if (showRun == null) {
            showRun = () -> {
                if (getActivity() != null) {
                    Collections.sort(deviceLists, BleDevice.Comparator);
                    baseQuickAdapter.notifyDataSetChanged();
                }
            };
        }
        MyApp.mHandler.removeCallbacks(showRun);
        MyApp.mHandler.postDelayed(showRun, 100);
    }
    Runnable showRun;
    /**
     * Attaches a DeviceSensor to the device and only then adds it to the adapter. Devices whose
     * lookup fails never appear as rows.
     */
    private void request(BleDevice bleDevice){
        // Single version: use built-in sensor definitions instead of querying the server
        if (GlobalV3.isSingleVision){
            // The single version picks one of three fixed JSON definitions by DeviceTypeMode:
            // Super_fat_Scale3 gets the second B8 string, Super_fat_Scale2 the first, and every
            // other type the analyzer string.
            DeviceSensor deviceSensor;
            String STR_BODY_ANALYSIZER="{\"description\":\"Body Analyszer Scale B2A\",\"deviceId\":\"0001010303187A934F3692\",\"name\":\"Body Analyszer\",\"sensors\":[{\"dataType\":\"double\",\"sensorId\":\"01\",\"sensorName\":\"体重\",\"sensorType\":\"02\"},{\"dataType\":\"double\",\"sensorId\":\"02\",\"sensorName\":\"BMI\",\"sensorType\":\"06\"},{\"dataType\":\"double\",\"sensorId\":\"03\",\"sensorName\":\"脂肪率\",\"sensorType\":\"03\"},{\"dataType\":\"double\",\"sensorId\":\"04\",\"sensorName\":\"水分率\",\"sensorType\":\"04\"},{\"dataType\":\"double\",\"sensorId\":\"05\",\"sensorName\":\"肌肉率\",\"sensorType\":\"11\"},{\"dataType\":\"double\",\"sensorId\":\"06\",\"sensorName\":\"骨骼率\",\"sensorType\":\"12\"},{\"dataType\":\"int\",\"description\":\"基础代谢率\",\"sensorId\":\"07\",\"sensorName\":\"基础代谢率\",\"sensorType\":\"13\"},{\"dataType\":\"int\",\"sensorId\":\"08\",\"sensorName\":\"活动代谢率\",\"sensorType\":\"21\"},{\"dataType\":\"double\",\"sensorId\":\"09\",\"sensorName\":\"阻抗\",\"sensorType\":\"18\"},{\"dataType\":\"int\",\"sensorId\":\"10\",\"sensorName\":\"健康得分\",\"sensorType\":\"39\"}]}";
            String STR_BODY_SCALE_SFAT="{\"description\":\"Body Scale B8\",\"deviceId\":\"0001010308187A93F00047\",\"name\":\"Body Scale B8\",\"sensors\":[{\"dataType\":\"double\",\"sensorId\":\"01\",\"sensorName\":\"体重\",\"sensorType\":\"02\"},{\"dataType\":\"double\",\"sensorId\":\"02\",\"sensorName\":\"BMI\",\"sensorType\":\"06\"},{\"dataType\":\"double\",\"sensorId\":\"03\",\"sensorName\":\"脂肪率\",\"sensorType\":\"03\"},{\"dataType\":\"double\",\"sensorId\":\"04\",\"sensorName\":\"水分率\",\"sensorType\":\"04\"},{\"dataType\":\"double\",\"sensorId\":\"05\",\"sensorName\":\"肌肉率\",\"sensorType\":\"11\"},{\"dataType\":\"double\",\"sensorId\":\"06\",\"sensorName\":\"骨骼率\",\"sensorType\":\"12\"},{\"dataType\":\"int\",\"description\":\"基础代谢率\",\"sensorId\":\"07\",\"sensorName\":\"基础代谢率\",\"sensorType\":\"13\"},{\"dataType\":\"int\",\"sensorId\":\"08\",\"sensorName\":\"活动代谢率\",\"sensorType\":\"21\"},{\"dataType\":\"double\",\"sensorId\":\"09\",\"sensorName\":\"阻抗\",\"sensorType\":\"18\"},{\"dataType\":\"int\",\"sensorId\":\"10\",\"sensorName\":\"健康得分\",\"sensorType\":\"39\"},{\"dataType\":\"int\",\"sensorId\":\"45\",\"sensorName\":\"体重分度\",\"sensorType\":\"45\"},{\"dataType\":\"double\",\"sensorId\":\"46\",\"sensorName\":\"左手阻抗\",\"sensorType\":\"46\"},{\"dataType\":\"double\",\"sensorId\":\"47\",\"sensorName\":\"右手阻抗\",\"sensorType\":\"47\"},{\"dataType\":\"double\",\"description\":\"左脚阻抗\",\"sensorId\":\"48\",\"sensorName\":\"左脚阻抗\",\"sensorType\":\"48\"},{\"dataType\":\"double\",\"sensorId\":\"50\",\"sensorName\":\"右脚阻抗\",\"sensorType\":\"50\"},{\"dataType\":\"double\",\"sensorId\":\"51\",\"sensorName\":\"躯干阻抗\",\"sensorType\":\"51\"}]}";
            String STR_BODY_SCALE_SFAT2="{\"description\":\"Body Scale B8\",\"deviceId\":\"0001010309187A93F00047\",\"name\":\"Body Scale B8\",\"sensors\":[{\"dataType\":\"double\",\"sensorId\":\"01\",\"sensorName\":\"体重\",\"sensorType\":\"02\"},{\"dataType\":\"double\",\"sensorId\":\"02\",\"sensorName\":\"BMI\",\"sensorType\":\"06\"},{\"dataType\":\"double\",\"sensorId\":\"03\",\"sensorName\":\"脂肪率\",\"sensorType\":\"03\"},{\"dataType\":\"double\",\"sensorId\":\"04\",\"sensorName\":\"水分率\",\"sensorType\":\"04\"},{\"dataType\":\"double\",\"sensorId\":\"05\",\"sensorName\":\"肌肉率\",\"sensorType\":\"11\"},{\"dataType\":\"double\",\"sensorId\":\"06\",\"sensorName\":\"骨骼率\",\"sensorType\":\"12\"},{\"dataType\":\"int\",\"description\":\"基础代谢率\",\"sensorId\":\"07\",\"sensorName\":\"基础代谢率\",\"sensorType\":\"13\"},{\"dataType\":\"int\",\"sensorId\":\"08\",\"sensorName\":\"活动代谢率\",\"sensorType\":\"21\"},{\"dataType\":\"double\",\"sensorId\":\"09\",\"sensorName\":\"阻抗\",\"sensorType\":\"18\"},{\"dataType\":\"int\",\"sensorId\":\"10\",\"sensorName\":\"健康得分\",\"sensorType\":\"39\"},{\"dataType\":\"int\",\"sensorId\":\"45\",\"sensorName\":\"体重分度\",\"sensorType\":\"45\"},{\"dataType\":\"double\",\"sensorId\":\"46\",\"sensorName\":\"左手阻抗\",\"sensorType\":\"46\"},{\"dataType\":\"double\",\"sensorId\":\"47\",\"sensorName\":\"右手阻抗\",\"sensorType\":\"47\"},{\"dataType\":\"double\",\"description\":\"左脚阻抗\",\"sensorId\":\"48\",\"sensorName\":\"左脚阻抗\",\"sensorType\":\"48\"},{\"dataType\":\"double\",\"sensorId\":\"50\",\"sensorName\":\"右脚阻抗\",\"sensorType\":\"50\"},{\"dataType\":\"double\",\"sensorId\":\"51\",\"sensorName\":\"躯干阻抗\",\"sensorType\":\"51\"}]}";

            if (DeviceSensor.GetDevice( bleDevice.getManuData()[0])==DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3){
                deviceSensor=JSON.parseObject(STR_BODY_SCALE_SFAT2,DeviceSensor.class);
            }else if (DeviceSensor.GetDevice( bleDevice.getManuData()[0])==DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2){
                deviceSensor=JSON.parseObject(STR_BODY_SCALE_SFAT,DeviceSensor.class);
            }else {
                deviceSensor=JSON.parseObject(STR_BODY_ANALYSIZER,DeviceSensor.class);
            }
            // Setting the CloudScale type index here matches the server path, so both kinds of
            // sensor are stored the same way.
            deviceSensor.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
            bleDevice.setObject(deviceSensor);
            // Renaming after setObject still shows in the row because the same object is attached;
            // two model IDs get a fixed name and description.
            if ("9001".equals(DeviceSensor.GetModelID( bleDevice.getManuData()[0]))){
                deviceSensor.setName("TN iSB-50");
                deviceSensor.setDescription("TN iSB-50");
            }else if ("9002".equals(DeviceSensor.GetModelID( bleDevice.getManuData()[0]))){
                deviceSensor.setName("TN iSB-17");
                deviceSensor.setDescription("TN iSB-17");
            }
            // requireNonNull throws if the fragment is detached. Since this runs from
            // addBleDeviceItem on the UI thread, runOnUiThread adds the row at once.
            Objects.requireNonNull(getActivity()).runOnUiThread(()-> baseQuickAdapter.addData(bleDevice));
        }else {
            // The server lookup runs on the io scheduler and delivers on the main thread, so
            // addData is called on the UI thread.
            scaleService.deviceSensorsUrl(bleDevice.getManuData()[0])
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object o) {
                            try {
                                // The response is re-serialised with JSON.toJSON and parsed as a
                                // DeviceSensor. On a parse failure the exception is only printed,
                                // and the device stays flagged, so it is not requested again in
                                // this search.
                                DeviceSensor deviceSensor=JSON.parseObject(JSON.toJSON(o).toString(), DeviceSensor.class);
                                deviceSensor.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
                                bleDevice.setObject(deviceSensor);
                                baseQuickAdapter.addData(bleDevice);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ResponseMessage responseMessage) {
                            super.onError(responseMessage);
                            // Clearing the flag lets addBleDeviceItem request this device again on
                            // the next scan result.
                            bleDevice.setResqustServer(false);
                        }
                    });
        }
    }


    public static AddBleScaleFragment newInstance(){
        return new AddBleScaleFragment();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_scale;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        // The search event and the guide page start/end are recorded each time the view is
        // created.
        SStatisticsManage.getInstance().sendEvent(SStatisticsManage.SStatisticsEvent.scale_bindSearch);

        SStatisticsManage.getInstance().onPageStart(SStatisticsManage.SStatisticsPage.AddDeviceGuide);
        SStatisticsManage.getInstance().onPageEnd(SStatisticsManage.SStatisticsPage.AddDeviceGuide);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The scan is stopped with the view; a later onScanStop finds searchView null and does
        // nothing.
        bleScan.scanStopDevice();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(BluetoothEvent event) {
        // Event 4 stops the scan and the spinner. Event 2 clears both lists and restarts the
        // search like onRightClick.
        if (event.which==4){
            if (bleScan!=null){
                bleScan.scanStopDevice();
            }
            if (searchView!=null){
                searchView.stopRotate();
            }
        }else if (event.which==2){
            // Clearing both lists drops every device, so later results are new entries that are
            // looked up again.
            lvDatas.clear();
            deviceLists.clear();
            baseQuickAdapter.notifyDataSetChanged();
            bleScan.scanStartDevice(10*1000);
            searchView.rotateSelf();
            searchprompt.setText(getString(R.string.searching));
        }
    }
    @Override
    public void onRightClick(View v) {
        // Same restart as event 2: every tracked device and row is discarded before a new scan
        // starts.
        lvDatas.clear();
        deviceLists.clear();
        baseQuickAdapter.notifyDataSetChanged();
        bleScan.scanStartDevice(10*1000);
        searchView.rotateSelf();
        searchprompt.setText(getString(R.string.searching));
    }

    /**
     * Only stores the sensor in GlobalV3.mScale; leaving the screen is done by the popup listeners
     * in connectDevice.
     */
    private void saveAndExit(DeviceSensor deviceSensor) {
        GlobalV3.mScale=deviceSensor;
    }
}
