/*
 * Stand-in for a band of the CZJK kind (see BandStub): CZJKViseBluetooth's service 0AF0 (write
 * 0AF6, notify 0AF7) and the 20-byte commands of CZJKProtocolUtils. It answers:
 * - 01 01 (update): 01 01 00, then it restarts into its update loader (DfuLoader), which
 *   advertises at its address plus one until it has the new firmware; 01 01 01 (battery too low)
 *   under 30 %.
 * - queries, with the kept value in the layout of the matching setting: 02 01 firmware (ASCII in
 *   bytes 2-9), 02 03 time (y m d h m s weekday), 02 05 battery (byte 5), 02 12 alarm,
 *   02 13 profile, 02 14 unit, 02 15 long sit, 02 16 heart mode, 02 17 raise to wake,
 *   02 18 do-not-disturb;
 * - 02 08 yy MM dd HH, an hour's records: 02 08 yy MM dd HH n L, then n records of 7 bytes, one
 *   for each 10 minutes of the hour that hold data: minute, steps (2 bytes, low first), type (0,
 *   17 fell asleep, 19 deep, 20 light, 21 woke), heart rate, systolic, diastolic. L = 2 + 7n, the
 *   bytes after the sixth (CZJKViseBluetooth's length rule). A night's 17 and 21 take the 10
 *   minutes before and after its sleep, so each 10 minutes of sleep goes as its own 19 or 20;
 * - settings (03 ..), binding (04 01), reminders (05 03 ..), find band (06 04) and camera
 *   (07 01 07 enter, 07 01 08 leave): kept, and the frame echoed as acknowledgement.
 * Its own events: 07 02 find phone, 07 01 k a music key (01 play, 02 pause, 04 previous,
 * 05 next), 07 01 06 the shutter in camera mode.
 */
