/*
 * Wraps one Bluetooth LE device connection behind a process-wide singleton. init creates the
 * connection and installs three callbacks that pass status strings, measurement JSON and user
 * lists to the registered listener lists. Measurement JSON and user lists are also re-sent as
 * broadcasts limited to the app's own package. The remaining public methods forward connect,
 * disconnect and user or history commands to the connection, and the command methods only log
 * failures instead of throwing. Call getInstance, then init, before connecting or sending
 * commands; stopSDK closes the connection and drops the singleton, so the next getInstance needs a
 * new init.
 */
package drarebex.blelib.device.scale.cloudblelib;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.util.LOG;

import java.util.ArrayList;

import drarebex.blelib.model.SysUserInfo;

public class BleCloudProtocolUtils {
    private static final String TAG = "BleCloudProtocolUtils";
    /**
     * Public mode id stored by the two-argument Connect; it is overwritten even when Bluetooth is
     * off and no connection is attempted.
     */
    public String ModeId;
    /**
     * Cleared by stopSDK, so the next getInstance builds a fresh object whose listener lists are
     * empty.
     */
    private static BleCloudProtocolUtils mInstance;
    Context context;
    BleCloudViseBluetooth mBleCloudConnect;
    /**
     * Plain unsynchronized lists that allow duplicates, so a listener added twice is called twice;
     * they belong to this instance and are lost when stopSDK drops it.
     */
    ArrayList<OnConnectState> mOnConnectStateList = new ArrayList<>();
    ArrayList<OnDisplayDATA> mOnDisplayDATAList = new ArrayList<>();
    ArrayList<OnUserInfoStatus> mOnUserInfoStatusList = new ArrayList<>();
    ArrayList<OnAllUsers> mOnAllUsersList = new ArrayList<>();

    public static synchronized BleCloudProtocolUtils getInstance() {
        if (mInstance == null) {
            mInstance = new BleCloudProtocolUtils();
        }
        return mInstance;
    }

