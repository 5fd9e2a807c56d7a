/*
 * Holds the same flat record as ScaleRecordHeart, field for field: an id, a send flag, user,
 * device and sensor strings, a timestamp, a batch string, a scale type and twenty string sensor
 * slots. The two classes differ only in their serialVersionUID. An instance can start empty, take
 * every value in order, or be copied from any ScaleRecord, which is how a record of another
 * ScaleRecord type becomes this one. Each value is a public field that also has an unchecked
 * getter and setter. The overridden sensor accessors and setScaleType(int) are what callers reach
 * through a ScaleRecord reference.
 */
package com.drarebex.dbgreendao.model;

import java.io.Serializable;

public class ScaleRecordHrv extends ScaleRecord  implements Serializable  {
    /**
     * This value must stay the same for stored serialized ScaleRecordHrv objects to read back; a
     * different value makes deserialization reject them.
     */
    static final long serialVersionUID = 45L;


    /**
     * Builds this record from another ScaleRecord by calling its getters one by one. A null
     * argument fails with NullPointerException on the first getter. The new record shares the
     * source's immutable Long, Integer and String objects, but each record keeps its own fields
     * afterwards.
     */
    public ScaleRecordHrv(ScaleRecord scaleRecord){
        // These bare names refer to the fields declared in this class, which are the ones its own
        // getters return.
        id = scaleRecord.getId();
        IsSend = scaleRecord.getIsSend();
        UserId = scaleRecord.getUserId();
        DeviceId = scaleRecord.getDeviceId();
        Sensors = scaleRecord.getSensors();
        Timestamp = scaleRecord.getTimestamp();
        BatchId = scaleRecord.getBatchId();
        // Whatever getScaleType returns is kept in the Integer field, boxed first if it is a
        // primitive int.
        ScaleType = scaleRecord.getScaleType();
        // Each slot copies into the slot with the same number, and the strings pass through
        // unchanged.
        sensorValue_01 = scaleRecord.getSensorValue_01();
        sensorValue_02 = scaleRecord.getSensorValue_02();
        sensorValue_03 = scaleRecord.getSensorValue_03();
        sensorValue_04 = scaleRecord.getSensorValue_04();
        sensorValue_05 = scaleRecord.getSensorValue_05();
        sensorValue_06 = scaleRecord.getSensorValue_06();
        sensorValue_07 = scaleRecord.getSensorValue_07();
        sensorValue_08 = scaleRecord.getSensorValue_08();
        sensorValue_09 = scaleRecord.getSensorValue_09();
        sensorValue_10 = scaleRecord.getSensorValue_10();
        sensorValue_11 = scaleRecord.getSensorValue_11();
        sensorValue_12 = scaleRecord.getSensorValue_12();
        sensorValue_13 = scaleRecord.getSensorValue_13();
        sensorValue_14 = scaleRecord.getSensorValue_14();
        sensorValue_15 = scaleRecord.getSensorValue_15();
        sensorValue_16 = scaleRecord.getSensorValue_16();
        sensorValue_17 = scaleRecord.getSensorValue_17();
        sensorValue_18 = scaleRecord.getSensorValue_18();
        sensorValue_19 = scaleRecord.getSensorValue_19();
        sensorValue_20 = scaleRecord.getSensorValue_20();
    }
    /**
     * The argument order must match the field order: id, IsSend, UserId, DeviceId, Sensors,
     * Timestamp, BatchId, ScaleType, then slots 01 to 20. Because 24 of the 28 parameters are
     * Strings, the compiler cannot catch a shifted sensor argument.
     */
    public ScaleRecordHrv(Long id, Integer IsSend, String UserId, String DeviceId, String Sensors, Long Timestamp, String BatchId, Integer ScaleType, String sensorValue_01, String sensorValue_02, String sensorValue_03, String sensorValue_04, String sensorValue_05, String sensorValue_06, String sensorValue_07, String sensorValue_08, String sensorValue_09, String sensorValue_10, String sensorValue_11, String sensorValue_12, String sensorValue_13, String sensorValue_14, String sensorValue_15, String sensorValue_16, String sensorValue_17, String sensorValue_18, String sensorValue_19, String sensorValue_20) {
        // The this. prefix is needed because each parameter hides the field of the same name; a
        // bare assignment would leave the field null.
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
    }

    /**
     * All fields begin null, and any of them can be filled later through a setter or by direct
     * assignment.
     */
    public ScaleRecordHrv() {
    }

    /**
     * Public, so code may write it directly as well as through setId; no other copy of the value
     * exists in this class.
     */
    public Long id;
    /**
     * Stored as given and may be null; nothing here turns it into a boolean.
     */
    public Integer IsSend;

    public String UserId;
    public String DeviceId;
    public String Sensors;
    /**
     * May be null, so unboxing it to a long needs a null check first.
     */
    public Long Timestamp;
    public String BatchId;
    public Integer ScaleType;
    /**
     * The sensor slots hold arbitrary strings with no format check, and unset slots read as null.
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

    /**
     * Accessors return the field as is, with no default for null.
     */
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

