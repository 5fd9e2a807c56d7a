/*
 * Holds one device record tied to a user id, with serializable fields for its id string, name,
 * JSON sensor list, type and status flags. Most of the logic reads fixed slices of deviceId:
 * characters 0 to 3 as a vendor code, 4 to 5 as a version, 6 to 9 as a model code, and the last 12
 * as a MAC address. GetDeviceForVendorAndModel turns vendor and model into a DeviceTypeMode
 * through an intermediate integer, and getProtocolType maps that constant on to a ProtocolType.
 * The sensors string is parsed afresh on each request, and equality and hashing go by deviceId
 * alone.
 */
package com.drarebex.dbgreendao.model;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import drarebex.blelib.model.BleDevice.DeviceType;

/**
 * 设备
 */
public class DeviceSensor implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after the class is recompiled; changing it
     * makes data serialized under the old value fail to deserialize.
     */
    static final long serialVersionUID = 42L;
    /**
     * 设备类型
     */
    public static enum DeviceTypeMode {
        IDO_BLE_Band(DeviceType.SportScale),//手环
        CZ_BLE_Band(DeviceType.SportScale),
        YC_BLE_Band(DeviceType.SportScale),
        YC_BLE_Band_2(DeviceType.SportScale),
        YC_BLE_Band_3(DeviceType.SportScale),
        BLE_Band_Scale(DeviceType.SportScale),//体脂秤，手表
        SS_BLE_Scale(DeviceType.CloudScale),//蓝牙
        SS_BLE_Scale_DC(DeviceType.CloudScale),//蓝牙
        SS_BLE_Scale_AC(DeviceType.CloudScale),//蓝牙
        SS_BLE_Scale_AC_XH(DeviceType.CloudScale),//蓝牙
        SS_BLE_Scale_AC_JHW(DeviceType.CloudScale),//体脂测量仪蓝牙
        SS_BroadCast_Scale_DC(DeviceType.CloudScale),//广播
        SS_BroadCast_Scale_AC(DeviceType.CloudScale),//广播
        SS_BLE_Super_fat_Scale2(DeviceType.CloudScale),//蓝牙超脂肪称第二代
        SS_BLE_Super_fat_Scale3(DeviceType.CloudScale),//蓝牙超脂肪称第三代
        SS_WIFI_Scale(DeviceType.WiFiFatScale),//WiFi协议
        MD_WIFI_Scale(DeviceType.WiFiFatScale),//WiFi协议
        SS_BroadCast_Scale_NO_Fat(DeviceType.CloudScale),//广播 没有脂肪信息
        Noidentify(DeviceType.NullScale);//未识别

        /**
         * The category passed in each constant's declaration, one value per constant, shared by
         * all code that uses that constant.
         */
        public DeviceType DataType;

        DeviceTypeMode(DeviceType devicetype) {
            DataType = devicetype;
        }
    }

    ;

    /**
     * Local record key, separate from deviceId; equals, hashCode and the type lookup all ignore
     * it.
     */
    private Long id;
    /**
     * 设备id
     */
    private String deviceId;
    /**
     * 用户id
     */
    private String UserId;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 进程pin  保留字段
     */
    private String pin;
    /**
     * 描述 保留字段
     */
    private String description;
    /**
     * json数据 传感器列表
     */
    private String sensors;
    /**
     * 设备类型
     */
    private int deviceType;

    /**
     * 是否可用 默认为0 1为可用
     */
    private int isUsed = 0;
    //创建时间
    private Long CreateTimeStamp;
    /**添加的体重上限
     */
    private int maxCount;
    //是否在线
    private int isOnLine;

    /**
     * Assigns every field by position, so arguments must follow this exact order; the isused
     * argument lands in isUsed and replaces its default of 0.
     */
    public DeviceSensor(Long id, String deviceId, String UserId, String name, String pin, String description, String sensors, int deviceType, int isused,
                        Long CreateTimeStamp, int maxCount, int isOnLine) {
        this.id = id;
        this.deviceId = deviceId;
        this.UserId = UserId;
        this.name = name;
        this.pin = pin;
        this.description = description;
        this.sensors = sensors;
        this.deviceType = deviceType;
        this.isUsed = isused;
        this.CreateTimeStamp = CreateTimeStamp;
        this.maxCount = maxCount;
        this.isOnLine = isOnLine;
    }

    /**
     * Leaves object fields null and isUsed at 0; deviceId must be set before calling any method
     * that slices or compares it.
     */
    public DeviceSensor() {
    }

    /**
     * 获取设备类型
     */
    public DeviceTypeMode getDevice() {
        // Derives the mode from deviceId on every call, not from the deviceType field, so setting
        // deviceType does not change this result.
        return GetDevice(deviceId);
    }

    /**
     * A null id gives Noidentify, while a non-null id shorter than 10 characters throws
     * StringIndexOutOfBoundsException from substring.
     */
    public static DeviceTypeMode GetDevice(String deviceId1) {
        if (deviceId1 != null) {
            String VendorID = deviceId1.substring(0, 4);
            String ModelID = deviceId1.substring(6, 10);
            // The version pair at characters 4 to 5 is skipped; for example "0001AB0113..." gives
            // vendor "0001" and model "0113", which maps to 6 and then SS_BLE_Scale_DC.
            return GetDeviceForVendorAndModel(VendorID, ModelID);
        }

        return DeviceTypeMode.Noidentify;
    }

    /**
     * 提供设备类型
     */
    public static DeviceTypeMode GetDeviceForVendorAndModel(String VendorID, String ModelID) {
        // The -1 start value matches no case in the grouping switch, which is what lets unmatched
        // pairs go on to the vendor-only checks.
        int devicetype = -1;
        // The listed vendors all share one model table, so a model code yields the same
        // intermediate value under any of them.
        switch (VendorID) {
            case "0001":
            case "0002":
            case "8003":
            case "0003":
            case "0004":
            case "01A8":
                switch (ModelID) {
                    case "0113":
                        devicetype = 6;
                        break;
                    case "0115":
                        devicetype = 7;
                        break;
                    case "0116":
                        devicetype = 8;
                        break;
                    case "0225":
                        devicetype = 9;
                        break;
                    case "0303":
                        devicetype = 10;
                        break;
                    case "0201":
                        devicetype = 0;
                        break;
                    case "0202":
                        devicetype = 45;
                        break;
                    case "0304":
                        devicetype = 11;
                        break;
                    case "0302":
                        devicetype = 4;
                        break;
                    case "0308":
                        devicetype = 46;
                        break;
                    case "0309":
                        devicetype = 47;
                        break;
                    case "1D07":
                        devicetype = 19;
                        break;
                    case "0311":
                        devicetype = 17;
                        break;
                    case "0126":
                        devicetype = 12;
                        break;
                    case "0313":
                        devicetype = 18;
                        break;
                    case "0312":
                        devicetype = 21;
                        break;
                    case "7431":
                        devicetype = 20;
                        break;
                    case "9001":
                        devicetype = 13;
                        break;
                    case "9002":
                        devicetype = 14;
                        break;
                    case "0122":
                        devicetype = 22;
                        break;
                    case "0125":
                        devicetype = 23;
                        break;
                    case "2117":
                        devicetype = 1;
                        break;
                    case "2118":
                        devicetype = 2;
                        break;
                    case "0224":
                        devicetype = 3;
                        break;
                    case "0301":
                        devicetype = 5;
                        break;
                    case "1115":
                        devicetype = 15;
                        break;
                    case "3116":
                        devicetype = 16;
                        break;
                    case "1727":
                        devicetype = 24;
                        break;
                    case "1730":
                        devicetype = 27;
                        break;
                    case "1728":
                        devicetype = 25;
                        break;
                    case "1729":
                        devicetype = 40;
                        break;
                    case "1731":
                        devicetype = 26;
                        break;
                    case "1732":
                        devicetype = 41;
                        break;
                    case "1733":
                        devicetype = 28;
                        break;
                    case "1734":
                        devicetype = 29;
                        break;
                    case "1735":
                        devicetype = 30;
                        break;
                    case "1736":
                        devicetype = 42;
                        break;
                    case "1737":
                        devicetype = 31;
                        break;
                    case "1738":
                        devicetype = 44;
                        break;
                    case "1739":
                        devicetype = 43;
                        break;
                    case "1742":
                        devicetype = 34;
                        break;
                    case "1743":
                        devicetype = 32;
                        break;
                    case "1744":
                        devicetype = 35;
                        break;
                    case "1745":
                        devicetype = 36;
                        break;
                    case "1746":
                        devicetype = 37;
                        break;
                    case "1747":
                        devicetype = 38;
                        break;
                    case "1748":
                        devicetype = 39;
                        break;
                    case "1749":
                        devicetype = 33;
                        break;
                    // An unlisted model under a listed vendor leaves devicetype at -1.
                    default:
                        break;
                }
                break;
        }
        // Several intermediate values share a mode: 17 to 20 all give SS_BroadCast_Scale_DC, and
        // 23 and 24 both give CZ_BLE_Band. Worked case: vendor "0004" with model "0302" sets 4,
        // which returns SS_BLE_Scale_DC.
        switch (devicetype) {
            case 0:
            case 1:
            case 2:
            case 3:
                return DeviceTypeMode.SS_BLE_Scale;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return DeviceTypeMode.SS_BLE_Scale_DC;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return DeviceTypeMode.SS_BLE_Scale_AC;
            case 15:
                return DeviceTypeMode.SS_BLE_Scale_AC_JHW;
            case 16:
                return DeviceTypeMode.SS_BLE_Scale_AC_XH;
            case 17:
                return DeviceTypeMode.SS_BroadCast_Scale_DC;
            case 18:
                return DeviceTypeMode.SS_BroadCast_Scale_DC;
            case 19:
                return DeviceTypeMode.SS_BroadCast_Scale_DC;
            case 20:
                return DeviceTypeMode.SS_BroadCast_Scale_DC;
            case 21:
                return DeviceTypeMode.SS_BroadCast_Scale_AC;
            case 22:
                return DeviceTypeMode.SS_WIFI_Scale;
            case 23:
                return DeviceTypeMode.CZ_BLE_Band;
            case 24:
                return DeviceTypeMode.CZ_BLE_Band;
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                return DeviceTypeMode.YC_BLE_Band_2;
            case 25:
            case 26:
                return DeviceTypeMode.YC_BLE_Band;
            case 43:
            case 44:
                return DeviceTypeMode.BLE_Band_Scale;
            case 40:
            case 41:
            case 42:
                return DeviceTypeMode.YC_BLE_Band_3;
            case 45:
                return DeviceTypeMode.SS_BroadCast_Scale_NO_Fat;
            case 46:
                return DeviceTypeMode.SS_BLE_Super_fat_Scale2;
            case 47:
                return DeviceTypeMode.SS_BLE_Super_fat_Scale3;
        }

        // Reached only when the first two stages found nothing. Vendors "4717" and "0119" return
        // IDO_BLE_Band for any model, while "1728" and "2654" need a listed model; for example
        // vendor "1728" with model "0305" gives MD_WIFI_Scale, because "1728" is not a
        // shared-table vendor and devicetype stayed -1.
        switch (VendorID) {
            case "1728":
                switch (ModelID) {
                    case "0305":
                        return DeviceTypeMode.MD_WIFI_Scale;
                }
                break;
            case "2654":
                switch (ModelID) {
                    case "1724":
                    case "1725":
                    // Model "1727" here gives CZ_BLE_Band, the same mode the shared table reaches
                    // for "1727" through 24.
                    case "1727":
                        return DeviceTypeMode.CZ_BLE_Band;
                }
                break;
            case "4717":
            case "0119":
                return DeviceTypeMode.IDO_BLE_Band;
        }

        // Any pair not matched above ends here, including a listed vendor with an unlisted model.
        return DeviceTypeMode.Noidentify;
    }

    /**获取mac 字符串 12位
     */
    public String getMacStr(){
        // Returns the last 12 characters whatever the id length; an id shorter than 12 characters
        // throws StringIndexOutOfBoundsException.
        return deviceId.substring(deviceId.length() - 12, deviceId.length());
    }

    public static String getVerID(String deviceId) {
        // Logs every call at verbose level, null ids included.
        Log.v("aaaa","deviceId"+deviceId);
        // Returns the two characters between vendor and model, for example "AB" from
        // "0001AB0113..."; the id needs at least 6 characters.
        if (deviceId != null)
            return deviceId.substring(4, 6);

        // A null id gives the one-character string "0", not a two-character code.
        return "0";
    }

    public String getModelID() {
        // Unlike GetDevice there is no null check here, so a null or short deviceId throws.
        String deviceId1 = getDeviceId();

        // Same slice that GetDevice takes as the model, characters 6 to 9.
        return deviceId1.substring(6, 10);
    }

    public static String GetModelID(String deviceId) {


        // Requires a non-null id of at least 10 characters.
        return deviceId.substring(6, 10);
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMAC() {
        String temp = getDeviceId();
        // Splits the last 12 characters into six pairs joined by colons, so an id ending
        // "A1B2C3D4E5F6" gives "A1:B2:C3:D4:E5:F6"; letter case is kept as stored.
        temp = temp.substring(temp.length() - 12, temp.length() - 10) + ":" + temp.substring(temp.length() - 10, temp.length() - 8) + ":" +
                temp.substring(temp.length() - 8, temp.length() - 6) + ":" + temp.substring(temp.length() - 6, temp.length() - 4) + ":"
                + temp.substring(temp.length() - 4, temp.length() - 2) + ":" + temp.substring(temp.length() - 2, temp.length());
        return temp;
    }

    /**
     * Parses the sensors JSON on each call and returns the first Sensor whose id equals SensorId,
     * or null when there is no sensors string or no match.
     */
    public Sensor getSensorForSensorId(String SensorId) {
        List<Sensor> Sensors = getSensorList();
        if (Sensors == null)
            return null;
        for (Sensor sensor : Sensors) {
            if (sensor.getSensorId().equals(SensorId)) {
                return sensor;
            }
        }
        return null;
    }

    /**
     * Builds a fresh list from the stored JSON array each time, so changes to the returned list or
     * its Sensor objects are not written back to the sensors field; a null sensors string gives
     * null, while "[]" gives an empty list.
     */
    public List<Sensor> getSensorList() {
        String sensorString = getSensors();
        if (sensorString == null)
            return null;
        JSONArray array = JSON.parseArray(sensorString);
        int count = array.size();
        List<Sensor> sensorList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            JSONObject dict = array.getJSONObject(i);
            // Each array element is read as a JSONObject and passed whole to Sensor.
            sensorList.add(new Sensor(dict));
        }
        return sensorList;
    }

    public String getSensors() {
        return this.sensors;
    }

    public void setSensors(String sensors) {
        this.sensors = sensors;
    }

    @Override
    public boolean equals(Object object) {
        // Two devices are equal when their deviceId strings match, whatever their id, name or
        // other fields; this object's deviceId must be non-null or the call throws.
        if (object instanceof DeviceSensor) {
            DeviceSensor sensor = (DeviceSensor) object;
            return getDeviceId().equals(sensor.getDeviceId());
        } else if (object instanceof String) {
            return getDeviceId().equals(object);
        }
        // Any other type falls back to Object identity.
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // By deviceId, as equals compares, so equal sensors fall in the same hash bucket.
        return getDeviceId() == null ? 0 : getDeviceId().hashCode();
    }

    @Override
    public String toString() {
        // Returns null when deviceId has not been set.
        return getDeviceId();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getDeviceType() {
        return this.deviceType;
    }

    /**
     * Unboxes the argument into the int field, so passing null throws NullPointerException; the
     * int overload further down sets the same field.
     */
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getIsUsed() {
        return this.isUsed;
    }

    /**
     * Same unboxing as setDeviceType: a null argument throws.
     */
    public void setIsUsed(Integer isUsed) {
        this.isUsed = isUsed;
    }

    public Long getCreateTimeStamp() {
        return this.CreateTimeStamp;
    }

    public void setCreateTimeStamp(Long CreateTimeStamp) {
        this.CreateTimeStamp = CreateTimeStamp;
    }

    /**
     * Broadcast scale modes give BROAD_DEFAULT, Bluetooth scale modes give BLE_DEFAULT, and bands,
     * both WiFi modes and Noidentify give null, so callers must handle null; each getDevice call
     * here parses deviceId again.
     */
    public ProtocolType getProtocolType() {
        if (getDevice() == null)
            return null;
        switch (getDevice()) {
            case SS_BroadCast_Scale_DC:
            case SS_BroadCast_Scale_AC:
            case SS_BroadCast_Scale_NO_Fat:
                return ProtocolType.BROAD_DEFAULT;
            case SS_BLE_Scale:
            case SS_BLE_Scale_DC:
            case SS_BLE_Scale_AC:
            case SS_BLE_Scale_AC_XH:
            case SS_BLE_Super_fat_Scale2:
            case SS_BLE_Super_fat_Scale3:
            case SS_BLE_Scale_AC_JHW:
                return ProtocolType.BLE_DEFAULT;
            default:
                return null;
        }
    }

    public enum ProtocolType {
        BLE_DEFAULT, BLE_OLD, BLE_QiHoo, BROAD_DEFAULT;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(int isOnLine) {
        this.isOnLine = isOnLine;
    }

    /**
     * An int argument binds to this overload and a boxed Integer to the other, and both write the
     * same field.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Primitive twin of the Integer setter, with no unboxing and so no null case.
     */
    public void setIsUsed(int isUsed) {
        this.isUsed = isUsed;
    }
}
