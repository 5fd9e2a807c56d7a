/*
 * Process-wide command sender for YC bands: each public method builds a frame with frame() and
 * queues it through the shared YCViseBluetooth, which writes, retries and delivers answers. The
 * one instance is created on first use; it initialises the Bluetooth link with the application
 * context and turns the link's status text into connection events. Answers arrive separately as
 * EventBus bundles, not as return values, so callers send here and listen there.
 */
package drarebex.blelib.device.smartband.ycblelib;

import android.os.Build;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.Calendar;

import drarebex.blelib.model.Alarm;
import drarebex.blelib.model.BaseEvent;
import drarebex.blelib.model.DoNotDisturb;
import drarebex.blelib.model.LongSit;
import drarebex.blelib.model.Unit;
import drarebex.blelib.utils.HexUtil;
import drarebex.blelib.utils.Utils;
import drarebex.blelib.utils.tmall.CRCUtils;

/**
 * Commands of the YC bands. A frame is: group, command, payload length (2 bytes, low byte first),
 * payload, then the CRC-16/CCITT-FALSE of all that (high byte first). Groups: 01 binding and
 * system, 02 queries, 03 settings, 04 app to band; the band answers with the same group and
 * command and a status byte (00 done) or the data, and sends 05 for its own events (01 music key,
 * 02 find phone, 03 shutter, 04 reject call) and 02 05 for today's steps while it counts. Times are seconds since 2000-01-01 local time and multi-byte
 * numbers go low byte first. Connection changes go out on EventBus as BaseEvent.
 */
public class YCProtocolUtils {
    private static YCProtocolUtils protocolUtils;
    /**
     * Static and assigned by the constructor, so it stays null until getInstance has run once.
     */
    public static YCViseBluetooth viseBluetooth;
    /**
     * Model part of the connected band's device id, which some reminders depend on; "" before
     * the first connect.
     */
    public String ModeId = "";

    /**
     * Creates the instance once under the class lock; later calls return it without locking.
     */
    public static YCProtocolUtils getInstance() {
        if (protocolUtils == null) {
            synchronized (YCProtocolUtils.class) {
                if (protocolUtils == null) {
                    protocolUtils = new YCProtocolUtils();
                }
            }
        }
        return protocolUtils;
    }

    private YCProtocolUtils() {
        viseBluetooth = YCViseBluetooth.getInstance();
        viseBluetooth.init(Utils.getApp());
        viseBluetooth.setOnServiceDisplayStatus(new YCViseBluetooth.OnServiceDisplayStatus() {
            @Override
            public void OnStatus(String state) {
                // "result-status-connect" ends with "-connect" but "result-status-disconnect" does
                // not, so it and any other text post STATE_DISCONNECTED.
                EventBus.getDefault().post(new BaseEvent(state.endsWith("-connect")
                        ? BaseEvent.EventType.STATE_CONNECTED : BaseEvent.EventType.STATE_DISCONNECTED));
            }
        });
    }

    public void connect(String address, String modeId) {
        // Set before the link starts, and null is stored as "", so ModeId is never null.
        ModeId = modeId == null ? "" : modeId;
        viseBluetooth.connect(address);
    }

    public void Disconnect() {
        // Does nothing while still connecting, since isConnDevice is true only once notifications
        // are enabled.
        if (isConnDevice()) viseBluetooth.disconnect();
    }

    public boolean isConnDevice() {
        return viseBluetooth.isConnected();
    }

    static byte[] frame(int group, int command, byte... payload) {
        // The length goes low byte first and keeps only its low 16 bits; setHeartRateAuto(true)
        // builds the head 03 06 01 00 before the payload 01 and the CRC.
        byte[] head = {(byte) group, (byte) command, (byte) payload.length, (byte) (payload.length >> 8)};
        return CRCUtils.setParamCRC(HexUtil.arraycat(head, payload));
    }

    private void send(int group, int command, byte... payload) {
        viseBluetooth.write(frame(group, command, payload));
    }

    private static byte[] littleEndian(long value, int size) {
        byte[] bytes = new byte[size];
        // Least significant byte first: 300 with size 4 gives 2C 01 00 00.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (value >> (8 * i));
        return bytes;
    }

    private static long secondsSince2000(Calendar time) {
        // Clearing first zeroes the milliseconds and other fields, so the base is exactly local
        // midnight at the epoch; a moment one day later gives 86400, and partial seconds are
        // truncated.
        Calendar base = Calendar.getInstance();
        base.clear();
        base.set(2000, 0, 1, 0, 0, 0);
        return (time.getTimeInMillis() - base.getTimeInMillis()) / 1000;
    }

    public void setBind() {
        send(0x01, 0x01);
    }

    public void setUnBind() {
        send(0x01, 0x02);
    }

    /** Factory reset. */
    public void RESET() {
        send(0x01, 0x03);
    }

