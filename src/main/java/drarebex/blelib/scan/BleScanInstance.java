/*
 * Offers one process-wide scanner that uses the legacy startLeScan below API 21 and
 * BluetoothLeScanner from API 21, and passes typed BleDevice results to every registered
 * OnScanListening. getInstance must first run on a thread with a Looper, because both field
 * handlers use the no-argument Handler constructor, and Create must run before any scan, since it
 * fetches the adapter and the Handler that times stops. Each raw result is parsed on a new thread,
 * then posted to DeviceHandler, which calls the listeners in turn; a timed end or a failure
 * reaches the single OnScanStatus through mStatusHandler as 0 or -1. The timed start overloads
 * post a runnable that ends the scan after the given milliseconds, while the untimed ones run
 * until ScanLeStopDevice, which also cancels a pending timed end.
 */
package drarebex.blelib.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.util.LOG;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.BleDevice.DeviceType;

public class BleScanInstance {
    private static BleScanInstance mInstance = null;
    /**
     * Listeners in registration order; duplicates are allowed, so a listener added twice is called
     * twice per result.
     */
    ArrayList<OnScanListening> mScanList = new ArrayList<OnScanListening>();

    /**
     * Delivers on the looper of the thread that first called getInstance, so listeners run there
     * and not on the parsing threads.
     */
    final Handler DeviceHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mScanList.size() > 0) {
                for (int i = 0; i < mScanList.size(); i++) {
                    mScanList.get(i).OnListening((BleDevice) msg.obj);
                }
            }

        }
    };

    public interface OnScanListening {
        public void OnListening(BleDevice device);
    }

    public interface OnScanStatus {
        /**
         * 0成功结束
         * -1扫描失败
         */
        public void OnStatus(int status);
    }

    OnScanStatus mOnScanStatus = null;
    /**
     * msg.what carries the status, so sendEmptyMessage(0) and sendEmptyMessage(-1) map straight to
     * OnStatus.
     */
    final Handler mStatusHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mOnScanStatus != null) {
                mOnScanStatus.OnStatus(msg.what);
            }
        }
    };

    /**
     * Lazily created under the class lock; the calling thread of the first call decides which
     * looper both handlers use.
     */
    public static synchronized BleScanInstance getInstance() {
        if (mInstance == null) {
            mInstance = new BleScanInstance();
        }
        return mInstance;
    }

    private String TAG = BleScanInstance.class.getSimpleName();

    private BluetoothAdapter mBtAdapter = null;
    private BluetoothManager mBluetoothManager = null;

    /**
     * Shared by both start paths, the two end runnables and onScanFailed; while true, a second
     * startScan is not issued.
     */
    private boolean mScanning = false;

    public boolean ismScanning() {
        return mScanning;
    }

    /**
     * Must precede every start and stop, since mBtAdapter and mHandler are null until it runs.
     */
    public void Create(Context context) {
        mBluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        mBtAdapter = mBluetoothManager.getAdapter();
        mHandler = new Handler();
    }

    /**
     * ms is the time until the scan is ended; with Bluetooth off nothing is posted and no status
     * is sent.
     */
    public void ScanLeStartDevice(int ms) {

        if (!mBtAdapter.isEnabled())
            return;

        // BluetoothLeScanner exists from API 21, so older releases use startLeScan.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            ScanLeStartDeviceForLowVersion(ms);
        } else {
            ScanLeStartDeviceForHighVersion(ms);
        }

    }

    private void ScanLeStartDeviceForHighVersion(int ms) {
        bluetoothLeScanner = mBtAdapter.getBluetoothLeScanner();
        // The stop is posted before the mScanning check, after removing any earlier post.
        // Example: start(10000) at t=0 and again at t=3000 leaves a single stop at t=13000.
        mHandler.removeCallbacks(scanStartForHighVersionRunnable);
        mHandler.postDelayed(scanStartForHighVersionRunnable, ms);
        // A scan already running is not restarted; only its end time moved.
        if (mScanning)
            return;

        if (!mBtAdapter.isEnabled())
            return;

        mScanning = true;

        if (mScanCallback == null)
            mScanCallback = GetScanCallBack();

        // With no filters every advertiser is reported; typing happens later from the name.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        bluetoothLeScanner.startScan(null, settings, mScanCallback);
    }

    private BluetoothLeScanner bluetoothLeScanner;

    /**
     * Built once and kept in mScanCallback, because stopScan finds the scan by this same object.
     */
    private ScanCallback GetScanCallBack() {

        return new ScanCallback() {

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Feeds the same ScanDevice used by the legacy path, with the raw record bytes.
                ScanDevice(result.getRssi(), result.getScanRecord().getBytes(),
                        result.getDevice());
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                System.out.println("BLE// onBatchScanResults");
                for (ScanResult sr : results) {
                    LOG.i(TAG, "ScanResult - Results" + sr.toString());
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                mScanning = false;
                mStatusHandler.sendEmptyMessage(-1);
                System.out.println("BLE// onScanFailed");
                LOG.e(TAG, "Scan Failed" + "Error Code: " + errorCode);

            }
        };
    }

    /**
     * Same timing pattern as the API 21 path: any earlier end is removed and a new one posted
     * before the mScanning check.
     */
    private void ScanLeStartDeviceForLowVersion(int ms) {
        mHandler.removeCallbacks(scanStartForLowVersionRunnable);
        mHandler.postDelayed(scanStartForLowVersionRunnable, ms);
        if (mScanning)
            return;

        mScanning = true;

        if (mLeScanCallback == null)
            mLeScanCallback = GetLeScanCallback();

        mBtAdapter.startLeScan(mLeScanCallback);
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    private BluetoothAdapter.LeScanCallback GetLeScanCallback() {
        return new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi,
                                 byte[] scanRecord) {
                // Logs the callback thread's name before handing the result on.
                LOG.e(TAG, "currentThread GetLeScan"
                        + Thread.currentThread().getName());
                ScanDevice(rssi, scanRecord, device);
            }
        };
    }

    /**
     * Each advertisement gets its own thread, so results can reach DeviceHandler in a different
     * order than they were seen; the message hand-off keeps all listener calls on one thread.
     */
    private void ScanDevice(final int rssi, final byte[] scanRecord,
                            final BluetoothDevice device) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                final BleDevice mBleDevice = new BleDevice();
                mBleDevice.setBluetoothDevice(device);
                mBleDevice.setRssi(rssi);
                mBleDevice.setBroadCast(scanRecord);
                byte[] buffer = ScannerServiceParser
                        .decodeManufacturer(scanRecord);
                StringBuffer sb = new StringBuffer();
                if (buffer != null) {
                    for (byte b : buffer) {
                        // Same hex form as elsewhere: 0x0A and 0xFF become "0AFF", with nothing
                        // written when the buffer is null.
                        sb.append(String.format("%02X ", b).trim());
                    }
                }
                mBleDevice.setManuData(sb.toString());
                String str = device.getName();
                // A null name gives NullScale; the chain below is ordered, so the first matching
                // type wins.
                if (str != null) {
                    str = str.toLowerCase(Locale.ENGLISH);

                    // Some BroadCasterName values are split on dashes and a name matches if it
                    // contains any part; each index read, up to 4 for SportScale, must exist in
                    // the split array or the access throws.
                    if (str.contains(DeviceType.BodyBroadScale.BroadCasterName
                            .split("-")[0])
                            || str.contains(DeviceType.BodyBroadScale.BroadCasterName
                            .split("-")[1])) {
                        // These are signed bytes: -1 is 0xFF and -86 is 0xAA. A record shorter
                        // than 13 bytes is treated as BodyScale.
                        if (scanRecord != null && scanRecord.length > 12
                                && scanRecord[11] == -1 && scanRecord[12] == -86) {
                            mBleDevice.setDeviceType(DeviceType.BodyBroadScale);
                        } else {
                            mBleDevice.setDeviceType(DeviceType.BodyScale);
                        }
                    } else if (str.contains(DeviceType.FatScale.BroadCasterName
                            .split("-")[0])
                            || str.contains(DeviceType.FatScale.BroadCasterName
                            .split("-")[1])
                            || str.contains(DeviceType.FatScale.BroadCasterName
                            .split("-")[2])) {
                        mBleDevice.setDeviceType(DeviceType.FatScale);
                    } else if (str
                            .contains(DeviceType.FoodScale.BroadCasterName)) {
                        mBleDevice.setDeviceType(DeviceType.FoodScale);
                    } else if (str.contains(DeviceType.GrowthScale.BroadCasterName
                            .split("-")[0])
                            || str.contains(DeviceType.GrowthScale.BroadCasterName
                            .split("-")[1])) {
                        mBleDevice.setDeviceType(DeviceType.GrowthScale);
                    } else if (str
                            .contains(DeviceType.FatAlarmScale.BroadCasterName)) {
                        mBleDevice.setDeviceType(DeviceType.FatAlarmScale);
                    } else if (str
                            .contains(DeviceType.EightBodyScale.BroadCasterName)) {
                        mBleDevice.setDeviceType(DeviceType.EightBodyScale);
                    } else if (str
                            .contains(DeviceType.BodyAlarmScale.BroadCasterName)) {
                        mBleDevice.setDeviceType(DeviceType.BodyAlarmScale);
                    } else if (str
                            .contains(DeviceType.Eqi99Scale.BroadCasterName)) {
                        mBleDevice.setDeviceType(DeviceType.Eqi99Scale);
                    } else if (str
                            .contains(DeviceType.Eqi912Scale.BroadCasterName)) {
                        mBleDevice.setDeviceType(DeviceType.Eqi912Scale);
                    } else if (str.contains(DeviceType.SportScale.BroadCasterName
                            .split("-")[0])
                            || str.contains(DeviceType.SportScale.BroadCasterName
                            .split("-")[1])
                            || str.contains(DeviceType.SportScale.BroadCasterName
                            .split("-")[2])
                            || str.contains(DeviceType.SportScale.BroadCasterName
                            .split("-")[3])
                            || str.contains(DeviceType.SportScale.BroadCasterName
                            .split("-")[4])) {
                        mBleDevice.setDeviceType(DeviceType.SportScale);
                    } else if (DeviceType.CloudScale.BroadCasterName
                            .contains(str)) {
                        mBleDevice.setDeviceType(DeviceType.CloudScale);
                    } else {
                        mBleDevice.setDeviceType(DeviceType.NullScale);
                    }
                } else {
                    mBleDevice.setDeviceType(DeviceType.NullScale);
                }
                // Only obj is set; what stays 0 and DeviceHandler does not read it.
                Message mMessage = new Message();
                mMessage.obj = mBleDevice;
                DeviceHandler.sendMessage(mMessage);

            }
        }).start();
    }

    /**
     * Runs until ScanLeStopDevice; no end is posted, so no status 0 is sent.
     */
    public void ScanLeStartDevice() {

        LOG.d(TAG, "ScanStart");

        // mScanning is checked first here, so calling this during a timed scan leaves that scan's
        // end time as it was.
        if (mScanning)
            return;

        if (!mBtAdapter.isEnabled())
            return;

        if (android.os.Build.VERSION.SDK_INT < 21) {
            ScanLeStartDeviceForLowVersion();
        } else {
            ScanLeStartDeviceForHighVersion();
        }

    }

    private void ScanLeStartDeviceForHighVersion() {
        bluetoothLeScanner = mBtAdapter.getBluetoothLeScanner();

        if (mBtAdapter.isEnabled()) {
            mScanning = true;

            if (mScanCallback == null)
                mScanCallback = GetScanCallBack();

            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            bluetoothLeScanner.startScan(null, settings, mScanCallback);
        }
    }

    private ScanCallback mScanCallback;

    /**
     * Sets mScanning without rechecking the adapter, which ScanLeStartDevice already did.
     */
    private void ScanLeStartDeviceForLowVersion() {
        mScanning = true;

        if (mLeScanCallback == null)
            mLeScanCallback = GetLeScanCallback();

        mBtAdapter.startLeScan(mLeScanCallback);
    }

    /**
     * Acts only when a scan is flagged as running; mScanning is cleared before the adapter check,
     * so with Bluetooth off the flag resets though no stop call is made. Unlike a timed end, no
     * status is sent.
     */
    public void ScanLeStopDevice() {
        if (!mScanning)
            return;
        LOG.e(TAG, "ScanStop");
        mScanning = false;
        if (!mBtAdapter.isEnabled()) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            mHandler.removeCallbacks(scanStartForLowVersionRunnable);
            if (mLeScanCallback != null)
                mBtAdapter.stopLeScan(mLeScanCallback);
        } else {
            mHandler.removeCallbacks(scanStartForHighVersionRunnable);
            bluetoothLeScanner = mBtAdapter.getBluetoothLeScanner();
            if (mScanCallback != null)
                bluetoothLeScanner.stopScan(mScanCallback);
        }

    }

    /**
     * Adds rather than replaces; the list is not synchronized and DeviceHandler iterates it on its
     * own thread, so change it from that thread.
     */
    public void setOnScanListening(OnScanListening data) {
        mScanList.add(data);
    }

    /**
     * Removes one occurrence, matched with equals.
     */
    public void RemoveOnScanListening(OnScanListening data) {
        mScanList.remove(data);
    }

    public void RemoveAllOnScanListening() {
        mScanList.clear();
    }

    /**
     * Only one status listener is held; a new one replaces the old.
     */
    public void setOnScanStatus(OnScanStatus data) {
        this.mOnScanStatus = data;
    }

    private Handler mHandler;

    /**
     * Ends a timed API 21 scan only if one is still flagged as running, then reports 0; if
     * ScanLeStopDevice or onScanFailed already cleared mScanning it does nothing.
     */
    Runnable scanStartForHighVersionRunnable = new Runnable() {
        public void run() {
            if (mScanning) {
                mScanning = false;
                if (mBtAdapter.isEnabled() && mScanCallback != null) {
                    bluetoothLeScanner.stopScan(mScanCallback);
                }
                mStatusHandler.sendEmptyMessage(0);
            }
        };
    };

    /**
     * The legacy counterpart: stops startLeScan and reports 0, again only while mScanning is true.
     */
    Runnable scanStartForLowVersionRunnable = new Runnable() {
        public void run() {
            if (mScanning) {
                mScanning = false;
                if (mLeScanCallback != null)
                    mBtAdapter.stopLeScan(mLeScanCallback);

                mStatusHandler.sendEmptyMessage(0);
            }
        };
    };

}
