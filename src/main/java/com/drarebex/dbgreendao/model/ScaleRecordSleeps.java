package com.drarebex.dbgreendao.model;

import java.io.Serializable;

/**
 * Holds one record as flat columns: id, send flag, user, device, sensors, time, batch and type
 * tags, plus twenty sensor value slots. Every getter and setter only reads or writes its matching
 * field with no checks, so null is accepted and returned anywhere.
 */
public class ScaleRecordSleeps extends ScaleRecord implements Serializable {
    /**
     * Changing this number makes streams written with the old value fail to deserialize with
     * InvalidClassException. It also keeps this class apart from the steps record, which uses 47.
     */
    static final long serialVersionUID = 46;
    /**
     * The fields are public, so callers may assign them directly instead of through the setters.
     * Both routes write the same field, and nothing here validates the value.
     */
    public Long id;
    public Integer IsSend;
    public String UserId;
    public String DeviceId;
    public String Sensors;
    public Long Timestamp;
    public String BatchId;
    public Integer ScaleType;
    /**
     * The twenty slots are independent strings. Nothing here parses them or requires any slot to
     * be filled.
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
     * Copies every column from rec through its getters, so if rec is a subclass that overrides
     * them, the overridden values are taken. A null rec throws NullPointerException at the first
     * getter. The copy shares the String, Long and Integer objects, which is harmless because
     * those types are immutable. The implicit super() call needs an accessible no-argument
     * constructor in ScaleRecord.
     */
    public ScaleRecordSleeps(ScaleRecord rec) {
        this.id = rec.getId();
        this.IsSend = rec.getIsSend();
        this.UserId = rec.getUserId();
        this.DeviceId = rec.getDeviceId();
        this.Sensors = rec.getSensors();
        this.Timestamp = rec.getTimestamp();
        this.BatchId = rec.getBatchId();
        this.ScaleType = rec.getScaleType();
        this.sensorValue_01 = rec.getSensorValue_01();
        this.sensorValue_02 = rec.getSensorValue_02();
        this.sensorValue_03 = rec.getSensorValue_03();
        this.sensorValue_04 = rec.getSensorValue_04();
        this.sensorValue_05 = rec.getSensorValue_05();
        this.sensorValue_06 = rec.getSensorValue_06();
        this.sensorValue_07 = rec.getSensorValue_07();
        this.sensorValue_08 = rec.getSensorValue_08();
        this.sensorValue_09 = rec.getSensorValue_09();
        this.sensorValue_10 = rec.getSensorValue_10();
        this.sensorValue_11 = rec.getSensorValue_11();
        this.sensorValue_12 = rec.getSensorValue_12();
        this.sensorValue_13 = rec.getSensorValue_13();
        this.sensorValue_14 = rec.getSensorValue_14();
        this.sensorValue_15 = rec.getSensorValue_15();
        this.sensorValue_16 = rec.getSensorValue_16();
        this.sensorValue_17 = rec.getSensorValue_17();
        this.sensorValue_18 = rec.getSensorValue_18();
        this.sensorValue_19 = rec.getSensorValue_19();
        this.sensorValue_20 = rec.getSensorValue_20();
    }

    /**
     * Arguments are positional and mostly String, so swapping two sensor values, or UserId with
     * DeviceId, still compiles. Callers must follow the field order. Each value is stored as
     * given, null included.
     */
    public ScaleRecordSleeps(Long id, Integer IsSend, String UserId, String DeviceId, String Sensors, Long Timestamp, String BatchId, 
            Integer ScaleType, String sensorValue_01, String sensorValue_02, String sensorValue_03, String sensorValue_04, String sensorValue_05, 
            String sensorValue_06, String sensorValue_07, String sensorValue_08, String sensorValue_09, String sensorValue_10, String sensorValue_11, 
            String sensorValue_12, String sensorValue_13, String sensorValue_14, String sensorValue_15, String sensorValue_16, String sensorValue_17, 
            String sensorValue_18, String sensorValue_19, String sensorValue_20) {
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
     * Leaves every field null. Fill it afterwards through the setters or the public fields.
     */
    public ScaleRecordSleeps() {
    }
    /**
     * ScaleRecord declares getId(), which the copy constructor calls, so this method overrides it.
     * Code holding a ScaleRecord reference therefore reads this class's field.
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
     * Primitive overload beside setScaleType(Integer). The int is autoboxed, so setScaleType(3)
     * stores Integer 3, which getScaleType() then returns. An int argument selects this overload,
     * while an Integer or null argument selects the other. Both write the same field.
     */
    @Override
    public void setScaleType(int scaleType) {
        ScaleType = scaleType;
    }


}