    /** Tells the band the phone runs Android (00) and its API level. */
    public void setPhoneSystem() {
        send(0x01, 0x04, (byte) 0x00, (byte) Build.VERSION.SDK_INT);
    }

    public void getFW() {
        send(0x02, 0x01);
    }

    /** The answer's byte 4 is the battery in percent. */
    public void getElectricity() {
        send(0x02, 0x04);
    }

    /** Sport records between the two times: 14 bytes each, then an 02 06 FF status. */
    public void getHisData(Calendar start, Calendar end) {
        // The payload is start then end, each as 4 bytes from secondsSince2000.
        send(0x02, 0x06, HexUtil.arraycat(littleEndian(secondsSince2000(start), 4),
                littleEndian(secondsSince2000(end), 4)));
    }

    public void getUPHandGesture() {
        send(0x02, 0x0F);
    }

    /** Sleep records, then an 02 17 FF status. */
    public void getSleepsData() {
        send(0x02, 0x17);
    }

    /** year counts from 2000. */
    public void setTime(int year, int month, int day, int hour, int minute, int second) {
        send(0x03, 0x01, (byte) year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second);
    }

    public void setAlarm(Alarm alarm) {
        // time must have the "H:m" form: no colon throws ArrayIndexOutOfBoundsException and a
        // non-number throws NumberFormatException; "07:30" sends 07 and 1E.
        String[] time = alarm.getTime().split(":");
        // The repeat string goes through HexUtil.binaryToAlgorism and only the low byte of its
        // result is sent.
        send(0x03, 0x02, (byte) alarm.getAlarmId(), (byte) alarm.getState(), (byte) Integer.parseInt(time[0]),
                (byte) Integer.parseInt(time[1]), (byte) HexUtil.binaryToAlgorism(alarm.getRepeat()));
    }

    /** sex 0 female, 1 male; stepLength in cm. */
    public void setUserInfo(int age, int height, int weight, int sex, int stepLength) {
        send(0x03, 0x03, (byte) age, (byte) height, (byte) weight, (byte) sex, (byte) stepLength);
    }

    public void setUnit(Unit unit) {
        send(0x03, 0x04, (byte) unit.getUnit(), (byte) unit.getTimeMode());
    }

    public void setLongSit(LongSit longSit) {
        // interval is the one two-byte field, low byte first: 90 sends 5A 00.
        send(0x03, 0x05, (byte) longSit.getStartHour(), (byte) longSit.getStartMinute(), (byte) longSit.getEndHour(),
                (byte) longSit.getEndMinute(), (byte) longSit.getInterval(), (byte) (longSit.getInterval() >> 8),
                (byte) HexUtil.binaryToAlgorism(longSit.getRepeat()));
    }

    public void setHeartRateAuto(boolean on) {
        send(0x03, 0x06, (byte) (on ? 1 : 0));
    }

    /** type 0 is the daily step goal. */
    public void setTarget(int type, int value) {
        // The type byte comes first, then value as 4 bytes low first: a goal of 10000 sends 00 10
        // 27 00 00.
        send(0x03, 0x07, HexUtil.arraycat(new byte[]{(byte) type}, littleEndian(value, 4)));
    }

    public void setDoNotDisturb(DoNotDisturb doNotDisturb) {
        send(0x03, 0x08, (byte) (doNotDisturb.isOpen() ? 1 : 0), (byte) doNotDisturb.getStartHour(),
                (byte) doNotDisturb.getStartMinute(), (byte) doNotDisturb.getEndHour(),
                (byte) doNotDisturb.getEndMinute());
    }

    public void setUPHandGesture(boolean on) {
        send(0x03, 0x09, (byte) (on ? 1 : 0));
    }

    /**
     * Message reminders on or off, with two sets of per-app switches as bit strings such as
     * "11111111", and a delay.
     */
    public void setNoticeSwitch(boolean on, String switches, String moreSwitches, int delay) {
        send(0x03, 0x0A, (byte) (on ? 1 : 0), (byte) HexUtil.binaryToAlgorism(switches),
                (byte) HexUtil.binaryToAlgorism(moreSwitches), (byte) delay);
    }

    /** 0 left wrist, 1 right wrist. */
    public void setHandChange(int hand) {
        send(0x03, 0x0F, (byte) hand);
    }

    /** Makes the band ring. */
    public void findBle() {
        send(0x04, 0x01);
    }

    /**
     * Shows a reminder of the given kind (1 call, 2 SMS, ...); the text is its NUL-separated
     * parts, sent as UTF-8.
     */
    public void Remind(int type, String text) {
        // The text is encoded as UTF-8 after the type byte; the payload length counts bytes, so
        // non-ASCII characters take more than one each.
        send(0x04, 0x02, HexUtil.arraycat(new byte[]{(byte) type}, text.getBytes(Charset.forName("UTF-8"))));
    }

    public void Remind(int type, String title, String content) {
        // Joins title and content with nothing between them, so any separator the band needs must
        // already be in title.
        Remind(type, title + content);
    }
}
