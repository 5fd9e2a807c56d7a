/*
 * Follows a scale by repeatedly scanning for its BLE advertisements and turns each matching
 * advertisement into a JSON reading. connect records the target address, starts a scan through
 * loadStart and reports "connected" straight away. onScanResult filters devices and decodes either
 * a checksummed hex manufacturer string or a TaoBaoBean, then posts the results to
 * DisplayDATAHandler on the main thread. A one-second TimerOne restarts stopped scans and counts
 * down ConnectTimes, which each matching advertisement resets to 6, so a long silence ends in
 * close. close stops everything and posts a disconnect status through mConnHandler.
 */
package drarebex.blelib.device.scale.cloudbroadcastlib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.util.LOG;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.TaoBaoBean;
import drarebex.blelib.scan.BleScan;
import drarebex.blelib.scan.SSBleScanCallback;

public class BroadCastCloudViseBluetooth {
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_DISCONNECTED = 0;
    /**
     * These timers are static, so all instances share them. loadClose cancels and nulls whichever
     * timers are current.
     */
    public static Timer TimerOne = null;
    public static Timer TimerTwo = null;
    private static final String TAG = BroadCastCloudViseBluetooth.class.getSimpleName();
    BleScan bleScan;

    private String mBluetoothDeviceAddress;
    private BleDevice.DeviceType mDeviceType;
    private long recordTime;
    TaoBaoBean lastTaoBaoBean;

    private BluetoothManager mBluetoothManager;

    private BluetoothAdapter mBluetoothAdapter;
    String tmpStr = "";
    OnServiceDisplayStatus mOnServiceDisplayStatus = null;

