/*
 * Wraps one BroadCastCloudViseBluetooth connector as a shared singleton and passes its events on
 * to any number of registered listeners. init wires the connector's single status callback and
 * single data callback. Status strings become true or false calls on each OnConnectState, and each
 * reading goes to each OnDisplayDATA and is also sent as a system broadcast. Connect, Disconnect,
 * Close and isConnect forward to the connector and return false or 0 once stopSDK has dropped it.
 * init has to run before Connect, because it sets up the Bluetooth adapter that the connector
 * checks.
 */
package drarebex.blelib.device.scale.cloudbroadcastlib;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class BroadCastCloudProtocolUtils {

    /**
     * Set to null by stopSDK. Every forwarding method checks for null, so a call on a stopped
     * instance returns a default value instead of reaching the connector.
     */
    BroadCastCloudViseBluetooth mBroadCastCloudConnect = new BroadCastCloudViseBluetooth();

    /**
     * Listeners keep their registration order and duplicates are allowed, so a listener added
     * twice is called twice for each event.
     */
    ArrayList<OnConnectState> mOnConnectStateList = new ArrayList<>();

    ArrayList<OnDisplayDATA> mOnDisplayDATAList = new ArrayList<>();

    private static BroadCastCloudProtocolUtils mInstance;

    public interface OnConnectState {
        void OnState(boolean connected);
    }

    public interface OnDisplayDATA {
        void OnDATA(JSONObject jSONObject);
    }

    /**
     * Creates the shared instance lazily. The method is synchronized and the inner block locks the
     * same class object, so concurrent callers get one instance. After stopSDK clears mInstance,
     * the next call builds a new instance whose listener lists are empty.
     */
    public static synchronized BroadCastCloudProtocolUtils getInstance() {
        BroadCastCloudProtocolUtils instance;
        synchronized (BroadCastCloudProtocolUtils.class) {
            if (mInstance == null) {
                mInstance = new BroadCastCloudProtocolUtils();
            }
            instance = mInstance;
        }
        return instance;
    }

    public void init(Context context) {
        this.mBroadCastCloudConnect.initialize(context);
        this.mBroadCastCloudConnect.setOnServiceDisplayStatus(new BroadCastCloudViseBluetooth.OnServiceDisplayStatus() {
            @Override
            public void OnStatus(String str) {
                // Status strings have the form "result-status-<connect|disconnect>"
                String[] split = str.split("-");
                // Only messages whose second dash-separated part is "status" are handled. For
                // example, "result-status-connect" splits into result, status and connect.
                if (split[1].equals("status")) {
                    String str2 = split[2];
                    // c starts at 65535. It becomes 1 for "connect" and 0 for "disconnect". Each
                    // hash test is confirmed with equals, so any other word leaves c at 65535 and
                    // no listener is called.
                    char c = 65535;
                    int hashCode = str2.hashCode();
                    if (hashCode != 530405532) {
                        if (hashCode == 951351530 && str2.equals("connect")) {
                            c = 1;
                        }
                    } else if (str2.equals("disconnect")) {
                        c = 0;
                    }
                    if (c != 0) {
                        if (c == 1 && BroadCastCloudProtocolUtils.getInstance().mOnConnectStateList.size() > 0) {
                            // Listeners are read through getInstance(), so the event goes to
                            // whichever instance is current at that moment. Iterating over a copy
                            // lets a listener remove itself during the callback without a
                            // ConcurrentModificationException.
                            for (OnConnectState state : new ArrayList<>(BroadCastCloudProtocolUtils.getInstance().mOnConnectStateList)) {
                                state.OnState(true);
                            }
                        }
                    } else if (BroadCastCloudProtocolUtils.getInstance().mOnConnectStateList.size() > 0) {
                        for (OnConnectState state : new ArrayList<>(BroadCastCloudProtocolUtils.getInstance().mOnConnectStateList)) {
                            state.OnState(false);
                        }
                    }
                }
            }
        });
        this.mBroadCastCloudConnect.setOnServiceDisplayDATA(new BroadCastCloudViseBluetooth.OnServiceDisplayDATA() {
            @Override
            public void OnDATA(JSONObject jSONObject) {
                // Unlike the status path, this uses the enclosing instance's own list. The copy
                // again allows a listener to remove itself inside the callback.
                for (OnDisplayDATA data : new ArrayList<>(BroadCastCloudProtocolUtils.this.mOnDisplayDATAList)) {
                    data.OnDATA(jSONObject);
                }
                // After the direct listeners are called, the same JSONObject is sent to broadcast
                // receivers as a Serializable extra.
                Intent intent = new Intent("cn.drarebex.ble.sdk.ACTION_DATA");
                intent.putExtra("cn.drarebex.ble.sdk.EXTRA_DATA", jSONObject);
                // The broadcast is skipped once stopSDK has set the connector to null.
                if (BroadCastCloudProtocolUtils.this.mBroadCastCloudConnect != null) {
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Closes the connector, which stops scanning and posts a disconnect status. It then drops both
     * the connector and the singleton. The context argument is not used.
     */
    public void stopSDK(Context context) {
        this.mBroadCastCloudConnect.close();
        this.mBroadCastCloudConnect = null;
        mInstance = null;
    }

    /**
     * Returns the connector's raw state constant, or 0 after stopSDK. Only 0 and 2 are ever
     * assigned to that state.
     */
    public int isConnect() {
        BroadCastCloudViseBluetooth viseBluetooth = this.mBroadCastCloudConnect;
        if (viseBluetooth != null) {
            return viseBluetooth.ismConnect();
        }
        return 0;
    }

    /**
     * str is the target device address. str2 is the secret that gets copied into each received
     * TaoBaoBean. Returns false once the instance is stopped.
     */
    public boolean Connect(String str, String str2) {
        BroadCastCloudViseBluetooth viseBluetooth = this.mBroadCastCloudConnect;
        if (viseBluetooth != null) {
            return viseBluetooth.connect(str, str2);
        }
        return false;
    }

    public boolean Disconnect() {
        BroadCastCloudViseBluetooth viseBluetooth = this.mBroadCastCloudConnect;
        if (viseBluetooth == null) {
            return false;
        }
        viseBluetooth.close();
        return true;
    }

    public boolean Close() {
        BroadCastCloudViseBluetooth viseBluetooth = this.mBroadCastCloudConnect;
        if (viseBluetooth != null) {
            viseBluetooth.close();
            return true;
        }
        return false;
    }

    public void setOnConnectState(OnConnectState state) {
        this.mOnConnectStateList.add(state);
    }

    public void RemoveOnConnectState(OnConnectState state) {
        this.mOnConnectStateList.remove(state);
    }

    public void RemoveAllOnConnectState() {
        this.mOnConnectStateList.clear();
    }

    public void setOnDisplayDATA(OnDisplayDATA data) {
        this.mOnDisplayDATAList.add(data);
    }

    public void RemoveOnDisplayDATA(OnDisplayDATA data) {
        this.mOnDisplayDATAList.remove(data);
    }
}
