/*
 * Runs timed LE scans through the platform's LeScanCallback API. scan starts a scan only when none
 * is running and Bluetooth is on, then posts stop for the end of the period; stop ends the scan
 * early or on time, whichever comes first, and tells the listeners. Devices are deduplicated per
 * scan in found and remembered across scans in seen, which isNeedScanDevice reads.
 */
package com.solmeza.multi.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.solmeza.multi.entity.BleDevice;
import com.solmeza.multi.share.BleSharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's BLE scanner: one scan at a time, for a set time, optionally only for devices that
 * advertise a service. Listeners hear each device once a scan (on the main thread) and the end
 * of the scan. init must run before the adapter or manager is asked for.
 */
public class BleScanTool {
    private static final BleScanTool INSTANCE = new BleScanTool();
    /**
     * Main-thread handler used both for the timed stop and for delivering onFind.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so listeners can change while a notice loops over them.
     */
    private final CopyOnWriteArrayList<ScanDeviceListener> listeners = new CopyOnWriteArrayList<>();
    /** Addresses found in this scan, and in any scan since the start. */
    private final Set<String> found = new HashSet<>();
    /**
     * found is only touched under the instance lock; seen is a synchronized set because
     * isNeedScanDevice reads it from any thread without that lock.
     */
    private final Set<String> seen = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Set by init; the adapter, manager and feature queries all read it.
     */
    private Context context;
    /**
     * Service filter of the current scan; null accepts every device.
     */
    private UUID service;
    /**
     * Guarded by the instance lock; true only between a successful startLeScan and stop.
     */
    private boolean scanning;

    public interface ScanDeviceListener {
        void onFind(BleDevice device);

        void onFinish();
    }

    public static BleScanTool getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public BluetoothManager getBluetoothManager() {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return getBluetoothManager().getAdapter();
    }

    public boolean isBluetoothOpen() {
        // Uses the default adapter rather than context, so it works before init.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isSupportBLE() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Whether the bound band has not been seen by any scan yet, so a reconnect should scan first. */
    public boolean isNeedScanDevice() {
        return !seen.contains(BleSharedPreferences.getInstance().getBindDeviceAddr());
    }

    public void addScanDeviceListener(ScanDeviceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeScanDeviceListener(ScanDeviceListener listener) {
        listeners.remove(listener);
    }

    public void scanLeDevice(boolean enable, long period) {
        // A null service turns the advertisement filter off.
        scan(enable, null, period);
    }

    public void scanLeDeviceByService(boolean enable, UUID service, int period) {
        scan(enable, service, period);
    }

    private synchronized void scan(boolean enable, UUID service, long period) {
        if (!enable) {
            // Disabling runs stop on the caller's thread, so listeners get onFinish on that
            // thread, not the main one; nothing happens when no scan is running.
            stop.run();
        } else if (!scanning && isBluetoothOpen()) {
            this.service = service;
            // Clearing found lets each device be reported again in the new scan, while seen keeps
            // every address.
            found.clear();
            // If the platform refuses to start, scanning stays false, no stop is posted and
            // listeners get no onFinish.
            scanning = getBluetoothAdapter().startLeScan(callback);
            if (scanning) {
                handler.postDelayed(stop, period);
            }
        }
    }

    private final Runnable stop = new Runnable() {
        @Override
        public void run() {
            synchronized (BleScanTool.this) {
                // Checking under the lock turns a second stop, timed or manual, into a no-op, so
                // onFinish fires once per scan.
                if (!scanning) {
                    return;
                }
                // Removing the pending timed stop matters when a manual stop comes first;
                // otherwise the old timer would end the next scan early.
                handler.removeCallbacks(this);
                getBluetoothAdapter().stopLeScan(callback);
                scanning = false;
            }
            // Listeners run outside the lock, so they can start a new scan from onFinish.
            for (ScanDeviceListener listener : listeners) {
                listener.onFinish();
            }
        }
    };

    private final BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // With a service set, devices whose advertising record ScannerServiceParser does not
            // match to it are dropped before any bookkeeping, so they enter neither set.
            if (service != null && !ScannerServiceParser.decodeDeviceAdvData(scanRecord, service)) {
                return;
            }
            synchronized (BleScanTool.this) {
                // Set.add returns false for an address already reported in this scan, so each
                // device is reported once per scan however often it advertises.
                if (!found.add(device.getAddress())) {
                    return;
                }
            }
            // Recorded across scans for isNeedScanDevice.
            seen.add(device.getAddress());
            // Built on the scan callback's thread and then posted, so listeners see the device on
            // the main thread with the rssi of its first report.
            final BleDevice bleDevice = new BleDevice();
            bleDevice.mDeviceName = device.getName();
            bleDevice.mDeviceAddress = device.getAddress();
            bleDevice.mRssi = rssi;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ScanDeviceListener listener : listeners) {
                        listener.onFind(bleDevice);
                    }
                }
            });
        }
    };
}
