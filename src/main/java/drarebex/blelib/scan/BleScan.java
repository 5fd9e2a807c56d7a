/*
 * Runs a legacy Bluetooth LE scan through BluetoothAdapter.startLeScan and turns each
 * advertisement into a typed BleDevice delivered to an SSBleScanCallback. A start goes through
 * prepare, which checks the adapter and, on API 23 and up, location permission and location
 * service, before doScan arms an auto-stop and starts the scan. Each raw result is wrapped on the
 * scan callback thread and posted to a Handler bound to a private HandlerThread, whose
 * handleMessage decodes manufacturer data, chooses a device type from the advertised name and
 * reports it. Two runnables end the scan: stopRunnable after the whole scanTime, and timeOut six
 * seconds after the latest result. Once destroy has quit the thread, the next result stops the
 * scan instead of being handled.
 */
package drarebex.blelib.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.util.LOG;

import java.util.List;
import java.util.Locale;

import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.TaoBaoBean;
import drarebex.blelib.utils.DeviceUtils;
import drarebex.blelib.utils.PermissionUtils;
import drarebex.blelib.utils.Utils;

public class BleScan {
    private static final String TAG = "BleScan";
    private BluetoothAdapter mBtAdapter;
    /**
     * Set by doScan before startLeScan is called and cleared only by scanStopDevice.
     */
    private boolean isScan;
    private HandlerThread scanThread;
    /**
     * Milliseconds before stopRunnable ends the scan; zero or less posts no stop, so only
     * scanStopDevice or the six-second idle timeout, which the first result arms, ends it.
     */
    private long scanTime ;
    private int scanMode;
    private SSBleScanCallback mSSBleScanCallback;
    /**
     * Starts false and is changed only by the permission callbacks; requestPermission returns
     * whatever it holds at the moment request() returns.
     */
    private boolean isGrant;
    /**
     * Replaced on every newInstance call rather than reused.
     */
    private static BleScan instance;
    /**
     * Bound to scanThread's looper by initHandler; it both times the stop runnables and moves
     * result handling off the scan callback thread.
     */
    private Handler mHandler;
    /**
     * Posted by doScan for scanTime ms and ends the scan whether or not results are still
     * arriving.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            scanStopDevice();
        }
    };
    /**
     * The HandlerThread is started before initHandler because getLooper returns null for a thread
     * that is not yet alive, and a Handler cannot be built without a looper.
     */
    private BleScan(SSBleScanCallback mSSBleScanCallback,String HandlerThreadName) {
        this.mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        scanTime = 10000;
        scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
        this.mSSBleScanCallback=mSSBleScanCallback;
        scanThread = new HandlerThread(HandlerThreadName);
        scanThread.start();
        initHandler();
        mLeScanCallback = GetLeScanCallback();
    }
    /**
     * Every call site checks for null, so passing null silences results, failures and stop
     * notices.
     */
    public void setSSBleScanCallback(SSBleScanCallback callback){
        this.mSSBleScanCallback=callback;
    }
    /**
     * mHandler is rebuilt here on the looper of this new thread, which handlerResult checks for
     * being alive.
     */
    public void setScanThread(String HandlerThreadName){
        scanThread = new HandlerThread(HandlerThreadName);
        scanThread.start();
        initHandler();
    }
    /**
     * Builds a new scanner with its own HandlerThread on every call; an existing instance is never
     * returned.
     */
    public static synchronized BleScan newInstance(SSBleScanCallback mSSBleScanCallback,String HandlerThreadName) {
        instance = new BleScan(mSSBleScanCallback,HandlerThreadName);
        return instance;
    }
    /**
     * quitSafely still runs messages already due but drops delayed ones, so pending stopRunnable
     * and timeOut posts never fire; the next result then finds a dead thread and stops the scan.
     */
    public void destroy(){
        scanThread.quitSafely();
    }
    /**
     * Returns false when the adapter is off, permission is not held, location service is off, or
     * startLeScan refuses; the time given here stays in effect for later starts.
     */
    public synchronized boolean scanStartDevice(long time) {
        this.scanTime = time;
        LOG.e(TAG,"scanStartDevice: ");
        return prepare();
    }

    /**
     * Always resets the delay to 10000 ms, overriding any time set by the long overload, and
     * ignores the start result.
     */
    public synchronized void scanStartDevice() {
        this.scanTime = 10000;
        prepare();
    }

    public BleScan setHighScanMode(int scanMode) {
        this.scanMode = scanMode;
        return this;
    }

    public boolean isScan() {
        return isScan;
    }

