/*
 * Scans for Bluetooth LE scales, lists the ones whose manufacturer data passes an ID and type
 * filter, and binds the one the user taps. Scan callbacks post each result to the UI thread, where
 * sortDevice filters it and addBleDeviceItem deduplicates it into lvDatas. Each new device gets
 * its sensor description once, either parsed from embedded JSON in single-version mode or fetched
 * from the server, and only then joins the adapter list deviceLists. Tapping an item stops the
 * scan and hands the device to DeviceBindUtils, whose success or failure codes open popups that
 * lead to a measuring fragment, back home, or out of the activity. The shared flags isSearch and
 * isDoConnect decide what the bottom button does and stop a second bind from starting while one
 * runs.
 */
package com.drarebex.senssuncloudv3.activity.device;

import android.app.Dialog;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.ui.customview.PopScaleBindFailView;
import com.drarebex.senssuncloudv2.ui.customview.PopScaleBindView;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.device.addwifi.BindMeasureFragment;
import com.drarebex.senssuncloudv3.activity.home.HomeFragment;
import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.drarebex.senssuncloudv3.customview.RSSIView;
import com.drarebex.senssuncloudv3.customview.RippleView;
import com.drarebex.senssuncloudv3.event.BluetoothEvent;
import com.drarebex.senssuncloudv3.event.DeviceBindEvent;
import com.drarebex.senssuncloudv3.utils.DeviceBindUtils;
import com.drarebex.shealth.R;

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

public class AddBleScaleMovingFragment extends MyLazyFragment {

