/*
 * Stand-in for a cloud body-fat scale, a device that can't be had here. It plays one scale through
 * Robolectric's Bluetooth shadows, so the app's own BLE code (drarebex.blelib) talks to it:
 * - it advertises, while awake, with the name "cloud scale" and manufacturer data of vendor 0001,
 *   version 01 and its model (the first five bytes; BleDevice, DeviceUtils); a broadcast scale puts
 *   its reading after them (BroadCastCloudViseBluetooth's layout);
 * - a BLE scale answers connectGatt with service FFF0 (FFF1 notify, FFF2 write) and the commands of
 *   BluetoothBuffer with the reply frames that BleCloudViseBluetooth reads (81 user added or
 *   deleted, 87 one per user slot, 82/89/8C stored readings, FF when there are none), in
 *   notifications of at most 20 bytes;
 * - stepping on, it sends live weights (80), and once stable the result of its model: 82 (fat
 *   scales: composition worked out by the scale from the profile the app sent for the person on it),
 *   89 (eight-electrode, model 0308: segment impedances in 0.1 ohm) or 8C (model 0309: the ten
 *   segment impedances encoded with the inverse of the scheme that the native stand-in
 *   bhBodyCompositionBody220 documents). Without an impedance, or with nobody known, the result is
 *   weight only. Over its capacity (180 kg) it shows FFFF for 3 s and sends no result. A
 *   reading that no app hears is kept for the known user nearest in weight and sent
 *   when the app asks for stored readings. Timestamps are seconds before now.
 * Weights are in 0.1 kg (0.1 lb), impedances in ohm, fat, water, muscle and bone in 0.1 %.
 * Readings come from the run: weigh(kg, ohm), or startFromProperties with -Dscale.weight (kg),
 * -Dscale.impedance (ohm, 0: no fat measured), -Dscale.model, -Dscale.mac, -Dscale.delay (s).
 */