    public void init(Context mContext) {
        context = mContext;
        mBleCloudConnect = BleCloudViseBluetooth.getInstance(BleCloudProtocolUtils.this);
        mBleCloudConnect.init(mContext);

        mBleCloudConnect.setOnServiceDisplayStatus(new BleCloudViseBluetooth.OnServiceDisplayStatus() {
            @Override
            public void OnStatus(String mstatus) {
                // "<prefix>-status-<event>[-<pin>]"
                String[] strtmp = mstatus.split("-");
                // A message with too few parts throws ArrayIndexOutOfBoundsException here, for
                // example a UserInfo event without a pin; it is printed and no listener is called.
                try {
                    // Messages whose second dash-separated part is not "status" are ignored.
                    if(strtmp[1].equals("status")) {
                        switch (strtmp[2]) {
                            case "connect":
                                if (mOnConnectStateList.size() > 0) {
                                    // Each loop runs over a copy, so a listener can register or
                                    // remove listeners during its callback without a
                                    // ConcurrentModificationException.
                                    for (OnConnectState menu : new ArrayList<>(mOnConnectStateList)) {
                                        menu.OnState(true);
                                    }
                                }
                                break;
                            case "disconnect":
                                if (mOnConnectStateList.size() > 0) {
                                    for (OnConnectState menu : new ArrayList<>(mOnConnectStateList)) {
                                        menu.OnState(false);
                                    }
                                }
                                break;
                            // User events map to codes New 0, Edit 1, Del 2, Full 3;
                            // "x-status-UserInfoDel-1234" calls OnListener(2, "1234"). Because the
                            // text is split on every dash, a pin containing a dash arrives cut at
                            // that dash.
                            case "UserInfoNew":
                                if (mOnUserInfoStatusList.size() > 0) {
                                    for (OnUserInfoStatus menu : new ArrayList<>(mOnUserInfoStatusList)) {
                                        menu.OnListener(0, strtmp[3]);
                                    }
                                }
                                break;
                            case "UserInfoEdit":
                                if (mOnUserInfoStatusList.size() > 0) {
                                    for (OnUserInfoStatus menu : new ArrayList<>(mOnUserInfoStatusList)) {
                                        menu.OnListener(1, strtmp[3]);
                                    }
                                }
                                break;
                            case "UserInfoDel":
                                if (mOnUserInfoStatusList.size() > 0) {
                                    for (OnUserInfoStatus menu : new ArrayList<>(mOnUserInfoStatusList)) {
                                        menu.OnListener(2, strtmp[3]);
                                    }
                                }
                                break;
                            case "UserInfoFull":
                                if (mOnUserInfoStatusList.size() > 0) {
                                    for (OnUserInfoStatus menu : new ArrayList<>(mOnUserInfoStatusList)) {
                                        menu.OnListener(3, strtmp[3]);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mBleCloudConnect.setOnServiceDisplayDATA(new BleCloudViseBluetooth.OnServiceDisplayDATA() {
            @Override
            public void OnDATA(JSONObject mdata) {
                // No try block here, so an exception from a listener ends the callback and the
                // broadcast below is not sent.
                for (OnDisplayDATA menu : new ArrayList<>(mOnDisplayDATAList)) {
                    menu.OnDATA(mdata);
                }

                // setPackage limits delivery to receivers in this app, and the JSON goes as its
                // string form.
                Intent intent = new Intent("cn.drarebex.ble.sdk.ACTION_DATA");
                intent.putExtra("cn.drarebex.ble.sdk.EXTRA_DATA", mdata.toString());
                intent.setPackage(mContext.getPackageName());
                // Once stopSDK has set the field to null, no broadcast is sent.
                if (mBleCloudConnect != null) {
                    mContext.sendBroadcast(intent);
                }
            }
        });

        mBleCloudConnect.setOnAllUserInfoDATA(new BleCloudViseBluetooth.OnAllUserInfoDATA() {
            @Override
            public void OnUsers(ArrayList<SysUserInfo> mSysUserInfo, boolean mstatus, int type) {
                // Unlike the data callback, listener exceptions are caught here, so the broadcast
                // still goes out.
                try {
                    for (OnAllUsers menu : new ArrayList<>(mOnAllUsersList)) {
                        menu.OnShow(mSysUserInfo, mstatus, type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent("cn.drarebex.ble.sdk.ACTION_USERS_DATA");
                // Only the list and status are broadcast; type reaches the listeners alone.
                intent.putParcelableArrayListExtra("cn.drarebex.ble.sdk.EXTRA_DATA", mSysUserInfo);
                intent.putExtra("cn.drarebex.ble.sdk.EXTRA_STATUS", mstatus);
                intent.setPackage(mContext.getPackageName());
                if (mBleCloudConnect != null) {
                    mContext.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Closes the connection and drops both the connection and the singleton; init must run again
     * on a new instance before further use.
     */
    public void stopSDK() {
        if (mBleCloudConnect != null)
            mBleCloudConnect.close();
        mBleCloudConnect = null;
        mInstance = null;
    }

    /**
     * Returns 0 before init or after stopSDK; otherwise returns the connection's own state value.
     */
    public int isConnect() {
        if (mBleCloudConnect == null)
            return 0;
        else
            return mBleCloudConnect.ismConnect();
    }

    public boolean isInit() {
        return mBleCloudConnect != null;
    }

    public boolean ConnectDeviceId(String macAddress) {
        if (mBleCloudConnect == null) {
            return false;
        } else
            return mBleCloudConnect.connectDeviceId(macAddress);
    }

    /**
     * Returns false when the default adapter is disabled or init has not run; otherwise it returns
     * the connection's connect result.
     */
    public boolean Connect(String macAddress, String modeId) {
        ModeId = modeId;
        boolean isBle = BluetoothAdapter.getDefaultAdapter().isEnabled();
        boolean result = false;
        if (isBle) {
            LOG.d(TAG, "Connect: ble 开始连接 ");
            if (mBleCloudConnect != null) {
                result = mBleCloudConnect.connect(macAddress);
            }
        }

        return result;
    }

    /**
     * Skips the adapter-enabled check made by the two-argument overload.
     */
    public boolean Connect(String macAddress) {
        if (mBleCloudConnect == null)
            return false;
        else
            return mBleCloudConnect.connect(macAddress);
    }

    /**
     * true only means disconnect was called on an existing connection, not that the link is down.
     */
    public boolean Disconnect() {
        boolean result = false;
        if (mBleCloudConnect == null) {
            return false;
        } else {
            mBleCloudConnect.disconnect();
            result = true;
        }

        return result;
    }

    /**
     * Unlike stopSDK, the connection field is kept, so isInit stays true and the same connection
     * can be used again.
     */
    public boolean Close() {
        boolean result = false;
        if (mBleCloudConnect == null) {
            return false;
        } else {
            if (mBleCloudConnect != null) {
                mBleCloudConnect.close();
            }
            result = true;
        }

        return result;
    }

    /**
     * Before init the field is null, so the NullPointerException is caught, an error is logged and
     * the command is dropped; the same holds for every command method below.
     */
    public void AddUserInfo(String PIN, int Sex, int Height, int Age, int Activity, int Unit, int weightKG) {
        try {
            mBleCloudConnect.AddUserInfo(PIN, Sex, Height, Age, Activity, Unit, weightKG);
            LOG.e("info", "pin:" + PIN + "   sex:" + Sex + "  height:" + Height + "    age:" + Age + "  acvitivty:" + Activity + " unit" + Unit + "    weightKG:" + weightKG );
        } catch (Exception e) {
            LOG.e("BleSDK", "发送脂肪测试命令出错");
        }
    }

    public void DelUserInfo(String PIN) {
        try {
            mBleCloudConnect.DelUserInfo(PIN);
        } catch (Exception e) {
            LOG.e("BleSDK", "发送删除用户命令出错");
        }
    }

    public void DelUserInfoBIA(String PIN) {
        try {
            mBleCloudConnect.DelUserInfoBIA(PIN);
        } catch (Exception e) {
            LOG.e("BleSDK", "发送删除用户命令出错");
        }
    }

    /**
     * The four SendDataCommun variants each pass the pin to a different history-sync method on the
     * connection.
     */
    public void SendDataCommun(String PIN) {
        try {
            mBleCloudConnect.DataCommunBuffer(PIN);
        } catch (Exception e) {
            LOG.e("BleSDK", "发送同步历史命令出错");
        }
    }

    public void SendDataCommun2(String PIN) {
        try {
            mBleCloudConnect.DataCommunBuffer2(PIN);
        } catch (Exception e) {
            LOG.e("BleSDK", "发送同步历史命令出错");
        }
    }

    public void SendDataCommun3(String PIN) {
        try {
            mBleCloudConnect.DataCommunBuffer3(PIN);
        } catch (Exception e) {
            LOG.e("BleSDK", "发送同步历史命令出错");
        }
    }

    public void SendDataCommunAll(String PIN) {
        try {
            mBleCloudConnect.DataCommunAllBuffer(PIN);
        } catch (Exception e) {
            LOG.e("BleSDK", "发送同步历史命令出错");
        }
    }

    public void QueryAllUserInfo() {
        try {
            mBleCloudConnect.QueryUserInfoBuffer();
        } catch (Exception e) {
            LOG.e("BleSDK", "发送同步历史命令出错");
        }
    }

    public void ResetBuffer() {
        try {
            mBleCloudConnect.ResetBuffer();
        } catch (Exception e) {
            LOG.e("BleSDK", "发送重置命令出错");
        }
    }

    /**
     * Creates and inits the connection if needed, using the context saved by init.
     */
    public void addOnBleDeviceListener(BleDeviceListener listener) {
        if (mBleCloudConnect == null) {
            mBleCloudConnect = BleCloudViseBluetooth.getInstance(this);
            mBleCloudConnect.init(context);
        }
        mBleCloudConnect.addDeviceListener(listener);
    }

    public void removeOnBleDeviceListener(BleDeviceListener listener) {
        mBleCloudConnect.removeDeviceListener(listener);
    }

    /**
     * Appends without checking for duplicates; the matching Remove method uses ArrayList.remove,
     * which drops only the first equal entry.
     */
    public void setOnConnectState(OnConnectState mstate) {
        mOnConnectStateList.add(mstate);
    }

    public void RemoveOnConnectState(OnConnectState mstate) {
        mOnConnectStateList.remove(mstate);
    }

    public void RemoveAllOnConnectState() {
        mOnConnectStateList.clear();
    }

    public void setOnDisplayDATA(OnDisplayDATA mOnDisplayDATA) {
        mOnDisplayDATAList.add(mOnDisplayDATA);
    }

    public void RemoveOnDisplayDATA(OnDisplayDATA mOnDisplayDATA) {
        mOnDisplayDATAList.remove(mOnDisplayDATA);
    }

    public void RemoveAllOnDisplayDATA() {
        mOnDisplayDATAList.clear();
    }

    public void setOnUserInfoStatus(OnUserInfoStatus mOnUserInfoStatus) {
        mOnUserInfoStatusList.add(mOnUserInfoStatus);
    }

    public void RemoveOnUserInfoStatus(OnUserInfoStatus mOnUserInfoStatus) {
        mOnUserInfoStatusList.remove(mOnUserInfoStatus);
    }

    public void RemoveAllOnUserInfoStatus() {
        mOnUserInfoStatusList.clear();
    }

    public void setOnAllUsers(OnAllUsers mOnAllUsers) {
        mOnAllUsersList.add(mOnAllUsers);
    }

    public void RemoveOnAllUsers(OnAllUsers mOnAllUsers) {
        mOnAllUsersList.remove(mOnAllUsers);
    }

    /**
     * Overload with no argument: clears every user-list listener instead of removing one.
     */
    public void RemoveOnAllUsers() {
        mOnAllUsersList.clear();
    }

    public interface OnConnectState {
        void OnState(boolean mstate);
    }

    public interface OnDisplayDATA {
        void OnDATA(JSONObject mdata);
    }

    /**
     * status is one of 0 to 3 as mapped from the user event names in init, and Pin is the text
     * after the event name.
     */
    public interface OnUserInfoStatus {
        void OnListener(int status, String Pin);
    }

    /**
     * Receives the list, status and type exactly as the connection reported them.
     */
    public interface OnAllUsers {
        void OnShow(ArrayList<SysUserInfo> mSysUserInfo, boolean mstatus, int type);
    }
}
