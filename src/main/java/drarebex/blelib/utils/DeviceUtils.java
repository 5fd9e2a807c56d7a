/*
 * Rewrites a scanned device's id so that it names both the model and the unit. The id joins the
 * first ten hex digits of the advert (vendor, version and model) to the device's MAC.
 */
package drarebex.blelib.utils;

import drarebex.blelib.model.BleDevice;

public class DeviceUtils {

    /**
     * Makes the found device's id: the advert's vendor, version and model (its first ten hex
     * digits) followed by the device's MAC without colons, e.g. "0001010113" + "187A936A7DEF".
     */
    public static void changeDeviceId(BleDevice bleDevice) {
        String[] manuData = bleDevice.getManuData();
        // Leaves the id unchanged when there is no manufacturer data, fewer than ten digits or no
        // BluetoothDevice.
        if (manuData == null || manuData[0].length() < 10 || bleDevice.getBluetoothDevice() == null) return;
        // Writes into the array the device holds, so the change shows through getManuData. It
        // replaces only the id; manuData[1] keeps the payload. Calling it again gives the same
        // result, because the first ten digits are kept.
        manuData[0] = manuData[0].substring(0, 10)
                + bleDevice.getBluetoothDevice().getAddress().replace(":", "").toUpperCase();
    }
}
