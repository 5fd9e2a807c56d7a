/*
 * Ties the scanner, the link, the stored state and the native protocol together. connect marks an
 * unbound address as a first connection, and after service discovery the bind command goes out. A
 * successful bind answer starts setConnect, which queues config, function table and alarms in that
 * order. Replies come back through onReply on the main thread, which stores the function table,
 * reports onSysEvt and, after the sync's alarm answer, also reports the end of the config sync.
 * Settings and heart-rate items live in BleSharedPreferences as JSON, and every read loads them
 * again.
 */
package com.solmeza.multi.nativeprotocol;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.solmeza.multi.ble.AppBleListener;
import com.solmeza.multi.ble.BleManager;
import com.solmeza.multi.ble.ProtocalCallBack;
import com.solmeza.multi.entity.Alarm;
import com.solmeza.multi.nativedatabase.FunctionInfos;
import com.solmeza.multi.nativedatabase.HealthHeartRate;
import com.solmeza.multi.nativedatabase.HealthHeartRateItem;
import com.solmeza.multi.share.BleSharedPreferences;
import com.solmeza.multi.util.BleScanTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's entry point: binds and connects the band (through BleManager), keeps what it knows of
 * the band (function table, alarms, music switch, heart-rate items), sends settings through the
 * native protocol, and reports the band's answers to the registered callbacks on the main thread.
 * init must run once before anything else.
 *
 * Records: config [year-2000, month, day, hour, minute, second, music on], alarm
 * [id, on, hour, minute, days (bit 0 Monday to bit 6 Sunday)]; the function table answer's
 * first data byte is the alarm count.
 */
public class ProtocolUtils implements AppBleListener {
    /**
     * Status value of a successful reply, matching the code of ProtocolError.SUCCESS.
     */
    public static final int SUCCESS = 0;
    private static final ProtocolUtils INSTANCE = new ProtocolUtils();
    /**
     * Keys under which BleSharedPreferences keeps the JSON of each kind of data; renaming one
     * leaves data already stored under the old key unread.
     */
    private static final String FUNCTION_INFOS = "functionInfos";
    private static final String ALARMS = "alarms";
    private static final String HEART_RATE_ITEMS = "heartRateItems";
    private static final String MUSIC = "musicOnoff";

    /**
     * Copy-on-write, so callbacks can be added or removed from any thread while the main thread
     * loops over them.
     */
    private final CopyOnWriteArrayList<ProtocalCallBack> callBacks = new CopyOnWriteArrayList<>();
    /**
     * Every callback notice is posted through this handler, so ProtocalCallBack methods always run
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Application context from the last init, used only to make repeated init calls return early.
     */
    private Context context;
    /** True from the connection's config sync start until its alarms are answered. */
    private boolean configSyncing;

    public static ProtocolUtils getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK on the application's context; later calls for the same application do nothing. */
    public synchronized void init(Context context) {
        // Comparing application contexts makes calls from different components of the same app
        // count as repeats.
        if (this.context == context.getApplicationContext()) {
            return;
        }
        this.context = context.getApplicationContext();
        BleSharedPreferences.getInstance().init(context);
        BleScanTool.getInstance().init(context);
        BleManager.init(context.getApplicationContext());
        // Registering this object with BleManager is what routes service discovery to
        // onServiceDiscover, and so starts the bind.
        BleManager.getInstance().setBleListener(this);
    }