package devicestub.band;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CzjkBand extends BandStub {
    public String firmware = "V1.0.3";
    /** Sent to the phone in camera mode by shutter(). */
    public boolean camera;
    /** The update loader at address plus one, while the band is in it. */
    public boolean updating;
    private int weekday;
    private byte[] name = new byte[0], content = new byte[0];

    public CzjkBand(String mac) {
        super(mac, "CZJK Band", "00000af0-0000-1000-8000-00805f9b34fb",
                "00000af6-0000-1000-8000-00805f9b34fb", "00000af7-0000-1000-8000-00805f9b34fb");
    }

    @Override
    void onWrite(byte[] f) {
        int group = f[0], command = f[1] & 0xFF;
        byte[] reply = Arrays.copyOf(f, 20);
        switch (group) {
            case 0x01:
                reply = frame(0x01, 0x01, battery < 30 ? 1 : 0);
                if (battery >= 30) {
                    send(reply);
                    enterLoader();
                    return;
                }
                break;
            case 0x02:
                reply = query(command, f);
                break;
            case 0x03:
                set(command, f);
                break;
            case 0x04:
                bound = true;
                break;
            case 0x05:
                remind(f);
                break;
            case 0x06:
                finds++;
                break;
            case 0x07:
                camera = f[2] == 0x07;
                break;
        }
        if (reply != null) send(reply);
    }

    private byte[] query(int command, byte[] f) {
        switch (command) {
            case 0x01:
                byte[] reply = frame(0x02, 0x01);
                byte[] text = firmware.getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(text, 0, reply, 2, Math.min(8, text.length));
                return reply;
            case 0x03:
                return time.length == 0 ? frame(0x02, 0x03)
                        : frame(0x02, 0x03, time[0] - 2000, time[1], time[2], time[3], time[4], time[5], weekday);
            case 0x05:
                return frame(0x02, 0x05, 0, 0, 0, battery);
            case 0x08:
                return hour(f);
            case 0x12:
                int[] a = alarms.get((int) f[2]);
                return a == null ? frame(0x02, 0x12, f[2], 2) : frame(0x02, 0x12, f[2], a[0], a[1], a[2], a[3]);
            case 0x13:
                return user.length == 0 ? frame(0x02, 0x13) : frame(0x02, 0x13, user[0], user[3], user[1], user[2], user[4]);
            case 0x14:
                return frame(0x02, 0x14, Arrays.copyOf(unit, 2));
            case 0x15:
                return frame(0x02, 0x15, longSit[0], longSit[1], longSit[2], longSit[3], longSit[4] & 0xFF,
                        longSit[4] >> 8, longSit[5]);
            case 0x16:
                return frame(0x02, 0x16, heartAuto ? 1 : 0);
            case 0x17:
                return frame(0x02, 0x17, raiseToWake ? 1 : 0);
            case 0x18:
                return frame(0x02, 0x18, doNotDisturb);
            default:
                return frame(0x02, command);
        }
    }

    private void set(int command, byte[] f) {
        int[] v = new int[18];
        for (int i = 0; i < v.length; i++) v[i] = f[i + 2] & 0xFF;
        switch (command) {
            case 0x01:
                time = new int[]{2000 + v[0], v[1], v[2], v[3], v[4], v[5]};
                weekday = v[6];
                break;
            case 0x02:
                keepAlarm(v[0], v[1], v[2], v[3], v[4]);
                break;
            case 0x10:
                user = new int[]{v[0], v[2], v[3], v[1], v[4]};
                break;
            case 0x11:
                unit = new int[]{v[0], v[1]};
                break;
            case 0x20:
                longSit = new int[]{v[0], v[1], v[2], v[3], v[4] | v[5] << 8, v[6]};
                break;
            case 0x25:
                heartAuto = v[0] == 1;
                break;
            case 0x28:
                raiseToWake = v[0] == 1;
                break;
            case 0x29:
                doNotDisturb = Arrays.copyOf(v, 5);
                break;
        }
    }

    /** 05 03 part type: 00 start, 01 sender (16 bytes a frame), 02 text, 03 end. */
    private void remind(byte[] f) {
        byte[] body = Arrays.copyOfRange(f, 4, 20);
        switch (f[2]) {
            case 0x00:
                name = new byte[0];
                content = new byte[0];
                break;
            case 0x01:
                name = cat(name, body);
                break;
            case 0x02:
                content = cat(content, body);
                break;
            case 0x03:
                String text = (trim(name) + " " + trim(content)).trim();
                reminders.add(f[3] + " " + text);
                break;
        }
    }

    /** The records of one hour, for the 10-minute slots that hold data. */
    private byte[] hour(byte[] f) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000 + f[2], f[3] - 1, f[4], f[5], 0);
        List<Long> asleep = new ArrayList<>(), woke = new ArrayList<>();
        for (List<Long> night : nights()) {
            asleep.add(night.get(0) - SLOT);
            woke.add(night.get(night.size() - 1) + SLOT);
        }
        byte[] records = new byte[0];
        for (int i = 0; i < 6; i++) {
            long start = c.getTimeInMillis() + i * SLOT;
            int[] s = slots.containsKey(start) ? slots.get(start) : new int[5];
            int type = asleep.contains(start) ? 17 : woke.contains(start) ? 21 : s[4];
            if (type == 0 && s[0] == 0 && s[1] == 0 && s[2] == 0) continue;
            records = cat(records, new byte[]{(byte) (i * 10), (byte) s[0], (byte) (s[0] >> 8), (byte) type,
                    (byte) s[1], (byte) s[2], (byte) s[3]});
        }
        byte[] head = {0x02, 0x08, f[2], f[3], f[4], f[5], (byte) (records.length / 7), (byte) (2 + records.length)};
        return cat(head, records);
    }

    private void enterLoader() {
        drop();
        updating = true;
        new DfuLoader.Loader(this).install();
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!updating) return;
                advertise(loaderAddress(), "DfuTarg");
                main.postDelayed(this, 500);
            }
        }, 500);
    }

    @Override
    void firmware(String version) {
        firmware = version;
        updating = false;
    }

    /** The address plus one in its last byte, where the update loader advertises. */
    public String loaderAddress() {
        return mac.substring(0, 15) + String.format("%02X", (Integer.parseInt(mac.substring(15), 16) + 1) & 0xFF);
    }

    /** The band's find-phone key. */
    public void findPhone() {
        send(frame(0x07, 0x02));
    }

    /** A music key: 1 play, 2 pause, 4 previous, 5 next. */
    public void musicKey(int key) {
        send(frame(0x07, 0x01, key));
    }

    /** The shutter key, heard only in camera mode. */
    public void shutter() {
        if (camera) send(frame(0x07, 0x01, 0x06));
    }

    static byte[] frame(int group, int command, int... data) {
        byte[] f = new byte[20];
        f[0] = (byte) group;
        f[1] = (byte) command;
        for (int i = 0; i < data.length && i < 18; i++) f[i + 2] = (byte) data[i];
        return f;
    }

    private static byte[] cat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static String trim(byte[] text) {
        int n = text.length;
        while (n > 0 && text[n - 1] == 0) n--;
        return new String(text, 0, n, StandardCharsets.UTF_8);
    }
}
