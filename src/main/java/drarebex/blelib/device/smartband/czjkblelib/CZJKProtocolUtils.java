/*
 * Turns smartband queries and settings into fixed 20-byte command frames, passes them to the
 * shared CZJKViseBluetooth link, and relays the link's connect and disconnect status strings as
 * EventBus events. getInstance builds the single instance and runs init, which binds the Bluetooth
 * object and registers the status callback. Every other method relies on viseBluetooth having been
 * set there. Each frame starts with a request byte (0x02 for queries, 0x03 for settings, other
 * values for OTA, binding, notifications, finding and the camera) and a function byte, followed by
 * parameters and zero padding. Notifications are the only multi-frame command: Remind joins start,
 * name, content and stop frames and writes them 20 bytes at a time.
 */
package drarebex.blelib.device.smartband.czjkblelib;

import android.content.Context;

import com.util.LOG;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import drarebex.blelib.model.Alarm;
import drarebex.blelib.model.BaseEvent;
import drarebex.blelib.model.DoNotDisturb;
import drarebex.blelib.model.LongSit;
import drarebex.blelib.model.Unit;
import drarebex.blelib.utils.HexUtil;
import drarebex.blelib.utils.Utils;

public class CZJKProtocolUtils {
    /**
     * Holds the single instance; getInstance checks it again under the class lock, so two racing
     * first callers build only one.
     */
    private static CZJKProtocolUtils protocolUtils;
    /**
     * Static and public, assigned only in init, so any command sent before getInstance or init has
     * run has no link to write to.
     */
    public static CZJKViseBluetooth viseBluetooth;

    /**
     * Lazily creates the single shared instance and inits it with the running application (the
     * first call must come from a thread with a Looper, see CZJKViseBluetooth).
     */
    public static CZJKProtocolUtils getInstance() {
        if (protocolUtils == null) {
            synchronized (CZJKProtocolUtils.class) {
                if (protocolUtils == null) {
                    protocolUtils = new CZJKProtocolUtils();
                    protocolUtils.init(Utils.getApp());
                }
            }
        }
        return protocolUtils;
    }

    public void init(Context context) {
        viseBluetooth = CZJKViseBluetooth.getInstance();
        viseBluetooth.init(context);
        viseBluetooth.setOnServiceDisplayStatus(new CZJKViseBluetooth.OnServiceDisplayStatus() {
            @Override
            public void OnStatus(String state) {
                // The status string is expected to have at least three dash-separated parts, e.g.
                // "x-status-connect" gives tag[1] "status" and tag[2] "connect", which posts
                // STATE_CONNECTED; other second parts and other third words are ignored.
                String[] tag = state.split("-");
                if (tag[1].equals("status")) {
                    switch (tag[2]) {
                        case "connect":
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.STATE_CONNECTED));
                            break;
                        case "disconnect":
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.STATE_DISCONNECTED));
                            break;
                    }
                }
            }
        });
    }




    public void connect(String address) {
        viseBluetooth.connect(address);
    }

    /**
     * Only asks the link to disconnect when it reports a connection, so calling this while
     * disconnected does nothing.
     */
    public void Disconnect() {
        if (isConnDevice()) {
            viseBluetooth.disconnect();
        }
    }

    public void clear() {
        viseBluetooth.clear();
    }
    /**
     * A null frame is dropped here, so callers can pass a built array without checking it.
     */
    private void write(byte[] datas) {
        if(datas != null)
            viseBluetooth.write(datas);
    }
    /**
     * Builds the plain two-byte command used by most queries: request and function bytes, with the
     * other 18 bytes zero.
     */
    private void sendCmd(byte data1, byte data2) {
        byte[] cmd = new byte[20];
        cmd[0] = data1;
        cmd[1] = data2;
        int i;
        for (i = 2; i < 20; i ++)
            cmd[i] = 0;

    write(cmd);
}

