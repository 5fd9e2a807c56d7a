/*
 * Keeps the app's bound cloud scale and band connected by polling their state and scanning over
 * BLE while either one is missing. A single shared instance runs a timer every 5000 ms. Each tick
 * checks each device through its protocol handler, posts a DeviceStatusEvent for the scale (which
 * 1) and for the band (which 2), and calls doScan when a device is not connected. doScan starts a
 * scan only when Bluetooth is on, coarse location is granted and no scan is running. Each scan
 * result goes to connectScale and connectBand, which connect only to the MAC stored for that
 * device type. The flags isScan, isBandConnecting and isScaleConnecting are shared between the
 * timer thread and the scan callback.
 */
package com.drarebex.senssuncloudv3.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.event.DeviceStatusEvent;
import com.util.LOG;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import drarebex.blelib.device.scale.cloudblelib.BleCloudProtocolUtils;
import drarebex.blelib.device.scale.cloudbroadcastlib.BroadCastCloudProtocolUtils;
import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.scan.BleScan;
import drarebex.blelib.scan.SSBleScanCallback;
import drarebex.blelib.utils.PermissionUtils;

public class DeviceScanUtils {
    private static final String TAG = "DeviceScanUtils";

    private static DeviceScanUtils instance;
    private Context context;
    private BleScan bleScan;
    private Timer timer;
    private int delay = 0;
    /**
     * period is in milliseconds, and with delay 0 the first check runs as soon as
     * checkDeviceStatus is called.
     */
    private int period = 5000;
    /**
     * Both events are reused: each tick changes the same instance and posts it again, so a
     * subscriber that keeps a reference sees its values change later.
     */
    DeviceStatusEvent ScaleEvent = new DeviceStatusEvent();
    DeviceStatusEvent bandEvent = new DeviceStatusEvent();

    /**
     * Goes down by one on each tick in which the scale is not connected, and any scan result sets
     * it back to 1. A tick clears isScan only once it is below zero: from 2 with no results, ticks
     * see 2, 1, 0 and -1, and only the fourth clears isScan.
     */
    int scanCount = 2;      //循环次数

    /**
     * Counts the doScan calls that pass every early-return check; it is only logged.
     */
    int count = 0;

    private HandlerThread bleThread;
    private Handler bleHandler;

    private DeviceScanUtils(Context context) {

        this.context = context;
        bleThread = new HandlerThread("BleThread");
        bleThread.start();
        bleHandler = new Handler(bleThread.getLooper());

    }

    /**
     * Stops the periodic check only; unlike close, it leaves any running scan and the protocol
     * connections alone.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);//注销订阅
        if (this.timer != null)
            this.timer.cancel();
    }


    /**
     * The context from the first call is kept for the singleton's lifetime, and later calls ignore
     * their argument.
     */
    public static DeviceScanUtils getInstance(Context context) {

        if (instance == null) {
            instance = new DeviceScanUtils(context);
        }
        return instance;
    }

