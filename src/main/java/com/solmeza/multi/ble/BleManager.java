/*
 * Manages one Bluetooth LE GATT connection to a bound peripheral and moves bytes between it and
 * the protocol layer. connect() opens or reuses a BluetoothGatt. The callback then chains steps:
 * service discovery, enabling notifications on the normal characteristic, then on the health one,
 * and finally reporting the link as connected. Incoming notifications are logged and passed to
 * Protocol. Outgoing commands are sent to the health or normal write characteristic according to
 * BaseCmdUtil.isHealthCmd. Failures and disconnects lead to close() plus a delayed connect()
 * through reConnect() while a bound address is stored, and listener notifications are posted to
 * mHandler.
 */
package com.solmeza.multi.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solmeza.multi.cmd.BaseCmdUtil;
import com.solmeza.multi.nativeprotocol.Protocol;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.share.BleSharedPreferences;
import com.solmeza.multi.util.BleScanTool;
import com.solmeza.multi.util.ByteDataConvertUtil;
import com.solmeza.multi.util.DebugLog;
import com.solmeza.multi.util.UartLogUtil;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide connection holder reached through getInstance(); init() must run first or
 * getInstance() returns null. The GATT callback thread and the mHandler thread both read and write
 * the connection fields.
 */
@SuppressLint("NewApi")
public class BleManager {
    private final static String TAG = "BleManager";
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Current GATT client, or null after close(); write() does nothing while it is null.
     */
    private BluetoothGatt mBluetoothGatt = null;
    /**
     * Address given to the last connect() or reConnect(); connect() reuses mBluetoothGatt only
     * when it is asked for this same address again.
     */
    private String mBluetoothDeviceAddress;
    /**
     * Write characteristics are looked up on the first write of each kind, then cached; close()
     * clears them so a new connection looks them up again.
     */
    private BluetoothGattCharacteristic mWriteHealthGattCharacteristic;
    private BluetoothGattCharacteristic mWriteNormalGattCharacteristic;
    private BleScanTool mBleScanTool = BleScanTool.getInstance();
    /**
     * Bound to the looper of the thread that built this object; listener callbacks, scans and
     * delayed reconnects all run there, and reConnect() clears every pending post on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Time prefix for the send and receive log lines, e.g. 14:03:07|042.
     */
    private SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm:ss|SSS", Locale.CHINESE);
    private static BleManager mInstance;
    private Context mContext;
    // 0: connected, 1: connecting, 2: disconnected
    private int mConnectionState = 2;
    /**
     * Gate for writeForce(), which posts only when this handler reports nothing pending.
     */
    private PendingHandler mWriteHandler;
    /**
     * When true, the two reconnect branches in onConnectionStateChange are skipped; the
     * descriptor-write reconnects do not check it.
     */
    private boolean thoroughUnconnect = false;
    /**
     * Stores the argument directly, so passing true stops those automatic reconnects.
     */
    public void setCanConnect(boolean canConnect) {
        this.thoroughUnconnect = canConnect;
    }

    public String getMac() {
        return mBluetoothDeviceAddress;
    }

    /**
     * Replaces any earlier shared instance, so listeners registered on the old one are not carried
     * over.
     */
    public static void init(Context context) {
        mInstance = new BleManager(context);
    }

