/*
 * Holds one batch of readings from a scale or wearable: who and which device it came from, when,
 * an upload state, a category code, the raw sensor list as JSON text and twenty-five string value
 * slots. ScaleRecordForSensor turns a sensor code string into one of the category constants.
 * getSensorList parses the JSON text into Sensor objects, while getFat and getScaleRecordExtend
 * read single values through RecordControl.getValue. Instances move between components either by
 * Java serialization or by Android Parcel. The parcel writer and both parcel readers must list the
 * fields in exactly the same order.
 */
package com.drarebex.dbgreendao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.movinglife.activity.home.data.ScaleRecordExtend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScaleRecord implements Serializable, Parcelable {

    /**
     * Fixed so that Java serialization keeps accepting streams written earlier; changing it makes
     * readers reject older streams with InvalidClassException.
     */
    static final long serialVersionUID = 43L;

    public Long id;

    /**
     * Category codes stored in ScaleType: the two sensor groups use 1 and 2, the narrower kinds
     * use 21 to 25.
     */
    public static final int WeightType = 1;
    public static final int SportType = 2;
    public static final int StepsScaleType = 21;
    public static final int SleepScaleType = 22;
    public static final int HeartScaleType = 23;
    public static final int WeightWifiType = 24;
    public static final int HRVScaleType = 25;
    /**
     * Lists all seven category codes in declaration order; WeightWifiType (24) appears here, but
     * ScaleRecordForSensor never assigns it.
     */
    public static final int[] ScaleTypes = new int[]{WeightType, SportType, StepsScaleType, SleepScaleType, HeartScaleType, WeightWifiType, HRVScaleType};

    public String UserId;
    public String DeviceId;
    public String Sensors;
    public Long Timestamp;
    public String BatchId;

    /**
     * Upload states with fixed integers 0 to 5. The IsSend field stores the integer from Value(),
     * not the enum, and nothing in this class converts one to the other or checks the range.
     */
    public enum IsSendType {
        UnUP(0),
        UpIng(1),
        Finish(2),
        Edit(3),
        WifiUnClaimNew(4),
        WifiUnClaimOld(5);
        private final int value;

        public int Value() {
            return value;
        }

        IsSendType(int value) {
            this.value = value;
        }
    }

    /**
     * Boxed so it can be null; every constructor copies the given value unchecked.
     */
    public Integer IsSend;

    /**
     * Null after the no-argument constructor, or after ScaleRecordForSensor receives a code it
     * does not list.
     */
    public Integer ScaleType;
    /**
     * Raw sensor readings kept as text; nothing in this class parses these slots directly, and
     * toString prints only slots 01 to 20.
     */
    public String sensorValue_01;
    public String sensorValue_02;
    public String sensorValue_03;
    public String sensorValue_04;
    public String sensorValue_05;
    public String sensorValue_06;
    public String sensorValue_07;
    public String sensorValue_08;
    public String sensorValue_09;
    public String sensorValue_10;
    public String sensorValue_11;
    public String sensorValue_12;
    public String sensorValue_13;
    public String sensorValue_14;
    public String sensorValue_15;
    public String sensorValue_16;
    public String sensorValue_17;
    public String sensorValue_18;
    public String sensorValue_19;
    public String sensorValue_20;
    public String sensorValue_21;
    public String sensorValue_22;
    public String sensorValue_23;
    public String sensorValue_24;
    public String sensorValue_25;

    //扩展字段，由传感器"53"的值解析
    public ScaleRecordExtend scaleRecordExtend;

    /**
     * Looks up the value for sensor code "03" and parses it as a float. Float.parseFloat throws
     * NullPointerException when the lookup yields null and NumberFormatException for non-numeric
     * text, so callers must be sure a value for "03" exists.
     */
    public float getFat() {
        return Float.parseFloat(RecordControl.getValue(this, "03"));
    }

    /**
     * Re-parses the value for code "53" on every call and caches the result in scaleRecordExtend,
     * so writeToParcel sends whatever the most recent call produced, or the parcelled value if it
     * was never called.
     */
    public ScaleRecordExtend getScaleRecordExtend() {
        String value = RecordControl.getValue(this, "53");
        scaleRecordExtend = ScaleRecordExtend.parse(value);
        return scaleRecordExtend;
    }

    /**
     * Full-field constructor; note that IsSend is the second parameter even though UserId is
     * declared before it, so positional callers must follow this parameter order.
     * scaleRecordExtend is left null.
     */
    public ScaleRecord(Long id, Integer IsSend, String UserId, String DeviceId,
                       String Sensors, Long Timestamp, String BatchId, Integer ScaleType, String sensorValue_01,
                       String sensorValue_02, String sensorValue_03, String sensorValue_04,
                       String sensorValue_05, String sensorValue_06, String sensorValue_07,
                       String sensorValue_08, String sensorValue_09, String sensorValue_10,
                       String sensorValue_11, String sensorValue_12, String sensorValue_13,
                       String sensorValue_14, String sensorValue_15, String sensorValue_16,
                       String sensorValue_17, String sensorValue_18, String sensorValue_19,
                       String sensorValue_20, String sensorValue_21, String sensorValue_22,
                       String sensorValue_23, String sensorValue_24, String sensorValue_25) {
        this.id = id;
        this.IsSend = IsSend;
        this.UserId = UserId;
        this.DeviceId = DeviceId;
        this.Sensors = Sensors;
        this.Timestamp = Timestamp;
        this.BatchId = BatchId;
        this.ScaleType = ScaleType;
        this.sensorValue_01 = sensorValue_01;
        this.sensorValue_02 = sensorValue_02;
        this.sensorValue_03 = sensorValue_03;
        this.sensorValue_04 = sensorValue_04;
        this.sensorValue_05 = sensorValue_05;
        this.sensorValue_06 = sensorValue_06;
        this.sensorValue_07 = sensorValue_07;
        this.sensorValue_08 = sensorValue_08;
        this.sensorValue_09 = sensorValue_09;
        this.sensorValue_10 = sensorValue_10;
        this.sensorValue_11 = sensorValue_11;
        this.sensorValue_12 = sensorValue_12;
        this.sensorValue_13 = sensorValue_13;
        this.sensorValue_14 = sensorValue_14;
        this.sensorValue_15 = sensorValue_15;
        this.sensorValue_16 = sensorValue_16;
        this.sensorValue_17 = sensorValue_17;
        this.sensorValue_18 = sensorValue_18;
        this.sensorValue_19 = sensorValue_19;
        this.sensorValue_20 = sensorValue_20;
        this.sensorValue_21 = sensorValue_21;
        this.sensorValue_22 = sensorValue_22;
        this.sensorValue_23 = sensorValue_23;
        this.sensorValue_24 = sensorValue_24;
        this.sensorValue_25 = sensorValue_25;
    }

    /**
     * Leaves every field null, including ScaleType and IsSend.
     */
    public ScaleRecord() {
    }

    /**
     * Builds an empty record whose only fields are ScaleType, chosen from the sensor code, and
     * IsSend. Example: "03" gives WeightType (1), "071" gives StepsScaleType (21), "44" gives
     * HRVScaleType (25). A code missing from every case, such as "99", hits no default branch and
     * leaves ScaleType null. A null code makes the String switch throw NullPointerException.
     */
    public static ScaleRecord ScaleRecordForSensor(String code, Integer IsSend) {
        ScaleRecord r = new ScaleRecord();
        switch (code) {
            // Two-character codes split between the weight group here and the sport group below; a
            // code must appear in exactly one case label, since Java rejects duplicate labels.
            case "02":
            case "06":
            case "03":
            case "04":
            case "11":
            case "12":
            case "13":
            case "21":
            case "32":
            case "18":
            case "52":
            case "39":
            case "45":
            case "46":
            case "47":
            case "50":
            case "51":
            case "60":
            case "61":
            case "62":
            case "63":
            case "64":
            case "65":
                r.ScaleType = WeightType;
                break;
            case "07":
            case "09":
            case "22":
            case "15":
            case "23":
            case "19":
            case "20":
            case "17":
            case "24":
            case "25":
            case "33":
            case "34":
            case "35":
            case "36":
            case "37":
            case "38":
            case "30":
            case "31":
                r.ScaleType = SportType;
                break;
            // Three-character codes select the narrower step, sleep and heart categories instead
            // of the two broad groups.
            case "001":
            case "071":
            case "091":
            case "221":
            case "151":
                r.ScaleType = StepsScaleType;
                break;
            case "002":
            case "231":
            case "232":
                r.ScaleType = SleepScaleType;
                break;
            case "003":
            case "171":
            case "004":
            case "301":
            case "311":
                r.ScaleType = HeartScaleType;
                break;
            case "44":
                r.ScaleType = HRVScaleType;
                break;
        }

        // Set whether or not the code matched, so an unmatched code still yields a record with an
        // upload state but no category.
        r.IsSend = IsSend;
        return r;
    }

    /**
     * Short form that fills only the category and upload state; all other fields stay null.
     */
    public ScaleRecord(Integer ScaleType, Integer IsSend) {
        this.ScaleType = ScaleType;
        this.IsSend = IsSend;
    }

    /**
     * Returns null, not an empty list, when Sensors is null, so callers must check. Otherwise
     * Sensors must hold a JSON array; "[]" yields an empty list and elements come back in array
     * order.
     */
    public List<Sensor> getSensorList() {
        String sensors = getSensors();
        if (sensors == null) {
            return null;
        }

        JSONArray sA = JSON.parseArray(sensors);
        int length = sA.size();
        List<Sensor> sensorList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            // Each array element is read as a JSON object and wrapped in a Sensor, so a non-object
            // element makes fastjson fail here.
            JSONObject obj = sA.getJSONObject(i);
            sensorList.add(new Sensor(obj));
        }

        return sensorList;
    }

    @Override
    public String toString() {
        // Leaves out id, IsSend, Sensors, BatchId, slots 21 to 25 and scaleRecordExtend, so two
        // records that differ only in those fields print alike.
        return "ScaleRecord{" +
                "UserId='" + getUserId() + '\'' +
                ", DeviceId=" + getDeviceId() +
                ", Timestamp=" + getTimestamp() +
                ", ScaleType=" + getScaleType() +
                ", sensorValue_01=" + getSensorValue_01() +
                ", sensorValue_02=" + getSensorValue_02() +
                ", sensorValue_03=" + getSensorValue_03() +
                ", sensorValue_04=" + getSensorValue_04() +
                ", sensorValue_05=" + getSensorValue_05() +
                ", sensorValue_06=" + getSensorValue_06() +
                ", sensorValue_07=" + getSensorValue_07() +
                ", sensorValue_08=" + getSensorValue_08() +
                ", sensorValue_09=" + getSensorValue_09() +
                ", sensorValue_10=" + getSensorValue_10() +
                ", sensorValue_11=" + getSensorValue_11() +
                ", sensorValue_12=" + getSensorValue_12() +
                ", sensorValue_13=" + getSensorValue_13() +
                ", sensorValue_14=" + getSensorValue_14() +
                ", sensorValue_15=" + getSensorValue_15() +
                ", sensorValue_16=" + getSensorValue_16() +
                ", sensorValue_17=" + getSensorValue_17() +
                ", sensorValue_18=" + getSensorValue_18() +
                ", sensorValue_19=" + getSensorValue_19() +
                ", sensorValue_20=" + getSensorValue_20() +
                '}';
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIsSend() {
        return this.IsSend;
    }

    public void setIsSend(Integer IsSend) {
        this.IsSend = IsSend;
    }

    public String getUserId() {
        return this.UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getDeviceId() {
        return this.DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public String getSensors() {
        return this.Sensors;
    }

    public void setSensors(String Sensors) {
        this.Sensors = Sensors;
    }

    public Long getTimestamp() {
        return this.Timestamp;
    }

    public void setTimestamp(Long Timestamp) {
        this.Timestamp = Timestamp;
    }

    public String getBatchId() {
        return this.BatchId;
    }

    public void setBatchId(String BatchId) {
        this.BatchId = BatchId;
    }

    public Integer getScaleType() {
        return this.ScaleType;
    }

    public void setScaleType(Integer ScaleType) {
        this.ScaleType = ScaleType;
    }

    public String getSensorValue_01() {
        return this.sensorValue_01;
    }

    public void setSensorValue_01(String sensorValue_01) {
        this.sensorValue_01 = sensorValue_01;
    }

    public String getSensorValue_02() {
        return this.sensorValue_02;
    }

    public void setSensorValue_02(String sensorValue_02) {
        this.sensorValue_02 = sensorValue_02;
    }

    public String getSensorValue_03() {
        return this.sensorValue_03;
    }

    public void setSensorValue_03(String sensorValue_03) {
        this.sensorValue_03 = sensorValue_03;
    }

    public String getSensorValue_04() {
        return this.sensorValue_04;
    }

    public void setSensorValue_04(String sensorValue_04) {
        this.sensorValue_04 = sensorValue_04;
    }

    public String getSensorValue_05() {
        return this.sensorValue_05;
    }

    public void setSensorValue_05(String sensorValue_05) {
        this.sensorValue_05 = sensorValue_05;
    }

    public String getSensorValue_06() {
        return this.sensorValue_06;
    }

    public void setSensorValue_06(String sensorValue_06) {
        this.sensorValue_06 = sensorValue_06;
    }

    public String getSensorValue_07() {
        return this.sensorValue_07;
    }

    public void setSensorValue_07(String sensorValue_07) {
        this.sensorValue_07 = sensorValue_07;
    }

    public String getSensorValue_08() {
        return this.sensorValue_08;
    }

    public void setSensorValue_08(String sensorValue_08) {
        this.sensorValue_08 = sensorValue_08;
    }

    public String getSensorValue_09() {
        return this.sensorValue_09;
    }

    public void setSensorValue_09(String sensorValue_09) {
        this.sensorValue_09 = sensorValue_09;
    }

    public String getSensorValue_10() {
        return this.sensorValue_10;
    }

    public void setSensorValue_10(String sensorValue_10) {
        this.sensorValue_10 = sensorValue_10;
    }

    public String getSensorValue_11() {
        return this.sensorValue_11;
    }

    public void setSensorValue_11(String sensorValue_11) {
        this.sensorValue_11 = sensorValue_11;
    }

    public String getSensorValue_12() {
        return this.sensorValue_12;
    }

    public void setSensorValue_12(String sensorValue_12) {
        this.sensorValue_12 = sensorValue_12;
    }

    public String getSensorValue_13() {
        return this.sensorValue_13;
    }

    public void setSensorValue_13(String sensorValue_13) {
        this.sensorValue_13 = sensorValue_13;
    }

    public String getSensorValue_14() {
        return this.sensorValue_14;
    }

    public void setSensorValue_14(String sensorValue_14) {
        this.sensorValue_14 = sensorValue_14;
    }

    public String getSensorValue_15() {
        return this.sensorValue_15;
    }

    public void setSensorValue_15(String sensorValue_15) {
        this.sensorValue_15 = sensorValue_15;
    }

    public String getSensorValue_16() {
        return this.sensorValue_16;
    }

    public void setSensorValue_16(String sensorValue_16) {
        this.sensorValue_16 = sensorValue_16;
    }

    public String getSensorValue_17() {
        return this.sensorValue_17;
    }

    public void setSensorValue_17(String sensorValue_17) {
        this.sensorValue_17 = sensorValue_17;
    }

    public String getSensorValue_18() {
        return this.sensorValue_18;
    }

    public void setSensorValue_18(String sensorValue_18) {
        this.sensorValue_18 = sensorValue_18;
    }

    public String getSensorValue_19() {
        return this.sensorValue_19;
    }

    public void setSensorValue_19(String sensorValue_19) {
        this.sensorValue_19 = sensorValue_19;
    }

    public String getSensorValue_20() {
        return this.sensorValue_20;
    }

    public void setSensorValue_20(String sensorValue_20) {
        this.sensorValue_20 = sensorValue_20;
    }

    /**
     * Overload beside setScaleType(Integer): an int argument binds here without boxing, while an
     * Integer argument, including null, binds to the other.
     */
    public void setScaleType(int scaleType2) {
        this.ScaleType = scaleType2;
    }

    public String getSensorValue_21() {
        return this.sensorValue_21;
    }

    public void setSensorValue_21(String sensorValue_21) {
        this.sensorValue_21 = sensorValue_21;
    }

    public String getSensorValue_22() {
        return this.sensorValue_22;
    }

    public void setSensorValue_22(String sensorValue_22) {
        this.sensorValue_22 = sensorValue_22;
    }

    public String getSensorValue_23() {
        return this.sensorValue_23;
    }

    public void setSensorValue_23(String sensorValue_23) {
        this.sensorValue_23 = sensorValue_23;
    }

    public String getSensorValue_24() {
        return this.sensorValue_24;
    }

    public void setSensorValue_24(String sensorValue_24) {
        this.sensorValue_24 = sensorValue_24;
    }

    public String getSensorValue_25() {
        return this.sensorValue_25;
    }

    public void setSensorValue_25(String sensorValue_25) {
        this.sensorValue_25 = sensorValue_25;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Boxed numbers go through writeValue, which also records a type tag, so null id, IsSend,
     * Timestamp and ScaleType survive the round trip; strings use writeString, which also keeps
     * null. The order here is the contract both readers below follow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.IsSend);
        dest.writeString(this.UserId);
        dest.writeString(this.DeviceId);
        dest.writeString(this.Sensors);
        dest.writeValue(this.Timestamp);
        dest.writeString(this.BatchId);
        dest.writeValue(this.ScaleType);
        dest.writeString(this.sensorValue_01);
        dest.writeString(this.sensorValue_02);
        dest.writeString(this.sensorValue_03);
        dest.writeString(this.sensorValue_04);
        dest.writeString(this.sensorValue_05);
        dest.writeString(this.sensorValue_06);
        dest.writeString(this.sensorValue_07);
        dest.writeString(this.sensorValue_08);
        dest.writeString(this.sensorValue_09);
        dest.writeString(this.sensorValue_10);
        dest.writeString(this.sensorValue_11);
        dest.writeString(this.sensorValue_12);
        dest.writeString(this.sensorValue_13);
        dest.writeString(this.sensorValue_14);
        dest.writeString(this.sensorValue_15);
        dest.writeString(this.sensorValue_16);
        dest.writeString(this.sensorValue_17);
        dest.writeString(this.sensorValue_18);
        dest.writeString(this.sensorValue_19);
        dest.writeString(this.sensorValue_20);
        dest.writeString(this.sensorValue_21);
        dest.writeString(this.sensorValue_22);
        dest.writeString(this.sensorValue_23);
        dest.writeString(this.sensorValue_24);
        dest.writeString(this.sensorValue_25);
        // writeParcelable records the class name ahead of the data, which is why the readers must
        // pass ScaleRecordExtend's class loader.
        dest.writeParcelable(this.scaleRecordExtend, flags);
    }

    /**
     * Refills an existing instance instead of creating one; it repeats the Parcel constructor step
     * for step, so any field added or reordered in writeToParcel has to be mirrored here and
     * there.
     */
    public void readFromParcel(Parcel source) {
        // Class loaders for Long and Integer are passed so that readValue can resolve the tag
        // written by writeValue; the casts assume those tags match.
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.IsSend = (Integer) source.readValue(Integer.class.getClassLoader());
        this.UserId = source.readString();
        this.DeviceId = source.readString();
        this.Sensors = source.readString();
        this.Timestamp = (Long) source.readValue(Long.class.getClassLoader());
        this.BatchId = source.readString();
        this.ScaleType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.sensorValue_01 = source.readString();
        this.sensorValue_02 = source.readString();
        this.sensorValue_03 = source.readString();
        this.sensorValue_04 = source.readString();
        this.sensorValue_05 = source.readString();
        this.sensorValue_06 = source.readString();
        this.sensorValue_07 = source.readString();
        this.sensorValue_08 = source.readString();
        this.sensorValue_09 = source.readString();
        this.sensorValue_10 = source.readString();
        this.sensorValue_11 = source.readString();
        this.sensorValue_12 = source.readString();
        this.sensorValue_13 = source.readString();
        this.sensorValue_14 = source.readString();
        this.sensorValue_15 = source.readString();
        this.sensorValue_16 = source.readString();
        this.sensorValue_17 = source.readString();
        this.sensorValue_18 = source.readString();
        this.sensorValue_19 = source.readString();
        this.sensorValue_20 = source.readString();
        this.sensorValue_21 = source.readString();
        this.sensorValue_22 = source.readString();
        this.sensorValue_23 = source.readString();
        this.sensorValue_24 = source.readString();
        this.sensorValue_25 = source.readString();
        this.scaleRecordExtend = source.readParcelable(ScaleRecordExtend.class.getClassLoader());
    }

    /**
     * Reached through CREATOR when Android unmarshals a ScaleRecord; the read order must match
     * writeToParcel exactly or every later field is shifted.
     */
    protected ScaleRecord(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.IsSend = (Integer) in.readValue(Integer.class.getClassLoader());
        this.UserId = in.readString();
        this.DeviceId = in.readString();
        this.Sensors = in.readString();
        this.Timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.BatchId = in.readString();
        this.ScaleType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sensorValue_01 = in.readString();
        this.sensorValue_02 = in.readString();
        this.sensorValue_03 = in.readString();
        this.sensorValue_04 = in.readString();
        this.sensorValue_05 = in.readString();
        this.sensorValue_06 = in.readString();
        this.sensorValue_07 = in.readString();
        this.sensorValue_08 = in.readString();
        this.sensorValue_09 = in.readString();
        this.sensorValue_10 = in.readString();
        this.sensorValue_11 = in.readString();
        this.sensorValue_12 = in.readString();
        this.sensorValue_13 = in.readString();
        this.sensorValue_14 = in.readString();
        this.sensorValue_15 = in.readString();
        this.sensorValue_16 = in.readString();
        this.sensorValue_17 = in.readString();
        this.sensorValue_18 = in.readString();
        this.sensorValue_19 = in.readString();
        this.sensorValue_20 = in.readString();
        this.sensorValue_21 = in.readString();
        this.sensorValue_22 = in.readString();
        this.sensorValue_23 = in.readString();
        this.sensorValue_24 = in.readString();
        this.sensorValue_25 = in.readString();
        // Reads the same slot writeParcelable filled, yielding null if null was written.
        this.scaleRecordExtend = in.readParcelable(ScaleRecordExtend.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * parcel; renaming it breaks unmarshalling.
     */
    public static final Parcelable.Creator<ScaleRecord> CREATOR = new Parcelable.Creator<ScaleRecord>() {
        @Override
        public ScaleRecord createFromParcel(Parcel source) {
            return new ScaleRecord(source);
        }

        @Override
        public ScaleRecord[] newArray(int size) {
            // Returns an array of nulls for Android to fill when unparcelling arrays of records.
            return new ScaleRecord[size];
        }
    };
}
