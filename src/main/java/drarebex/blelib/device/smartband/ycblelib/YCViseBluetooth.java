/*
 * Owns the single GATT connection to a band and serialises all traffic over it. write queues
 * frames, the resend runnable on the main looper sends the queue head piece by piece and times it
 * out, and incoming notifications are reassembled, CRC-checked and matched against the queue
 * before being published. A connection goes through connect, service discovery and the notify
 * descriptor write, and only then counts as connected and starts sending; any drop goes through
 * clear, which empties all shared state.
 */
package drarebex.blelib.device.smartband.ycblelib;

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
import android.os.Looper;

import com.util.LOG;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import drarebex.blelib.model.State;
import drarebex.blelib.utils.HexUtil;
import drarebex.blelib.utils.tmall.CRCUtils;

/**
 * GATT link to a YC band. Frames (see YCProtocolUtils) wait in a queue; the head is written in
 * 20-byte pieces and written again every 800 ms, up to three times, until the band answers with a
 * frame of the same group and command. Every whole frame from the band whose CRC holds is posted
 * on EventBus as a Bundle: history records (02 06 and 02 17 with more than a status byte) under
 * "Mess", everything else under "Command", as upper-case two-digit hex strings.
 */
public class YCViseBluetooth {
    private static final String TAG = "YCViseBluetooth";

    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_WRITE_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_NOTIFY_UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PIECE = 20;
    private static final int MAX_TRIES = 3;