    /**
     * Takes the manager and adapter from BleScanTool rather than the Context, and creates the
     * write gate on the calling thread's looper.
     */
    public BleManager(Context context) {
        mContext = context;
        mBluetoothManager = mBleScanTool.getBluetoothManager();
        mBluetoothAdapter = mBleScanTool.getBluetoothAdapter();
        mWriteHandler = new PendingHandler(Looper.myLooper());
        // Runs synchronously, so the constructor blocks for one second when the adapter is turning
        // on.
        clientRun.run();

    }
    /**
     * Only logs the adapter state; the sole side effect is the 1000 ms sleep in the
     * STATE_TURNING_ON case.
     */
    public Runnable clientRun = new Runnable(){
        @SuppressLint("InlinedApi")
        public void run() {
            int state = mBluetoothAdapter.getState();
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.d("1","蓝牙已经打开");
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.d("1","正在打开蓝牙");
                    try{
                        Thread.sleep(1000);
                    }catch(InterruptedException e){
                        e.printStackTrace();
                    }
                break;
                case BluetoothAdapter.STATE_CONNECTING:
                    break;
            }
        }
    };

    public static BleManager getInstance() {
        return mInstance;
    }

    /**
     * True only while mConnectionState is 0: connect() sets 1, close() sets 2, and the connected
     * callback or the health-notify descriptor write sets 0.
     */
    public boolean isDeviceConnected() {
        return mConnectionState == 0;
    }

    /**
     * Asks the system about the stored bound address, not mBluetoothDeviceAddress, and returns a
     * BluetoothProfile state constant; a stored value that is not a valid MAC string makes
     * getRemoteDevice throw IllegalArgumentException.
     */
    public int getConnectionState() {
        return mBluetoothManager.getConnectionState(mBluetoothAdapter.getRemoteDevice(BleSharedPreferences
                .getInstance().getBindDeviceAddr()),
                BluetoothProfile.GATT);
    }

    /**
     * Copy-on-write list, so the callback thread and the handler can iterate over a snapshot while
     * listeners are added or removed elsewhere.
     */
    private CopyOnWriteArrayList<AppBleListener> mListeners = new CopyOnWriteArrayList<AppBleListener>();

    /**
     * add ble Listener
     *
     * @param mListener
     */
    public void setBleListener(AppBleListener mListener) {
        // Null and already registered listeners are ignored, so each listener is notified once per
        // event.
        if (mListener != null && !mListeners.contains(mListener)) {
            mListeners.add(mListener);
        }
    }

    public void removeListener(AppBleListener listener) {
        if (listener != null && !mListeners.isEmpty()) {
            mListeners.remove(listener);
        }
    }

    /**
     * Removing inside the loop is allowed because the iterator walks a snapshot of the list.
     */
    public void clearListener() {
        for (AppBleListener listener : mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * Runs on a Bluetooth binder thread; listener notifications are posted to mHandler, while
     * state fields are updated directly on this thread.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status,
                                            int newState) {
            Log.d("onConnectionStateChange[" + status + "->" + newState + "]",
                    mBluetoothDeviceAddress);
            UartLogUtil.recordWrite("连接状态",new byte[]{(byte)status,(byte)newState});
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (AppBleListener listener : mListeners) {
                            listener.onBLEConnected(gatt);
                        }
                    }
                });
                // Set right away, before services are discovered, so isDeviceConnected() turns
                // true before notifications are enabled.
                mConnectionState = 0;
            }
            // For these two statuses: notifications are disabled, listeners are told of a timeout,
            // and a bound device is reconnected. The return then skips service discovery, even
            // when newState is connected.
            if (status == 133 || status == 129) {
                BleGattAttributes.enablePeerDeviceNotifyNormal(gatt, false);
                BleGattAttributes.enablePeerDeviceNotifyHealth(gatt, false);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.d("onBLEConnecteTimeOut");
                        for (AppBleListener listener : mListeners) {
                            listener.onBLEConnectTimeOut();
                        }
                    }
                });
                // retry
                if (BleSharedPreferences.getInstance().getBindDeviceAddr() != null &&
                        !(BleSharedPreferences.getInstance().getBindDeviceAddr().equals("")) &&
                        BleSharedPreferences.getInstance().getIsBind()) {
                    DebugLog.d("reConnect2");
                    // Returns only after the timeout notification has been posted, so listeners
                    // still hear of the failure.
                    if (thoroughUnconnect) {
                        return;
                    }
                    // The scan and the reconnect both use 8 * 1000 = 8000 ms, so reConnect runs as
                    // the scan window ends; it passes canScan false, so it does not scan a second
                    // time.
                    if (BleScanTool.getInstance().isNeedScanDevice()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ProtocolUtils.getInstance().scanDevices(true, 8 * 1000);
                            }
                        });
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reConnect(mBluetoothDeviceAddress, false);
                            }
                        }, 8 * 1000);
                    } else {
                        reConnect(mBluetoothDeviceAddress, false);
                    }
                }
                return;
            }
            // For this status the adapter's enable() is called, and only when the adapter already
            // reports itself enabled.
            if (status == 141) {
                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.enable();
                }
            }
            // Uses the field, not the gatt parameter; the result arrives later in
            // onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG,
                        "Attempting to start service discovery:"
                                + mBluetoothGatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // mConnectionState is not changed here; it returns to 2 only when reConnect()
                // calls close() while mBluetoothGatt is non-null.
                BleGattAttributes.enablePeerDeviceNotifyNormal(gatt, false);
                BleGattAttributes.enablePeerDeviceNotifyHealth(gatt, false);
                if (BleSharedPreferences.getInstance().getIsBind()) {
                    ProtocolUtils.getInstance().setDisConnect();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.d("onBLEDisConnected");
                        for (AppBleListener listener : mListeners) {
                            // Reads mBluetoothDeviceAddress when the post runs, which may already
                            // be the address set by a later reConnect().
                            listener.onBLEDisConnected(mBluetoothDeviceAddress);
                        }
                    }
                });
                // Reconnects to the stored bound address instead of the last used one, and only
                // while Bluetooth is on and auto-reconnect is allowed.
                if (BleSharedPreferences.getInstance().getBindDeviceAddr() != null &&
                        !(BleSharedPreferences.getInstance().getBindDeviceAddr().equals("")) &&
                        BleSharedPreferences.getInstance().getIsBind() && BleScanTool.getInstance()
                        .isBluetoothOpen() && !thoroughUnconnect) {
                    reConnect(BleSharedPreferences.getInstance().getBindDeviceAddr(), false);
                }
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            DebugLog.d("onServicesDiscovered : " + (status == BluetoothGatt.GATT_SUCCESS));
            // Only the normal notification is enabled here; the health one follows from
            // onDescriptorWrite, because Android handles one outstanding GATT operation at a time.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                DebugLog.d("连接设备服务成功...");
                BleGattAttributes.enablePeerDeviceNotifyNormal(gatt, true);
                // The protocol layer's setConnect() is skipped while either the first-use flag or
                // the reboot-command flag is set.
                if (!BleSharedPreferences.getInstance().getIsFirst() && !BleSharedPreferences.getInstance().getIsRebootCmd()) {
                    ProtocolUtils.getInstance().setConnect();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (AppBleListener listener : mListeners) {
                            listener.onServiceDiscover(gatt, status);
                        }
                    }
                });
            } else {
                DebugLog.d("连接设备服务失败...");
            }
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            // Starts as the write status; for the client configuration descriptor it is then
            // replaced by whether notifications were switched on.
            boolean enabled = status == BluetoothGatt.GATT_SUCCESS;
            if (enabled) {
                DebugLog.d("descriptor.getCharacteristic().getUuid() = "
                        + descriptor.getCharacteristic().getUuid());
                if (BleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG_UUID
                        .equals(descriptor.getUuid())) {
                    // 0x01 in the first byte is the notification-enable value of the standard
                    // client characteristic configuration descriptor.
                    enabled = (descriptor.getValue()[0] == 0x01);
                    DebugLog.d("enabled characteristic ? " + enabled);
                    if (enabled) {
                        if (BleGattAttributes.NOTIFY_UUID_HEALTH.equals(descriptor
                                .getCharacteristic().getUuid())) {
                            // onConnectionStateChange normally sets 0 first, so listeners get
                            // onBLEConnected again here only if the state was changed in between.
                            if (mConnectionState != 0) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (AppBleListener listener : mListeners) {
                                            listener.onBLEConnected(gatt);
                                        }
                                    }
                                });
                                mConnectionState = 0;
                            }
                        } else if (BleGattAttributes.NOTIFY_UUID_NORMAL
                                .equals(descriptor.getCharacteristic().getUuid())) {
                            // Enabling the health notification is the second link of the chain; if
                            // the request cannot be issued, a bound device is reconnected.
                            if (!BleGattAttributes.enablePeerDeviceNotifyHealth(gatt, true)) {
                                if (BleSharedPreferences.getInstance().getBindDeviceAddr() != null &&
                                        !(BleSharedPreferences.getInstance().getBindDeviceAddr()
                                                .equals("")) &&
                                        BleSharedPreferences.getInstance().getIsBind()) {
                                    DebugLog.d("reConnect5");
                                    reConnect(mBluetoothDeviceAddress, false);
                                }
                            }
                        }
                    }
                }
            } else {
                // Any failed descriptor write makes a bound device reconnect, whatever the
                // descriptor.
                if (BleSharedPreferences.getInstance().getBindDeviceAddr() != null &&
                        !(BleSharedPreferences.getInstance().getBindDeviceAddr().equals("")) &&
                        BleSharedPreferences.getInstance().getIsBind()) {
                    DebugLog.d("reConnect6");
                    reConnect(mBluetoothDeviceAddress, false);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Incoming values are copied into a new 20-byte buffer, so the log and both protocol
            // calls see exactly 20 bytes.
            byte[] receiveData = new byte[20];
            BaseCmdUtil.copy(characteristic.getValue(), receiveData);
            StringBuilder sb = new StringBuilder();
            sb.append(sdf3.format(new Date()));
            sb.append(" : receive > ");
            sb.append("[" + ByteDataConvertUtil.bytesToHexString(receiveData) + "]");
            sb.append("\r\n");
            UartLogUtil.recordRealTime(sb.toString());
            sb.delete(0, sb.length() - 1);
            DebugLog.d(
                    "onCharacteristicChanged="
                            + ByteDataConvertUtil.bytesToHexString(receiveData));
            // The same buffer goes first to the general receiver and then to the health callback.
            Protocol.getInstance().ReceiveDatafromBle(receiveData);
            Protocol.getInstance().callBackHealth(receiveData);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic
                characteristic, int status) {
            // The write status is only logged; no retry or follow-up write is started here.
            byte[] value = characteristic.getValue();
            if (value != null) {
                DebugLog.d(gatt.getDevice().getAddress() + "[" + ByteDataConvertUtil.bytesToHexString(value) + "]");
            } else {
                DebugLog.d("onCharacteristicWrite error, value == null");
            }
        }
    };

    /**
     * Returns false only when the adapter or the address is null, or no device object is returned.
     * Otherwise it reports connecting to listeners and sets state 1 before trying.
     */
    public boolean connect(final String address) {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG,
                    "BluetoothAdapter not initialized or unspecified address.");
            DebugLog.d("testconnect1");
            return false;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                DebugLog.d("connecting" + mListeners.size());
                for (AppBleListener listener : mListeners) {
                    listener.onBLEConnecting(mBluetoothDeviceAddress);
                }
            }
        });
        mConnectionState = 1;

        // Same address with a live GATT: asks that GATT to reconnect and returns its result
        // instead of creating a second client.
        if (mBluetoothDeviceAddress != null
                && address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            Log.d(TAG,
                    "Trying to use an existing mBluetoothGatt for connection.");
            DebugLog.d("testconnect2");
            return mBluetoothGatt.connect();
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found  Unable. to connect.");
            DebugLog.d("testconnect3");
            return false;
        }
        DebugLog.d("device=" + device.getName() + ":" + device.getAddress());
        // The device name is saved only when it is non-empty, so an unnamed device keeps the
        // previously saved name.
        if (device.getName() != null && !device.getName().equals("")) {
            BleSharedPreferences.getInstance().setDeviceName(device.getName());
        }
        // autoConnect false asks for a direct connection attempt rather than waiting in the
        // background for the device.
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        Log.d(TAG, "Trying to create a new connection.");
        // Recorded after connectGatt, so the next connect() to this address takes the reuse
        // branch.
        mBluetoothDeviceAddress = address;
        DebugLog.d("testconnect4");
        return true;
    }

    /**
     * Does nothing while mBluetoothGatt is null, leaving the state and the listeners untouched.
     */
    public void close() {
        if (mBluetoothGatt != null) {
            DebugLog.d("connectClose");
            // Refreshes the service cache before close(), because the refresh call needs the
            // still-open GATT object.
            refreshDeviceCache(mBluetoothGatt);
            mWriteHealthGattCharacteristic = null;
            mWriteNormalGattCharacteristic = null;
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            if (BleSharedPreferences.getInstance().getIsBind()) {
                // Checked before the state is set to 2 below, so the protocol layer is told of a
                // disconnect only if the link had reached connected.
                if (mConnectionState == 0) {
                    ProtocolUtils.getInstance().setDisConnect();
                }
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (AppBleListener listener : mListeners) {
                        // A disconnect is reported only when an address is known and non-empty.
                        if (mBluetoothDeviceAddress != null &&
                                !mBluetoothDeviceAddress.equals("")) {
                            listener.onBLEDisConnected(mBluetoothDeviceAddress);
                        }
                    }
                }
            });
            mConnectionState = 2;
        }
    }

    public Timer connectTimer;

    /**
     * Returns early unless a device is bound and Bluetooth is on. It then closes the current link,
     * records the address if non-null, and after a delay calls connect().
     */
    public void reConnect(String address, boolean canScan) {
        if (!BleSharedPreferences.getInstance().getIsBind() || !BleScanTool.getInstance().isBluetoothOpen()) {
            return;
        }
        DebugLog.d("***********************reConnect**************************");
        close();
        if (address != null) {
            mBluetoothDeviceAddress = address;
        }
        // Drops every pending post on mHandler, including earlier delayed reconnects and listener
        // notifications that have not run yet, so only this attempt stays queued.
        mHandler.removeCallbacksAndMessages(null);
        if (BleScanTool.getInstance().isNeedScanDevice() && canScan) {
            // The new Handler uses the calling thread's looper, not mHandler, so this scan post
            // survives the clear above.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ProtocolUtils.getInstance().scanDevices(true, 8 * 1000);
                }
            });
        }
        // Delay is 3 * 1000 = 3000 ms when a scan may run, else 1000 ms; e.g. reConnect(addr,
        // false) calls connect(addr) one second later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBluetoothDeviceAddress != null && !mBluetoothDeviceAddress.equals("")) {
                    connect(mBluetoothDeviceAddress);
                }
            }
        }, canScan ? 3 * 1000 : 1000);
    }

    // Clears the system's cached GATT services via the hidden refresh() method
    private void refreshDeviceCache(BluetoothGatt gatt) {
        // Any failure, such as a missing method or a failed invoke, is caught and logged, so
        // close() continues.
        try {
            Method localMethod = gatt.getClass().getMethod("refresh");
            if (localMethod != null) {
                localMethod.invoke(gatt);
            }
        } catch (Exception e) {
            DebugLog.d(e.getMessage());
        }
    }

    /**
     * Posts write(cmd) through the gate only when nothing is pending, and returns what postF
     * reports; returns false when a write is already pending.
     */
    public synchronized boolean writeForce(final byte[] cmd) {
        boolean done = false;
        if (!mWriteHandler.pending()) {
            done = mWriteHandler.postF(new Runnable() {
                @Override
                public void run() {
                    write(cmd);
                }
            });
        } else {
            DebugLog.d("invalid state.(write)");
        }
        return done;
    }

    /**
     * Chooses the health or normal write characteristic with BaseCmdUtil.isHealthCmd, and looks it
     * up only on first use. If the lookup finds nothing, the send is silently dropped.
     */
    public synchronized void write(byte[] send) {
        if (mBluetoothGatt == null) {
            DebugLog.d("mBluetoothGatt is null!");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(sdf3.format(new Date()));
        sb.append("write : send > ");
        sb.append("[" + ByteDataConvertUtil.bytesToHexString(send) + "]");
        sb.append("\r\n");
        DebugLog.d(sb.toString());
        UartLogUtil.recordRealTime(sb.toString());
        sb.delete(0, sb.length() - 1);
        if (BaseCmdUtil.isHealthCmd(send)) {
            if (mWriteHealthGattCharacteristic == null) {
                mWriteHealthGattCharacteristic = BleGattAttributes
                        .getHealthWriteCharacteristic(mBluetoothGatt);
            }
            this.write(mBluetoothGatt, mWriteHealthGattCharacteristic, send);
        } else {
            if (mWriteNormalGattCharacteristic == null) {
                mWriteNormalGattCharacteristic = BleGattAttributes
                        .getNormalWriteCharacteristic(mBluetoothGatt);
            }
            this.write(mBluetoothGatt, mWriteNormalGattCharacteristic, send);
        }
    }

    /**
     * Does nothing for a null characteristic; sets the value and starts the write without checking
     * whether writeCharacteristic accepted it.
     */
    private synchronized void write(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                    byte[] send) {
        if ((characteristic != null)
                && ((characteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_WRITE) > 0)) {
            DebugLog.d("write [" + ByteDataConvertUtil.bytesToHexString(send) + "]");
            characteristic.setValue(send);
            gatt.writeCharacteristic(characteristic);
        }
    }
}
