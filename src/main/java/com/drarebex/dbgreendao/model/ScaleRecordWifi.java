/*
 * Holds one scale measurement as a serializable object: record id, send flag, user and device ids,
 * sensor list, timestamp, batch id, scale type and twenty sensor value strings, all kept in public
 * fields. An instance is built in one of three ways: copied from any ScaleRecord through that
 * record's getters, filled positionally through the all-arguments constructor, or created empty
 * and filled through setters. Every ScaleRecord getter and setter shown here is overridden to read
 * or write these fields directly. Code that holds the object as a ScaleRecord therefore sees these
 * values.
 */
package com.drarebex.dbgreendao.model;

import java.io.Serializable;

public class ScaleRecordWifi extends ScaleRecord implements Serializable {

    /**
     * Java serialization compares this value when reading a stored object back, so changing it
     * makes earlier serialized instances fail with InvalidClassException. It is independent of the
     * 42L used by the other model classes.
     */
    static final long serialVersionUID = 48L;

    /**
     * Fields are public, so callers can write them without the setters; the overridden getters
     * return whatever was stored last either way.
     */
    public Long id;
    /**
     * Boxed type with no default: it stays null after the no-argument constructor, and
     * auto-unboxing a null here into an int throws NullPointerException.
     */
    public Integer IsSend;
    public String UserId; //String
    public String DeviceId; // String
    public String Sensors; //String
    /**
     * Stored as given; no unit or clock is applied in this class.
     */
    public Long Timestamp; //Long
    public String BatchId; //String
    public Integer ScaleType;
    /**
     * The twenty value slots are kept as raw text and never parsed or validated here, so empty,
     * null or non-numeric strings pass through unchanged.
     */
    public String sensorValue_01;// String
    public String sensorValue_02;// String
    public String sensorValue_03;// String
    public String sensorValue_04;// String
    public String sensorValue_05;// String
    public String sensorValue_06;// String
    public String sensorValue_07;// String
    public String sensorValue_08;// String
    public String sensorValue_09;// String
    public String sensorValue_10;// String
    public String sensorValue_11;// String
    public String sensorValue_12;// String
    public String sensorValue_13;// String
    public String sensorValue_14;// String
    public String sensorValue_15;// String
    public String sensorValue_16;// String
    public String sensorValue_17;// String
    public String sensorValue_18;// String
    public String sensorValue_19;// String
    public String sensorValue_20;// String

    /**
     * Copies by calling each getter of the source, so if the source is another ScaleRecordWifi its
     * overrides supply the values. Only references are copied, and String, Long and Integer are
     * immutable, so later changes to either object do not affect the other. A null argument throws
     * NullPointerException at the first getter call. A field added to the class must be added here
     * and to the positional constructor, or copies silently leave it null.
     */
    public ScaleRecordWifi(ScaleRecord scaleRecord) {

        this.id = scaleRecord.getId();
        this.IsSend = scaleRecord.getIsSend();
        this.UserId = scaleRecord.getUserId() ;
        this.DeviceId = scaleRecord.getDeviceId() ;
        this.Sensors = scaleRecord.getSensors() ;
        this.Timestamp= scaleRecord.getTimestamp();
        this. BatchId = scaleRecord.getBatchId() ;
        this.ScaleType= scaleRecord.getScaleType();
        this.sensorValue_01 = scaleRecord.getSensorValue_01() ;
        this.sensorValue_02 = scaleRecord.getSensorValue_02() ;
        this.sensorValue_03 = scaleRecord.getSensorValue_03() ;
        this.sensorValue_04 = scaleRecord.getSensorValue_04() ;
        this.sensorValue_05 = scaleRecord.getSensorValue_05() ;
        this.sensorValue_06 = scaleRecord.getSensorValue_06() ;
        this.sensorValue_07 = scaleRecord.getSensorValue_07() ;
        this.sensorValue_08 = scaleRecord.getSensorValue_08() ;
        this.sensorValue_09 = scaleRecord.getSensorValue_09() ;
        this.sensorValue_10 = scaleRecord.getSensorValue_10() ;
        this.sensorValue_11 = scaleRecord.getSensorValue_11() ;
        this.sensorValue_12 = scaleRecord.getSensorValue_12() ;
        this.sensorValue_13 = scaleRecord.getSensorValue_13() ;
        this.sensorValue_14 = scaleRecord.getSensorValue_14() ;
        this.sensorValue_15 = scaleRecord.getSensorValue_15() ;
        this.sensorValue_16 = scaleRecord.getSensorValue_16() ;
        this.sensorValue_17 = scaleRecord.getSensorValue_17() ;
        this.sensorValue_18 = scaleRecord.getSensorValue_18() ;
        this.sensorValue_19 = scaleRecord.getSensorValue_19() ;
        this.sensorValue_20 = scaleRecord.getSensorValue_20() ;


    }



