/*
 * Manages one BLE connection to a device exposing service 0af0, with a queue of commands that is
 * resent on a timer until the device answers. connect() opens GATT, and coreGattCallback discovers
 * services and enables notifications on a background thread. mConnHandler then reports
 * CONNECT_SUCCESS or DISCONNECT to the listener. write() only queues a command as dash-separated
 * hex, and an 800 ms timer started on connection keeps sending the head of mSendDataList. Incoming
 * notifications are joined into a buffer until a 02 08 frame is complete, posted on EventBus, and
 * matched by leading bytes against the queue to drop the answered command. The queue, buffer,
 * state and GATT handle are shared by the GATT callback thread, the handler threads and callers.
 */
package drarebex.blelib.device.smartband.czjkblelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.util.LOG;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import drarebex.blelib.utils.HexUtil;

/**
 * 此类用于连接蓝牙。
 */
public class CZJKViseBluetooth {

    private static final String TAG = CZJKViseBluetooth.class.getSimpleName();

    /**
     * Primary service the device must expose; if discovery does not find it, the link is dropped.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb");

    /**
     * Commands are written to this characteristic.
     */
    public static final UUID CHARACTERISTIC_WRITE_UUID = UUID.fromString("00000af6-0000-1000-8000-00805f9b34fb");

    /**
     * Replies arrive as notifications on this characteristic.
     */
    public static final UUID CHARACTERISTIC_NOTIFY_UUID = UUID.fromString("00000af7-0000-1000-8000-00805f9b34fb");

    /**
     * 上下文，使用application的上下文
     */
    public Context context;

    /**
     * 蓝牙管理器
     */
    private BluetoothManager bluetoothManager;

    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * 核心类，连接后的读写操作都通过它进行
     */
    private BluetoothGatt bluetoothGatt;

    /**
     * Lazily created by getInstance; the notification thread in onServicesDiscovered calls through
     * it, so it is the same object as this.
     */
    private static CZJKViseBluetooth viseBluetooth;

    /**
     * connect() only proceeds from DISCONNECT and moves to CONNECT_PROCESS; the callbacks set
     * CONNECT_SUCCESS or go back to DISCONNECT.
     */
    private drarebex.blelib.model.State state = drarebex.blelib.model.State.DISCONNECT;


    //写通道
    private BluetoothGattCharacteristic mWriteCharacteristic;

    /**
     * Pending commands, each stored as uppercase hex bytes joined by '-'. The head is the one
     * resent by the timer; an entry is removed when a notification's leading bytes match it.
     */
    private List<String> mSendDataList = new ArrayList<>();

    /**
     * Returns the live list, so callers that change it change what the timer resends.
     */
    public List<String> getmSendDataList() {
        return mSendDataList;
    }

    /**
     * Resend timer; it is static, and loadClose and loadStart replace it.
     */
    public static Timer TimerOne = null;

    /**
     * Built with the no-arg Handler constructor, so it runs on the looper of the thread that
     * constructs this object. On each timer tick it sends the queue head, and it does nothing when
     * the queue is empty.
     */
    final Handler Timehandler = new Handler() {
        public void handleMessage(Message msg) { // 重发队列中的第一条命令
            if (mSendDataList.size() > 0) {
                sendData(mSendDataList.get(0));
            }
        }
    };

    /**
     * 客户端进行资源读取的状态回调
     */
    private BluetoothGattCallback coreGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            LOG.i("onConnectionStateChange  status: " + status + " ,newState: " + newState + "  ,thread: " + Thread.currentThread().getId());
            // A non-success status is handled as a lost link, whatever newState says.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Starts the resend timer at once; the queue is cleared right after, so ticks
                    // do nothing until write() adds a command.
                    loadStart();
                    mSendDataList.clear();

