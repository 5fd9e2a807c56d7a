/*
 * Locates the band's characteristics on a connected BluetoothGatt and switches their notifications
 * on or off. Every lookup goes through the one service, so all methods return null or false until
 * service discovery has found it.
 */
package com.solmeza.multi.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * The band's GATT layout: one service with a write and a notify characteristic for each of the
 * two channels, normal (commands and replies) and health (health data).
 */
public class BleGattAttributes {
    public static final UUID SERVICE_UUID = uuid("0af0");
    public static final UUID WRITE_UUID_NORMAL = uuid("0af6");
    public static final UUID NOTIFY_UUID_NORMAL = uuid("0af7");
    public static final UUID WRITE_UUID_HEALTH = uuid("0af1");
    public static final UUID NOTIFY_UUID_HEALTH = uuid("0af2");
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = uuid("2902");

    /**
     * Expands a 16-bit id onto the Bluetooth base UUID: "0af0" becomes
     * 00000af0-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid(String id) {
        return UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Null when the service or characteristic is absent, so callers must check before writing.
     */
    public static BluetoothGattCharacteristic getNormalWriteCharacteristic(BluetoothGatt gatt) {
        return characteristic(gatt, WRITE_UUID_NORMAL);
    }

    public static BluetoothGattCharacteristic getHealthWriteCharacteristic(BluetoothGatt gatt) {
        return characteristic(gatt, WRITE_UUID_HEALTH);
    }

    public static boolean enablePeerDeviceNotifyNormal(BluetoothGatt gatt, boolean enable) {
        return enableNotify(gatt, NOTIFY_UUID_NORMAL, enable);
    }

    public static boolean enablePeerDeviceNotifyHealth(BluetoothGatt gatt, boolean enable) {
        return enableNotify(gatt, NOTIFY_UUID_HEALTH, enable);
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, UUID uuid) {
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    /**
     * Switches the characteristic's notifications on or off here and on the band (its client
     * configuration descriptor). False when the band lacks it or the descriptor write can't start.
     */
    private static boolean enableNotify(BluetoothGatt gatt, UUID uuid, boolean enable) {
        BluetoothGattCharacteristic c = characteristic(gatt, uuid);
        BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);
        if (d == null) {
            return false;
        }
        // This only routes notifications to the app's callback; the band starts sending after the
        // descriptor write below.
        gatt.setCharacteristicNotification(c, enable);
        d.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // The write is asynchronous, and true means only that it was queued; Android runs one GATT
        // operation at a time, so a second enable called before the first finishes can return
        // false.
        return gatt.writeDescriptor(d);
    }
}