    public void setProtocalCallBack(ProtocalCallBack callBack) {
        // Null and repeated callbacks are skipped, so each registered callback hears each event
        // once.
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public void removeProtocalCallBack(ProtocalCallBack callBack) {
        callBacks.remove(callBack);
    }

    public void setBleListener(AppBleListener listener) {
        BleManager.getInstance().setBleListener(listener);
    }

    public void removeListener(AppBleListener listener) {
        BleManager.getInstance().removeListener(listener);
    }

    public void setScanDeviceListener(BleScanTool.ScanDeviceListener listener) {
        BleScanTool.getInstance().addScanDeviceListener(listener);
    }

    public void removeScanDeviceListener(BleScanTool.ScanDeviceListener listener) {
        BleScanTool.getInstance().removeScanDeviceListener(listener);
    }

    public void scanDevices(boolean enable, int period) {
        BleScanTool.getInstance().scanLeDevice(enable, period);
    }

    /**
     * Connects a band. One other than the bound band is bound first: the bind command follows
     * the service discovery, and onSysEvt(BIND_EVT_BIND) reports the band's answer.
     */
    public boolean connect(String address) {
        // Marks a first connection whenever the address differs from the stored bind address;
        // onServiceDiscover reads this flag to decide whether to bind.
        BleSharedPreferences.getInstance().setIsFirst(
                !address.equals(BleSharedPreferences.getInstance().getBindDeviceAddr()));
        return BleManager.getInstance().connect(address);
    }

    /** The bound band is connected: the config, function table and alarms go to it. */
    public void setConnect() {
        // Reset first drops anything still queued from before, then the three commands queue in
        // order. The library sends one command at a time, so the alarm answer comes last and ends
        // the sync in onReply.
        Protocol.getInstance().Reset();
        configSyncing = true;
        sendConfig();
        getFunctionInfos();
        // Sends the stored alarm list as five-byte records. With no alarms stored, an empty
        // command still goes out, so the sync still gets an answer.
        send(ProtocolEvt.SYNC_EVT_ALARM_SYNC_COMPLETE, alarmRecords(getAllAlarms()), 5);
    }

    public void setDisConnect() {
        // Clears the sync flag and drops queued commands, so a later connection starts its sync
        // afresh.
        configSyncing = false;
        Protocol.getInstance().Reset();
    }

    /** Asks the band for its function table; onFuncTable hands it on and it is stored. */
    public void getFunctionInfos() {
        // With no records, the empty array and record size 1 go as one packet with count 0.
        send(ProtocolEvt.GET_EVT_FUNC_TABLE, new byte[0], 1);
    }

    /** The function table the band reported last, or null. */
    public FunctionInfos getFunctionInfosByDb() {
        // A Class serves as the Type here. The result stays null until the band has answered a
        // function-table request at least once.
        return BleSharedPreferences.getInstance().getObject(FUNCTION_INFOS, FunctionInfos.class);
    }

    public List<Alarm> getAllAlarms() {
        // The TypeToken gives Gson the element type, so the list holds Alarm objects. When nothing
        // is stored, a new empty list comes back, and changes to it are not saved.
        List<Alarm> alarms = BleSharedPreferences.getInstance().getObject(ALARMS,
                new TypeToken<List<Alarm>>() {}.getType());
        return alarms == null ? new ArrayList<Alarm>() : alarms;
    }

    /** Stores the alarms and, while connected, sends them all; the band's answer comes as SYNC_EVT_ALARM_SYNC_COMPLETE. */
    public void setAlarm(List<Alarm> alarms) {
        // Stored even while disconnected, so setConnect sends the new list at the next connection.
        BleSharedPreferences.getInstance().putObject(ALARMS, alarms);
        if (BleManager.getInstance().isDeviceConnected()) {
            send(ProtocolEvt.SYNC_EVT_ALARM_SYNC_COMPLETE, alarmRecords(alarms), 5);
        }
    }

    public void setMusicOnoff(boolean on) {
        // The music switch travels inside the config record, so the whole config, with the current
        // time, is sent again.
        BleSharedPreferences.getInstance().setBoolean(MUSIC, on);
        if (BleManager.getInstance().isDeviceConnected()) {
            sendConfig();
        }
    }

    public boolean getMusicOnoff() {
        return BleSharedPreferences.getInstance().getBoolean(MUSIC, false);
    }

    /** The bound band's address as a number (0 when none), which its heart-rate items carry. */
    public long getBindId() {
        // Strips the colons and reads the rest as hex: 00:00:00:00:01:0A becomes 10A, which is
        // 266.
        String address = BleSharedPreferences.getInstance().getBindDeviceAddr().replace(":", "");
        return address.isEmpty() ? 0 : Long.parseLong(address, 16);
    }

    public void addHealthRateItem(HealthHeartRateItem item) {
        // Reads the whole stored list, appends and writes it all back; the same reading added
        // twice is kept twice.
        List<HealthHeartRateItem> items = heartRateItems();
        items.add(item);
        BleSharedPreferences.getInstance().putObject(HEART_RATE_ITEMS, items);
    }

    /** Whether the day's heart-rate items are all uploaded (false when it has none). */
    public boolean getHeartRateItemIsUpLoad(Date date) {
        return HealthHeartRate.isUploaded(heartRateItems(), date);
    }

    public List<HealthHeartRate> getAllHealthRate() {
        return HealthHeartRate.of(heartRateItems());
    }

    private List<HealthHeartRateItem> heartRateItems() {
        // Every call deserializes the full list again, so no two callers share one list object.
        List<HealthHeartRateItem> items = BleSharedPreferences.getInstance().getObject(HEART_RATE_ITEMS,
                new TypeToken<List<HealthHeartRateItem>>() {}.getType());
        return items == null ? new ArrayList<HealthHeartRateItem>() : items;
    }

    private void sendConfig() {
        // Calendar.getInstance uses the default time zone, so the band gets local time. The year
        // goes as an offset from 2000, and Calendar's zero-based month becomes 1 to 12.
        Calendar c = Calendar.getInstance();
        send(ProtocolEvt.SET_EVT_CONFIG, new byte[]{(byte) (c.get(Calendar.YEAR) - 2000),
                (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE),
                (byte) c.get(Calendar.SECOND), (byte) (getMusicOnoff() ? 1 : 0)}, 7);
    }

    private static byte[] alarmRecords(List<Alarm> alarms) {
        // Each alarm takes five bytes. Example: id 2, on, 7:30, Monday and Friday sets week[0] and
        // week[4], so days = 1 | 16 = 17 and the record is 2, 1, 7, 30, 17.
        byte[] data = new byte[alarms.size() * 5];
        for (int i = 0; i < alarms.size(); i++) {
            Alarm alarm = alarms.get(i);
            int days = 0;
            for (int d = 0; d < 7; d++) {
                // Bit d stands for week[d], with bit 0 for Monday; bit 7 always stays clear.
                days |= alarm.getWeek()[d] ? 1 << d : 0;
            }
            data[i * 5] = (byte) alarm.getAlarmId();
            data[i * 5 + 1] = (byte) (alarm.getOff_on() ? 1 : 0);
            data[i * 5 + 2] = (byte) alarm.getAlarmHour();
            data[i * 5 + 3] = (byte) alarm.getAlarmMinute();
            data[i * 5 + 4] = (byte) days;
        }
        return data;
    }

    private void send(ProtocolEvt cmd, byte[] data, int recordSize) {
        // A refused queue still produces an answer: onReply gets status 1 and 16 zero bytes.
        // Callers then see onSysEvt with that status, a config sync still ends when its alarm
        // command is refused, and a refused function-table request stores nothing.
        if (Protocol.getInstance().WriteData(cmd.toIndex(), data, recordSize) != 0) {
            onReply(cmd.toIndex(), 1, new byte[16]); // ProtocolError.INVALID
        }
    }

    /** A packet of the library's goes to the band, and onWriteDataToBle hands it on. */
    void writeToBle(final byte[] packet) {
        // Writes on the calling thread at once; only the onWriteDataToBle notice waits for the
        // main thread, and it receives the same array.
        BleManager.getInstance().writeForce(packet);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ProtocalCallBack callBack : callBacks) {
                    callBack.onWriteDataToBle(packet);
                }
            }
        });
    }

    /** The band answered a command: store what it reports, then tell the callbacks. */
    void onReply(final int cmd, final int status, final byte[] data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The table is stored and handed on before onSysEvt, so a callback reacting to the
                // event already finds it through getFunctionInfosByDb. The alarm count is the
                // first data byte read unsigned, so 0xFF gives 255.
                if (cmd == ProtocolEvt.GET_EVT_FUNC_TABLE.toIndex() && status == SUCCESS) {
                    FunctionInfos infos = new FunctionInfos(data[0] & 0xFF);
                    BleSharedPreferences.getInstance().putObject(FUNCTION_INFOS, infos);
                    for (ProtocalCallBack callBack : callBacks) {
                        callBack.onFuncTable(infos);
                    }
                }
                // Every reply is reported with the command number as both cmd and evt.
                sysEvt(cmd, cmd, status);
                if (cmd == ProtocolEvt.BIND_EVT_BIND.toIndex() && status == SUCCESS) {
                    // Clearing the first-connection flag before setConnect keeps a later service
                    // discovery from binding again; setConnect then runs the config sync from the
                    // main thread.
                    BleSharedPreferences.getInstance().setIsFirst(false);
                    setConnect();
                } else if (cmd == ProtocolEvt.SYNC_EVT_ALARM_SYNC_COMPLETE.toIndex() && configSyncing) {
                    configSyncing = false;
                    sysEvt(cmd, ProtocolEvt.SYNC_EVT_CONFIG_SYNC_COMPLETE.toIndex(), status);
                }
            }
        });
    }

    /**
     * Reports with 0 as the last argument; cmd says which command answered and evt which event it
     * stands for.
     */
    private void sysEvt(int cmd, int evt, int status) {
        for (ProtocalCallBack callBack : callBacks) {
            callBack.onSysEvt(cmd, evt, status, 0);
        }
    }

    void onHealthData(final byte[] packet) {
        // Health packets skip the command queue and reach each callback on the main thread as the
        // same array.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ProtocalCallBack callBack : callBacks) {
                    callBack.healthData(packet);
                }
            }
        });
    }

    /** After the service discovery of a first connection, the bind command goes to the band. */
    @Override
    public void onServiceDiscover(BluetoothGatt gatt, int status) {
        // Binds only after a successful discovery on a first connection; Reset clears whatever an
        // earlier link left queued, so the bind is the next command sent.
        if (status == BluetoothGatt.GATT_SUCCESS && BleSharedPreferences.getInstance().getIsFirst()) {
            Protocol.getInstance().Reset();
            send(ProtocolEvt.BIND_EVT_BIND, new byte[0], 1);
        }
    }

    /**
     * Link state changes need no work here; the config sync starts from the bind answer or from
     * setConnect.
     */
    @Override
    public void onBLEConnecting(String mac) {
    }

    @Override
    public void onBLEConnected(BluetoothGatt gatt) {
    }

    @Override
    public void onBLEDisConnected(String mac) {
    }

    @Override
    public void onBLEConnectTimeOut() {
    }
}