                    /*
                     * 此处进行服务的查找，此方法会触发BluetoothGattCallback对象中onServicesDiscovered()方法
                     */
                    LOG.i(TAG, "Attempting to start service discovery:" + gatt.discoverServices());
                    // Returns without notifying the listener; CONNECT_SUCCESS is reported only
                    // after notifications are enabled in onServicesDiscovered.
                    return;
                } else {
                    // Stops resending and drops pending commands. clear() then disconnects,
                    // refreshes the cache, closes the GATT and sets DISCONNECT.
                    loadClose();
                    mSendDataList.clear();
                    CZJKViseBluetooth.this.clear();
                    // 断开蓝牙连接
                    state = drarebex.blelib.model.State.DISCONNECT;
                }
            } else {
                // This path clears the queue and the GATT but does not call loadClose, so the
                // timer keeps ticking against an empty queue.
                LOG.d(TAG, "onConnectionStateChange received: " + status);
                //断开了蓝牙
                mSendDataList.clear();
                CZJKViseBluetooth.this.clear();
                state = drarebex.blelib.model.State.DISCONNECT;
            }
            // Both disconnect paths reach this point and post DISCONNECT to mConnHandler, which
            // runs the listener callback on that handler's thread.
            Bundle bundle = new Bundle();
            bundle.putSerializable("State", state);
            Message message = new Message();
            message.setData(bundle);
            mConnHandler.sendMessage(message);

        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            // Disconnects if discovery failed or service 0af0 is absent; onConnectionStateChange
            // then reports DISCONNECT.
            if ((status == BluetoothGatt.GATT_SUCCESS) &&
                    gatt != null && (gatt.getService(SERVICE_UUID) != null)) {
            } else {
                disconnect();
                return;
            }

            // 将gatt赋值给CZJKViseBluetooth类的成员变量
            bluetoothGatt = gatt;

            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic gattCharacteristic = service.getCharacteristic(CHARACTERISTIC_NOTIFY_UUID);
            mWriteCharacteristic = gatt.getService(SERVICE_UUID).getCharacteristic(CHARACTERISTIC_WRITE_UUID);
            // Both characteristics must exist, otherwise the link is dropped.
            if (gattCharacteristic != null && mWriteCharacteristic != null) {
                final BluetoothGattCharacteristic characteristic = gattCharacteristic;
                // Enabling notifications sleeps between attempts, so it runs on a new thread
                // rather than blocking the GATT callback thread.
                new Thread() {
                    @Override
                    public void run() {
                        boolean result = false;
                        // Up to 20 attempts. When the descriptor write is tried, each attempt
                        // takes about 250 ms (200 ms inside setCharacteristicNotification plus 50
                        // ms here), so giving up takes about 5 s.
                        int time = 20;
                        while (!result && time > 0) {
                            // 这里首先会调用BluetoothGatt类的setCharacteristicNotification()方法，传入notify特征，true作为参数
                            result = viseBluetooth.setCharacteristicNotification(characteristic, true);
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            time--;
                        }
                        if (result) {
                            state = drarebex.blelib.model.State.CONNECT_SUCCESS;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("State", state);
                            Message message = new Message();
                            message.setData(bundle);
                            mConnHandler.sendMessage(message);
                        } else {
                            // After 20 failed attempts the link is dropped, and
                            // onConnectionStateChange then reports DISCONNECT.
                            disconnect();
                        }
                    }
                }.start();

            } else {
                disconnect();
            }

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            LOG.i("onCharacteristicWrite  status: " + status + ", data:" + Arrays.toString(characteristic.getValue()));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            LOG.e("onReadRemoteRssi  status: " + status + ", rssi:" + rssi);
            // Posts the RSSI as a boxed Integer on the default EventBus. This callback only fires
            // in answer to a remote RSSI read request.
            EventBus.getDefault().post(rssi);
        }


        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            LOG.e("onCharacteristicChanged + " + Arrays.toString(characteristic.getValue()));
            // One reply may span several notifications; bytes accumulates them until
            // subPackageOnce reports the frame complete.
            byte[] datapack = characteristic.getValue();
            // A packet starting 02 08 whose first six bytes equal the first six tokens of the
            // queue head starts a fresh reply to that command. Any leftover partial data is
            // discarded before appending.
            if (datapack != null && datapack.length > 1 && datapack[0] == 0x02 && datapack[1] == 0x08 && mSendDataList.size() > 0) {
                String key = mSendDataList.get(0);
                String[] keys = key.split("-");
                if (matchesPrefix(keys, datapack, 6)) {
                    bytes = new byte[0];
                }
            }
            // HexUtil.arraycat combines the buffer with the new packet; subPackageOnce checks the
            // result for completeness.
            bytes = HexUtil.arraycat(bytes, characteristic.getValue());
            // Only complete 02 08 frames, or frames with any other header, go on; an incomplete 02
            // 08 frame waits in bytes for the next notification.
            if (!subPackageOnce(bytes)) {
                if (bytes != null) {
                    StringBuffer sb = new StringBuffer(bytes.length);
                    for (byte data : bytes) {
                        sb.append(String.format("%02X ", data).trim());
                    }
                    // Subscribers get the frame as a String[] of lowercase two-digit hex, e.g.
                    // {0x02,0x08} gives {"02","08"}, while queue keys are uppercase.
                    String[] revData = new String[bytes.length];
                    for (int i = 0; i < bytes.length; i++) {
                        revData[i] = String.format("%02x", bytes[i]);
                    }
                    EventBus.getDefault().post(revData);
                }

                // 在发送队列中查找与应答匹配的命令
                String key = null;
                int i;
                // The number of leading bytes compared depends on the reply header. 02 08 replies
                // match 6 bytes, 03 02 replies match 3, and 05 03 and all other headers match 2.
                // The first queued command that matches wins, which need not be the head.
                for (i = 0; i < mSendDataList.size(); i++) {

                    key = mSendDataList.get(i);
                    String[] keys = key.split("-");
                    if (bytes.length > 1 && bytes[0] == 0x02 && bytes[1] == 0x08) {
                        if (matchesPrefix(keys, bytes, 6)) {
                            break;
                        }
                    } else if (bytes.length > 1 && bytes[0] == 0x05 && bytes[1] == 0x03) {
                        if (matchesPrefix(keys, bytes, 2)) {
                            break;
                        }
                    } else if (bytes.length > 1 && bytes[0] == 0x03 && bytes[1] == 0x02) {
                        if (matchesPrefix(keys, bytes, 3)) {
                            break;
                        }
                    } else {
                        if (matchesPrefix(keys, bytes, 2)) {
                            break;
                        }
                    }
                }
                // If the loop finished without a match, key still holds the last entry, so it is
                // reset to keep an unanswered command queued.
                if (i >= mSendDataList.size()) {
                    key = null;
                }
                if (null != key) {
                    // remove(Object) deletes the first equal string, so when the same command is
                    // queued twice, one reply removes one copy.
                    mSendDataList.remove(key);
                }

                // The buffer is reset after every complete frame, whether or not it matched.
                bytes = new byte[0];
                if (mSendDataList.size() > 0) {
                    // subPackageOnce on the just-emptied buffer returns false, so with commands
                    // still queued the timer is always restarted. It sends the new head at once
                    // and then every 800 ms.
                    if (!subPackageOnce(bytes)) {
                        loadStart();
                    }
                }
            }
        }
    };
    /**
     * Notification reassembly buffer, used only by the GATT callbacks.
     */
    private byte[] bytes = new byte[0];

    /**
     * True when the first count tokens equal the first count bytes of data written as uppercase
     * two-digit hex (0x0a gives "0A", -1 gives "FF"). False if either side has fewer than count
     * entries.
     */
    private static boolean matchesPrefix(String[] keys, byte[] data, int count) {
        if (keys.length < count || data.length < count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (!keys[i].equals(String.format("%02X ", data[i]).trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates the singleton on first use; init(context) must run before connect().
     */
    public static CZJKViseBluetooth getInstance() {
        if (viseBluetooth == null) {
            synchronized (CZJKViseBluetooth.class) {
                if (viseBluetooth == null) {
                    viseBluetooth = new CZJKViseBluetooth();
                }
            }
        }
        return viseBluetooth;
    }

    /**
     * Cancels and forgets the resend timer; does nothing when none is running.
     */
    public void loadClose() {
        if (TimerOne != null) {
            TimerOne.cancel();
            TimerOne = null;
        }
    }

    /**
     * Replaces any running timer with one that fires at once and then every 800 ms. Each tick
     * posts to Timehandler, so the write itself runs on that handler's thread.
     */
    public void loadStart() {
        loadClose();
        TimerOne = new Timer();
        TimerOne.schedule(new TimerTask() {
            public void run() {
                Timehandler.sendEmptyMessage(0);
            }
        }, 0, 800);
    }


    /**
     * Turns a queue key into bytes, e.g. "02-08-FF" gives {0x02,0x08,-1}, and a token that is not
     * hex throws NumberFormatException. Returns false for a null string or before service
     * discovery has set the write characteristic.
     */
    public boolean sendData(String str) {

        LOG.i("\u53d1\u4e0b\u53bb\u7684\u547d\u4ee4" + str);
        if (str == null || mWriteCharacteristic == null) {
            return false;
        }

        String[] sendData = str.split("-");
        byte[] data = new byte[sendData.length];
        for (int i = 0; i < sendData.length; i++) {
            data[i] = (byte) Integer.parseInt(sendData[i], 16);
        }
        mWriteCharacteristic.setValue(data);
        // The result says whether the write was started, not whether the device received it.
        return writeCharacteristic(mWriteCharacteristic);


    }


    /**
     * Writes raw bytes directly, outside the queue, so there is no resend or reply matching; needs
     * the write characteristic set by service discovery.
     */
    public boolean sendData(byte[] data) {
        mWriteCharacteristic.setValue(data);
        return writeCharacteristic(mWriteCharacteristic);
    }

    /**
     * 向蓝牙发送数据
     * @param characteristic 向哪个Characteristic发送数据
     * @return 是否成功
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Fails until connect() has created the GATT handle.
        if (bluetoothGatt == null){
            return false;
        }
        return bluetoothGatt.writeCharacteristic(characteristic);
    }


    public boolean subPackageOnce(byte[] data) {
        // True only for an incomplete 02 08 frame: fewer than 8 bytes, or fewer than data[7] + 6
        // bytes. For example, data[7] = 0x0A needs 16 bytes, so a 12-byte buffer waits. Any other
        // header counts as complete.
        if (data.length > 1 && data[0] == 0x02 && data[1] == 0x08) {
            if (data.length < 8) {
                return true;
            }
            // 长度字段按十进制解析，不能用16进制
            String.format("%x", data[7]);
            // data[7] is a signed byte, so values 0x80 and above are negative and such frames
            // never count as incomplete.
            String length = String.format("%d", data[7]);
            if (data.length < Integer.valueOf(length) + 6) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * 初始化蓝牙对应的参数
     * @param context 用于初始化蓝牙管理器
     */
    public void init(Context context) {
        // Only the first call takes effect. The application context is kept rather than the one
        // passed in.
        if (this.context == null) {
            // 初始化蓝牙管理器
            this.context = context.getApplicationContext();
            bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    /**
     * 客户端手机与设备的连接操作，连接入口
     *
     * @param deviceMac 连接的设备的mac地址
     */
    public synchronized void connect(final String deviceMac) {
        // A call while connecting or connected does nothing.
        if (state != drarebex.blelib.model.State.DISCONNECT)
            return;

        // Requires init() first, because bluetoothAdapter is set there.
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceMac);
        if (bluetoothDevice == null) {
            LOG.w(TAG, "Device not found.  Unable to connect.");
            return;
        }
        state = drarebex.blelib.model.State.CONNECT_PROCESS;
        // autoConnect false requests a direct connection; results arrive in coreGattCallback.
        bluetoothGatt = bluetoothDevice.connectGatt(context, false, coreGattCallback);

    }


    /**
     * 启用或禁用给定特性的通知。
     * enable true 启用通知，false 禁用通知
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {

        BluetoothGatt bluetoothGatt = getBluetoothGatt();
        if (bluetoothGatt == null)
            return false;
        // This only enables local delivery of notifications; the device sends them once descriptor
        // 0x2902 is written below.
        bluetoothGatt.setCharacteristicNotification(characteristic, enable);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (descriptor == null) {

            return false;
        }
        if (enable) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        // writeDescriptor only starts the write. The 200 ms sleep, which blocks the caller, gives
        // the write time to finish before the next GATT operation.
        final boolean result = bluetoothGatt.writeDescriptor(descriptor);
        SystemClock.sleep(200);
        return result;
    }

    /**
     * 判断蓝牙设备是否处于连接状态并且有该服务
     *
     * @return true 蓝牙设备连接正常，否则返回false
     */
    public boolean isConnected() {
        // 判断当前状态是否为CONNECT_SUCCESS，即完成连接过程
        return (state == drarebex.blelib.model.State.CONNECT_SUCCESS);
    }

    /**
     * 清除GATT缓存
     */
    public synchronized boolean refreshDeviceCache() {
        try {
            // refresh() is a hidden BluetoothGatt method reached by reflection; if the lookup or
            // the call throws, the failure is logged and false is returned.
            Method localBluetoothGatt = BluetoothGatt.class.getMethod("refresh");
            if (localBluetoothGatt != null && bluetoothGatt != null) {
                boolean bool = ((Boolean) localBluetoothGatt.invoke(getBluetoothGatt()));
                return bool;
            }
        } catch (Exception localException) {
            LOG.e("An exception occured while refreshing device", localException);
        }
        return false;
    }

    /**
     * 断开蓝牙连接
     */
    public synchronized void disconnect() {

        if (bluetoothGatt != null) {
            // This only requests disconnection; the outcome comes back through
            // onConnectionStateChange, and the GATT stays open until close().
            bluetoothGatt.disconnect();
        }
    }

    /**
     * 断开蓝牙连接并释放关联的资源
     */
    public synchronized void close() {

        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        // State becomes DISCONNECT even if no GATT existed, which lets the next connect() proceed.
        state = drarebex.blelib.model.State.DISCONNECT;
    }

    /**
     * 清除GATT缓存并释放关联的资源
     */
    public synchronized void clear() {
        // Order matters: disconnect and refresh act on the GATT before close() releases it.
        disconnect();
        refreshDeviceCache();
        close();
    }

    public BluetoothGatt getBluetoothGatt() {

        return this.bluetoothGatt;
    }

    /**
     * Only queues the command; while connected, the running resend timer sends it once it reaches
     * the head. {0x02,0x08} becomes "02-08-", and split("-") later drops the trailing empty token.
     * An empty array is ignored.
     */
    public void write(byte[] data) {


        if (data.length > 0) {
            StringBuilder sb = new StringBuilder(data.length);
            for (byte datum : data) {
                sb.append(String.format("%02X ", datum).trim() + "-");
            }
            mSendDataList.add(sb.toString());
        }


    }

    /**
     * Receives connection status strings on mConnHandler's thread.
     */
    OnServiceDisplayStatus mOnServiceDisplayStatus = null;

    public void setOnServiceDisplayStatus(OnServiceDisplayStatus mOnServiceDisplayStatus) {
        this.mOnServiceDisplayStatus = mOnServiceDisplayStatus;
    }

    public interface OnServiceDisplayStatus {
        void OnStatus(String string);
    }

    /**
     * Turns a posted State into "result-status-connect" or "result-status-disconnect"; other
     * states produce no callback.
     */
    Handler mConnHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch ((drarebex.blelib.model.State) msg.getData().getSerializable("State")) {
                case CONNECT_SUCCESS:
                    if (mOnServiceDisplayStatus != null) {
                        mOnServiceDisplayStatus.OnStatus("result-status-connect");
                    }
                    break;
                case DISCONNECT:
                    if (mOnServiceDisplayStatus != null) {
                        mOnServiceDisplayStatus.OnStatus("result-status-disconnect");
                    }
                    break;
            }
        }
    };

}