    /**
     * Handler() with no Looper binds to the Looper of the thread that creates this object. A
     * message with what 2 posts "result-status-connect" and what 0 posts
     * "result-status-disconnect". Any other value is ignored.
     */
    Handler mConnHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int i = message.what;
            if (i != 0) {
                if (i == 2 && BroadCastCloudViseBluetooth.this.mOnServiceDisplayStatus != null) {
                    BroadCastCloudViseBluetooth.this.mOnServiceDisplayStatus.OnStatus("result-status-connect");
                }
            } else if (BroadCastCloudViseBluetooth.this.mOnServiceDisplayStatus != null) {
                BroadCastCloudViseBluetooth.this.mOnServiceDisplayStatus.OnStatus("result-status-disconnect");
            }
        }
    };

    OnServiceDisplayDATA mOnServiceDisplayDATA = null;
    /**
     * Bound to the main Looper, so readings reach OnServiceDisplayDATA on the main thread
     * whichever thread posts them, including the timer thread.
     */
    final Handler DisplayDATAHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (BroadCastCloudViseBluetooth.this.mOnServiceDisplayDATA != null) {
                BroadCastCloudViseBluetooth.this.mOnServiceDisplayDATA.OnDATA((JSONObject) message.obj);
            }
        }
    };
    /**
     * Holds one of the STATE_ constants. Only 0 and 2 are assigned in this class.
     */
    private int mConnectionState = 0;
    private long SCAN_PERIOD = 10000;
    private final int DEFAULT_TIME = 6;
    /**
     * Counts timer ticks without a matching advertisement. connect and each match reset it to 6.
     */
    private int ConnectTimes = 6;
    /**
     * Number of consecutive stable TaoBaoBean readings that have the same weight as the reading
     * before.
     */
    int tmallCount = 0;
    private List<BleDevice.DeviceType> mListType = new ArrayList<>();

    public interface OnServiceDisplayDATA {
        void OnDATA(JSONObject jSONObject);
    }

    public interface OnServiceDisplayStatus {
        void OnStatus(String str);
    }

    public BroadCastCloudViseBluetooth() {
    }

    /**
     * Caches the BluetoothManager but reads the adapter again on every call. Returns false if
     * either one is unavailable. connect refuses to start while the adapter is null.
     */
    public boolean initialize(Context context) {
        if (this.mBluetoothManager == null) {
            this.mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (this.mBluetoothManager == null) {
                LOG.e(TAG, "Unable to init BluetoothManager.");
                return false;
            }
        }
        this.mBluetoothAdapter = this.mBluetoothManager.getAdapter();
        if (this.mBluetoothAdapter != null) {
            return true;
        }
        LOG.e(TAG, "Unable to obtain a BluetoothAdapter.");
        return false;
    }

    /**
     * Starts scanning and reports connected at once, before any advertisement has matched. If the
     * state is already 2, no second connect status is posted. A null address returns false.
     */
    public synchronized boolean connect(String str, String str2) {
        if (str == null) {
            return false;
        }
        if (this.mBluetoothAdapter != null && str != null) {
            this.mBluetoothDeviceAddress = str;
            this.ConnectTimes = 6;
            loadStart(str, str2);
            if (this.mConnectionState != 2) {
                this.mConnectionState = 2;
                this.mConnHandler.sendEmptyMessage(this.mConnectionState);
            }
            return true;
        }
        LOG.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
        return false;
    }

    /**
     * Cancels the previous timers and scan first, so calling this again replaces them instead of
     * stacking them.
     */
    public void loadStart(final String address, final String secret) {
        loadClose();
        this.bleScan = BleScan.newInstance(new SSBleScanCallback() {
            @Override
            public void onScanResult(BleDevice bleDevice) {
                // A device is considered only when at least one filter is set: an address, a
                // single device type or a type list. A device that matches any one of these
                // filters is accepted.
                if (BroadCastCloudViseBluetooth.this.mBluetoothDeviceAddress != null || BroadCastCloudViseBluetooth.this.mDeviceType != null || !BroadCastCloudViseBluetooth.this.mListType.isEmpty()) {
                    if (BroadCastCloudViseBluetooth.this.mListType.contains(bleDevice.getDeviceType()) || BroadCastCloudViseBluetooth.this.mDeviceType == bleDevice.getDeviceType() || bleDevice.getBluetoothDevice().getAddress().equalsIgnoreCase(BroadCastCloudViseBluetooth.this.mBluetoothDeviceAddress)) {
                        if (BroadCastCloudViseBluetooth.this.mConnectionState != 2) {
                            BroadCastCloudViseBluetooth.this.mConnectionState = 2;
                            BroadCastCloudViseBluetooth.this.mConnHandler.sendEmptyMessage(BroadCastCloudViseBluetooth.this.mConnectionState);
                        }
                        BroadCastCloudViseBluetooth.this.ConnectTimes = 6;
                        // The second manufacturer-data entry, read as a hex string with two
                        // characters per byte.
                        String str = bleDevice.getManuData()[1];
                        if (str.length() >= 14) {
                            // The last byte is a checksum over all preceding bytes
                            byte b = 0;
                            // Adds every byte except the last and wraps the sum in a byte. For
                            // example, with "0103E80000A18D" the sum is 01+03+E8+00+00+A1 = 397.
                            // That wraps to 0x8D, which matches the last byte.
                            for (int i = 0; i < str.length() - 2; i += 2) {
                                b = (byte) (b + Integer.valueOf(str.substring(i, i + 2), 16).intValue());
                            }
                            if (b == ((byte) Integer.parseInt(str.substring(str.length() - 2, str.length()), 16))) {
                                JSONObject jSONObject = new JSONObject();
                                StringBuilder sb = new StringBuilder();
                                sb.append("");
                                // Fields by character offset: 0-1 division, 2-5 weight, 6-9
                                // zuKang, 10 stability flag, 11 unit. In the example, division is
                                // "1" and weight is 0x03E8 = 1000. zuKang is 0, 'A' gives ifStable
                                // true (only an uppercase A matches) and '1' gives unit 1.
                                sb.append(Integer.valueOf(str.substring(0, 2), 16));
                                jSONObject.put("division", (Object) sb.toString());
                                jSONObject.put("weight", (Object) Float.valueOf(((float) Integer.valueOf(str.substring(2, 6), 16).intValue()) * 1.0f));
                                jSONObject.put("zuKang", (Object) Integer.valueOf(Integer.valueOf(str.substring(6, 10), 16).intValue()));
                                jSONObject.put("ifStable", (Object) Boolean.valueOf(str.substring(10, 11).equals("A")));
                                jSONObject.put("unit", (Object) Integer.valueOf(Integer.valueOf(str.substring(11, 12), 16).intValue()));
                                Message message = new Message();
                                message.obj = jSONObject;
                                BroadCastCloudViseBluetooth.this.DisplayDATAHandler.sendMessage(message);
                            }
                        }
                        if (bleDevice.getTaoBaoBean() != null) {
                            TaoBaoBean taoBaoBean = bleDevice.getTaoBaoBean();
                            taoBaoBean.setSecret(secret);
                            // A stable reading with a positive weight is emitted only after it
                            // repeats. Any other reading is emitted at once, with weight and
                            // zuKang set to 0.
                            if (taoBaoBean.getIfStateble() == 1 && taoBaoBean.getWeight() > 0) {
                                // Count how many times in a row the same stable weight was received
                                if (BroadCastCloudViseBluetooth.this.lastTaoBaoBean != null && BroadCastCloudViseBluetooth.this.lastTaoBaoBean.getWeight() == taoBaoBean.getWeight()) {
                                    BroadCastCloudViseBluetooth.this.tmallCount++;
                                } else {
                                    BroadCastCloudViseBluetooth.this.tmallCount = 0;
                                }
                                // The first reading of a weight sets the count to 0 and each
                                // identical stable repeat adds 1, so the reading is emitted on the
                                // seventh identical reading. Further repeats push the count past
                                // 6, so one stable weight is reported once until the weight
                                // changes.
                                if (BroadCastCloudViseBluetooth.this.tmallCount == 6 && (BroadCastCloudViseBluetooth.this.lastTaoBaoBean.getIfStateble() == 1 || taoBaoBean.getWeight() != BroadCastCloudViseBluetooth.this.lastTaoBaoBean.getWeight() || System.currentTimeMillis() - BroadCastCloudViseBluetooth.this.recordTime > 5000)) {
                                    BroadCastCloudViseBluetooth.this.recordTime = System.currentTimeMillis();
                                    JSONObject jSONObject2 = new JSONObject();
                                    jSONObject2.put("division", (Object) Integer.valueOf(taoBaoBean.getDivision()));
                                    jSONObject2.put("weight", (Object) Integer.valueOf(taoBaoBean.getWeight()));
                                    jSONObject2.put("zuKang", (Object) Integer.valueOf(taoBaoBean.getImpedance()));
                                    jSONObject2.put("ifStable", (Object) true);
                                    jSONObject2.put("unit", (Object) Integer.valueOf(taoBaoBean.getUnit()));
                                    Log.d(BroadCastCloudViseBluetooth.TAG, "onScanResult: " + taoBaoBean.toString());
                                    Message message2 = new Message();
                                    message2.obj = jSONObject2;
                                    BroadCastCloudViseBluetooth.this.DisplayDATAHandler.sendMessage(message2);
                                }
                            } else {
                                // Resetting here means an unstable or zero reading restarts the
                                // repeat count.
                                BroadCastCloudViseBluetooth.this.tmallCount = 0;
                                JSONObject jSONObject3 = new JSONObject();
                                jSONObject3.put("division", (Object) Integer.valueOf(taoBaoBean.getDivision()));
                                jSONObject3.put("weight", (Object) 0);
                                jSONObject3.put("zuKang", (Object) 0);
                                jSONObject3.put("ifStable", (Object) false);
                                jSONObject3.put("unit", (Object) Integer.valueOf(taoBaoBean.getUnit()));
                                Message message3 = new Message();
                                message3.obj = jSONObject3;
                                BroadCastCloudViseBluetooth.this.DisplayDATAHandler.sendMessage(message3);
                            }
                            // Stored after every bean, so the next comparison is always against
                            // the reading just before it.
                            BroadCastCloudViseBluetooth.this.lastTaoBaoBean = taoBaoBean;
                            BroadCastCloudViseBluetooth.this.recordTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        }, "broadcast");
        this.bleScan.setAddress(address);
        TimerOne = new Timer();
        TimerTwo = new Timer();
        if (this.bleScan != null) {
            this.bleScan.scanStartDevice(0);
        }
        // Restart scanning each second until the device has been silent for too long
        TimerOne.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs every 1000 ms, starting at time 0. After a reset to 6, the ticks see 6, 5,
                // … 0 and the eighth tick sees -1 and closes. So roughly seven to eight seconds
                // without a matching advertisement ends the session. Until then, a scan that has
                // stopped is restarted.
                if (BroadCastCloudViseBluetooth.this.ConnectTimes < 0) {
                    BroadCastCloudViseBluetooth.this.close();
                } else if (!BroadCastCloudViseBluetooth.this.bleScan.isScan()) {
                    BroadCastCloudViseBluetooth.this.bleScan.scanStartDevice(0);
                }
                // This decrement also runs on the tick that closes. close has already cancelled
                // the timer, so no further tick follows.
                BroadCastCloudViseBluetooth.this.ConnectTimes--;
                LOG.d(BroadCastCloudViseBluetooth.TAG, "run: " + BroadCastCloudViseBluetooth.this.ConnectTimes);
            }
        }, 0, 1000);
    }

    /**
     * Does nothing for timers that are already null. Stops the scan if there is one but keeps the
     * bleScan reference.
     */
    public void loadClose() {
        if (TimerOne != null) {
            TimerOne.cancel();
            TimerOne = null;
        }
        if (TimerTwo != null) {
            TimerTwo.cancel();
            TimerTwo = null;
        }
        if (this.bleScan != null) {
            this.bleScan.scanStopDevice();
        }
    }

    /**
     * Clears the address and the type list but not mDeviceType, so a type set by setDeviceType
     * still acts as a filter after close. Posts a disconnect status every time, even if already
     * disconnected.
     */
    public synchronized void close() {
        LOG.i(TAG, "执行close mBluetoothGatt");
        loadClose();
        try {
            this.mBluetoothDeviceAddress = null;
            this.mConnectionState = 0;
            this.mListType.clear();
            this.mConnHandler.sendEmptyMessage(this.mConnectionState);
        } catch (Exception e) {
            e.printStackTrace();
            this.mBluetoothDeviceAddress = null;
            this.mConnectionState = 0;
            this.mConnHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Returns the raw state constant, not a boolean.
     */
    public int ismConnect() {
        return this.mConnectionState;
    }

    public void setOnServiceDisplayStatus(OnServiceDisplayStatus onServiceDisplayStatus) {
        this.mOnServiceDisplayStatus = onServiceDisplayStatus;
    }

    public void setOnServiceDisplayDATA(OnServiceDisplayDATA onServiceDisplayDATA) {
        this.mOnServiceDisplayDATA = onServiceDisplayDATA;
    }

    public void setDeviceType(BleDevice.DeviceType deviceType) {
        this.mDeviceType = deviceType;
    }

    /**
     * Types build up until close clears the list. Duplicates are allowed.
     */
    public void addDeviceType(BleDevice.DeviceType deviceType) {
        this.mListType.add(deviceType);
    }
}
