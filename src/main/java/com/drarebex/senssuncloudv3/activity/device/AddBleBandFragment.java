/*
 * Finds nearby Bluetooth bands and binds one to the account. A tap on the next button starts a
 * ten-second BleScan whose callbacks are posted to the UI thread. Each advertisement passes
 * through sortDevice, which keeps only matching manufacturer data, and then through
 * addBleDeviceItem, which records it in lvDatas and gets a sensor configuration once per device,
 * either from the built-in JSON or from the server. A device enters deviceLists, the adapter's
 * list, only after that configuration is attached, so the visible list can lag behind the scan
 * list. Tapping a row hands the device to DeviceBindUtils, and the result popup can post a
 * DeviceBindEvent and finish the host activity.
 */
package com.drarebex.senssuncloudv3.activity.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.UiThread;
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

import butterknife.BindView;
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
import com.drarebex.senssuncloudv2.ui.customview.PopBandBindView;
import com.drarebex.senssuncloudv2.ui.customview.PopScaleBindFailView;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.customview.RSSIView;
import com.drarebex.senssuncloudv3.customview.SearchView;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.senssuncloudv3.utils.DeviceBindUtils;
import com.drarebex.shealth.R;
import com.util.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import drarebex.blelib.model.BleDevice;
import drarebex.blelib.scan.BleScan;
import drarebex.blelib.scan.SSBleScanCallback;

/**
 * The bound view fields become null once onDestroyView unbinds them, which is why the late scan
 * and bind callbacks test searchView or llDevice before touching any view.
 */
