/*
 * Stand-in for a smart band, which can't be had here: a GattDevice whose service has a write and a
 * notify characteristic. Every frame the phone writes is answered through notifications of 20
 * bytes at most, as CzjkBand and YcBand describe. It keeps what the phone sets (time, alarms,
 * profile, long sit, do-not-disturb, reminders ...) and holds the steps, sleep, heart rate and
 * blood pressure that the run gives it, in 10-minute slots.
 */
package devicestub.band;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public abstract class BandStub extends GattDevice {
    static final long SLOT = 10 * 60 * 1000;

    private final String service, writeUuid, notifyUuid;
    private BluetoothGattCharacteristic notify;

    /** Battery in percent. */
    public int battery = 80;
    /** As the phone set them: year, month, day, hour, minute, second. */
    public int[] time = new int[0];
    /** Alarm id -> state, hour, minute, repeat mask. */
    public final Map<Integer, int[]> alarms = new TreeMap<>();
    /** Start hour, minute, end hour, minute, interval in minutes, repeat mask. */
    public int[] longSit = {9, 0, 18, 0, 60, 0};
    /** On (1) or off, start hour, minute, end hour, minute. */
    public int[] doNotDisturb = {0, 22, 0, 7, 0};
    /** Age, height, weight, sex, step length. */
    public int[] user = new int[0];
    /** Distance unit, 12-hour clock (1) or 24-hour. */
    public int[] unit = new int[0];
    public boolean raiseToWake = true, heartAuto = true, bound;
    /** Wrist (0 left, 1 right), daily step goal, times the band was made to ring. */
    public int hand, stepGoal, finds;
    /** Each reminder shown: its type, a space, then its text. */
    public final List<String> reminders = new ArrayList<>();

    /** 10-minute slots by their start: steps, heart rate, systolic, diastolic, sleep (19 deep, 20 light). */
    final TreeMap<Long, int[]> slots = new TreeMap<>();

    BandStub(String mac, String name, String service, String writeUuid, String notifyUuid) {
        super(mac, name);
        this.service = service;
        this.writeUuid = writeUuid;
        this.notifyUuid = notifyUuid;
    }

    @Override
    List<BluetoothGattService> services() {
        BluetoothGattService s = new BluetoothGattService(UUID.fromString(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(characteristic(writeUuid, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        s.addCharacteristic(notify = characteristic(notifyUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(s);
        return services;
    }

    @Override
    void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (characteristic.getUuid().toString().equals(writeUuid)) onWrite(value);
    }

    public void addSteps(Calendar at, int steps) {
        slot(at.getTimeInMillis())[0] += steps;
    }

    public void addHeartRate(Calendar at, int bpm) {
        slot(at.getTimeInMillis())[1] = bpm;
    }

    public void addBloodPressure(Calendar at, int systolic, int diastolic) {
        int[] slot = slot(at.getTimeInMillis());
        slot[2] = systolic;
        slot[3] = diastolic;
    }

    /** Sleep from the given time for the given minutes, deep or light. */
    public void addSleep(Calendar from, int minutes, boolean deep) {
        for (int i = 0; i < minutes / 10; i++) {
            slot(from.getTimeInMillis() + i * SLOT)[4] = deep ? 19 : 20;
        }
    }

    int[] slot(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) / 10 * 10);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int[] slot = slots.get(c.getTimeInMillis());
        if (slot == null) slots.put(c.getTimeInMillis(), slot = new int[5]);
        return slot;
    }

    /** Nights: runs of back-to-back sleep slots, each as the starts of its slots. */
    List<List<Long>> nights() {
        List<List<Long>> nights = new ArrayList<>();
        List<Long> night = null;
        for (Map.Entry<Long, int[]> e : slots.entrySet()) {
            if (e.getValue()[4] == 0) continue;
            if (night == null || night.get(night.size() - 1) + SLOT != e.getKey()) nights.add(night = new ArrayList<>());
            night.add(e.getKey());
        }
        return nights;
    }

    /** A new alarm state 2 deletes it. */
    void keepAlarm(int id, int state, int hour, int minute, int repeat) {
        if (state == 2) alarms.remove(id);
        else alarms.put(id, new int[]{state, hour, minute, repeat});
    }

    /** The band runs a new firmware, of the given version. */
    abstract void firmware(String version);

    /** A piece the phone wrote to the band. */
    abstract void onWrite(byte[] piece);

    /** Sends a frame to the phone, in notifications of 20 bytes at most. */
    void send(byte[] frame) {
        for (int i = 0; i < frame.length; i += 20) {
            notify(notify, Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
        }
    }
}
