/*
 * Wraps one BleFatViseBluetooth link behind a process-wide singleton. It forwards connect,
 * disconnect, date and time sync, fat test and history sync requests to that link, and fans the
 * link's replies out to registered listeners. init must run first: it initializes the link and
 * installs two callbacks. One parses dash-separated status strings into connection-state or
 * CommunStatus events, and the other passes each FatMeasure to the single data listener.
 * Connection and command listeners are kept in lists so several can be registered at once, while
 * only one data listener is held.
 */
package drarebex.blelib.device.scale.fatblelib;

import android.content.Context;

import com.util.LOG;

import java.util.ArrayList;

import drarebex.blelib.model.FatMeasure;

/**
 * 包含命令下发和接受返回数据的包
 */

public class BleFatProtocolUtils {

    /**
     * The link every command goes through. It is created at construction but used only after init;
     * stopSDK sets it to null, and isInit and the connect and disconnect guards test for that
     * null.
     */
    BleFatViseBluetooth mBleFatConnect = new BleFatViseBluetooth();
    /**
     * Every listener here receives each connect and disconnect event; the same object added twice
     * is notified twice, because add does not check for duplicates.
     */
    ArrayList<OnConnectState> mOnConnectStateList = new ArrayList<OnConnectState>();
    /**
     * Only one data listener is kept: setting a new one replaces the previous one, and while it is
     * null measurements are not delivered.
     */
    OnDisplayDATA mOnDisplayDATA = null;
    ArrayList<OnSendDataCommun> mOnDataCommunList = new ArrayList<OnSendDataCommun>();

    private static BleFatProtocolUtils mInstance;

    /**
     * Lazily creates the shared instance; synchronized so two threads calling it first at the same
     * time cannot create two instances.
     */
    public static synchronized BleFatProtocolUtils getInstance() {
        if (mInstance == null) {
            mInstance = new BleFatProtocolUtils();
        }
        return mInstance;
    }

    public void init(Context context) {

        mBleFatConnect.initialize(context);
        mBleFatConnect.setOnServiceDisplayStatus(new BleFatViseBluetooth.OnServiceDisplayStatus() {
            @Override
            public void OnStatus(String status) {
                // The second dash-separated part must be "status" and the third names the event;
                // for example a string of the form "<prefix>-status-date" gives content[2] =
                // "date", which notifies DateCommunSuc. A different second part or an unlisted
                // event name is ignored.
                String[] content = status.split("-");
                if (content[1].equals("status")) {
                    switch (content[2]) {
                        case "connect":
                            // Listeners are read through getInstance(), so events reach the lists
                            // of whichever instance is the current singleton.
                            if (getInstance().mOnConnectStateList.size() > 0) {
                                for (OnConnectState tmpState : getInstance().mOnConnectStateList) {
                                    tmpState.OnState(true);
                                }
                            }
                            break;
                        case "disconnect":
                            if (getInstance().mOnConnectStateList.size() > 0) {
                                for (OnConnectState tmpState : getInstance().mOnConnectStateList) {
                                    tmpState.OnState(false);
                                }
                            }
                            break;
                        // 同步时间日期
                        case "date":
                            if (getInstance().mOnDataCommunList.size() > 0) {
                                for (OnSendDataCommun tmpData : getInstance().mOnDataCommunList) {
                                    tmpData.OnCommandStatus(CommunStatus.DateCommunSuc);
                                }
                            }
                            break;
                        case "time":
                            if (getInstance().mOnDataCommunList.size() > 0) {
                                for (OnSendDataCommun tmpData : getInstance().mOnDataCommunList) {
                                    tmpData.OnCommandStatus(CommunStatus.TimeCommunSuc);
                                }
                            }
                            break;
                        // 设置个人信息并进行脂肪测试
                        case "fatTest":
                            if (getInstance().mOnDataCommunList.size() > 0) {
                                for (OnSendDataCommun tmpData : getInstance().mOnDataCommunList) {
                                    tmpData.OnCommandStatus(CommunStatus.BodyTestCommunSuc);
                                }
                            }
                            break;
                        // 获取历史
                        case "dataCommun":
                            if (getInstance().mOnDataCommunList.size() > 0) {
                                for (OnSendDataCommun tmpData : getInstance().mOnDataCommunList) {
                                    tmpData.OnCommandStatus(CommunStatus.DataSyncCommunSuc);
                                }
                            }
                            break;
                        case "dataCommunEnd":
                            if (getInstance().mOnDataCommunList.size() > 0) {
                                for (OnSendDataCommun tmpData : getInstance().mOnDataCommunList) {
                                    tmpData.OnCommandStatus(CommunStatus.DataSyncFinish);
                                }
                            }
                            break;
                        // The only failure outcome; every other command event here reports
                        // success.
                        case "fatTestError":
                            if (getInstance().mOnDataCommunList.size() > 0) {
                                for (OnSendDataCommun tmpData : getInstance().mOnDataCommunList) {
                                    tmpData.OnCommandStatus(CommunStatus.BodyTestError);
                                }
                            }
                            break;
                    }
                }
            }
        });


        mBleFatConnect.setOnServiceDisplayDATA(new BleFatViseBluetooth.OnServiceDisplayDATA() {
            @Override
            public void OnDATA(FatMeasure measure) {
                // A measurement that arrives before setOnDisplayDATA has been called is dropped,
                // not queued.
                if (getInstance().mOnDisplayDATA != null) {
                    getInstance().mOnDisplayDATA.OnDATA(measure);
                }
            }
        });
    }