package devicestub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScaleStandIn {
    public static final String NAME = "cloud scale";
    public static final String VENDOR = "0001", VERSION = "01";
    static final UUID SERVICE = uuid("fff0"), NOTIFY = uuid("fff1"), WRITE = uuid("fff2"), CCCD = uuid("2902");
    static final int SLOTS = 8, CAPACITY = 1800, STEP_MS = 200;
    /** Typical segment impedances (ohm): right arm, left arm, trunk, right leg, left leg. */
    static final float[] SEGMENT = {320, 320, 25, 260, 260};

    public final String model, mac;
    final boolean broadcast, noFat;
    final BluetoothDevice device;
    /** The radio (adverts, answers, the link) and the weighing run on threads of their own. */
    final ScheduledExecutorService radio = thread("scale radio"), weighing = thread("scale weighing");
    /** PIN -> sex (1 male), height cm, age, activity, unit, weight kg; in slot order. */
    final Map<String, int[]> users = new LinkedHashMap<>();
    final List<int[]> stored = new ArrayList<>();  // {pin, kg10, ohm, time s, sent}
    volatile BluetoothGatt gatt;
    volatile BluetoothGattCallback app;
    volatile boolean notifying, awake;
    volatile BluetoothGattCharacteristic notify;
    volatile String person;
    volatile byte[] payload = new byte[0];
    volatile int unit;

    public ScaleStandIn(Context context, String model, String mac) {
        this.model = model;
        this.mac = mac.toUpperCase();
        broadcast = "0311".equals(model) || "0312".equals(model) || "0313".equals(model) || "0202".equals(model);
        noFat = "0202".equals(model) || "0201".equals(model);
        device = adapter(context).getRemoteDevice(this.mac);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(NAME);
        if (!broadcast) shadow.setGattConnectionInterceptor(this::onGatt);
        radio.scheduleAtFixedRate(this::advertise, 0, 250, TimeUnit.MILLISECONDS);
    }

    /**
     * The scale the run names (scale.model, default 0303, a BLE fat scale; scale.mac), with
     * Bluetooth on; when scale.weight is given, someone steps on scale.delay seconds (default 5)
     * later. Null when no scale.model or scale.weight is given.
     */
    public static ScaleStandIn startFromProperties(Context context) {
        String weight = System.getProperty("scale.weight");
        if (weight == null && System.getProperty("scale.model") == null) return null;
        Shadow.<ShadowBluetoothAdapter>extract(adapter(context)).setEnabled(true);
        ScaleStandIn scale = new ScaleStandIn(context, System.getProperty("scale.model", "0303"),
                System.getProperty("scale.mac", "C8:47:8C:5C:A1:E0"));
        if (weight != null) {
            scale.weighing.schedule(() -> scale.weigh(Float.parseFloat(weight),
                    Integer.parseInt(System.getProperty("scale.impedance", "500"))),
                    Long.parseLong(System.getProperty("scale.delay", "5")), TimeUnit.SECONDS);
        }
        return scale;
    }

    /** The id the app stores for this scale: vendor, version, model and MAC. */
    public String deviceId() {
        return VENDOR + VERSION + model + mac.replace(":", "");
    }

    /** Someone of kg steps on, and off once the reading is done; ohm 0 is a reading without fat. */
    public void weigh(float kg, int ohm) {
        weighing.execute(() -> measure(Math.round(kg * 10), noFat ? 0 : ohm));
    }

    /** The scale goes to sleep: it drops its link and stops advertising. */
    public void sleep() {
        radio.execute(() -> {
            awake = false;
            if (gatt != null) Shadow.<ShadowBluetoothGatt>extract(gatt).notifyDisconnection(mac);
        });
    }

    private static ScheduledExecutorService thread(String name) {
        return Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    private static BluetoothAdapter adapter(Context context) {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    private static UUID uuid(String s) {
        return UUID.fromString("0000" + s + "-0000-1000-8000-00805f9b34fb");
    }

    // ---- advertising ----

    private void advertise() {
        if (!awake || notifying) return;
        byte[] name = NAME.getBytes();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(2);
        b.write(1);
        b.write(6);
        b.write(name.length + 1);
        b.write(9);
        b.write(name, 0, name.length);
        b.write(6 + payload.length);
        b.write(0xFF);
        byte[] head = hex(VENDOR + VERSION + model);
        b.write(head, 0, head.length);
        b.write(payload, 0, payload.length);
        List<BluetoothAdapter.LeScanCallback> scans;
        try {
            scans = new ArrayList<>(Shadow.<ShadowBluetoothAdapter>extract(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks());
        } catch (RuntimeException e) {
            return;  // a scan started or stopped meanwhile: the next round reaches it
        }
        // The advert reaches only the callbacks that ShadowBluetoothAdapter holds from the
        // adapter's startLeScan, and always with a fixed RSSI of -50. A real advertising scale is
        // also heard by scans started through BluetoothLeScanner, and its signal strength changes
        // with distance.
        for (BluetoothAdapter.LeScanCallback scan : scans) scan.onLeScan(device, -50, b.toByteArray());
    }

    /** A broadcast scale's reading: division 1, weight, impedance, A stable / 0 not, unit, sum. */
    private void broadcastReading(int kg10, int ohm, boolean stable) {
        byte[] p = {1, (byte) (kg10 >> 8), (byte) kg10, (byte) (ohm >> 8), (byte) ohm, (byte) ((stable ? 0xA0 : 0) | unit), 0};
        for (int i = 0; i < 6; i++) p[6] += p[i];
        payload = p;
    }

    // ---- a weighing ----

    private void measure(int kg10, int ohm) {
        awake = true;
        person = null;
        if (!broadcast && !waitFor(() -> notifying, 30000)) {
            keep(kg10, ohm);
            awake = false;
            return;
        }
        for (float part : new float[]{0.4f, 0.8f, 0.97f, 1, 1}) {
            live(Math.round(kg10 * part), part == 1 && kg10 <= CAPACITY, 0);
            pause(STEP_MS);
        }
        if (broadcast) {
            live(kg10, true, ohm);
            pause(1500);
        } else if (kg10 <= CAPACITY) {
            waitFor(() -> person != null, 3000);
            send(result(kg10, person == null ? 0 : ohm, person, 0, true));
            pause(STEP_MS);
        } else {
            pause(3000);  // over the range: the display shows its overload until they step off
        }
        live(0, false, 0);
        pause(1000);
        if (broadcast) awake = false;
    }

    /** A live weight: an 80 frame, or the broadcast advert; over the capacity, FFFF. */
    private void live(int kg10, boolean stable, int ohm) {
        if (kg10 > CAPACITY) kg10 = 0xFFFF;
        if (broadcast) {
            broadcastReading(kg10, ohm, stable);
            return;
        }
        int lb10 = kg10 == 0xFFFF ? 0xFFFF : Math.round(kg10 * 2.2046226f);
        send(frame(0x80, kg10 >> 8, kg10, lb10 >> 8, lb10, unit, stable ? 0xAA : 0xA0));
    }

    /** Keeps a reading nobody heard for the known user nearest in weight (within 3 kg). */
    private synchronized void keep(int kg10, int ohm) {
        String best = null;
        for (Map.Entry<String, int[]> u : users.entrySet()) {
            int gap = Math.abs(u.getValue()[5] * 10 - kg10);
            if (gap <= 30 && (best == null || gap < Math.abs(users.get(best)[5] * 10 - kg10))) best = u.getKey();
        }
        if (best != null) stored.add(new int[]{Integer.parseInt(best, 16), kg10, ohm, (int) (System.currentTimeMillis() / 1000), 0});
    }

    /** The result frame of this model for the person with pin (null: nobody known). */
    private synchronized byte[] result(int kg10, int ohm, String pin, int ago, boolean last) {
        int p = pin == null ? 0 : Integer.parseInt(pin, 16);
        float[] c = pin == null || ohm == 0 ? new float[5] : composition(users.get(pin), kg10 / 10f, ohm);
        switch (model) {
            case "0308": {
                int[] z = segments(ohm, 1);
                return frame(0x89, ago == 0 ? 0 : 1, unit, p >> 8, p, ago >> 24, ago >> 16, ago >> 8, ago,
                        c[0] == 0 ? 0 : 2, kg10 >> 8, kg10, z[1] >> 8, z[1], z[0] >> 8, z[0], z[4] >> 8, z[4],
                        z[3] >> 8, z[3], z[2] >> 8, z[2], ohm * 10 >> 8, ohm * 10, (int) c[0] >> 8, (int) c[0],
                        (int) c[1] >> 8, (int) c[1]);
            }
            case "0309": {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (int x : new int[]{p >> 8, p, unit | (last ? 0x20 : 0)}) b.write(x);
                if (c[0] == 0) {
                    for (int x : new int[]{0, 4, kg10 >> 8, kg10}) b.write(x);
                } else {
                    for (int x : new int[]{4, 44, kg10 >> 8, kg10}) b.write(x);
                    for (float f : new float[]{1.05f, 0.95f}) {   // 20 kHz, then 100 kHz
                        for (int z : segments(ohm, f)) {
                            long code = encode(z);
                            for (int s = 24; s >= 0; s -= 8) b.write((int) (code >> s));
                        }
                    }
                }
                for (int x : new int[]{0x21, 6, ago >> 24, ago >> 16, ago >> 8, ago}) b.write(x);
                return frame(0x8C, b.toByteArray());
            }
            default:
                return frame(0x82, ago == 0 ? 0 : 1, p >> 8, p, kg10 >> 8, kg10, (int) c[0] >> 8, (int) c[0],
                        c[0] == 0 ? 0 : ohm >> 8, c[0] == 0 ? 0 : ohm, (int) c[1] >> 8, (int) c[1], (int) c[2] >> 8,
                        (int) c[2], (int) c[3] >> 8, (int) c[3], (int) c[4] >> 8, (int) c[4],
                        ago >> 24, ago >> 16, ago >> 8, ago, 0);
        }
    }

    /**
     * Fat, water, muscle and bone in 0.1 % and BMR (kcal) from the profile, the weight and a
     * whole-body impedance: fat-free mass by Sun et al. 2003, water 73.2 % and bone 5.6 % of it,
     * BMR by Katch-McArdle (the formulas the native stand-ins use).
     */
    public static float[] composition(int[] user, float kg, int ohm) {
        float h2z = user[1] * user[1] / (float) ohm;
        float ffm = user[0] == 1 ? -10.678f + 0.652f * h2z + 0.262f * kg + 0.015f * ohm
                : -9.529f + 0.696f * h2z + 0.168f * kg + 0.016f * ohm;
        ffm = Math.max(0.25f * kg, Math.min(0.97f * kg, ffm));
        float bone = 0.83f * 0.068f * ffm;
        return new float[]{Math.round(1000 * (kg - ffm) / kg), Math.round(732 * ffm / kg),
                Math.round(1000 * (ffm - bone) / kg), Math.round(1000 * bone / kg), Math.round(370 + 21.6f * ffm)};
    }

    /** Segment impedances in 0.1 ohm (right arm, left arm, trunk, right leg, left leg) for a whole-body ohm. */
    static int[] segments(int ohm, float factor) {
        int[] z = new int[5];
        for (int i = 0; i < 5; i++) z[i] = Math.round(factor * ohm * SEGMENT[i] * 10 / (SEGMENT[0] + SEGMENT[2] + SEGMENT[3]));
        return z;
    }

    /** The inverse of the native stand-in's decoding: v in 0.1 ohm, check byte, masked value. */
    static long encode(int v) {
        int check = ((v & 0xFF) + (v >> 8 & 0xFF) + (v >> 16 & 0xFF)) & 0xFF ^ 0x5A;
        return (long) check << 24 | (v ^ 0xA5C3E1);
    }

    // ---- GATT ----

    private void onGatt(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        n.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(n);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        shadow.addDiscoverableService(service);
        BluetoothGattCallback appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                if (state != 2) notifying = false;
                appCallback.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                if (d.getUuid().equals(CCCD)) notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                appCallback.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] command = c.getValue().clone();
                radio.execute(() -> answer(command));
                appCallback.onCharacteristicWrite(g, c, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                appCallback.onCharacteristicChanged(g, c);
            }
        });
        gatt = newGatt;
        app = shadow.getGattCallback();
        notify = n;
        // the link comes up after connectGatt has returned, if the scale is awake
        radio.schedule(() -> {
            if (awake) shadow.notifyConnection(mac);
        }, 100, TimeUnit.MILLISECONDS);
    }

    /** Sends a frame as the scale's notifications, 20 bytes at a time, whole frames one at a time. */
    private synchronized void send(byte[] frame) {
        if (!notifying) return;
        for (int i = 0; i < frame.length; i += 20) {
            notify.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
            app.onCharacteristicChanged(gatt, notify);
        }
    }

    /** Answers one command frame (BluetoothBuffer); frames that fail the checksum are ignored. */
    private synchronized void answer(byte[] c) {
        int sum = 0;
        for (int i = 4; i < c.length - 1; i++) sum += c[i];
        if (c.length < 8 || (c[3] & 0xFF) != 0xC5 || (byte) sum != c[c.length - 1]) return;
        int at = c[6] == 0x01 ? 9 : 7;
        String pin = c.length > at + 1 ? String.format("%02X%02X", c[at], c[at + 1]) : "0000";
        switch (c[6]) {
            case 0x01:
                if (c[7] == 2) {
                    users.remove(pin);
                } else if (users.containsKey(pin) || users.size() < SLOTS) {
                    users.put(pin, new int[]{c[11], c[12] & 0xFF, c[13], c[14], c[15], (c[16] & 0xFF) << 8 | c[17] & 0xFF});
                    unit = c[15];
                    if (awake) person = pin;
                } else {
                    send(frame(0x81, 3, c[9], c[10]));
                    return;
                }
                send(frame(0x81, c[7], c[9], c[10]));
                break;
            case 0x02:
            case 0x09:
            case 0x0C:
                sendStored(pin, c[6] == 0x02 && c[9] == 1);  // 02 ... 01: all, sent ones too
                break;
            case 0x07: {
                Iterator<Map.Entry<String, int[]>> it = users.entrySet().iterator();
                for (int slot = 0; slot < SLOTS; slot++) {
                    Map.Entry<String, int[]> u = it.hasNext() ? it.next() : null;
                    int p = u == null ? 0 : Integer.parseInt(u.getKey(), 16);
                    int[] v = u == null ? new int[6] : u.getValue();
                    send(frame(0x87, SLOTS, slot, p >> 8, p, v[0], v[1], v[2], v[3], v[5] >> 8, v[5]));
                }
                break;
            }
            case 0x0A:
                users.clear();
                stored.clear();
                break;
            default:
                break;
        }
    }

    /** The stored readings of pin not sent yet (all: every one), oldest first. */
    private void sendStored(String pin, boolean all) {
        List<int[]> mine = new ArrayList<>();
        for (int[] r : stored) if (r[0] == Integer.parseInt(pin, 16) && (all || r[4] == 0)) mine.add(r);
        int now = (int) (System.currentTimeMillis() / 1000);
        for (int i = 0; i < mine.size(); i++) {
            int[] r = mine.get(i);
            r[4] = 1;
            send(result(r[1], users.containsKey(pin) ? r[2] : 0, users.containsKey(pin) ? pin : null,
                    Math.max(1, now - r[3]), i == mine.size() - 1));
        }
        if (!mine.isEmpty()) return;
        int p = Integer.parseInt(pin, 16);
        switch (model) {
            case "0308":
                send(frame(0x89, 0xFF, unit, p >> 8, p, 0, 0, 0, 0, 0));
                break;
            case "0309":
                send(frame(0x8C, p >> 8, p, unit | 0x20));
                break;
            default:
                send(frame(0x82, 0xFF));
                break;
        }
    }

    // ---- frames ----

    /** 10 00 00 C5, length, 03, command, data, low byte of the sum from the length on. */
    static byte[] frame(int command, int... data) {
        byte[] b = new byte[data.length];
        for (int i = 0; i < data.length; i++) b[i] = (byte) data[i];
        return frame(command, b);
    }

    static byte[] frame(int command, byte[] data) {
        byte[] f = new byte[data.length + 8];
        f[0] = 0x10;
        f[3] = (byte) 0xC5;
        f[4] = (byte) f.length;
        f[5] = 3;
        f[6] = (byte) command;
        System.arraycopy(data, 0, f, 7, data.length);
        for (int i = 4; i < f.length - 1; i++) f[f.length - 1] += f[i];
        return f;
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean waitFor(java.util.function.BooleanSupplier condition, long ms) {
        for (long end = System.currentTimeMillis() + ms; !condition.getAsBoolean(); pause(50)) {
            if (System.currentTimeMillis() > end) return false;
        }
        return true;
    }
}
