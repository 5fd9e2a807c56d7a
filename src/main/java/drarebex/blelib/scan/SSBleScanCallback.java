/*
 * Lets a BleScan report its start, each classified device, its stop and its failures. Every method
 * is a no-op, so a subclass overrides only the events it needs.
 */
package drarebex.blelib.scan;

import drarebex.blelib.model.BleDevice;

/**
 * What a BleScan reports; override the events you need.
 */
public abstract class SSBleScanCallback {

    /** Checks passed; the scan is about to start. */
    public void onScanStartPrepare() {
    }

    /** A classified device. */
    public void onScanResult(BleDevice bleDevice) {
    }

    /**
     * Reports that the scan has ended.
     */
    public void onScanStop() {
    }

    /**
     * @param code 1 location permission denied, 2 location service off, 3 Bluetooth off
     */
    public void onScanFail(int code) {
    }
}
