/*
 * Holds the constants for this smartband package. These are string names for step, heart rate and
 * blood pressure fields, message type codes, and command ID and key bytes. Command IDs run from
 * 0x01 to 0x06, and the KEY_ values are grouped under banner comments naming those command IDs.
 */
package drarebex.blelib.device.smartband.czjkblelib;

public class CZJKConstant {
    /**
     * Public constructor, although every member is static, so an instance carries no state.
     */
    public CZJKConstant() {
    }

    /**
     * Each value is the literal name used, for example STEP_FIELD_USER_ID is "user_id", so editing
     * a value changes the name itself, not just the constant.
     */
    public static final String STEP_FIELD_ID = "id";
    public static final String STEP_FIELD_DATE = "date";
    public static final String STEP_FIELD_STEP = "step";
    public static final String STEP_FIELD_USER_ID = "user_id";
    public static final String STEP_FIELD_TYPE = "type";
    public static final String TABLE_NAME_DATA = "data";
    public final static String HEARTRATE_FIELD_VALUE="heart_value";
    public final static String RESTING_HEARTRATE_FIELD_VALUE="resting_heart_value";
    public static final String BLOOD_FIELD_SYSTOLIC_VALUE="systolic_value";
    public static final String BLOOD_FIELD_DIASTOLIC_VALUE="diastolic_value";
    public static final String SP_NAME="sp_name_bracelet";

    /**
     * Codes run from 1 to 9; MSG_TYPE_COMING is 2 while MSG_TYPE_SMS is 1, so declaration order is
     * not value order.
     */
    public static final int  MSG_TYPE_COMING=0X2;
    public static final int  MSG_TYPE_SMS=0X1;
    public static final int  MSG_TYPE_EMAIL=0X3;
    public static final int  MSG_TYPE_WX=0X4;
    public static final int  MSG_TYPE_QQ=0X5;
    public static final int  MSG_TYPE_FACEBOOK=0X6;
    public static final int  MSG_TYPE_TWITTER=0X7;
    public static final int  MSG_TYPE_WHATSAPP=0X8;
    public final static int  MSG_TYPE_SINAWEIBO=0X9;

    /**
     * Command ID bytes; RESERVED takes 0x00, and no CMD_ID_ value here is zero.
     */
    public final static byte RESERVED=0x00;//预留
    public final static byte CMD_ID_DFU=0x01;
    public final static byte CMD_ID_GET=0x02;
    public final static byte CMD_ID_SET=0x03;
    public final static byte CMD_ID_BIND=0x04;
    public final static byte CMD_ID_ALARM=0x05;//闹钟
    public final static byte CMD_ID_APP_CONTROL=0x06;//APP->BAND
    //command
    /*************   CMD_ID_OTA 01*******************/
    public final static byte KEY_OTA=0x01;//预留

    /*************   CMD_ID_BIND        04*************/
    public final static byte KEY_UNBIND=0x02;
    public final static byte KEY_FIND_BLE=0x04;

    /*************   CMD_ID_ALARM       05*************/
    public final static byte KEY_ALARM_START=0x00;//设置闹钟
    public final static byte KEY_ALARM_NAME=0x01;//闹钟提示名称
    public final static byte KEY_ALARM_CONTENT=0x02;//闹钟提示内容

    /**
     * KEY_ALARM and KEY_ALARM_STOP share 0x03, so a key byte with that value matches both names.
     */
    public final static byte KEY_ALARM=0x03;//闹钟提示
    public final static byte KEY_ALARM_STOP=0x03;//闹钟提示

    /*************   CMD_ID_APP_CONTROL 06**************/
    public final static byte KEY_SET_TIME=0x1;
    /**
     * Values are hex: KEY_GET_BLOOD 0x10 is 16 and directly follows KEY_GET_MEASURE_HR 0x9, and
     * 0x20 is 32. Some keys share a value (KEY_SET_TIME and KEY_GET_FW are both 0x1; KEY_GET_BLOOD
     * and KEY_SET_USER_INFO are both 0x10), so a key byte alone does not pick out one constant.
     */
    public final static byte KEY_SET_ALARM=0x2;
    public final static byte KEY_GET_TIME=0x3;
    public final static byte KEY_GET_ELECTRICITY=0x5;
    public final static byte KEY_GET_FW=0x1;
    public final static byte KEY_GET_SYNC=0x8;
    public final static byte KEY_GET_LIVE_DATA=0x7;
    public final static byte KEY_GET_MEASURE_HR= 0x9;
    public final static byte KEY_GET_BLOOD= 0x10;
    public final static byte KEY_GET_ALARM= 0x12;
    public final static byte KEY_GET_USERINFO= 0x13;
    public final static byte KEY_SET_USER_INFO= 0x10;
    public final static byte KEY_GET_UNIT= 0x14;
    public final static byte KEY_SET_USER_UNIT= 0x11;
    public final static byte KEY_SET_LONG_SIT= 0x20;
    public final static byte KEY_GET_LONG_SIT= 0x15;
    public final static byte KEY_GET_HEART_MODE= 0x16;
    public final static byte KEY_GET_UPHANDGESTURE= 0x17;
    public final static byte KEY_GET_DONOTDISTURB= 0x18;
    public final static byte KEY_SET_HEART_MODE= 0x25;
    public final static byte KEY_SET_UP_HAND_GESTURE= 0x28;
    public final static byte KEY_SET_DONOTDISTURB= 0x29;
    public final static byte KEY_SET_ALARM_NAME= 0x40;
}
