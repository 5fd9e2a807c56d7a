package com.drarebex.dbgreendao.model;

import java.io.Serializable;

public class ScaleRecordSteps extends ScaleRecord implements Serializable {
    /**
     * Changing this number breaks deserialization of previously written ScaleRecordSteps streams
     * with InvalidClassException. It differs from the sleeps record's 46, so a stream of one class
     * is never read as the other.
     */
    static final long serialVersionUID = 47;
    /**
     * The fields are public and unchecked. A direct write and a setter call have the same effect,
     * and the getters return whatever was last stored, null included.
     */
    public Long id;
    public Integer IsSend;
    public String UserId;
    public String DeviceId;
    public String Sensors;
    public Long Timestamp;
    public String BatchId;
    public Integer ScaleType;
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
     * Takes every value from rec through its getters, so a rec of any ScaleRecord subclass,
     * including the sleeps record, converts column for column. A null rec throws
     * NullPointerException before any field is set. The String, Long and Integer objects are
     * shared rather than duplicated, which is fine because they are immutable. The implicit
     * super() call requires an accessible no-argument ScaleRecord constructor.
     */
    public ScaleRecordSteps(ScaleRecord rec) {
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
     * Order matters. The twenty sensor arguments and most identity arguments are all String, so a
     * misplaced argument compiles and lands in the wrong column. Nothing is checked, so null is
     * stored as is.
     */
    public ScaleRecordSteps(Long id, Integer IsSend, String UserId, String DeviceId, String Sensors, Long Timestamp, String BatchId, 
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
     * Every field starts null. Code that builds the record piece by piece fills it through the
     * setters or the public fields.
     */
    public ScaleRecordSteps() {
    }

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
        return this.IsSend;
    }

    @Override
    public void setIsSend(Integer IsSend) {
        this.IsSend = IsSend;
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
     * Accepts null and stores it, unlike the int overload below, which can only store a value.
     */
    @Override
    public void setScaleType(Integer ScaleType) {
        this.ScaleType = ScaleType;
    }
    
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
    
    @Override
    public String getSensorValue_20() {
        return this.sensorValue_20;
    }

    @Override
    public void setSensorValue_20(String sensorValue_20) {
        this.sensorValue_20 = sensorValue_20;
    }
    
    /**
     * Overload for primitive callers. The int is autoboxed, so setScaleType(7) leaves
     * getScaleType() returning Integer 7. An int argument picks this method, while an Integer or
     * null argument picks setScaleType(Integer). Both end in the same field.
     */
    @Override
    public void setScaleType(int scaleType) {
        ScaleType = scaleType;
    }
}