public boolean isConnDevice() {
    return viseBluetooth.isConnected();
}




    public void OTA() {//OTA升级代码检测命令
        // Empties the link's pending send list before the OTA check frame is written.
        viseBluetooth.getmSendDataList().clear();
        sendCmd((byte) 0x01, (byte) 0x01);
    }
    public void getFW() {//固件版本号查询命令
        sendCmd((byte)0x02, (byte) 0x01);
    }
    public void getTime() {//时间查询命令
        sendCmd((byte)0x02, (byte) 0x03);
    }
    public void getElectricity() {//电量查询命令
        sendCmd((byte)0x02, (byte) 0x05);
    }

    public void getLiveData() {//实时数据查询命令
        sendCmd((byte)0x02, (byte) 0x07);
    }

    public void getHisData(List<String> times)//历史数据查询命令
    {
        // Writes one 0x02 0x08 frame per entry. Each string needs at least eight decimal digits,
        // read as four two-digit numbers into bytes 2 to 5, e.g. "01020304" gives 1, 2, 3, 4.
        // Shorter or non-numeric strings throw from substring or parseInt, part way through the
        // list.
        for(String time : times)
        {
            byte[] data = new byte[20];
            data[0] = 0x02;
            data[1] = 0x08;
            data[2] =(byte) Integer.parseInt(time.substring(0, 2));
            data[3] =(byte) Integer.parseInt(time.substring(2, 4));
            data[4] =(byte) Integer.parseInt(time.substring(4, 6));
            data[5] =(byte) Integer.parseInt(time.substring(6, 8));
            for(int i = 6; i < 20; i++)
                data[i] = 0;
            write(data);
        }

    }

    public void getHeartRate(boolean flag)//历史心率查询命令
    {
        byte[] data = new byte[20];
        data[0] = 0x02;
        data[1] = 0x09;
        // Byte 2 carries the flag as 0x01 or 0x00; getBlood uses the same layout with a fixed
        // 0x01.
        data[2] = (byte) (flag ? 0x01 : 0x00);
        for(int i = 3; i < 20; i++)
            data[i] = 0;
        write(data);
    }
    public void getBlood()//历史血压值查询命令
    {
        byte[] data = new byte[20];
        data[0] = 0x02;
        data[1] = 0x10;
        data[2] = (byte) 0x01;
        for(int i = 3; i < 20; i++)
            data[i] = 0;
        write(data);
    }

    public void getAlarm(int id)//闹钟查询命令
    {
        byte[] data = new byte[20];
        data[0] = 0x02;
        data[1] = 0x12;
        // Only the low 8 bits of the alarm id are sent.
        data[2] = (byte) id;
        for(int i = 3; i < 20; i++)
            data[i] = 0;
        write(data);
    }

    public void getUserInfo()//个人信息查询
    {
        sendCmd((byte)0x02, (byte) 0x13);
    }

    public void getUnit()//单位查询命令
    {
        sendCmd((byte)0x02, (byte) 0x14);
    }

    public void getLongSit()//久坐提醒查询命令
    {
        sendCmd((byte)0x02, (byte) 0x15);
    }

    public void getHeartRateMode()//手环HR功能命令
    {
        sendCmd((byte)0x02, (byte) 0x16);
    }

    public void getUPHandGesture()//抬手亮屏查询命令
    {
        sendCmd((byte)0x02, (byte) 0x17);
    }

    public void getDoNotDisturb()//勿扰模式查询命令
    {
        sendCmd((byte)0x02, (byte) 0x18);
    }

    public void setTime(int year, int month, int date, int hour, int minute, int second, int week)//设置时间
    {
        byte[] data = new byte[20];
        data[0] = 0x03;
        data[1] = 0x01;
        // Each field is cast to a byte, so only its low 8 bits survive, e.g. 300 becomes 44;
        // values must already fit the device's one-byte fields.
        data[2] = (byte) year;
        data[3] = (byte) month;
        data[4] = (byte) date;
        data[5] = (byte) hour;
        data[6] = (byte) minute;
        data[7] = (byte) second;
        data[8] = (byte) week;//星期
        for(int i = 9; i < 20; i++)
            data[i] = 0;
        write(data);
    }

    public void setBind()//设备绑定信息
    {
        // Sends only the 0x04 0x01 header; bytes 2 to 19 stay zero from array creation.
        byte[] data = new byte[20];
        data[0] = 0x04;
        data[1] = 0x01;
        for(int i = 9; i < 20; i++)
            data[i] = 0;
        write(data);
    }

    public void setAlarm(List<Alarm> alarmlist)//设置闹钟
    {
        // A null or empty list sends nothing. Otherwise each alarm becomes its own frame, in list
        // order.
        if(alarmlist == null || alarmlist.size() == 0)
            return;

        for(Alarm alarm : alarmlist) {
            write(getBytes(alarm));
        }

    }
    /**
     * Alarm frame layout: id, state, hour and minute parsed from a "HH:mm" time, then the repeat
     * value converted by HexUtil.binaryToAlgorism into byte 6. A time without a colon throws.
     */
    private byte[] getBytes(Alarm alarm) {
        byte[] data = new byte[20];
        data[0] = 0x03;
        data[1] = 0x02;
        data[2] = (byte)alarm.getAlarmId();
        data[3] = (byte) alarm.getState();

        String[] time = alarm.getTime().split(":");
        int hour = Integer.parseInt(time[0]);
        int minute = Integer.parseInt(time[1]);
        data[4] = (byte) hour;
        data[5] = (byte) minute;
        data[6] = (byte) HexUtil.binaryToAlgorism(alarm.getRepeat());
        for (int i = 7; i < 20; i++)
            data[i] = 0;
        return data;
    }

    /**
     * Builds the same layout as getBytes(Alarm) inline, so a change to the alarm frame must be
     * made in both places.
     */
    public void setAlarm(Alarm alarm)//设置闹钟
    {
        byte[] data = new byte[20];
        data[0] = 0x03;
        data[1] = 0x02;
        data[2] = (byte)alarm.getAlarmId();
        data[3] = (byte) alarm.getState();

        String[] time = alarm.getTime().split(":");
        int hour = Integer.parseInt(time[0]);
        int minute = Integer.parseInt(time[1]);
        data[4] = (byte) hour;
        data[5] = (byte) minute;
        data[6] = (byte) HexUtil.binaryToAlgorism(alarm.getRepeat());
        for (int i = 7; i < 20; i++)
            data[i] = 0;
        write(data);
    }
    //设置用户个人信息
    public void setUserInfo(int age, int height, int weight, int sex, int stepiAdjust) {
        byte[] data = new byte[20];
        //请求字
        data[0] = 0x03;
        //功能字
        data[1] = 0x10;
        data[2] = (byte) age;

        // Sex goes in byte 3, ahead of height and weight, which differs from the parameter order.
        data[3] = (byte) sex;

        data[4] = (byte) height;

        data[5] = (byte) weight;
        data[6] = (byte) stepiAdjust;
        for(int i = 7; i < 20; i++)
            data[i] = 0;
        write(data);
    }
    public void setUnit(Unit unit)//设置单位
    {
        byte[] data = new byte[20];
        data[0] = 0x03;
        data[1] = 0x11;
        data[2] = (byte) unit.getUnit();
        data[3] = (byte) unit.getTimeMode();
        for(int i = 4; i < 20; i++)
            data[i] = 0;
        write(data);
    }
    public void setLongSit(LongSit  longSit)//设置久坐
    {
        byte[] data = new byte[20];
        data[0] = 0x03;
        data[1] = 0x20;

        data[2] = (byte) longSit.getStartHour();

        data[3] = (byte) longSit.getStartMinute();

        data[4] = (byte) longSit.getEndHour();

        data[5] = (byte) longSit.getEndMinute();

        // The interval is split little-endian over bytes 6 and 7, e.g. 300 gives low 0x2C and high
        // 0x01; bits above 16 are dropped.
        int iInterval = longSit.getInterval();
        //interval_l for low byte and interval_h for High byte
        byte interval_h = (byte) (iInterval >> 8);
        byte interval_l = (byte) (iInterval & 0xFF);
        data[6] = interval_l;
        data[7] = interval_h;

        data[8] =(byte) HexUtil.binaryToAlgorism(longSit.getRepeat());
        for(int i = 9; i < 20; i++)
            data[i] = 0;
        write(data);
    }
    public void setHeartRateAuto(boolean flag)//心率手环功能
    {
        byte[] data = new byte[20];
        data[0] = 0x03;
        data[1] = 0x25;
        data[2] = (byte) (flag ? 0x01 : 0x00);
        for(int i = 3; i < 20; i++)
            data[i] = 0;
        write(data);
    }
    public void setUPHandGesture(boolean flag)//抬手亮屏设置
    {
        byte[] data = new byte[20];
        data[0] = 0x03;
        data[1] = 0x28;
        data[2] = (byte) (flag ? 0x01 : 0x00);
        for(int i = 3; i < 20; i++)
            data[i] = 0;
        write(data);
    }
    public void setDoNotDisturb(DoNotDisturb doNotDisturb)//勿扰模式设置
    {
        byte[] data = new byte[20];
        data[0] = 0x03;
        data[1] = 0x29;
        // Byte 2 is the on/off flag, followed by start and end hour and minute.
        data[2] = (byte) (doNotDisturb.isOpen() ? 0x01 : 0x00);
        data[3] = (byte) doNotDisturb.getStartHour();
        data[4] = (byte) doNotDisturb.getStartMinute();
        data[5] = (byte) doNotDisturb.getEndHour();
        data[6] = (byte) doNotDisturb.getEndMinute();
        for(int i = 7; i < 20; i++)
            data[i] = 0;
        write(data);
    }
    /**
     * Every part is a whole number of 20-byte frames, so dividing the joined array by 20 loses
     * nothing. For example, a 5-byte name (1 frame) and a 20-byte message (2 frames), plus start
     * and stop, give 100 bytes and 5 writes.
     */
    public void Remind(String sender, String message,int type) {
        byte[] data = getStart(type);
        byte[] nameData = getName(sender, type);

        byte[] messagesData = getContent(message, type);

        byte[] endData = getStop(type);

        data = HexUtil.arraycat(data, nameData);

        data = HexUtil.arraycat(data, messagesData);

        data = HexUtil.arraycat(data, endData);
        int len = data.length / 20;

        for (int i = 0; i < len; i++) {
            byte []b = new byte[20];

            System.arraycopy(data, i * 20, b, 0, 20);
            write(b);
            try {
                // Pauses 100 ms between frames, which blocks the calling thread for about len ×
                // 100 ms. An interrupt only prints its trace, and the loop carries on with the
                // next frame.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }




    }
    /**
     * Sub-command 0 in byte 2 opens a notification; byte 3 repeats the type in every frame of the
     * sequence.
     */
    private byte[] getStart(int iType) {
        byte[] data = new byte[20];
        data[0] = 0x05;
        data[1] = 0x03;
        // 0: 启动 1:相关数据 2:消息 3:停止
        data[2] = 0x00;
        data[3] = (byte) iType;
        for (int i = 4; i < 20; i++)
            data[i] = 0;
        return data;
    }

    private byte[] getName(String sender, int iType) {
        // An all-digit sender, such as a phone number, is sent as its ASCII codes; any other text
        // goes through HexUtil.hz2utf. A null sender throws on matches.
        return getBytes(true, iType, sender.matches("[0-9]+")?getNumberHexString(sender):HexUtil.hz2utf(sender));
    }

    private byte[] getContent(String message, int iType) {
        // A null or empty message still produces one content frame, with type set and an all-zero
        // payload, so the content segment is always present between name and stop.
        if(message==null||message.length()==0)
        {
            byte[] data = new byte[20];
            data[0] = 0x05;
            data[1] = 0x03;
            // 0: 启动 1:相关数据 2:消息 3:停止
            data[2] = 0x02;
            data[3] = (byte) iType;
            for (int i = 4; i < 20; i++)
                data[i] = 0;
            return data;
        }
        return getBytes(false, (byte) iType, HexUtil.hz2utf(message));
    }

    /**
     * Sub-command 3 closes the notification started by getStart.
     */
    private byte[] getStop(int iType) {
        byte[] data = new byte[20];
        data[0] = 0x05;
        data[1] = 0x03;
        // 0: 启动 1:相关数据 2:消息 3:停止
        data[2] = 0x03;
        data[3] = (byte) iType;
        for (int i = 4; i < 20; i++)
            data[i] = 0;
        return data;
    }

    /**
     * Converts each character to its ASCII code and keeps it as one byte, e.g. "123" gives 0x31
     * 0x32 0x33; the codes are also logged.
     */
    private byte[] getNumberHexString(String number)
    {
        int[] s = HexUtil.string2ASCII(number);
        LOG.e(Arrays.toString(s));
        byte[] b = new byte[s.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) s[i];
        }
        return b;
    }
    /**
     * Byte 2 of the header is 0x01 for name frames and 0x02 for content frames.
     */
    private byte[] getBytes(boolean isContentName, int bID, byte[] content) {
        // Each packet: 4-byte header followed by 16 bytes of content, zero-padded

        byte[] head = new byte[4];
        head[0] = 0x05;
        head[1] = 0x03;
        // 0: 启动 1:相关数据 2:消息 3:停止
        if (isContentName)// 1:名称 2:内容
            head[2] = 0x01;
        else
            head[2] = 0x02;
        head[3] = (byte) bID;
        int as;
        // Counts 16-byte chunks rounded up, e.g. 20 content bytes give 2 chunks and so 2 frames,
        // 40 bytes in all.
        if (content.length % 16 == 0)
            as = content.length / 16;
        else
            as = content.length / 16 + 1;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < as; i++) {
            // Only the last chunk can be short. In the 20-byte case it holds bytes 16 to 19
            // followed by 12 zeros.
            if (i == as - 1) {
                if (content.length % 16 == 0) {
                    byte[] newHex = new byte[16];

                    System.arraycopy(content, i * 16, newHex, 0, 16);

                    sb.append(HexUtil.bytesToHexString(HexUtil.arraycat(head, newHex)));
                } else {

                    int j = content.length % 16;
                    byte[] newHex = new byte[j];

                    System.arraycopy(content, i * 16, newHex, 0, j);
                    byte[] newByte = new byte[16 - j];
                    for (int n = 0; n < newByte.length; n++) {
                        newByte[n] = 0;
                    }
                    newHex = HexUtil.arraycat(newHex, newByte);

                    sb.append(HexUtil.bytesToHexString(HexUtil.arraycat(head, newHex)));
                }


            } else {
                byte[] newHex = new byte[16];
                System.arraycopy(content, i * 16, newHex, 0, 16);
                sb.append(HexUtil.bytesToHexString(HexUtil.arraycat(head, newHex)));
            }
        }
        // Each frame is appended as hex text and decoded back into bytes, giving 20 bytes per
        // chunk in order.
        return HexUtil.hexStringToBytes(sb.toString());
    }


    public void findBle()// 寻找ble
    {
        // Sends the plain 0x06 0x04 command with no parameters.
        sendCmd((byte)0x06,(byte) 0x04);
    }
    public void enterCamera() {
        byte[] data = new byte[20];
        data[0] = 0x07;
        data[1] = 0x01;
        // Byte 2 selects the camera action: 0x07 here to enter, 0x08 in outCamera to leave.
        data[2] = 0x07;
        for (int i = 3; i < 20; i++)
            data[i] = 0;
        write(data);
    }

    public void outCamera() {
        byte[] data = new byte[20];
        data[0] = 0x07;
        data[1] = 0x01;
        data[2] = 0x08;
        for (int i = 3; i < 20; i++)
            data[i] = 0;
        write(data);
    }
}
