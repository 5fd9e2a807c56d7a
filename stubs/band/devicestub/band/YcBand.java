/*
 * Stand-in for a band of the YC kind (see BandStub): YCViseBluetooth's service FFE0 (write FFE1,
 * notify FFE2) and the frames of YCProtocolUtils (group, command, payload length in 2 bytes low
 * first, payload, CRC-16/CCITT-FALSE high byte first), which may come in several pieces. A frame
 * whose CRC fails is dropped. It answers each frame with the same group and command and:
 * - 02 01 firmware: the version number in 2 bytes, low first; 02 04 battery: percent;
 *   02 0F raise to wake: 1 or 0;
 * - 02 06 from, to (seconds since 2000-01-01, local time): status 00, then its records in frames
 *   of ten at most, 14 bytes each: the 10 minutes' start (4 bytes), mode 0, steps (2 bytes), heart
 *   rate, systolic, diastolic, 4 bytes 0; then status FF. Only 10 minutes that hold steps, heart
 *   rate or blood pressure make a record;
 * - 02 17: status 00, then a frame for each night: type 0001, record length (2 bytes), fell
 *   asleep, woke (4 bytes each), deep and light counts of 10 minutes, deep and light minutes (2
 *   bytes each), then 8 bytes for each stretch: F2 deep or F1 light, its start (4 bytes), its
 *   length in seconds (3 bytes); then status FF;
 * - settings, binding, reset, find band and reminders: kept, and status 00; the setting whose
 *   command is `refused`: not kept, and status 01.
 * Beside its own service it offers the firmware update service (DfuLoader) at its address.
 * Its own events: 05 01 k a music key (1 play, 2 pause, 3 previous, 4 next), 05 02 find phone,
 * 05 03 the shutter, 05 04 reject the call, and 02 05 today's steps (liveSteps).
 */
