/*
 * Holds one scale record as a flat set of values: an id, a send flag, user, device and sensor
 * strings, a timestamp, a batch string, a scale type and twenty numbered string sensor slots. A
 * record can be built empty, from every value passed in order, or by copying any ScaleRecord
 * through that record's getters, which turns any ScaleRecord subtype into this one. Each value is
 * reachable both as a public field and through a getter and setter pair with no checks, and both
 * paths read and write the same field. The sensor accessors and the int form of setScaleType carry
 * @Override, so ScaleRecord declares them, and callers holding a ScaleRecord reference reach these
 * versions.
 */
package com.drarebex.dbgreendao.model;

import java.io.Serializable;

public class ScaleRecordHeart extends ScaleRecord  implements Serializable  {
    /**
     * Java serialization compares this value when reading an object back, so changing it makes
     * earlier serialized ScaleRecordHeart objects fail to deserialize.
     */
    static final long serialVersionUID = 44L;


    /**
     * Reads every value through the source's getters, so if the source is a subclass that
     * overrides them, the overriding versions supply the values. A null source throws
     * NullPointerException at the first call. Only references are copied, but Long, Integer and
     * String are immutable, so reassigning a field on one record later does not show in the other.
     */
    public ScaleRecordHeart(ScaleRecord scaleRecord){
        // A bare name resolves to the field declared in this class first, so these assignments
        // fill the fields that this class's getters read.
        id = scaleRecord.getId();
        IsSend = scaleRecord.getIsSend();
        UserId = scaleRecord.getUserId();
        DeviceId = scaleRecord.getDeviceId();
        Sensors = scaleRecord.getSensors();
        Timestamp = scaleRecord.getTimestamp();
        BatchId = scaleRecord.getBatchId();
        // The result is stored in the Integer field; if the getter yields a primitive int, it is
        // boxed here.
        ScaleType = scaleRecord.getScaleType();
        // The twenty slots are copied by matching number, 01 into 01 through 20 into 20, and their
        // text is never parsed or changed.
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
     * Takes all 28 values in field order: the eight record values, then sensor slots 01 to 20.
     * Most parameters are Strings, so swapping two sensor arguments still compiles, and the values
     * land in the wrong slots without any error.
     */
    public ScaleRecordHeart(Long id, Integer IsSend, String UserId, String DeviceId, String Sensors, Long Timestamp, String BatchId, Integer ScaleType, String sensorValue_01, String sensorValue_02, String sensorValue_03, String sensorValue_04, String sensorValue_05, String sensorValue_06, String sensorValue_07, String sensorValue_08, String sensorValue_09, String sensorValue_10, String sensorValue_11, String sensorValue_12, String sensorValue_13, String sensorValue_14, String sensorValue_15, String sensorValue_16, String sensorValue_17, String sensorValue_18, String sensorValue_19, String sensorValue_20) {
        // Each parameter has the same name as its field, so the this. prefix is what makes each
        // assignment reach the field; without it the parameter would be assigned to itself and the
        // field would stay null.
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
     * Every field is a reference type, so all of them start null until set through the setters or
     * the public fields.
     */
    public ScaleRecordHeart() {
    }

    /**
     * Public and mutable: code may assign it directly instead of calling setId, and both paths
     * write this one field.
     */
    public Long id;
    /**
     * Boxed, so it can be null, and it is kept exactly as given, with no mapping to true or false.
     */
    public Integer IsSend;

    public String UserId;
    public String DeviceId;
    public String Sensors;
    /**
     * Boxed and nullable; unboxing it into a long while it is null throws NullPointerException.
     */
    public Long Timestamp;
    public String BatchId;
    public Integer ScaleType;
    /**
     * Each sensor slot is free text: this class sets no length or format, and a slot never set
     * stays null.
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
     * The getters apply no defaults, so each one returns null for a value that was never set.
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
     * Java picks this overload for an Integer argument or null. A plain int argument picks
     * setScaleType(int) below instead, because an exact primitive match is chosen before boxing.
     * Both overloads write the same field.
     */
    public void setScaleType(Integer ScaleType) {
        this.ScaleType = ScaleType;
    }




    /**
     * Because this overrides the ScaleRecord declaration, a call through a ScaleRecord reference
     * returns this class's field.
     */
    @Override
    public String getSensorValue_01() {
        return sensorValue_01;
    }

    /**
     * The setters overwrite without checks, and passing null clears the slot.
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
     * Slot 20 is the last one. Adding a slot means adding a field, an entry in both constructors
     * and its own getter and setter.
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
     * Boxes the int into the Integer field, so setScaleType(3) followed by getScaleType() returns
     * an Integer equal to 3.
     */
    @Override
    public void setScaleType(int scaleType) {
        ScaleType=scaleType;
    }
}