    /**
     * The previous timer is cancelled first so that only one polling task runs; calling this again
     * restarts the 5000 ms cycle instead of adding a second one.
     */
    public void checkDeviceStatus() {
        if (this.timer != null)
            this.timer.cancel();
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ScaleEvent.which = 1;
                LOG.d(TAG, "run: checkDeviceStatus");
                if (isBindScale()) {
                    DeviceScanUtils.this.ScaleEvent.isConnect = true;
                    isScaleConnecting = false;
                } else {
                    DeviceScanUtils.this.ScaleEvent.isConnect = false;
                    // This runs on the timer's thread. doScan is synchronized, and because timer
                    // is already set here, doScan does not schedule a new timer.
                    doScan();
                    if (scanCount < 0) {
                        isScan = false;
                    }
                    scanCount--;
                }
                EventBus.getDefault().post(DeviceScanUtils.this.ScaleEvent);

                bandEvent.which = 2;
                if (isBindBand()) {
                    DeviceScanUtils.this.bandEvent.isConnect = true;
                    isScaleConnecting = false;
                } else {
                    // Clearing this on every tick while the band is disconnected lets connectBand
                    // try again, so a band connect is attempted at most once between ticks.
                    isBandConnecting = false;
                    DeviceScanUtils.this.bandEvent.isConnect = false;
                    doScan();
                }
                EventBus.getDefault().post(DeviceScanUtils.this.bandEvent);
            }
        }, delay, period);
    }

    public void stopScaleScan() {
        isScan = false;
        if (bleScan != null) {
            bleScan.scanStopDevice();
        }
    }

    boolean isScan, isBandConnecting, isScaleConnecting;

    /**
     * timer is assigned before the task is scheduled, so when the first tick calls back into this
     * method it sees a non-null timer and does not start another one.
     */
    public synchronized void doScan() {
        if (timer == null) {
            checkDeviceStatus();
        }
        if (!isPrepare()) return;

        // isScan comes from the start result and is cleared by onScanStop, stopScaleScan or the
        // countdown, so a scan that is already running is not restarted.
        if (isScan) return;

        // Scanning stops when the scale is connected and nothing else is being looked for: the
        // band is connected, the current user is not the host (band connects are made only for the
        // host), or no band is stored.
        if (isBindScale() && (isBindBand() || !MyApp.currentIsHostUser()
                || DeviceSensorRepository.getDeviceSensorByType(context, BleDevice.DeviceType.SportScale.TypeIndex) == null)) {
            if (bleScan != null)
                bleScan.scanStopDevice();
            isScan = false;
            return;
        }
        count++;
        LOG.d(TAG, "doScan count:   " + count);

        // The scanner and its callback are built once and reused by every later doScan; the scan
        // name takes the value scanCount has at that moment only.
        if (bleScan == null) {
            bleScan = BleScan.newInstance(new SSBleScanCallback() {

                @Override
                public void onScanStop() {
                    super.onScanStop();
                    // Clearing the flag lets the next tick start a new scan.
                    isScan = false;
                }

                @Override
                public void onScanResult(final BleDevice bleDevice) {
                    // Any result restarts the countdown that the timer tick checks.
                    scanCount = 1;

                    // 2 = connected
                    if (BroadCastCloudProtocolUtils.getInstance().isConnect() == 2) {
                        bleScan.scanStopDevice();
                        return;
                    }
                    if (!isBindBand() && MyApp.currentIsHostUser()) {
                        connectBand(bleDevice);
                    }

                    if (!isScaleConnecting && !isBindScale()) {
                        connectScale(bleDevice);
                    }
                }
            }, "scanScale" + scanCount);
        }
        // The return value of scanStartDevice becomes isScan, so if the start fails the next call
        // is free to try again.
        this.isScan = bleScan.scanStartDevice(50_000_000L);
    }

    /**
     * Scanning needs Bluetooth enabled and ACCESS_COARSE_LOCATION granted; if either is missing
     * this returns false.
     */
    private boolean isPrepare() {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * Counts as connected only while the app is active and a CloudScale record is stored. The
     * three broadcast scale models are checked through BroadCastCloudProtocolUtils, and every
     * other model through BleCloudProtocolUtils.
     */
    private boolean isBindScale() {
        DeviceSensor deviceSensorBean = DeviceSensorRepository
                .getDeviceSensorByType(context, BleDevice.DeviceType.CloudScale.TypeIndex);

        if (MyApp.isActive && deviceSensorBean != null) {
            // isConnect() returns 2 when connected
            switch (DeviceSensor.GetDevice(deviceSensorBean.getDeviceId())) {
                case SS_BroadCast_Scale_DC:
                case SS_BroadCast_Scale_AC:
                case SS_BroadCast_Scale_NO_Fat:
                    return BroadCastCloudProtocolUtils.getInstance().isConnect() == 2;
                default:
                    return BleCloudProtocolUtils.getInstance().isConnect() == 2;
            }

        } else {
            return false;
        }

    }


    /**
     * Unlike isBindScale, this does not check MyApp.isActive. The YC band models report through
     * YCProtocolUtils, and all other stored models through CZJKProtocolUtils.
     */
    private boolean isBindBand() {
        DeviceSensor deviceSensorBean = DeviceSensorRepository
                .getDeviceSensorByType(context, BleDevice.DeviceType.SportScale.TypeIndex);
        if (deviceSensorBean != null) {
            switch (DeviceSensor.GetDevice(deviceSensorBean.getDeviceId())) {
                case YC_BLE_Band_2:
                case YC_BLE_Band_3:
                case BLE_Band_Scale:
                    return YCProtocolUtils.getInstance().isConnDevice();
                default:
                    return CZJKProtocolUtils.getInstance().isConnDevice();
            }
        } else {
            return false;

        }
    }

    private void connectScale(final BleDevice bleDevice) {
        String snbStr = "0001-0002-0003-4717-2654-1728-01A8-8003";
        // An advertisement is accepted only if the app is active and it has manufacturer data
        // whose first entry is at least 11 characters long and whose first four characters occur
        // in snbStr.
        if (bleDevice.getManuData() == null
                || bleDevice.getManuData()[0].length() < 11
                || !snbStr.contains(bleDevice.getManuData()[0].substring(0, 4))
                || !MyApp.isActive) return;
        DeviceSensor deviceSensorBean = DeviceSensorRepository.getDeviceSensorByType(context, BleDevice.DeviceType.CloudScale.TypeIndex);
        // Only the device whose address equals the MAC of the stored CloudScale record is
        // connected, so other scales nearby are ignored.
        if (deviceSensorBean == null || !deviceSensorBean.getMAC().equals(bleDevice.getBluetoothDevice().getAddress()))
            return;

        // GlobalV3.isTMall is overwritten from every accepted advertisement before the connect
        // starts.
        if (bleDevice.getTaoBaoBean() != null && bleDevice.getTaoBaoBean().isTMall()) {
            GlobalV3.isTMall = true;
        } else {
            GlobalV3.isTMall = false;
        }
        ScaleCoreUtils.getInstance(context).connect(deviceSensorBean);
    }

    /**
     * Stops scanning and polling and closes both scale protocol handlers; the band handlers are
     * left open.
     */
    public void close() {
        stopScaleScan();
        if (this.timer != null) {
            this.timer.cancel();
        }
        BroadCastCloudProtocolUtils.getInstance().Close();
        BleCloudProtocolUtils.getInstance().Close();
    }

    private void connectBand(final BleDevice bleDevice) {
        String snbStr = "0001-0002-0003-4717-2654-1728-01A8-8003";
        if (bleDevice.getManuData() == null
                || bleDevice.getManuData()[0].length() < 11
                || !snbStr.contains(bleDevice.getManuData()[0].substring(0, 4))
                || !MyApp.isActive) return;
        DeviceSensor deviceSensorBean = DeviceSensorRepository.getDeviceSensorByType(context, BleDevice.DeviceType.SportScale.TypeIndex);
        if (deviceSensorBean == null || !deviceSensorBean.getMAC().equals(bleDevice.getBluetoothDevice().getAddress()))
            return;
        // The flag is set before connecting so that later scan results skip the connect until the
        // next timer tick finds the band still disconnected and clears it.
        if (isBandConnecting) return;
        isBandConnecting = true;

        switch (DeviceSensor.GetDevice(deviceSensorBean.getDeviceId())) {
            // Nothing is connected for this model, but isBandConnecting stays set until the next
            // tick.
            case IDO_BLE_Band:
                break;
            case YC_BLE_Band_2:
            case YC_BLE_Band_3:
            case BLE_Band_Scale:
                LOG.e(TAG, "connectBand: YCProtocolUtils");
                if (!YCProtocolUtils.getInstance().isConnDevice()) {
                    YCProtocolUtils.getInstance().connect(deviceSensorBean.getMAC(), deviceSensorBean.getModelID());
                }
                break;
            default:
                if (!CZJKProtocolUtils.getInstance().isConnDevice()) {
                    CZJKProtocolUtils.getInstance().connect(deviceSensorBean.getMAC());
                }
                break;
        }
    }

}