    /**
     * Takes an Integer argument or null. An int argument goes to the int overload at the end of
     * the class, since Java matches the primitive before trying boxing. Either way the same field
     * changes.
     */
    public void setScaleType(Integer ScaleType) {
        this.ScaleType = ScaleType;
    }




    /**
     * Overrides ScaleRecord's declaration, so a ScaleRecord reference to this object returns this
     * class's slot.
     */
    @Override
    public String getSensorValue_01() {
        return sensorValue_01;
    }

    /**
     * Replaces the slot value without checks; null is accepted and clears it.
     */
    @Override
    public void setSensorValue_01(String sensorValue_01) {
        this.sensorValue_01 = sensorValue_01;
    }

    @Override
    public String getSensorValue_02() {
        return sensorValue_02;
    }

    @Override
    public void setSensorValue_02(String sensorValue_02) {
        this.sensorValue_02 = sensorValue_02;
    }

    @Override
    public String getSensorValue_03() {
        return sensorValue_03;
    }

    @Override
    public void setSensorValue_03(String sensorValue_03) {
        this.sensorValue_03 = sensorValue_03;
    }

    @Override
    public String getSensorValue_04() {
        return sensorValue_04;
    }

    @Override
    public void setSensorValue_04(String sensorValue_04) {
        this.sensorValue_04 = sensorValue_04;
    }

    @Override
    public String getSensorValue_05() {
        return sensorValue_05;
    }

    @Override
    public void setSensorValue_05(String sensorValue_05) {
        this.sensorValue_05 = sensorValue_05;
    }

    @Override
    public String getSensorValue_06() {
        return sensorValue_06;
    }

    @Override
    public void setSensorValue_06(String sensorValue_06) {
        this.sensorValue_06 = sensorValue_06;
    }

    @Override
    public String getSensorValue_07() {
        return sensorValue_07;
    }

    @Override
    public void setSensorValue_07(String sensorValue_07) {
        this.sensorValue_07 = sensorValue_07;
    }

    @Override
    public String getSensorValue_08() {
        return sensorValue_08;
    }

    @Override
    public void setSensorValue_08(String sensorValue_08) {
        this.sensorValue_08 = sensorValue_08;
    }

    @Override
    public String getSensorValue_09() {
        return sensorValue_09;
    }

    @Override
    public void setSensorValue_09(String sensorValue_09) {
        this.sensorValue_09 = sensorValue_09;
    }

    @Override
    public String getSensorValue_10() {
        return sensorValue_10;
    }

    @Override
    public void setSensorValue_10(String sensorValue_10) {
        this.sensorValue_10 = sensorValue_10;
    }

    @Override
    public String getSensorValue_11() {
        return sensorValue_11;
    }

    @Override
    public void setSensorValue_11(String sensorValue_11) {
        this.sensorValue_11 = sensorValue_11;
    }

    @Override
    public String getSensorValue_12() {
        return sensorValue_12;
    }

    @Override
    public void setSensorValue_12(String sensorValue_12) {
        this.sensorValue_12 = sensorValue_12;
    }

    @Override
    public String getSensorValue_13() {
        return sensorValue_13;
    }

    @Override
    public void setSensorValue_13(String sensorValue_13) {
        this.sensorValue_13 = sensorValue_13;
    }

    @Override
    public String getSensorValue_14() {
        return sensorValue_14;
    }

    @Override
    public void setSensorValue_14(String sensorValue_14) {
        this.sensorValue_14 = sensorValue_14;
    }

    @Override
    public String getSensorValue_15() {
        return sensorValue_15;
    }

    @Override
    public void setSensorValue_15(String sensorValue_15) {
        this.sensorValue_15 = sensorValue_15;
    }

    @Override
    public String getSensorValue_16() {
        return sensorValue_16;
    }

    @Override
    public void setSensorValue_16(String sensorValue_16) {
        this.sensorValue_16 = sensorValue_16;
    }

    @Override
    public String getSensorValue_17() {
        return sensorValue_17;
    }

    @Override
    public void setSensorValue_17(String sensorValue_17) {
        this.sensorValue_17 = sensorValue_17;
    }

    @Override
    public String getSensorValue_18() {
        return sensorValue_18;
    }

    @Override
    public void setSensorValue_18(String sensorValue_18) {
        this.sensorValue_18 = sensorValue_18;
    }

    @Override
    public String getSensorValue_19() {
        return sensorValue_19;
    }

    @Override
    public void setSensorValue_19(String sensorValue_19) {
        this.sensorValue_19 = sensorValue_19;
    }

    /**
     * The last slot; a new slot needs its own field, a place in both constructors and its own
     * accessor pair.
     */
    @Override
    public String getSensorValue_20() {
        return sensorValue_20;
    }

    @Override
    public void setSensorValue_20(String sensorValue_20) {
        this.sensorValue_20 = sensorValue_20;
    }

    /**
     * Boxes the primitive into ScaleType, so setScaleType(7) makes getScaleType() return an
     * Integer with value 7.
     */
    @Override
    public void setScaleType(int scaleType) {
        ScaleType=scaleType;
    }
}