    private static YCViseBluetooth viseBluetooth;

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * Read by isConnected without the lock, and set from GATT callbacks and clear.
     */
    private volatile State state = State.DISCONNECT;
    /**
     * The head is the frame in flight; frames behind it wait until the head is answered or
     * dropped.
     */
    private final List<byte[]> mSendDataList = new ArrayList<>();
    /**
     * The head frame's pieces not yet written; each completed write takes the next one.
     */
    private final List<byte[]> pieces = new ArrayList<>();
    /**
     * How many times the head has been written; reset whenever a new head starts.
     */
    private int tries;
    private byte[] received = new byte[0];
    /**
     * Main-thread handler: resend timing, frame delivery and status reports all run on the main
     * looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnServiceDisplayStatus mOnServiceDisplayStatus;

    public interface OnServiceDisplayStatus {
        /** "result-status-connect" or "result-status-disconnect". */
        void OnStatus(String state);
    }

    public static synchronized YCViseBluetooth getInstance() {
        if (viseBluetooth == null) viseBluetooth = new YCViseBluetooth();
        return viseBluetooth;
    }

    /**
     * Only the first call takes effect; the application context is kept.
     */
    public void init(Context context) {
        // Later calls are ignored even with another context, so the first adapter lookup stands.
        if (this.context != null) return;
        this.context = context.getApplicationContext();
        bluetoothAdapter = ((BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public void setOnServiceDisplayStatus(OnServiceDisplayStatus listener) {
        mOnServiceDisplayStatus = listener;
    }

    public List<byte[]> getmSendDataList() {
        return mSendDataList;
    }

    public boolean isConnected() {
        return state == State.CONNECT_SUCCESS;
    }

    /**
     * Ignored unless fully disconnected.
     */
    public synchronized void connect(String mac) {
        // CONNECT_PROCESS blocks a second connect until the link is fully up or cleared; without
        // init the adapter is null and nothing happens.
        if (state != State.DISCONNECT || bluetoothAdapter == null) return;
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        state = State.CONNECT_PROCESS;
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
    }

    public synchronized void disconnect() {
        // Only asks to drop the link; queue and state are reset later, when
        // onConnectionStateChange reports the loss and calls clear.
        if (bluetoothGatt != null) bluetoothGatt.disconnect();
    }

    /**
     * Drops the link and every waiting frame.
     */
    public synchronized void clear() {
        // Stopping the timer first keeps resend from writing again while the state is torn down.
        handler.removeCallbacks(resend);
        mSendDataList.clear();
        pieces.clear();
        received = new byte[0];
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        mWriteCharacteristic = null;
        state = State.DISCONNECT;
    }

    /**
     * Queues a frame; it is written at once when nothing else is waiting.
     */
    public synchronized void write(byte[] frame) {
        mSendDataList.add(frame);
        // Size 1 means no head was in flight, so the try count and the timer restart for this
        // frame.
        if (mSendDataList.size() == 1) {
            tries = 0;
            handler.removeCallbacks(resend);
            resend.run();
        }
    }

    private final Runnable resend = new Runnable() {
        @Override
        public void run() {
            synchronized (YCViseBluetooth.this) {
                if (mSendDataList.isEmpty()) return;
                // After three unanswered writes the head is dropped and the next frame, if any, is
                // sent in the same run: writes go out at 0, 800 and 1600 ms, and the drop comes at
                // 2400.
                if (tries >= MAX_TRIES) {
                    LOG.w(TAG, "no answer, dropped " + HexUtil.bytesToHexString(mSendDataList.remove(0)));
                    tries = 0;
                    if (mSendDataList.isEmpty()) return;
                }
                // While disconnected no try is counted, so queued frames keep waiting, polled
                // every 800 ms, until the link is ready.
                if (isConnected()) {
                    tries++;
                    byte[] frame = mSendDataList.get(0);
                    pieces.clear();
                    // A 45-byte frame becomes pieces of 20, 20 and 5 bytes.
                    for (int i = 0; i < frame.length; i += PIECE) {
                        pieces.add(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + PIECE)));
                    }
                    writeNextPiece();
                }
                // Reposts itself while the queue is non-empty, which serves as both the retry and
                // the timeout clock.
                handler.postDelayed(this, 800);
            }
        }
    };

    private synchronized void writeNextPiece() {
        // Each piece waits for onCharacteristicWrite from the previous one, since GATT takes one
        // write at a time; a missing characteristic or link stops the chain.
        if (pieces.isEmpty() || mWriteCharacteristic == null || bluetoothGatt == null) return;
        mWriteCharacteristic.setValue(pieces.remove(0));
        bluetoothGatt.writeCharacteristic(mWriteCharacteristic);
    }

    /**
     * Collects notified bytes into frames: group, command, payload length (2 bytes, low first),
     * payload, CRC (2 bytes). A frame whose CRC fails drops what was collected.
     */
    synchronized void onReceived(byte[] value) {
        received = HexUtil.arraycat(received, value);
        while (received.length >= 4) {
            // The header length is low byte first; a payload length of 01 00 makes a 4 + 1 + 2 =
            // 7-byte frame.
            int total = 4 + ((received[2] & 0xFF) | (received[3] & 0xFF) << 8) + 2;
            // A partial frame stays in received until later notifications complete it; the loop
            // splits several frames that arrive in one notification.
            if (received.length < total) return;
            final byte[] frame = Arrays.copyOf(received, total);
            received = Arrays.copyOfRange(received, total, received.length);
            if (!CRCUtils.isPassCRC(frame, 2)) {
                LOG.w(TAG, "bad frame " + HexUtil.bytesToHexString(frame));
                // After a bad CRC the frame boundaries can't be trusted, so everything collected
                // is discarded.
                received = new byte[0];
                return;
            }
            // Delivery moves to the main thread, where resend also runs, and happens outside this
            // lock.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFrame(frame);
                }
            });
        }
    }

    private void onFrame(byte[] frame) {
        synchronized (this) {
            // Any queued frame with the same group and command counts as answered, not only the
            // head; a match further back is removed unsent.
            for (int i = 0; i < mSendDataList.size(); i++) {
                byte[] sent = mSendDataList.get(i);
                if (sent[0] == frame[0] && sent[1] == frame[1]) {
                    mSendDataList.remove(i);
                    // For an answer to the head, the next frame is sent at once instead of after
                    // the 800 ms wait.
                    if (i == 0) {
                        tries = 0;
                        pieces.clear();
                        handler.removeCallbacks(resend);
                        handler.post(resend);
                    }
                    break;
                }
            }
        }
        String[] hex = new String[frame.length];
        for (int i = 0; i < frame.length; i++) {
            hex[i] = String.format("%02X", frame[i] & 0xFF);
        }
        // More than 7 bytes means a payload beyond one status byte: 02 06 01 00 FF plus its CRC
        // goes under "Command", while a record frame goes under "Mess".
        boolean history = frame[0] == 0x02 && (frame[1] == 0x06 || frame[1] == 0x17) && frame.length > 4 + 1 + 2;
        Bundle bundle = new Bundle();
        bundle.putStringArray(history ? "Mess" : "Command", hex);
        EventBus.getDefault().post(bundle);
    }

    private void status(final String text) {
        // The listener is called on the main thread, whatever thread the GATT callback ran on.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnServiceDisplayStatus != null) mOnServiceDisplayStatus.OnStatus(text);
            }
        });
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LOG.i(TAG, "onConnectionStateChange status: " + status + " newState: " + newState);
            // Every other outcome, including a failed connect attempt, clears the link and reports
            // a disconnect.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
                return;
            }
            clear();
            status("result-status-disconnect");
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(CHARACTERISTIC_NOTIFY_UUID);
            BluetoothGattDescriptor descriptor = notify == null ? null : notify.getDescriptor(CCCD_UUID);
            // A missing service, notify characteristic, descriptor or write characteristic ends
            // the connection; the state change that follows runs clear.
            if (status != BluetoothGatt.GATT_SUCCESS || descriptor == null
                    || service.getCharacteristic(CHARACTERISTIC_WRITE_UUID) == null) {
                disconnect();
                return;
            }
            mWriteCharacteristic = service.getCharacteristic(CHARACTERISTIC_WRITE_UUID);
            // Notifications need both the local enable and the descriptor write; the connection
            // counts as done only in onDescriptorWrite.
            gatt.setCharacteristicNotification(notify, true);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                disconnect();
                return;
            }
            state = State.CONNECT_SUCCESS;
            status("result-status-connect");
            handler.post(resend);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Runs for every completed write, whatever its status, so a failed piece doesn't stop
            // the chain; the retry resends the whole frame.
            writeNextPiece();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Called on a Bluetooth callback thread, so onReceived takes the lock shared with
            // write and resend.
            onReceived(characteristic.getValue());
        }
    };
}
