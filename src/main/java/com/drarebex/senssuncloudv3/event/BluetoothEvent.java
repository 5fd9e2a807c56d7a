package com.drarebex.senssuncloudv3.event;

/**
 * Bluetooth adapter state: which is 1 turning on, 2 on, 3 turning off, 4 off, 0 unknown.
 */
public class BluetoothEvent {
    /**
     * A plain holder whose only state is this public code.
     */
    public int which;
}