    /**
     * Arguments are positional: id, IsSend, UserId, DeviceId, Sensors, Timestamp, BatchId,
     * ScaleType, then values 01 to 20. Because most of them are adjacent Strings, swapping two
     * still compiles and stores the values in the wrong fields.
     */
    public ScaleRecordWifi(Long id, Integer IsSend, String UserId, String DeviceId, String Sensors, Long Timestamp, String BatchId, Integer ScaleType, String sensorValue_01, String sensorValue_02, String sensorValue_03, String sensorValue_04, String sensorValue_05, String sensorValue_06, String sensorValue_07, String sensorValue_08, String sensorValue_09, String sensorValue_10, String sensorValue_11, String sensorValue_12, String sensorValue_13, String sensorValue_14, String sensorValue_15, String sensorValue_16, String sensorValue_17, String sensorValue_18, String sensorValue_19, String sensorValue_20) {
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
     * Leaves every field null, including id and ScaleType.
     */
    public ScaleRecordWifi() {

    }


    /**
     * Each override returns or replaces only this class's field; no conversion, defaulting or null
     * check is applied.
     */
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Integer getIsSend() {
        return IsSend;
    }

    @Override
    public void setIsSend(Integer isSend) {
        IsSend = isSend;
    }

    @Override
    public String getUserId() {
        return this.UserId;
    }

    @Override
    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    @Override
    public String getDeviceId() {
        return this.DeviceId;
    }

    @Override
    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    @Override
    public String getSensors() {
        return this.Sensors;
    }

    @Override
    public void setSensors(String Sensors) {
        this.Sensors = Sensors;
    }

    @Override
    public Long getTimestamp() {
        return this.Timestamp;
    }

    @Override
    public void setTimestamp(Long Timestamp) {
        this.Timestamp = Timestamp;
    }

    @Override
    public String getBatchId() {
        return this.BatchId;
    }

    @Override
    public void setBatchId(String BatchId) {
        this.BatchId = BatchId;
    }

    @Override
    public Integer getScaleType() {
        return this.ScaleType;
    }

    /**
     * Accepts null and stores it. Compare the int overload at the end of the class, which always
     * stores a non-null value.
     */
    @Override
    public void setScaleType(Integer ScaleType) {
        this.ScaleType = ScaleType;
    }

    /**
     * Each getter returns the stored string as is, which is null until it is set by a constructor
     * or setter.
     */
    @Override
    public String getSensorValue_01() {
        return this.sensorValue_01;
    }

    @Override
    public void setSensorValue_01(String sensorValue_01) {
        this.sensorValue_01 = sensorValue_01;
    }

    @Override
    public String getSensorValue_02() {
        return this.sensorValue_02;
    }

    @Override
    public void setSensorValue_02(String sensorValue_02) {
        this.sensorValue_02 = sensorValue_02;
    }

    @Override
    public String getSensorValue_03() {
        return this.sensorValue_03;
    }

    @Override
    public void setSensorValue_03(String sensorValue_03) {
        this.sensorValue_03 = sensorValue_03;
    }

    @Override
    public String getSensorValue_04() {
        return this.sensorValue_04;
    }

    @Override
    public void setSensorValue_04(String sensorValue_04) {
        this.sensorValue_04 = sensorValue_04;
    }

    @Override
    public String getSensorValue_05() {
        return this.sensorValue_05;
    }

    @Override
    public void setSensorValue_05(String sensorValue_05) {
        this.sensorValue_05 = sensorValue_05;
    }

    @Override
    public String getSensorValue_06() {
        return this.sensorValue_06;
    }

    @Override
    public void setSensorValue_06(String sensorValue_06) {
        this.sensorValue_06 = sensorValue_06;
    }

    @Override
    public String getSensorValue_07() {
        return this.sensorValue_07;
    }

    @Override
    public void setSensorValue_07(String sensorValue_07) {
        this.sensorValue_07 = sensorValue_07;
    }

    @Override
    public String getSensorValue_08() {
        return this.sensorValue_08;
    }

    @Override
    public void setSensorValue_08(String sensorValue_08) {
        this.sensorValue_08 = sensorValue_08;
    }

    @Override
    public String getSensorValue_09() {
        return this.sensorValue_09;
    }

    @Override
    public void setSensorValue_09(String sensorValue_09) {
        this.sensorValue_09 = sensorValue_09;
    }

    @Override
    public String getSensorValue_10() {
        return this.sensorValue_10;
    }

    @Override
    public void setSensorValue_10(String sensorValue_10) {
        this.sensorValue_10 = sensorValue_10;
    }

    @Override
    public String getSensorValue_11() {
        return this.sensorValue_11;
    }

    @Override
    public void setSensorValue_11(String sensorValue_11) {
        this.sensorValue_11 = sensorValue_11;
    }

    @Override
    public String getSensorValue_12() {
        return this.sensorValue_12;
    }

    @Override
    public void setSensorValue_12(String sensorValue_12) {
        this.sensorValue_12 = sensorValue_12;
    }

    @Override
    public String getSensorValue_13() {
        return this.sensorValue_13;
    }

    @Override
    public void setSensorValue_13(String sensorValue_13) {
        this.sensorValue_13 = sensorValue_13;
    }

    @Override
    public String getSensorValue_14() {
        return this.sensorValue_14;
    }

    @Override
    public void setSensorValue_14(String sensorValue_14) {
        this.sensorValue_14 = sensorValue_14;
    }

    @Override
    public String getSensorValue_15() {
        return this.sensorValue_15;
    }

    @Override
    public void setSensorValue_15(String sensorValue_15) {
        this.sensorValue_15 = sensorValue_15;
    }

    @Override
    public String getSensorValue_16() {
        return this.sensorValue_16;
    }

    @Override
    public void setSensorValue_16(String sensorValue_16) {
        this.sensorValue_16 = sensorValue_16;
    }

    @Override
    public String getSensorValue_17() {
        return this.sensorValue_17;
    }

    @Override
    public void setSensorValue_17(String sensorValue_17) {
        this.sensorValue_17 = sensorValue_17;
    }

    @Override
    public String getSensorValue_18() {
        return this.sensorValue_18;
    }

    @Override
    public void setSensorValue_18(String sensorValue_18) {
        this.sensorValue_18 = sensorValue_18;
    }

    @Override
    public String getSensorValue_19() {
        return this.sensorValue_19;
    }

    @Override
    public void setSensorValue_19(String sensorValue_19) {
        this.sensorValue_19 = sensorValue_19;
    }

    /**
     * Slot 20 is the last one; no getter or setter handles more than twenty values.
     */
    @Override
    public String getSensorValue_20() {
        return this.sensorValue_20;
    }

    @Override
    public void setSensorValue_20(String sensorValue_20) {
        this.sensorValue_20 = sensorValue_20;
    }
    /**
     * Overload resolution prefers this version for an int argument, because it needs no boxing.
     * For example, setScaleType(3) lands here and stores Integer.valueOf(3), while
     * setScaleType((Integer) null) goes to the Integer version and stores null. Both overloads
     * write the same field.
     */
    @Override
    public void setScaleType(int i) {
        this.ScaleType =i;

    }

}