    /**
     * Clears the idle timeout and isScan first; when the adapter is off it returns there, without
     * calling stopLeScan or onScanStop.
     */
    public synchronized void scanStopDevice() {
        if(mHandler!=null){
            mHandler.removeCallbacks(timeOut);
        }
        isScan = false;
        if (!mBtAdapter.isEnabled())
            return;
        // stopLeScan identifies the scan by its callback object, so the one passed to startLeScan
        // is reused and only built if still missing.
        if(mLeScanCallback==null){
            mLeScanCallback = GetLeScanCallback();
        }
        mBtAdapter.stopLeScan(mLeScanCallback);
        if(mHandler!=null){
            mHandler.removeCallbacks(stopRunnable);
        }
        if (mSSBleScanCallback != null) {
            mSSBleScanCallback.onScanStop();
        }
    }

    /**
     * Codes sent to onScanFail: 3 when the adapter is off, 2 when location service is off, and 1
     * from the permission denial callback.
     */
    private boolean prepare() {
        if (!mBtAdapter.isEnabled()) {
            if (mSSBleScanCallback != null)
                mSSBleScanCallback.onScanFail(3);
            return false;
        }
        // Below API 23 both checks are skipped and the scan starts directly.
        if (Build.VERSION.SDK_INT >= 23) {//安卓6.0添加权限申请
            if (!requestPermission())
                return false;
            if (!checkLocationServer()) {
                if (mSSBleScanCallback != null)
                    mSSBleScanCallback.onScanFail(2);
                return false;
            }
        }
        if (mSSBleScanCallback != null)
            mSSBleScanCallback.onScanStartPrepare();
        return doScan();
    }

    /**
     * The stop is rescheduled from now, so a restart during a scan extends it: starting with 10000
     * at t=0 and again at t=4000 leaves a single stop at t=14000.
     */
    private boolean doScan() {
        isScan = true;
        if (mHandler != null && scanTime > 0) {
            mHandler.removeCallbacks(stopRunnable);
            mHandler.postDelayed(stopRunnable, scanTime);
        }
        return lowVersionScan();
    }