    /**
     * Disconnects before closing, then drops both the link and the singleton reference, so the
     * next getInstance() builds a fresh instance that needs init again. Listeners registered on
     * this instance are not carried over to it.
     */
    public void stopSDK(Context context) {
        mBleFatConnect.disconnect();
        mBleFatConnect.close();
        mBleFatConnect = null;
        mInstance = null;
    }

    /**
     * Returns 0 once the link has been stopped; otherwise returns the link's own int connection
     * state unchanged.
     */
    public int isConnect() {
        if (mBleFatConnect == null) {
            return 0;
        }
        return mBleFatConnect.ismConnect();
    }

    public boolean isInit() {
        return (mBleFatConnect != null);
    }

    /**
     * Both connect methods return false without trying when the link is null; otherwise they
     * return the link's result.
     */
    public boolean ConnectDeviceId(String DeviceId) {
        boolean result = false;
        if (mBleFatConnect == null) {
            result = false;
        } else {
            result = mBleFatConnect.connectDeviceId(DeviceId);
        }
        return result;
    }

    public boolean Connect(String mAddress) {
        boolean result = false;
        if (mBleFatConnect == null) {
            result = false;
        } else {
            result = mBleFatConnect.connect(mAddress);
        }
        return result;
    }

    /**
     * true means only that a link existed to call disconnect on; the resulting state change is
     * reported separately through OnConnectState(false).
     */
    public boolean Disconnect() {
        if (mBleFatConnect == null) {
            return false;
        } else {
            mBleFatConnect.disconnect();
            return true;

        }
    }

    public boolean Close() {
        if (mBleFatConnect == null) {
            return false;
        } else {
            mBleFatConnect.close();
            return true;
        }
    }

    /**
     * Precondition: a link must exist, so init has run and stopSDK has not. Completion is reported
     * as DateCommunSuc or TimeCommunSuc to the OnSendDataCommun listeners.
     */
    public void SynchronizeDate(int year, int month, int day) {
        mBleFatConnect.SynchronizeDateBuffer(year, month, day);
    }

    public void SynchronizeTime(int hour, int minute, int second) {
        mBleFatConnect.SynchronizeTimeBuffer(hour, minute, second);
    }

    /**
     * Exceptions while sending are logged and swallowed, so the caller learns the outcome only
     * through BodyTestCommunSuc or BodyTestError.
     */
    public void SendTestFatInfo(int userNumber, int sex, int age, int height){
        try {
            mBleFatConnect.FatTestBuffer(userNumber, sex, age, height);
        } catch (Exception e) {
            LOG.e("BleSDK", "发送脂肪测试命令出错");
        }
    }

    /**
     * Send failures are logged and swallowed; progress is reported as DataSyncCommunSuc and the
     * end as DataSyncFinish.
     */
    public void SendDataCommun(int userNumber){
        try {
            mBleFatConnect.DataCommunBuffer(userNumber);
        } catch (Exception e) {
            LOG.e("BleSDK", "发送同步历史命令出错");
        }
    }

    public interface OnConnectState {
        void OnState(boolean isConnect);
    }

    public interface OnDisplayDATA {
        void OnDATA(FatMeasure measure);
    }

    public interface OnSendDataCommun {
        void OnCommandStatus(CommunStatus status);
    }

    /**
     * Each value comes from exactly one status event name: fatTest, fatTestError, dataCommun,
     * dataCommunEnd, date and time.
     */
    public enum CommunStatus {
        BodyTestCommunSuc,      // 脂肪测试成功
        BodyTestError,          // 脂肪测试失败
        DataSyncCommunSuc,      // 同步历史成功
        DataSyncFinish,         // 同步完成
        DateCommunSuc,          // 同步日期成功
        TimeCommunSuc,          // 同步时间成功
    }

    /**
     * 注册蓝牙连接状态
     */
    public void setOnConnectState(OnConnectState mOnConnectState) {
        mOnConnectStateList.add(mOnConnectState);
    }

    /**
     * remove drops only the first matching entry, so a listener added twice must be removed twice.
     */
    public void RemoveOnConnectState(OnConnectState mOnConnectState) {
        mOnConnectStateList.remove(mOnConnectState);
    }

    public void RemoveAllOnConnectState() {
        mOnConnectStateList.clear();
    }

    /**
     * 注册数据回调函数
     */
    public void setOnDisplayDATA(OnDisplayDATA mOnDisplayDATA){
        this.mOnDisplayDATA = mOnDisplayDATA;
    }

    /**
     * 注册发送指令状态函数
     */
    public void setOnSendDataCommun(OnSendDataCommun mOnDataCommun) {
        mOnDataCommunList.add(mOnDataCommun);
    }

    public void RemoveOnSendDataCommun(OnSendDataCommun mOnDataCommun) {
        mOnDataCommunList.remove(mOnDataCommun);
    }

    /**
     * This overload, which takes no argument, clears every command listener at once.
     */
    public void RemoveOnSendDataCommun() {
        mOnDataCommunList.clear();
    }
}
