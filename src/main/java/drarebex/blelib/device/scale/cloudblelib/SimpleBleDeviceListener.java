/*
 * Base listener whose callbacks only log, and only while logging is switched on through isLog;
 * subclasses override the callbacks they need, and onQueryUsered does nothing.
 */
package drarebex.blelib.device.scale.cloudblelib;

import com.util.LOG;

import java.util.List;

import drarebex.blelib.utils.HexUtil;

public abstract class SimpleBleDeviceListener implements BleDeviceListener{
    private static final String TAG = "SimpleBleDeviceListener";
    /**
     * Off by default, so nothing is logged until isLog(true) is called.
     */
    boolean log=false;
    @Override
    public void onConnected(String address) {
        log(address);
    }

    @Override
    public void onDisconnected(String address,int status) {
        log(address);
    }


    @Override
    public void onReceivedValue(String address, String uuid, byte[] value) {
        // Value callbacks log the bytes as a hex string and leave out the address and UUID.
        log(HexUtil.bytesToHexString(value));
    }

    @Override
    public void onWriteValue(String address, String uuid, byte[] value, boolean success) {
        log(HexUtil.bytesToHexString(value));
    }

    @Override
    public void onReadValue(String address,String uuid, byte[] value, boolean success) {
        log(HexUtil.bytesToHexString(value));
    }

    @Override
    public <T> void onQueryUsered(int type, List<T> list) {

    }

    void log(String content){
        if(log)
            LOG.i(TAG,content);
    }

    public void isLog(boolean isLog) {
        log = isLog;
    }
}