    private boolean lowVersionScan() {
        if(mLeScanCallback==null){
            mLeScanCallback = GetLeScanCallback();
        }
        return mBtAdapter.startLeScan(mLeScanCallback);
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    String address = "18:7A:93:6A:7D:EF";

    /**
     * Hands every result straight to handlerResult, which moves the work onto scanThread.
     */
    private BluetoothAdapter.LeScanCallback GetLeScanCallback() {
        return new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi,
                                 byte[] scanRecord) {
                handlerResult(rssi,scanRecord,device);
            }
        };
    }
    /**
     * Idle timeout, re-armed on each result and independent of scanTime; it is never armed if no
     * result arrives.
     */
    Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            scanStopDevice();
        }
    };
    /**
     * Results at t=0 and t=2000 leave one timeOut, at t=8000. If scanThread has been quit, the
     * scan is stopped rather than posting to a dead looper.
     */
    private void handlerResult(int rssi, byte[] scanRecord, BluetoothDevice device) {
        try {
            if(scanThread==null||!scanThread.isAlive()){
                scanStopDevice();
                return;
            }
            mHandler.removeCallbacks(timeOut);
            mHandler.postDelayed(timeOut,6000);

            BleDevice bleDevice = new BleDevice(device, scanRecord, rssi);
            // handleMessage ignores what and reads only obj.
            Message message = mHandler.obtainMessage(0,bleDevice);
            mHandler.sendMessage(message);
        }catch (Exception e){
            e.printStackTrace();
            mHandler.removeCallbacks(timeOut);
        }

    }

    /**
     * Runs on scanThread, so decoding and every onScanResult call happen off the main thread; an
     * exception while handling is printed and that result dropped.
     */
    private void initHandler() {
        mHandler = new Handler(scanThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                try{
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    byte[] b = bleDevice.getBroadCast();
                    BluetoothDevice device = bleDevice.getBluetoothDevice();
                    byte[] buffer = ScannerServiceParser.decodeManufacturer(b);
                    // Each byte becomes two uppercase hex digits with no separator, because trim
                    // strips the space the format adds; bytes 0x0A and 0xFF give "0AFF". A null
                    // buffer leaves the string empty.
                    StringBuffer sb = new StringBuffer();
                    if (buffer != null) {
                        for (byte b1 : buffer) {
                            sb.append(String.format("%02X ", b1).trim());
                        }
                    }
                    // An advertiser without a name is reported only when TaoBaoBean accepts it,
                    // with its device ID as manufacturer data; otherwise it is dropped, and either
                    // way the name-based typing is skipped.
                    if (TextUtils.isEmpty(device.getName())) {
                        TaoBaoBean tmallBean = new TaoBaoBean(sb.toString(), bleDevice.getBluetoothDevice().getAddress());
                        if (tmallBean.isTMall()) {
                            bleDevice.setManuData(tmallBean.getDeviceID());
                            bleDevice.setTaoBaoBean(tmallBean);
                            DeviceUtils.changeDeviceId(bleDevice);
                            if (mSSBleScanCallback != null)
                                mSSBleScanCallback.onScanResult(bleDevice);
                        }
                        return;
                    }
                    bleDevice.setManuData(sb.toString());
                    // Each test asks whether a type's lower-cased BroadCasterName contains the
                    // device name, not the reverse, and no test stops the chain, so the last match
                    // wins: a name found in both BroadWeightScale's and BleFatSuperScale2's
                    // strings ends as BleFatSuperScale2. No match leaves NullScale.
                    String currentName = device.getName().toLowerCase(Locale.ENGLISH);
                    BleDevice.DeviceType deviceType= BleDevice.DeviceType.NullScale;
                    if (BleDevice.DeviceType.BroadWeightScale.BroadCasterName.toLowerCase().contains(currentName)) {
                        deviceType = BleDevice.DeviceType.BroadWeightScale;
                    }
                    if (BleDevice.DeviceType.BroadFatScaleAC.BroadCasterName.toLowerCase().contains(currentName)) {
                        deviceType = BleDevice.DeviceType.BroadFatScaleAC;
                    }
                    if (BleDevice.DeviceType.BroadBodyScale.BroadCasterName.toLowerCase().contains(currentName)) {
                        deviceType = BleDevice.DeviceType.BroadBodyScale;
                    }
                    if (BleDevice.DeviceType.BroadFatScaleDC.BroadCasterName.toLowerCase().contains(currentName)) {
                        deviceType = BleDevice.DeviceType.BroadFatScaleDC;
                    }
                    if (BleDevice.DeviceType.BleWeightScale.BroadCasterName.toLowerCase().contains(currentName)) {
                        deviceType = BleDevice.DeviceType.BleWeightScale;
                    }
                    if (BleDevice.DeviceType.BleFatScaleAC.BroadCasterName.toLowerCase().contains(currentName)) {
                        deviceType = BleDevice.DeviceType.BleFatScaleAC;
                    }
                    if (BleDevice.DeviceType.BleFatScaleDC.BroadCasterName.toLowerCase().contains(currentName)) {
                        deviceType = BleDevice.DeviceType.BleFatScaleDC;
                    }
                    if (BleDevice.DeviceType.BleFatSuperScale.BroadCasterName.toLowerCase().contains(currentName)) {
                        deviceType = BleDevice.DeviceType.BleFatSuperScale;
                    }
                    if (BleDevice.DeviceType.BleFatHeartScale.BroadCasterName.toLowerCase().contains(currentName)) {
                        deviceType = BleDevice.DeviceType.BleFatHeartScale;
                    }
                    if (BleDevice.DeviceType.BleFatSuperScale2.BroadCasterName.toLowerCase().contains(currentName)) {
                        deviceType = BleDevice.DeviceType.BleFatSuperScale2;
                    }
                    bleDevice.setDeviceType(deviceType);
                    DeviceUtils.changeDeviceId(bleDevice);
                    if (mSSBleScanCallback != null)
                        mSSBleScanCallback.onScanResult(bleDevice);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 安卓6.0申请权限步骤一
     */
    private boolean requestPermission() {
        PermissionUtils.permission("android.permission-group.LOCATION").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                isGrant = true;
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                if (permissionsDenied.size() > 0 || permissionsDeniedForever.size() > 0) {
                    Toast.makeText(Utils.getApp(), "定位权限没有获得允许，低功耗蓝牙连接无法使用", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", Utils.getApp().getPackageName(), null);
                    intent.setData(uri);
                    Utils.getApp().startActivity(intent);
                    isGrant = false;
                }
                if (mSSBleScanCallback != null)
                    mSSBleScanCallback.onScanFail(1);
            }
        }).request();
        return isGrant;
    }

    /**
     * 安卓6.0检测定位服务（GPS或网络）是否开启
     * */
    private boolean checkLocationServer(){
        boolean on;
        LocationManager locationManager
                = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        on = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return on;

    }

}
