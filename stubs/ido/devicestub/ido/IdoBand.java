/*
 * Connecting to an attached address runs connected, which builds the band service, puts in a
 * callback that hands every event on to the app's own, and posts the connected state. Each write
 * to the normal write characteristic goes through answer. answer takes only 20-byte packets whose
 * byte 19 equals the low byte of the sum of bytes 0 to 18. It updates the public fields and builds
 * a 20-byte reply that repeats bytes 0 and 1, with a status in byte 2. That reply is then posted
 * on the normal notify characteristic as onCharacteristicChanged.
 */
package devicestub.ido;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for an IDO smart band (a device, not to be had here), on Robolectric's Bluetooth
 * shadows; test class path only. Once attached, a GATT connection to its address reaches it: it
 * offers the band service, answers each packet written to the normal channel on the normal
 * notify characteristic (posted, as a band answers later), and keeps what it is told. Packets
 * as com.solmeza.multi.nativeprotocol.Protocol describes; commands 1 bind, 2 function table
 * (answers the alarm count), 3 config, 4 alarms (refused with status 1 beyond alarmCount);
 * others get status 2. A damaged packet gets no answer.
 */
public class IdoBand {
    private static final UUID SERVICE = uuid("0af0");
    private static final UUID WRITE_NORMAL = uuid("0af6");
    private static final UUID NOTIFY_NORMAL = uuid("0af7");
    private static final UUID WRITE_HEALTH = uuid("0af1");
    private static final UUID NOTIFY_HEALTH = uuid("0af2");
    private static final UUID CCCD = uuid("2902");

    public int alarmCount = 8;
    public boolean bound;
    public boolean music;
    /** The time last set: year, month, day, hour, minute, second. */
    public int[] clock;
    /** The alarms held: id, on (1), hour, minute, days (bit 0 Monday). */
    public final List<int[]> alarms = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static UUID uuid(String id) {
        return UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }

    /** Puts a band of this address and name in range. */
    public static IdoBand attach(String address, String name) {
        IdoBand band = new IdoBand();
        ShadowBluetoothDevice device = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
        device.setName(name);
        device.setGattConnectionInterceptor(band::connected);
        return band;
    }

    private void connected(final BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic notify = characteristic(service, shadow, NOTIFY_NORMAL);
        characteristic(service, shadow, NOTIFY_HEALTH);
        characteristic(service, shadow, WRITE_NORMAL);
        characteristic(service, shadow, WRITE_HEALTH);
        shadow.addDiscoverableService(service);
        final BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(final BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                final byte[] answer = WRITE_NORMAL.equals(c.getUuid()) ? answer(c.getValue()) : null;
                if (answer != null) {
                    handler.post(() -> {
                        notify.setValue(answer);
                        app.onCharacteristicChanged(g, notify);
                    });
                }
            }
        });
        handler.post(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, ShadowBluetoothGatt shadow, UUID uuid) {
        boolean notify = uuid.equals(NOTIFY_NORMAL) || uuid.equals(NOTIFY_HEALTH);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                notify ? BluetoothGattCharacteristic.PROPERTY_NOTIFY : BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (notify) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            shadow.allowCharacteristicNotification(c);
        }
        service.addCharacteristic(c);
        return c;
    }

    private static byte checksum(byte[] p) {
        int sum = 0;
        for (int i = 0; i < 19; i++) {
            sum += p[i];
        }
        return (byte) sum;
    }

    private byte[] answer(byte[] p) {
        if (p == null || p.length != 20 || p[19] != checksum(p)) {
            return null;
        }
        int index = p[1] & 0xFF;
        int count = p[2] & 0xFF;
        byte[] r = new byte[20];
        r[0] = p[0];
        r[1] = p[1];
        switch (p[0]) {
            case 1:
                bound = true;
                break;
            case 2:
                r[3] = (byte) alarmCount;
                break;
            case 3:
                clock = new int[]{2000 + p[3], p[4], p[5], p[6], p[7], p[8]};
                music = p[9] != 0;
                break;
            case 4:
                if (count > alarmCount) {
                    r[2] = 1;
                    break;
                }
                if (index == 0) {
                    alarms.clear();
                }
                if (count > 0) {
                    alarms.add(new int[]{p[3], p[4], p[5], p[6], p[7]});
                }
                break;
            default:
                r[2] = 2;
        }
        r[19] = checksum(r);
        return r;
    }
}
