/*
 * Stand-in for a Bluetooth LE device, which can't be had here: a GATT peripheral on Robolectric's
 * Bluetooth shadows (ShadowBluetoothAdapter, ShadowBluetoothDevice, ShadowBluetoothGatt). install()
 * puts it in reach at its address: a GATT connection to it connects (on the main looper), finds
 * the device's services, and hands each value the phone writes to the device; the device answers
 * through notifications, delivered on the main looper.
 */
package devicestub.band;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public abstract class GattDevice {
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String mac;
    final String name;
    final Handler main = new Handler(Looper.getMainLooper());
    /** The connections to the device: each its GATT, the phone's callback and the services it found. */
    private final List<Object[]> links = new ArrayList<>();

    GattDevice(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    /** The device's services, made anew for each connection. */
    abstract List<BluetoothGattService> services();

    /** A value the phone wrote to one of the service's characteristics. */
    abstract void onWrite(BluetoothGattCharacteristic characteristic, byte[] value);

    static BluetoothGattCharacteristic characteristic(String uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return c;
    }

    /** Switches Bluetooth on and puts the device in reach at its address. */
    public GattDevice install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        return this;
    }

    public boolean isConnected() {
        for (Object[] link : links) {
            if (shadowOf((BluetoothGatt) link[0]).isConnected()) return true;
        }
        return false;
    }

    /** Sends a value to the phone through a characteristic, on the connection that found it. */
    void notify(final BluetoothGattCharacteristic characteristic, final byte[] value) {
        main.post(() -> {
            for (Object[] link : links) {
                BluetoothGatt gatt = (BluetoothGatt) link[0];
                // Each connected link whose found services hold the characteristic gets the value,
                // whether or not the phone has written that characteristic's CCCD. A real
                // peripheral sends notifications only after the phone has enabled them there.
                if (((List<?>) link[2]).contains(characteristic.getService()) && shadowOf(gatt).isConnected()) {
                    characteristic.setValue(value);
                    ((BluetoothGattCallback) link[1]).onCharacteristicChanged(gatt, characteristic);
                }
            }
        });
    }

    /** The device leaves: out of reach, or restarting. */
    public void drop() {
        main.post(() -> {
            for (Object[] link : links) {
                BluetoothGatt gatt = (BluetoothGatt) link[0];
                if (shadowOf(gatt).isConnected()) shadowOf(gatt).notifyDisconnection(mac);
            }
        });
    }

    /** Reports a device at the address to each LE scan running now, as its adverts would. */
    static void advertise(String address, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        byte[] record = new byte[31];
        record[0] = (byte) (name.length() + 1);
        record[1] = 0x09;
        System.arraycopy(name.getBytes(), 0, record, 2, name.length());
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            // The signal strength is fixed here, at -50 and at -60 for this device's own adverts,
            // whereas a real scan reports what it measures for each advert. This record carries
            // only the complete local name.
            callback.onLeScan(device, -50, record);
        }
    }

    /**
     * Reports this device to each LE scan running now, with its name and manufacturer data (hex,
     * e.g. vendor, version and model "0001011727"), as the band's adverts would.
     */
    public void advertise(String manufacturer) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        byte[] record = new byte[31];
        record[0] = (byte) (name.length() + 1);
        record[1] = 0x09;
        System.arraycopy(name.getBytes(), 0, record, 2, name.length());
        int at = name.length() + 2;
        record[at] = (byte) (manufacturer.length() / 2 + 1);
        record[at + 1] = (byte) 0xFF;
        for (int i = 0; i < manufacturer.length() / 2; i++) {
            record[at + 2 + i] = (byte) Integer.parseInt(manufacturer.substring(2 * i, 2 * i + 2), 16);
        }
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, record);
        }
    }

    private void onConnect(BluetoothGatt connection) {
        final ShadowBluetoothGatt shadow = shadowOf(connection);
        final List<BluetoothGattService> services = services();
        for (BluetoothGattService service : services) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) shadow.allowCharacteristicNotification(c);
            }
        }
        final BluetoothGattCallback phone = shadow.getGattCallback();
        // Robolectric calls back at once, inside the phone's own call (a disconnect even before it
        // counts as done); a real stack calls back later, so each callback waits for the main looper.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                main.post(() -> phone.onConnectionStateChange(g, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                main.post(() -> phone.onServicesDiscovered(g, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                main.post(() -> phone.onDescriptorWrite(g, d, status));
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                main.post(() -> phone.onCharacteristicRead(g, c, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue().clone();
                main.post(() -> phone.onCharacteristicWrite(g, c, status));
                if (services.contains(c.getService())) onWrite(c, value);
            }
        });
        links.add(new Object[]{connection, phone, services});
        // Every connection attempt succeeds here once the main looper runs, and none fails or
        // times out as a real one can.
        main.post(() -> shadow.notifyConnection(mac));
    }
}
