/*
 * Connection callbacks: connecting and disconnected give the address, connected and discovery the
 * GATT object, timeout nothing.
 */
package com.solmeza.multi.ble;

import android.bluetooth.BluetoothGatt;

/**
 * The connection events of BleManager, handed to its listeners on the main thread.
 */
public interface AppBleListener {
    void onBLEConnecting(String mac);

    void onBLEConnected(BluetoothGatt gatt);

    void onBLEDisConnected(String mac);

    void onBLEConnectTimeOut();

    void onServiceDiscover(BluetoothGatt gatt, int status);
}