package devicestub.band;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class YcBand extends BandStub {
    public int firmware = 105;
    /** Message reminders on (1) or off, the two sets of app switches, the delay. */
    public int[] notice = new int[0];
    /** The command of a setting (03 xx) that the band refuses, or -1. */
    public int refused = -1;
    private byte[] received = new byte[0];
    private final DfuLoader dfu = new DfuLoader(this, this);

    public YcBand(String mac) {
        super(mac, "YC Band", "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe2-0000-1000-8000-00805f9b34fb");
    }

    @Override
    List<BluetoothGattService> services() {
        List<BluetoothGattService> services = super.services();
        services.add(dfu.service());
        return services;
    }

    @Override
    void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (characteristic.getService().getUuid().toString().startsWith("00001530")) dfu.onWrite(characteristic, value);
        else super.onWrite(characteristic, value);
    }

    @Override
    void firmware(String version) {
        firmware = Integer.parseInt(version);
    }

    @Override
    void onWrite(byte[] piece) {
        received = cat(received, piece);
        while (received.length >= 4) {
            int total = 4 + ((received[2] & 0xFF) | (received[3] & 0xFF) << 8) + 2;
            if (received.length < total) return;
            byte[] f = Arrays.copyOf(received, total);
            received = Arrays.copyOfRange(received, total, received.length);
            int crc = crc(f, total - 2);
            if ((f[total - 2] & 0xFF) != crc >> 8 || (f[total - 1] & 0xFF) != (crc & 0xFF)) continue;
            int[] p = new int[total - 6];
            for (int i = 0; i < p.length; i++) p[i] = f[4 + i] & 0xFF;
            onFrame(f[0], f[1], p);
        }
    }

    private void onFrame(int group, int command, int[] p) {
        if (group == 0x02) {
            switch (command) {
                case 0x01:
                    send(frame(2, 1, firmware & 0xFF, firmware >> 8));
                    return;
                case 0x04:
                    send(frame(2, 4, battery));
                    return;
                case 0x06:
                    sport(seconds(p, 0), seconds(p, 4));
                    return;
                case 0x0F:
                    send(frame(2, 0x0F, raiseToWake ? 1 : 0));
                    return;
                case 0x17:
                    sleeps();
                    return;
            }
        } else if (group == 0x01) {
            if (command == 0x01) bound = true;
            if (command == 0x02) bound = false;
            if (command == 0x03) reset();
        } else if (group == 0x03) {
            if (command == refused) {
                send(frame(group, command, 1));
                return;
            }
            set(command, p);
        } else if (group == 0x04) {
            if (command == 0x01) finds++;
            if (command == 0x02) {
                byte[] text = new byte[p.length - 1];
                for (int i = 1; i < p.length; i++) text[i - 1] = (byte) p[i];
                reminders.add(p[0] + " " + new String(text, StandardCharsets.UTF_8).replace('\0', ' ').trim());
            }
        }
        send(frame(group, command, 0));
    }

    private void set(int command, int[] p) {
        switch (command) {
            case 0x01:
                time = new int[]{2000 + p[0], p[1], p[2], p[3], p[4], p[5]};
                break;
            case 0x02:
                keepAlarm(p[0], p[1], p[2], p[3], p[4]);
                break;
            case 0x03:
                user = Arrays.copyOf(p, 5);
                break;
            case 0x04:
                unit = Arrays.copyOf(p, 2);
                break;
            case 0x05:
                longSit = new int[]{p[0], p[1], p[2], p[3], p[4] | p[5] << 8, p[6]};
                break;
            case 0x06:
                heartAuto = p[0] == 1;
                break;
            case 0x07:
                if (p[0] == 0) stepGoal = p[1] | p[2] << 8 | p[3] << 16 | p[4] << 24;
                break;
            case 0x08:
                doNotDisturb = Arrays.copyOf(p, 5);
                break;
            case 0x09:
                raiseToWake = p[0] == 1;
                break;
            case 0x0A:
                notice = Arrays.copyOf(p, 4);
                break;
            case 0x0F:
                hand = p[0];
                break;
        }
    }

    private void reset() {
        alarms.clear();
        time = user = unit = notice = new int[0];
        longSit = new int[]{9, 0, 18, 0, 60, 0};
        doNotDisturb = new int[]{0, 22, 0, 7, 0};
        raiseToWake = heartAuto = true;
        hand = stepGoal = 0;
    }

    private void sport(long from, long to) {
        send(frame(2, 6, 0));
        List<Integer> records = new ArrayList<>();
        for (Map.Entry<Long, int[]> e : slots.subMap(from, true, to, true).entrySet()) {
            int[] s = e.getValue();
            if (s[0] == 0 && s[1] == 0 && s[2] == 0) continue;
            long t = since2000(e.getKey());
            int[] r = {(int) t, (int) (t >> 8), (int) (t >> 16), (int) (t >> 24), 0, s[0], s[0] >> 8, s[1], s[2], s[3], 0, 0, 0, 0};
            for (int b : r) records.add(b);
            if (records.size() == 140) {
                send(frame(2, 6, records));
                records.clear();
            }
        }
        if (!records.isEmpty()) send(frame(2, 6, records));
        send(frame(2, 6, 0xFF));
    }

    private void sleeps() {
        send(frame(2, 0x17, 0));
        for (List<Long> night : nights()) {
            List<Integer> items = new ArrayList<>();
            int deep = 0, light = 0;
            for (int i = 0; i < night.size(); ) {
                int kind = slots.get(night.get(i))[4];
                int j = i;
                while (j < night.size() && slots.get(night.get(j))[4] == kind) j++;
                long start = since2000(night.get(i));
                int length = (j - i) * 600;
                if (kind == 19) deep += j - i;
                else light += j - i;
                add(items, kind == 19 ? 0xF2 : 0xF1, 1);
                add(items, start, 4);
                add(items, length, 3);
                i = j;
            }
            List<Integer> record = new ArrayList<>();
            add(record, 1, 2);
            add(record, 20 + items.size(), 2);
            add(record, since2000(night.get(0)), 4);
            add(record, since2000(night.get(night.size() - 1) + SLOT), 4);
            add(record, deep, 2);
            add(record, light, 2);
            add(record, deep * 10, 2);
            add(record, light * 10, 2);
            record.addAll(items);
            send(frame(2, 0x17, record));
        }
        send(frame(2, 0x17, 0xFF));
    }

    /** The band's find-phone key. */
    public void findPhone() {
        send(frame(5, 2, 0));
    }

    /** A music key: 1 play, 2 pause, 3 previous, 4 next. */
    public void musicKey(int key) {
        send(frame(5, 1, key));
    }

    /** The shutter key. */
    public void shutter() {
        send(frame(5, 3, 0));
    }

    /**
     * Pushes today's steps as the band does while it counts (02 05): steps (3 bytes), status,
     * step and calorie goal flags, distance in metres and kcal (3 bytes each), low bytes first.
     */
    public void liveSteps() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        int steps = 0;
        for (int[] s : slots.subMap(day.getTimeInMillis(), day.getTimeInMillis() + 24 * 3600 * 1000L).values()) steps += s[0];
        int metres = steps * (user.length > 4 ? user[4] : 70) / 100, kcal = steps / 25;
        List<Integer> p = new ArrayList<>();
        add(p, steps, 3);
        add(p, 0, 1);
        add(p, stepGoal > 0 && steps >= stepGoal ? 1 : 0, 1);
        add(p, 0, 1);
        add(p, metres, 3);
        add(p, kcal, 3);
        send(frame(2, 5, p));
    }

    /** The band's key that rejects an incoming call. */
    public void rejectCall() {
        send(frame(5, 4, 0));
    }

    private static void add(List<Integer> to, long value, int size) {
        for (int i = 0; i < size; i++) to.add((int) (value >> (8 * i)) & 0xFF);
    }

    private static long base() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000, 0, 1, 0, 0, 0);
        return c.getTimeInMillis();
    }

    private static long since2000(long millis) {
        return (millis - base()) / 1000;
    }

    private static long seconds(int[] p, int at) {
        return base() + 1000L * (p[at] | p[at + 1] << 8 | p[at + 2] << 16 | (long) p[at + 3] << 24);
    }

    static byte[] frame(int group, int command, List<Integer> payload) {
        int[] p = new int[payload.size()];
        for (int i = 0; i < p.length; i++) p[i] = payload.get(i);
        return frame(group, command, p);
    }

    static byte[] frame(int group, int command, int... payload) {
        byte[] f = new byte[4 + payload.length + 2];
        f[0] = (byte) group;
        f[1] = (byte) command;
        f[2] = (byte) payload.length;
        f[3] = (byte) (payload.length >> 8);
        for (int i = 0; i < payload.length; i++) f[4 + i] = (byte) payload[i];
        int crc = crc(f, f.length - 2);
        f[f.length - 2] = (byte) (crc >> 8);
        f[f.length - 1] = (byte) crc;
        return f;
    }

    /** CRC-16/CCITT-FALSE: polynomial 1021, start FFFF. */
    static int crc(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xFFFF;
    }

    private static byte[] cat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
