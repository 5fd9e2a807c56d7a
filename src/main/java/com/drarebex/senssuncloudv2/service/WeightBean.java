/*
 * Parcelable holder for one scale reading: weight in kg and lb, unit, division, impedance,
 * stability and status flags, the data type, and attached fat results, record and device model.
 * getDivisionWeightKG and getDivisionWeightLB format the weights through DivisionUtil with the
 * stored division, and setDivision also copies that division into the app-wide
 * GlobalV3.sysDivision. writeToParcel, readFromParcel and the Parcel constructor share one field
 * order, which must stay identical in all three.
 */
package com.drarebex.senssuncloudv2.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.SSFatBean;
import com.drarebex.senssuncloudv3.bean.SSFatBeanBIA;

import drarebex.blelib.utils.DivisionUtil;

public class WeightBean implements Parcelable {
    int unit;             //单位
    int division;         //精度
    float weightKG;       //KG
    float weightLB;       //LB
    int zuKang;           //阻抗
    boolean isStable;     //是否稳定
    boolean isShowDialog;
    boolean isOverLoad;
    boolean isOverFat;
    DataType dataType;    //数据类型
    private final int SSDataTypeWeigh = 0;
    private final int SSDataTypeTestFat = 1;
    SSFatBean ssFatBean;
    SSFatBeanBIA ssFatBeanBIA;
    ScaleRecord scaleRecord;
    DeviceSensor.DeviceTypeMode deviceTypeMode;
    boolean isClaim;

    public WeightBean() {
    }

    /**
     * Integer arguments are widened into the float weight fields; note the order puts weightKG
     * first and weightLB fourth.
     */
    public WeightBean(int weightKG, int unit, int division, int weightLB, int zuKang, boolean isStable) {
        this.weightKG = weightKG;
        this.unit = unit;
        this.division = division;
        this.weightLB = weightLB;
        this.zuKang = zuKang;
        this.isStable = isStable;
    }

    public DeviceSensor.DeviceTypeMode getDeviceTypeMode() {
        return deviceTypeMode;
    }