    Unbinder unbinder;
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.search_view)
    RippleView searchView;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Holds every scan result that passed sortDevice, one entry per device as matched by
     * BleDevice.equals. Each entry's request flag records whether its sensor lookup has been
     * started.
     */
    private List<BleDevice> lvDatas = new ArrayList<>();
    /**
     * This is the adapter's list. A device appears here only after its sensor description is
     * resolved in request, so lvDatas can hold more devices than this.
     */
    private List<BleDevice> deviceLists = new ArrayList<>();
    private BaseDialog dialog;
    PopScaleBindFailView popScaleBindFailView;
    PopScaleBindView popScaleBindView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_scale_moving;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        super.initView();
        searchView.startRippleAnimation();
        tbTitle.getRightView().setVisibility(View.INVISIBLE);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseQuickAdapter = new BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.rv_device_item_moving) {

            @Override
            protected void convert(BaseViewHolder helper, BleDevice item) {
                // A device whose manufacturer data maps to a cloud scale shows its resolved sensor
                // name, or "- -" if none is attached. Any other device shows the unsupported
                // label.
                final RSSIView iv_si = helper.getView(R.id.iv_si);
                if (item != null) {
                    if ((DeviceSensor.GetDevice(item.getManuData()[0])).DataType == BleDevice.DeviceType.CloudScale) {
                        final DeviceSensor sensor = (DeviceSensor) item.getObject();
                        helper.setText(R.id.tv_name, sensor == null ? "- -" : sensor.getName())
                                .setText(R.id.tv_mac, item.getBluetoothDevice().getAddress());
                    } else {
                        helper.setText(R.id.tv_name, getString(R.string.unsupportedDevice))
                                .setText(R.id.tv_mac, item.getBluetoothDevice().getAddress());
                    }
                    // The signal view takes the magnitude while the text keeps the sign: an RSSI
                    // of -67 draws 67 and prints "-67".
                    iv_si.setRSSI(Math.abs(item.getRssi()));
                    helper.setText(R.id.tv_rssi, String.valueOf(item.getRssi()));
                }
            }
        };
        // The adapter is handed deviceLists itself, so later addData calls and the sort in showRun
        // work on this same list.
        baseQuickAdapter.setNewData(deviceLists);
        rvList.setAdapter(baseQuickAdapter);
        // While a scan runs, the button acts as cancel and leaves the screen. After the scan has
        // stopped, it restarts the search.
        tvNext.setOnClickListener(v -> {
            if (isSearch) {
                getActivity().onBackPressed();
            } else {
                searchAgain();
            }
        });
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            final BleDevice item = (BleDevice) adapter.getItem(position);
            // The scan ends first so no results arrive during the bind. The wait dialog is shown
            // before the checks below, so an early return must either dismiss it or leave it to
            // the bind already running.
            bleScan.scanStopDevice();
            dialog.show();
            searchView.stopRippleAnimation();
            tvNext.setText(getString(R.string.bindByClickItem));
            // A device without a resolved DeviceSensor cannot be bound, so the dialog is closed
            // and a message is shown.
            if (item.getObject() == null) {
                dialog.dismiss();
                toast(R.string.cannot_find_device_information);
                return;
            }
            // isDoConnect stays true until the bind callback reports success or failure, so
            // repeated taps start only one bind.
            if (isDoConnect) {
                return;
            }
            isDoConnect = true;
            connectDevice(item);
        });

        dialog = new WaitDialog.Builder(getActivity())
                .setMessage(R.string.refreshBar_loading)
                .create();
        // Cancelling the wait dialog clears the connect flag and cancels any running bind.
        // setCancelable(false) below keeps the back key from cancelling it.
        dialog.setOnCancelListener(dialog -> {
            isDoConnect = false;
            if (deviceBindUtils != null) {
                deviceBindUtils.cancel();
            }
        });
        dialog.setCancelable(false);
        // bleScan is created in initData, so this call needs initData to have run first. isSearch
        // is set straight after so the button acts as cancel during the scan.
        bleScan.scanStartDevice(10000L);
        isSearch = true;
    }

    @Override
    protected void initData() {
        ScaleService.isForbid = true;
        // This registration is paired with the unregister in onDestroyView. onMsg then receives
        // BluetoothEvent posts on the main thread.
        EventBus.getDefault().register(this);
        popScaleBindFailView = new PopScaleBindFailView(getActivity());
        popScaleBindView = new PopScaleBindView(getActivity());
        // onScanStop and onScanResult first check that the fragment still has an activity, then
        // post their work to its UI thread so views and lists are only touched there.
        bleScan = BleScan.newInstance(new SSBleScanCallback() {

            @Override
            public void onScanStop() {
                // The flag is cleared before the attach check, so the button switches back to
                // search mode even when no UI update follows.
                isSearch = false;
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // searchView is checked because this runs later on the UI thread, when the
                        // bound views may no longer be set.
                        if (searchView != null) {
                            searchView.stopRippleAnimation();
                            tvNext.setText(getString(R.string.searchAgain));
                            searchView.setVisibility(View.GONE);
                            // With no resolved devices, the tip for retrying is shown. Otherwise
                            // the list is revealed, since searchAgain hides it.
                            if (deviceLists.isEmpty()) {
                                tvNext.setText(R.string.searchAgain);
                                tvTip.setText(R.string.bindBLEScaleTip2);
                                tvTip.setVisibility(View.VISIBLE);
                            } else {
                                tvTip.setVisibility(View.GONE);
                                rvList.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onScanFail(int code) {
                // location service is off: offer the system location settings
                if (code == 2) {
                    // Only failure code 2 is handled; any other code is ignored here.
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
                                    // Opens the system location settings screen, started with
                                    // request code 10.
                                    Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(settingsIntent, 10);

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
            public void onScanResult(final BleDevice bleDevice) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, so lvDatas, deviceLists and the adapter are only
                        // changed there.
                        sortDevice(bleDevice);
                    }
                });

            }
        }, "addScale");
        // Scanning uses the platform's low-latency scan mode.
        bleScan.setHighScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
    }


    /**
     * isSearch is true from each scan start until onScanStop. isDoConnect is true while a bind is
     * in progress.
     */
    boolean isSearch, isDoConnect;
    BleScan bleScan;

    private void sortDevice(BleDevice device) {
        // Manufacturer data shorter than 11 characters is dropped, which also makes the
        // four-character substring below safe.
        if (device.getManuData() == null || device.getManuData()[0].length() < 11) {
            return;
        }
        final String DeviceId = device.getManuData()[0].substring(0, 4);
        // The prefix passes if it appears anywhere in this hyphen-joined text, so "0001" and
        // "4717" pass while "0004" does not.
        if (!"0001-0002-0003-4717-2654-1728-01A8-8003".contains(DeviceId)) {
            return;
        }
        if ((DeviceSensor.GetDevice(device.getManuData()[0])).DataType != BleDevice.DeviceType.CloudScale) {
            return;
        }
        // Only devices whose type resolves to CloudScale reach this call.
        addBleDeviceItem(device);
    }

    private void addBleDeviceItem(BleDevice bleDevice) {
        if (getActivity() == null) {
            return;
        }
        // A device seen again keeps its existing entry, with its attached sensor and request flag,
        // and only takes the new RSSI.
        if (lvDatas.contains(bleDevice)) {
            lvDatas.get(lvDatas.indexOf(bleDevice)).setRssi(bleDevice.getRssi());
        } else {
            lvDatas.add(bleDevice);
        }
        // A device is requested at most once at a time. The flag is set before request, and
        // request's error path clears it, so the next scan result retries that device.
        for (BleDevice item : lvDatas) {
            if (!item.isResqustServer()) {
                item.setResqustServer(true);
                request(item);
            }
        }

        // showRun is built once and reused so removeCallbacks can find the pending copy. For
        // example, results at 0, 40 and 80 ms push the single sort-and-refresh to 180 ms.
        if (showRun == null) {
            showRun = () -> {
                if (getActivity() == null) {
                    return;
                }
                // Sorts deviceLists, the adapter's own list, with BleDevice.Comparator before
                // redrawing. lvDatas is never sorted.
                Collections.sort(deviceLists, BleDevice.Comparator);
                baseQuickAdapter.notifyDataSetChanged();
            };
        }
        MyApp.mHandler.removeCallbacks(showRun);
        MyApp.mHandler.postDelayed(showRun, 100);
    }

    Runnable showRun;

    private void request(BleDevice bleDevice) {
        // In single-version mode no server call is made. The sensor description is parsed from one
        // of two embedded JSON templates, chosen by the device type mode that GetDevice reports.
        if (GlobalV3.isSingleVision) {
            String s = DeviceSensor.GetDevice(bleDevice.getManuData()[0]) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2 ?
                    "{\"description\":\"Body Scale B8\",\"deviceId\":\"0001010308187A93F00047\",\"name\":\"Body Scale B8\",\"sensors\":[{\"dataType\":\"double\",\"sensorId\":\"01\",\"sensorName\":\"体重\",\"sensorType\":\"02\"},{\"dataType\":\"double\",\"sensorId\":\"02\",\"sensorName\":\"BMI\",\"sensorType\":\"06\"},{\"dataType\":\"double\",\"sensorId\":\"03\",\"sensorName\":\"脂肪率\",\"sensorType\":\"03\"},{\"dataType\":\"double\",\"sensorId\":\"04\",\"sensorName\":\"水分率\",\"sensorType\":\"04\"},{\"dataType\":\"double\",\"sensorId\":\"05\",\"sensorName\":\"肌肉率\",\"sensorType\":\"11\"},{\"dataType\":\"double\",\"sensorId\":\"06\",\"sensorName\":\"骨骼率\",\"sensorType\":\"12\"},{\"dataType\":\"int\",\"description\":\"基础代谢率\",\"sensorId\":\"07\",\"sensorName\":\"基础代谢率\",\"sensorType\":\"13\"},{\"dataType\":\"int\",\"sensorId\":\"08\",\"sensorName\":\"活动代谢率\",\"sensorType\":\"21\"},{\"dataType\":\"double\",\"sensorId\":\"09\",\"sensorName\":\"阻抗\",\"sensorType\":\"18\"},{\"dataType\":\"int\",\"sensorId\":\"10\",\"sensorName\":\"健康得分\",\"sensorType\":\"39\"},{\"dataType\":\"int\",\"sensorId\":\"45\",\"sensorName\":\"体重分度\",\"sensorType\":\"45\"},{\"dataType\":\"double\",\"sensorId\":\"46\",\"sensorName\":\"左手阻抗\",\"sensorType\":\"46\"},{\"dataType\":\"double\",\"sensorId\":\"47\",\"sensorName\":\"右手阻抗\",\"sensorType\":\"47\"},{\"dataType\":\"double\",\"description\":\"左脚阻抗\",\"sensorId\":\"48\",\"sensorName\":\"左脚阻抗\",\"sensorType\":\"48\"},{\"dataType\":\"double\",\"sensorId\":\"50\",\"sensorName\":\"右脚阻抗\",\"sensorType\":\"50\"},{\"dataType\":\"double\",\"sensorId\":\"51\",\"sensorName\":\"躯干阻抗\",\"sensorType\":\"51\"}]}" :
                    "{\"description\":\"Body Analyszer Scale B2A\",\"deviceId\":\"0001010303187A934F3692\",\"name\":\"Body Analyszer\",\"sensors\":[{\"dataType\":\"double\",\"sensorId\":\"01\",\"sensorName\":\"体重\",\"sensorType\":\"02\"},{\"dataType\":\"double\",\"sensorId\":\"02\",\"sensorName\":\"BMI\",\"sensorType\":\"06\"},{\"dataType\":\"double\",\"sensorId\":\"03\",\"sensorName\":\"脂肪率\",\"sensorType\":\"03\"},{\"dataType\":\"double\",\"sensorId\":\"04\",\"sensorName\":\"水分率\",\"sensorType\":\"04\"},{\"dataType\":\"double\",\"sensorId\":\"05\",\"sensorName\":\"肌肉率\",\"sensorType\":\"11\"},{\"dataType\":\"double\",\"sensorId\":\"06\",\"sensorName\":\"骨骼率\",\"sensorType\":\"12\"},{\"dataType\":\"int\",\"description\":\"基础代谢率\",\"sensorId\":\"07\",\"sensorName\":\"基础代谢率\",\"sensorType\":\"13\"},{\"dataType\":\"int\",\"sensorId\":\"08\",\"sensorName\":\"活动代谢率\",\"sensorType\":\"21\"},{\"dataType\":\"double\",\"sensorId\":\"09\",\"sensorName\":\"阻抗\",\"sensorType\":\"18\"},{\"dataType\":\"int\",\"sensorId\":\"10\",\"sensorName\":\"健康得分\",\"sensorType\":\"39\"}]}";
            DeviceSensor deviceSensor = JSON.parseObject(s, DeviceSensor.class);
            deviceSensor.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
            bleDevice.setObject(deviceSensor);
            // Model IDs 9001 and 9002 replace the template's name and description.
            if ("9001".equals(DeviceSensor.GetModelID(bleDevice.getManuData()[0]))) {
                deviceSensor.setName("TN iSB-50");
                deviceSensor.setDescription("TN iSB-50");
            } else if ("9002".equals(DeviceSensor.GetModelID(bleDevice.getManuData()[0]))) {
                deviceSensor.setName("TN iSB-17");
                deviceSensor.setDescription("TN iSB-17");
            }
            // addData is posted to the UI thread. requireNonNull throws if the fragment has no
            // activity by then.
            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                baseQuickAdapter.addData(bleDevice);
            });
            return;
        }
        // Otherwise the sensor description is fetched on the io scheduler and delivered on the
        // main thread, where the adapter is updated.
        scaleService.deviceSensorsUrl(bleDevice.getManuData()[0])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        try {
                            // The response object is turned back into JSON text and parsed as a
                            // DeviceSensor. A parse failure is only printed, so the device stays
                            // off the list with its request flag still set.
                            DeviceSensor deviceSensor = JSON.parseObject(JSON.toJSON(o).toString(), DeviceSensor.class);
                            deviceSensor.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
                            bleDevice.setObject(deviceSensor);
                            baseQuickAdapter.addData(bleDevice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ResponseMessage o) {
                        super.onError(o);
                        // Clearing the flag lets addBleDeviceItem request this device again on its
                        // next scan result.
                        bleDevice.setResqustServer(false);
                    }
                });
    }

    public static AddBleScaleMovingFragment newInstance() {
        return new AddBleScaleMovingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        //关闭搜索
        if (bleScan != null) {
            // The scan is stopped before the views are released below, so no new results start
            // arriving after teardown.
            bleScan.scanStopDevice();
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    DeviceBindUtils deviceBindUtils;

    private void connectDevice(BleDevice device) {
        // The bind helper is reset before every bind. The dialog's cancel listener reaches it
        // through this field.
        deviceBindUtils = DeviceBindUtils.getInstance(getActivity());
        deviceBindUtils.resetScale();
        deviceBindUtils.bindScale(device, 35000, new DeviceBindUtils.Callback() {

            @Override
            public void onSuccess(DeviceSensor sensor) {
                super.onSuccess(sensor);
                isDoConnect = false;
                // The bound sensor is stored in GlobalV3.mScale before the popup is offered.
                saveAndExit(sensor);
                popScaleBindView.setPopupGravity(Gravity.CENTER);
                // Choosing start opens the measuring fragment. Otherwise a DeviceBindEvent
                // carrying the sensor is posted, then a DeviceActivity host is finished and any
                // other host pops back to HomeFragment.
                popScaleBindView.setOnClickViewListener((view, isStart) -> {
                    view.dismiss();
                    if (isStart) {
                        start(BindMeasureFragment.newInstance());
                    } else {
                        DeviceBindEvent messageEvent = new DeviceBindEvent();
                        messageEvent.obj = sensor;
                        EventBus.getDefault().post(messageEvent);
                        if (getActivity() instanceof DeviceActivity) {
                            getActivity().finish();
                        } else {
                            popTo(HomeFragment.class, false);
                        }

                    }
                });
                if (tvNext != null) {
                    // Posting through tvNext runs the popup on the UI thread, and the null check
                    // skips it if the view is gone. The wait dialog closes only when the popup
                    // shows.
                    tvNext.post(() -> {
                        popScaleBindView.showPopupWindow();
                        dialog.dismiss();

                    });
                }
            }

            @Override
            public void onFail(int error) {
                super.onFail(error);
                // The wait dialog closes at once on failure. Codes other than 101, 202 and 607
                // show no popup.
                dialog.dismiss();
                if (tvNext != null) {
                    tvNext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (error == 101 || error == 202) {
                                popScaleBindFailView.setPopupGravity(Gravity.CENTER);
                                // Retry only dismisses the popup, leaving the list for another
                                // tap. The other choice posts a DeviceBindEvent without a sensor
                                // and finishes the activity.
                                popScaleBindFailView.setOnClickViewListener((view, isTry) -> {
                                    if (!isTry) {
                                        DeviceBindEvent messageEvent = new DeviceBindEvent();
                                        EventBus.getDefault().post(messageEvent);
                                        getActivity().finish();
                                    }
                                    view.dismiss();
                                });
                                popScaleBindFailView.showPopupWindow();
                            }
                            if (error == 607) {
                                // Code 607 reuses the success popup, but its event carries no
                                // sensor and the activity is finished whatever the host.
                                popScaleBindView.setPopupGravity(Gravity.CENTER);
                                popScaleBindView.setOnClickViewListener((view, isStart) -> {
                                    view.dismiss();
                                    if (isStart) {
                                        start(BindMeasureFragment.newInstance());
                                    } else {
                                        DeviceBindEvent messageEvent = new DeviceBindEvent();
                                        EventBus.getDefault().post(messageEvent);
                                        getActivity().finish();
                                    }
                                });
                                popScaleBindView.showPopupWindow();
                            }
                        }
                    });
                }
                // The flag is cleared once the failure is handled, so the next tap can start a new
                // bind.
                isDoConnect = false;
            }
        });
    }

    private void saveAndExit(DeviceSensor mScale) {
        // Only stores the sensor globally. Leaving the screen is handled by the popup choices.
        GlobalV3.mScale = mScale;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(BluetoothEvent event) {
        if (event.which == 4) {
            if (bleScan != null) {
                bleScan.scanStopDevice();
            }

            if (searchView != null) {
                searchView.stopRippleAnimation();
                searchView.setVisibility(View.GONE);
            }
        } else if (event.which == 2) {
            searchAgain();
        }
    }

    private void searchAgain() {
        // Both lists are emptied and the adapter refreshed before the new scan, so old devices and
        // their request flags do not carry over. The bottom button becomes cancel again.
        isSearch = true;
        rvList.setVisibility(View.GONE);
        lvDatas.clear();
        deviceLists.clear();
        baseQuickAdapter.notifyDataSetChanged();
        bleScan.scanStartDevice(10000L);
        searchView.setVisibility(View.VISIBLE);
        searchView.startRippleAnimation();
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(R.string.bindBLEScaleTip);
        tvNext.setText(getString(R.string.operation_cancel));
    }


}