public class AddBleBandFragment extends MyLazyFragment {
    private static final String TAG = "AddBleBandFragment";
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_step_start)
    LinearLayout llStepStart;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.search_prompt)
    TextView searchprompt;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;
    /**
     * Row adapter backed by deviceLists; its item click starts binding.
     */
    BaseQuickAdapter baseQuickAdapter;

    PopScaleBindFailView popScaleBindFailView;
    PopBandBindView popScaleBindView;
    Animation animation;
    BleScan bleScan;
    Unbinder unbinder;
    private BaseDialog dialog;

    /**
     * Every supported device seen since the last refresh, whether or not its sensor configuration
     * has arrived; it is used for de-duplication, request tracking and the empty-scan check.
     */
    private List<BleDevice> lvDatas = new ArrayList<>();
    /**
     * Adapter data, handed over through setNewData: it holds only devices whose sensor
     * configuration is attached, added by request, and showRun sorts it in place.
     */
    private List<BleDevice> deviceLists = new ArrayList<>();

    @Override
    protected void initView() {
        popScaleBindFailView = new PopScaleBindFailView(getActivity());
        popScaleBindView = new PopBandBindView(getActivity());

        // The logo pulse uses the point_band_scale animation, forced to 300 ms with an
        // accelerating curve.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.point_band_scale);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300);

        tbTitle.getRightView().setVisibility(View.INVISIBLE);

        ivLogo.setAnimation(animation);

        // Switches from the intro step to the device list and starts a 10 000 ms scan; bleScan is
        // assigned in initData, so that method must have run before this click.
        tvNext.setOnClickListener((v) -> {
            llStepStart.setVisibility(View.GONE);
            llDevice.setVisibility(View.VISIBLE);
            bleScan.scanStartDevice(10 * 1000);
            searchView.rotateSelf();
            searchprompt.setText(getString(R.string.searching));
        });
        (baseQuickAdapter = new BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.rv_device_item) {
            @Override
            protected void convert(BaseViewHolder helper, BleDevice item) {
                // The name comes from the DeviceSensor attached by request, or "- -" if there is
                // none, when GetDevice types the advertisement as SportScale; any other type shows
                // the unsupported-device label.
                RSSIView ivRSSI = helper.getView(R.id.iv_si);
                if (item != null) {
                    if (DeviceSensor.GetDevice(item.getManuData()[0]).DataType == BleDevice.DeviceType.SportScale) {
                        DeviceSensor sensor = (DeviceSensor) item.getObject();
                        helper.setText(R.id.tv_name, sensor == null ? "- -" : sensor.getName())
                                .setText(R.id.tv_mac, item.getBluetoothDevice().getAddress());
                    } else {
                        helper.setText(R.id.tv_name, AddBleBandFragment.this.getString(R.string.unsupportedDevice))
                                .setText(R.id.tv_mac, item.getBluetoothDevice().getAddress());
                    }
                    // RSSIView gets the magnitude while the text shows the raw value, so a reading
                    // of -67 draws strength 67 and prints "-67".
                    ivRSSI.setRSSI(Math.abs(item.getRssi()));
                    helper.setText(R.id.tv_rssi, String.valueOf(item.getRssi()));
                }
            }
        }).setNewData(deviceLists);
        rvList.setAdapter(baseQuickAdapter);
        // The screen starts on the intro step, and the list stays hidden until the user taps next.
        llDevice.setVisibility(View.GONE);
        llStepStart.setVisibility(View.VISIBLE);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BleDevice device = (BleDevice) adapter.getItem(position);
                // The wait dialog is shown and the spinner stopped before the check, so the
                // invalid branch must dismiss the dialog again.
                dialog.show();
                searchView.stopRotate();
                searchprompt.setText(getString(R.string.bindByClickItem));
                // A row with no attached DeviceSensor gets a toast and is not bound.
                if (device.getObject() == null) {
                    dialog.dismiss();
                    toast("This device is invalid");
                    return;
                }
                connectDevice(device);
            }
        });

        // Created after the listeners are set but before any row can be clicked; setCancelable
        // lets the back key dismiss it.
        dialog = new WaitDialog.Builder(getActivity())
                .setMessage(getString(R.string.refreshBar_loading))
                .create();

        dialog.setCancelable(true);
    }

    public static AddBleBandFragment newInstance() {
        return new AddBleBandFragment();
    }

    @Override
    protected void initData() {
        // Stop and result callbacks return early once the fragment is detached, and otherwise post
        // their work to the UI thread.
        bleScan = BleScan.newInstance(new SSBleScanCallback() {
            @Override
            public void onScanStop() {
                if (getActivity() == null) { //fragment已经被销毁
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // searchView is null after onDestroyView unbinds, so a stop that arrives
                        // late changes nothing.
                        if (searchView != null) {
                            getTitleBar().getRightView().setVisibility(View.VISIBLE);
                            searchView.stopRotate();
                            searchprompt.setText(getString(R.string.bindByClickItem));
                            // No supported device was found: the intro step comes back with a
                            // failure image, next is relabelled as search again, and the refresh
                            // button stays hidden.
                            if (lvDatas.isEmpty()) {
                                llDevice.setVisibility(View.GONE);
                                ivCenter.setVisibility(View.VISIBLE);
                                llStepStart.setVisibility(View.VISIBLE);
                                ivLogo.clearAnimation();
                                ivLogo.setVisibility(View.GONE);
                                tvNext.setText(R.string.searchAgain);
                                getTitleBar().getRightView().setVisibility(View.INVISIBLE);
                                ivCenter.setImageResource(R.mipmap.ic_measure_fail);
                                tvTip.setText(R.string.bindBLEBandTip2);
                            }
                        }
                    }
                });
            }

            @Override
            public void onScanFail(int errorCode) {
                // Only error code 2 is handled, by offering the system location settings; every
                // other code is ignored.
                if (errorCode == 2) {
                    new MessageDialog.Builder(getActivity())
                            .setTitle(getString(R.string.location_server_prompt_title))
                            .setMessage(getString(R.string.location_server_prompt))
                            // 确定按钮文本
                            .setConfirm(android.R.string.ok)
                            .setCancel(android.R.string.cancel)
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 0x0a);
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
            public void onScanResult(BleDevice device) {
                if (AddBleBandFragment.this.getActivity() == null) {
                    return;
                }
                AddBleBandFragment.this.getActivity().runOnUiThread(() -> {
                    sortDevice(device);
                });

            }
        }, "addBand");

        bleScan.setHighScanMode(0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_ble_band;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The scan is stopped after unbinding, so a stop callback that arrives afterwards finds
        // searchView null and skips the UI work.
        bleScan.scanStopDevice();
    }

    /**
     * 筛选扫描到的设备，只保留支持的手环
     *
     * @param device
     */
    @UiThread
    private void sortDevice(BleDevice device) {
        LOG.e(TAG, "sortDevice: " + Thread.currentThread().getId());
        // The first manufacturer string must be at least 11 characters long; missing or shorter
        // data is dropped before substring(0, 4) and GetDevice read it.
        if (device.getManuData() == null || device.getManuData()[0].length() < 11) return;// 过滤一些乱七八糟传数据长度对不上的广播
        // The first four characters must appear in the fixed code list; contains is a plain
        // substring test over the whole string, dashes included.
        if (!"0001-0002-0003-4717-2654-1728-01A8-8003".contains(device.getManuData()[0].substring(0, 4))) return;
        // Of the accepted codes, only devices that GetDevice types as SportScale reach the list.
        if (DeviceSensor.GetDevice(device.getManuData()[0]).DataType == BleDevice.DeviceType.SportScale) {
            addBleDeviceItem(device);
        }
    }

    private void addBleDeviceItem(BleDevice device) {
        if (getActivity() == null) {
            return;
        }
        // Repeat advertisements only refresh the stored RSSI; contains and indexOf decide a match
        // through BleDevice.equals.
        if (lvDatas.contains(device)) { //已存在的设备只更新rssi
            BleDevice localDevice = lvDatas.get(lvDatas.indexOf(device));
            localDevice.setRssi(device.getRssi());
        } else {
            lvDatas.add(device);
        }
        // Each device gets one configuration request: the flag is set before request runs and is
        // cleared only on a server error. A device seen five times during a scan is therefore
        // fetched once, unless that fetch fails, in which case its next advertisement tries again.
        for (BleDevice lvData : lvDatas) {
            if (!lvData.isResqustServer()) {
                lvData.setResqustServer(true);
                request(lvData);
            }
        }
        // Debounced refresh: showRun is created once and reposted 100 ms ahead on every result, so
        // a burst of advertisements yields one sort and redraw 100 ms after the last one.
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

    /**
     * Kept in a field so removeCallbacks can cancel the copy that is still pending.
     */
    Runnable showRun;

    private void request(final BleDevice device) {
        // In single-version mode the fixed JSON below serves as every band's configuration, so no
        // network call is made and the device is added to the list at once.
        if (GlobalV3.isSingleVision) { //使用内置的传感器配置，不请求服务器
            DeviceSensor sensor = JSON.parseObject("{\"description\":\"iW5942B（外销）\",\"deviceId\":\"0001011729D40DD2D06382\",\"name\":\"Moving Health\",\"sensors\":[{\"dataType\":\"int\",\"sensorId\":\"01\",\"sensorName\":\"步数\",\"sensorType\":\"07\"},{\"dataType\":\"double\",\"sensorId\":\"02\",\"sensorName\":\"运动里程\",\"sensorType\":\"09\"},{\"dataType\":\"int\",\"sensorId\":\"03\",\"sensorName\":\"运动代谢\",\"sensorType\":\"22\"},{\"dataType\":\"int\",\"sensorId\":\"04\",\"sensorName\":\"运动时间\",\"sensorType\":\"15\"},{\"dataType\":\"int\",\"sensorId\":\"05\",\"sensorName\":\"运动明细日期\",\"sensorType\":\"001\"},{\"dataType\":\"int\",\"sensorId\":\"06\",\"sensorName\":\"步数明细\",\"sensorType\":\"071\"},{\"dataType\":\"int\",\"sensorId\":\"07\",\"sensorName\":\"运动里程明细\",\"sensorType\":\"091\"},{\"dataType\":\"int\",\"sensorId\":\"08\",\"sensorName\":\"运动代谢明细\",\"sensorType\":\"221\"},{\"dataType\":\"int\",\"sensorId\":\"09\",\"sensorName\":\"运动时间明细\",\"sensorType\":\"151\"},{\"dataType\":\"int\",\"sensorId\":\"10\",\"sensorName\":\"睡眠时间\",\"sensorType\":\"23\"},{\"dataType\":\"int\",\"sensorId\":\"11\",\"sensorName\":\"深度睡眠时间\",\"sensorType\":\"19\"},{\"dataType\":\"int\",\"sensorId\":\"12\",\"sensorName\":\"浅度睡眠时间\",\"sensorType\":\"20\"},{\"dataType\":\"int\",\"description\":\"睡眠开始时间\",\"sensorId\":\"13\",\"sensorName\":\"睡眠开始时间\",\"sensorType\":\"24\"},{\"dataType\":\"int\",\"description\":\"睡眠结束时间\",\"sensorId\":\"14\",\"sensorName\":\"睡眠结束时间\",\"sensorType\":\"25\"},{\"dataType\":\"int\",\"sensorId\":\"15\",\"sensorName\":\"睡眠明细日期\",\"sensorType\":\"002\"},{\"dataType\":\"int\",\"sensorId\":\"16\",\"sensorName\":\"睡眠时间明细\",\"sensorType\":\"231\"},{\"dataType\":\"enum\",\"sensorId\":\"17\",\"sensorName\":\"睡眠时间明细类型\",\"sensorType\":\"232\"},{\"dataType\":\"int\",\"sensorId\":\"18\",\"sensorName\":\"静息心率\",\"sensorType\":\"17\"},{\"dataType\":\"int\",\"sensorId\":\"19\",\"sensorName\":\"消脂锻炼时间\",\"sensorType\":\"33\"},{\"dataType\":\"int\",\"sensorId\":\"20\",\"sensorName\":\"心肺锻炼时间\",\"sensorType\":\"34\"},{\"dataType\":\"int\",\"sensorId\":\"21\",\"sensorName\":\"峰值锻炼时间\",\"sensorType\":\"35\"},{\"dataType\":\"int\",\"sensorId\":\"22\",\"sensorName\":\"消脂锻炼阀值\",\"sensorType\":\"36\"},{\"dataType\":\"int\",\"sensorId\":\"23\",\"sensorName\":\"心肺锻炼阀值\",\"sensorType\":\"37\"},{\"dataType\":\"int\",\"sensorId\":\"24\",\"sensorName\":\"峰值锻炼阀值\",\"sensorType\":\"38\"},{\"dataType\":\"int\",\"sensorId\":\"25\",\"sensorName\":\"心率明细日期\",\"sensorType\":\"003\"},{\"dataType\":\"int\",\"sensorId\":\"26\",\"sensorName\":\"静息心率明细\",\"sensorType\":\"171\"},{\"dataType\":\"int\",\"sensorId\":\"30\",\"sensorName\":\"收缩压\",\"sensorType\":\"30\"},{\"dataType\":\"int\",\"sensorId\":\"31\",\"sensorName\":\"舒张压\",\"sensorType\":\"31\"},{\"dataType\":\"int\",\"sensorId\":\"004\",\"sensorName\":\"血压明细日期\",\"sensorType\":\"004\"},{\"dataType\":\"int\",\"sensorId\":\"301\",\"sensorName\":\"明细收缩压\",\"sensorType\":\"301\"},{\"dataType\":\"int\",\"sensorId\":\"311\",\"sensorName\":\"明细舒张压\",\"sensorType\":\"311\"},{\"dataType\":\"double\",\"sensorId\":\"44\",\"sensorName\":\"心率变异性\",\"sensorType\":\"44\"}]}", DeviceSensor.class);
            sensor.setDeviceType(BleDevice.DeviceType.SportScale.TypeIndex);
            device.setObject(sensor);
            // When called from addBleDeviceItem this is already the UI thread, where runOnUiThread
            // runs the task immediately; requireNonNull throws if the fragment is detached.
            Objects.requireNonNull(getActivity()).runOnUiThread(() -> baseQuickAdapter.addData(device));
            return;
        }
        // Otherwise the configuration is looked up by the first manufacturer string on an IO
        // thread and delivered on the main thread.
        scaleService.deviceSensorsUrl(device.getManuData()[0]).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object response) {
                        try {
                            // The response is serialised back to JSON and parsed as DeviceSensor;
                            // a failure is only printed and leaves the request flag set, so the
                            // device is not requested again.
                            DeviceSensor sensor = JSON.parseObject(JSON.toJSON(response).toString(), DeviceSensor.class);
                            sensor.setDeviceType(BleDevice.DeviceType.SportScale.TypeIndex);
                            device.setObject(sensor);
                            baseQuickAdapter.addData(device);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ResponseMessage message) {
                        super.onError(message);
                        // Clearing the flag lets the next advertisement of this device trigger a
                        // new request.
                        device.setResqustServer(false);
                    }
                });
    }

    private void connectDevice(BleDevice item) {

        // Binding gets a 60 000 ms limit; both outcomes dismiss the wait dialog before showing a
        // centred popup.
        DeviceBindUtils.getInstance(getActivity()).bindBand(item, 60 * 1000, new DeviceBindUtils.Callback() {
            @Override
            public void onSuccess(DeviceSensor sensor) {
                super.onSuccess(sensor);
                dialog.dismiss();
                popScaleBindView.setPopupGravity(Gravity.CENTER);
                // Confirming success posts the bound sensor on EventBus and closes the host
                // activity.
                popScaleBindView.setOnClickViewListener((view, btnVal) -> {
                    view.dismiss();
                    DeviceBindEvent bindEvent = new DeviceBindEvent();
                    bindEvent.obj = sensor;
                    EventBus.getDefault().post(bindEvent);
                    getActivity().finish();
                });
                popScaleBindView.showPopupWindow();
            }

            @Override
            public void onFail(int errorCode) {
                super.onFail(errorCode);
                dialog.dismiss();
                LOG.d(TAG, "onFail: " + errorCode);
                popScaleBindFailView.setPopupGravity(Gravity.CENTER);
                popScaleBindFailView.setOnClickViewListener((view, btnVal) -> {
                    view.dismiss();
                    // A false button value posts an empty DeviceBindEvent and closes the activity;
                    // true only closes the popup and leaves the list open.
                    if (!btnVal) {
                        DeviceBindEvent bindEvent = new DeviceBindEvent();
                        EventBus.getDefault().post(bindEvent);
                        getActivity().finish();
                    }
                });
                // llDevice is null once the view is unbound, so no popup is shown over a destroyed
                // view.
                if (llDevice == null) return;
                popScaleBindFailView.showPopupWindow();
            }
        });
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // Both lists are emptied so previously seen devices are added and requested again, and
        // then a new 10 000 ms scan starts.
        lvDatas.clear();
        deviceLists.clear();
        baseQuickAdapter.notifyDataSetChanged();
        bleScan.scanStartDevice(10 * 1000);
        searchView.rotateSelf();
        searchprompt.setText(getString(R.string.searching));
    }
}