    public void setDeviceTypeMode(DeviceSensor.DeviceTypeMode deviceTypeMode) {
        this.deviceTypeMode = deviceTypeMode;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getDivision() {
        return division;
    }

    public void setDivision(int division) {
        this.division = division;
        // Every call also changes the shared global division, so setting it on one reading affects
        // formatting elsewhere.
        GlobalV3.sysDivision = division;
    }

    public float getWeightKG() {
        return weightKG;
    }

    public void setWeightKG(float weightKG) {
        this.weightKG = weightKG;
    }

    public float getWeightLB() {
        return weightLB;
    }

    public boolean isOverLoad() {
        return isOverLoad;
    }

    /**
     * Takes a weight rather than a flag: 65535 or more sets the overload flag, e.g. 65535 gives
     * true and 120.5 gives false.
     */
    public void setOverLoad(float weightKG) {
        if (weightKG >= 65535) {
            this.isOverLoad = true;
        } else {
            this.isOverLoad = false;
        }

    }

    public void setWeightLB(float weightLB) {
        this.weightLB = weightLB;
    }

    public boolean isStable() {
        return isStable;
    }

    public void setStable(boolean stable) {
        isStable = stable;
    }

    public int getZuKang() {
        return zuKang;
    }

    public void setZuKang(int zuKang) {
        this.zuKang = zuKang;
    }

    /**
     * The string's precision depends on division, so setDivision should run before this is read.
     */
    public String getDivisionWeightKG() {
        return DivisionUtil.getWeightByDivision(division, weightKG);
    }

    public String getDivisionWeightLB() {
        return DivisionUtil.getWeightByDivisionLB(division, weightLB);
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public SSFatBean getSsFatBean() {
        return ssFatBean;
    }

    public void setSsFatBean(SSFatBean ssFatBean) {
        this.ssFatBean = ssFatBean;
    }

    public SSFatBeanBIA getSsFatBeanBIA() {
        return ssFatBeanBIA;
    }

    public void setSsFatBeanBIA(SSFatBeanBIA ssFatBeanBIA) {
        this.ssFatBeanBIA = ssFatBeanBIA;
    }

    public ScaleRecord getScaleRecord() {
        return scaleRecord;
    }

    public void setScaleRecord(ScaleRecord scaleRecord) {
        this.scaleRecord = scaleRecord;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public boolean isOverFat() {
        return isOverFat;
    }

    public void setOverFat(boolean overFat) {
        isOverFat = overFat;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    public boolean isClaim() {
        return isClaim;
    }

    public void setClaim(boolean claim) {
        isClaim = claim;
    }

    /**
     * The type values 0, 1 and 6 differ from the ordinals 0, 1 and 2; parcels store the ordinal,
     * so reordering the constants changes what parcelled data means.
     */
    public enum DataType {
        SSDataTypeWeigh(0), SSDataTypeTestFat(1), SSDataTypeTestFatError(6);
        public int type;

        DataType(int type) {
            this.type = type;
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints, then floats, then five boolean bytes, then the data type, the three parcelables
        // and the device mode; both readers follow exactly this order.
        dest.writeInt(this.unit);
        dest.writeInt(this.division);
        dest.writeInt(this.zuKang);
        dest.writeFloat(this.weightKG);
        dest.writeFloat(this.weightLB);
        // Booleans travel as one byte each, 1 or 0, and are read back as true for any nonzero
        // byte.
        dest.writeByte(this.isStable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowDialog ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOverLoad ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOverFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isClaim ? (byte) 1 : (byte) 0);
        // Enums are written by ordinal with -1 standing for null.
        dest.writeInt(this.dataType == null ? -1 : this.dataType.ordinal());
        // The record is written before the BIA fat bean, which differs from the field declaration
        // order; the readers match the write order.
        dest.writeParcelable(this.ssFatBean, flags);
        dest.writeParcelable(this.scaleRecord, flags);
        dest.writeParcelable(this.ssFatBeanBIA, flags);
        dest.writeInt(this.deviceTypeMode == null ? -1 : this.deviceTypeMode.ordinal());
    }

    /**
     * Refills an existing instance from a parcel, mirroring the Parcel constructor step for step.
     */
    public void readFromParcel(Parcel source) {
        this.unit = source.readInt();
        this.division = source.readInt();
        this.zuKang = source.readInt();
        this.weightKG = source.readFloat();
        this.weightLB = source.readFloat();
        this.isStable = source.readByte() != 0;
        this.isShowDialog = source.readByte() != 0;
        this.isOverLoad = source.readByte() != 0;
        this.isOverFat = source.readByte() != 0;
        this.isClaim = source.readByte() != 0;
        int tmpDataType = source.readInt();
        // An ordinal outside the enum's range throws here instead of yielding null.
        this.dataType = tmpDataType == -1 ? null : DataType.values()[tmpDataType];
        this.ssFatBean = source.readParcelable(SSFatBean.class.getClassLoader());
        this.scaleRecord = source.readParcelable(ScaleRecord.class.getClassLoader());
        this.ssFatBeanBIA = source.readParcelable(SSFatBeanBIA.class.getClassLoader());
        int tmpDeviceTypeMode = source.readInt();
        this.deviceTypeMode = tmpDeviceTypeMode == -1 ? null : DeviceSensor.DeviceTypeMode.values()[tmpDeviceTypeMode];
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    protected WeightBean(Parcel in) {
        this.unit = in.readInt();
        this.division = in.readInt();
        this.zuKang = in.readInt();
        this.weightKG = in.readFloat();
        this.weightLB = in.readFloat();
        this.isStable = in.readByte() != 0;
        this.isShowDialog = in.readByte() != 0;
        this.isOverLoad = in.readByte() != 0;
        this.isOverFat = in.readByte() != 0;
        this.isClaim = in.readByte() != 0;
        int tmpDataType = in.readInt();
        this.dataType = tmpDataType == -1 ? null : DataType.values()[tmpDataType];
        this.ssFatBean = in.readParcelable(SSFatBean.class.getClassLoader());
        this.scaleRecord = in.readParcelable(ScaleRecord.class.getClassLoader());
        this.ssFatBeanBIA = in.readParcelable(SSFatBeanBIA.class.getClassLoader());
        int tmpDeviceTypeMode = in.readInt();
        this.deviceTypeMode = tmpDeviceTypeMode == -1 ? null : DeviceSensor.DeviceTypeMode.values()[tmpDeviceTypeMode];
    }

    /**
     * Builds instances through the protected Parcel constructor when Android unparcels a
     * WeightBean.
     */
    public static final Parcelable.Creator<WeightBean> CREATOR = new Parcelable.Creator<WeightBean>() {
        @Override
        public WeightBean createFromParcel(Parcel source) {
            return new WeightBean(source);
        }

        @Override
        public WeightBean[] newArray(int size) {
            return new WeightBean[size];
        }
    };
}
