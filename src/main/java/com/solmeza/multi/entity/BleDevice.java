/*
 * Describes one device a scan found; BleScanTool fills the public fields and hands the object to
 * its listeners.
 */
package com.solmeza.multi.entity;

/**
 * A band found by a scan: name, address and signal strength. Devices are equal when their
 * addresses are, and sort with the strongest signal first.
 */
public class BleDevice implements Comparable<BleDevice> {
    public String mDeviceName;
    public String mDeviceAddress;
    public int mRssi;

    @Override
    public int compareTo(BleDevice other) {
        // Strongest signal first: with this at -40 and other at -70, -70 - (-40) = -30, so this
        // device sorts ahead.
        return other.mRssi - mRssi;
    }

    @Override
    public boolean equals(Object o) {
        // A device with a null address equals nothing, itself included; hashCode uses the same
        // address, so equal devices hash alike.
        return o instanceof BleDevice && mDeviceAddress != null
                && mDeviceAddress.equals(((BleDevice) o).mDeviceAddress);
    }

    @Override
    public int hashCode() {
        return mDeviceAddress == null ? 0 : mDeviceAddress.hashCode();
    }
}
