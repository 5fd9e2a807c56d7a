/*
 * Callbacks for a Bluetooth LE connection, reporting connect and disconnect by device address and
 * each value event with a UUID string and raw bytes.
 */
package drarebex.blelib.device.scale.cloudblelib;

import java.util.List;

public interface BleDeviceListener {
    void onConnected(String address);
    void onDisconnected(String address,int status);
    void onReceivedValue(String address, String uuid, byte[] value);
    void onWriteValue(String address, String uuid, byte[] value,boolean success);
    void onReadValue(String address, String uuid, byte[] value, boolean success);
    <T> void onQueryUsered(int type,List<T> list);
}
