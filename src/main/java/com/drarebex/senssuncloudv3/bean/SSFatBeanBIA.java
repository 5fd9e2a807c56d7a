/*
 * Holds one body-composition reading and lets it pass between Android components as a Parcelable.
 * The reading has moisture, bone, muscles, BMR, fat, heart rate, protein, SkMuscleRate, vfval,
 * score and subfat, plus twenty bhZ values: ten EnCode longs and ten DeCode floats. Setters fill
 * the package-private fields one at a time. writeToParcel flattens all 36 of them in one fixed
 * order, and both the Parcel constructor (reached through CREATOR) and readFromParcel read them
 * back in exactly that order. Nothing in the class converts or checks values, so every field holds
 * whatever a caller or the parcel supplied.
 */
package com.drarebex.senssuncloudv3.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SSFatBeanBIA implements Parcelable {
    private static final String TAG = "SSFatBean";
    float moisture;//水份 hydration
    float bone;//骨量
    float muscles;//肌肉量muscle
    float BMR;//基础代谢量bmr
    float fat;//脂肪率bfr
    float heartRate;//心率
    /**
     * Stored as a long and carried through the parcel with writeLong/readLong; the class does no
     * conversion on it.
     */
    long dateTime;
    int flag;
    /**
     * pin and sys are the only reference fields, so they default to null; Parcel.writeString and
     * readString carry a null through unchanged.
     */
    String pin, sys;
    int result;
    float protein;//蛋白质
    float SkMuscleRate;//骨骼肌率
    int vfval;//内脏量f
    int score;//身体得分
    float subfat;//皮下脂肪率
    /**
     * May return null if neither setPin nor a parcel read has set a value.
     */
    public String getPin() {
        return pin;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public float getMoisture() {
        return moisture;
    }

    public void setMoisture(float moisture) {
        this.moisture = moisture;
    }

    public float getBone() {
        return bone;
    }

    public void setBone(float bone) {
        this.bone = bone;
    }

    public float getMuscles() {
        return muscles;
    }

    public void setMuscles(float muscles) {
        this.muscles = muscles;
    }

    public float getBMR() {
        return BMR;
    }

    public void setBMR(float BMR) {
        this.BMR = BMR;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(float heartRate) {
        this.heartRate = heartRate;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public float getSubfat() {
        return subfat;
    }

    public void setSubfat(float subfat) {
        this.subfat=subfat;
    }

    public long getBhZ20KhzRightArmEnCode() {
        return bhZ20KhzRightArmEnCode;
    }

    public void setBhZ20KhzRightArmEnCode(long bhZ20KhzRightArmEnCode) {
        this.bhZ20KhzRightArmEnCode = bhZ20KhzRightArmEnCode;
    }

    public long getBhZ20KhzLeftArmEnCode() {
        return bhZ20KhzLeftArmEnCode;
    }

    public void setBhZ20KhzLeftArmEnCode(long bhZ20KhzLeftArmEnCode) {
        this.bhZ20KhzLeftArmEnCode = bhZ20KhzLeftArmEnCode;
    }

    public long getBhZ20KhzTrunkEnCode() {
        return bhZ20KhzTrunkEnCode;
    }

    public void setBhZ20KhzTrunkEnCode(long bhZ20KhzTrunkEnCode) {
        this.bhZ20KhzTrunkEnCode = bhZ20KhzTrunkEnCode;
    }

    public long getBhZ20KhzRightLegEnCode() {
        return bhZ20KhzRightLegEnCode;
    }

    public void setBhZ20KhzRightLegEnCode(long bhZ20KhzRightLegEnCode) {
        this.bhZ20KhzRightLegEnCode = bhZ20KhzRightLegEnCode;
    }

    public long getBhZ20KhzLeftLegEnCode() {
        return bhZ20KhzLeftLegEnCode;
    }

    public void setBhZ20KhzLeftLegEnCode(long bhZ20KhzLeftLegEnCode) {
        this.bhZ20KhzLeftLegEnCode = bhZ20KhzLeftLegEnCode;
    }

    public long getBhZ100KhzRightArmEnCode() {
        return bhZ100KhzRightArmEnCode;
    }

    public void setBhZ100KhzRightArmEnCode(long bhZ100KhzRightArmEnCode) {
        this.bhZ100KhzRightArmEnCode = bhZ100KhzRightArmEnCode;
    }

    public long getBhZ100KhzLeftArmEnCode() {
        return bhZ100KhzLeftArmEnCode;
    }

    public void setBhZ100KhzLeftArmEnCode(long bhZ100KhzLeftArmEnCode) {
        this.bhZ100KhzLeftArmEnCode = bhZ100KhzLeftArmEnCode;
    }

    public long getBhZ100KhzTrunkEnCode() {
        return bhZ100KhzTrunkEnCode;
    }

    public void setBhZ100KhzTrunkEnCode(long bhZ100KhzTrunkEnCode) {
        this.bhZ100KhzTrunkEnCode = bhZ100KhzTrunkEnCode;
    }

    public long getBhZ100KhzRightLegEnCode() {
        return bhZ100KhzRightLegEnCode;
    }

    public void setBhZ100KhzRightLegEnCode(long bhZ100KhzRightLegEnCode) {
        this.bhZ100KhzRightLegEnCode = bhZ100KhzRightLegEnCode;
    }

    public long getBhZ100KhzLeftLegEnCode() {
        return bhZ100KhzLeftLegEnCode;
    }

    public void setBhZ100KhzLeftLegEnCode(long bhZ100KhzLeftLegEnCode) {
        this.bhZ100KhzLeftLegEnCode = bhZ100KhzLeftLegEnCode;
    }

    public float getBhZ20KhzRightArmDeCode() {
        return bhZ20KhzRightArmDeCode;
    }

    public void setBhZ20KhzRightArmDeCode(float bhZ20KhzRightArmDeCode) {

        this.bhZ20KhzRightArmDeCode = bhZ20KhzRightArmDeCode;
    }

    public float getBhZ20KhzLeftArmDeCode() {
        return bhZ20KhzLeftArmDeCode;
    }

    public void setBhZ20KhzLeftArmDeCode(float bhZ20KhzLeftArmDeCode) {
        this.bhZ20KhzLeftArmDeCode = bhZ20KhzLeftArmDeCode;
    }

    public float getBhZ20KhzTrunkDeCode() {
        return bhZ20KhzTrunkDeCode;
    }

    public void setBhZ20KhzTrunkDeCode(float bhZ20KhzTrunkDeCode) {
        this.bhZ20KhzTrunkDeCode = bhZ20KhzTrunkDeCode;
    }

    public float getBhZ20KhzRightLegDeCode() {
        return bhZ20KhzRightLegDeCode;
    }

    public void setBhZ20KhzRightLegDeCode(float bhZ20KhzRightLegDeCode) {
        this.bhZ20KhzRightLegDeCode = bhZ20KhzRightLegDeCode;
    }

    public float getBhZ20KhzLeftLegDeCode() {
        return bhZ20KhzLeftLegDeCode;
    }

    public void setBhZ20KhzLeftLegDeCode(float bhZ20KhzLeftLegDeCode) {
        this.bhZ20KhzLeftLegDeCode = bhZ20KhzLeftLegDeCode;
    }

    public float getBhZ100KhzRightArmDeCode() {
        return bhZ100KhzRightArmDeCode;
    }

    public void setBhZ100KhzRightArmDeCode(float bhZ100KhzRightArmDeCode) {
        this.bhZ100KhzRightArmDeCode = bhZ100KhzRightArmDeCode;
    }

    public float getBhZ100KhzLeftArmDeCode() {
        return bhZ100KhzLeftArmDeCode;
    }

    public void setBhZ100KhzLeftArmDeCode(float bhZ100KhzLeftArmDeCode) {
        this.bhZ100KhzLeftArmDeCode = bhZ100KhzLeftArmDeCode;
    }

    public float getBhZ100KhzTrunkDeCode() {
        return bhZ100KhzTrunkDeCode;
    }

    public void setBhZ100KhzTrunkDeCode(float bhZ100KhzTrunkDeCode) {
        this.bhZ100KhzTrunkDeCode = bhZ100KhzTrunkDeCode;
    }

    public float getBhZ100KhzRightLegDeCode() {
        return bhZ100KhzRightLegDeCode;
    }

    public void setBhZ100KhzRightLegDeCode(float bhZ100KhzRightLegDeCode) {
        this.bhZ100KhzRightLegDeCode = bhZ100KhzRightLegDeCode;
    }

    public float getBhZ100KhzLeftLegDeCode() {
        return bhZ100KhzLeftLegDeCode;
    }

    public void setBhZ100KhzLeftLegDeCode(float bhZ100KhzLeftLegDeCode) {
        this.bhZ100KhzLeftLegDeCode = bhZ100KhzLeftLegDeCode;
    }

    /**
     * These fields sit after the accessors, which has no effect in Java, but their order in the
     * three parcel methods does: the 20Khz EnCode group then the 100Khz group, each RightArm,
     * LeftArm, Trunk, RightLeg, LeftLeg.
     */
    long bhZ20KhzRightArmEnCode;
    long bhZ20KhzLeftArmEnCode;
    long bhZ20KhzTrunkEnCode;
    long bhZ20KhzRightLegEnCode;
    long bhZ20KhzLeftLegEnCode;

    long bhZ100KhzRightArmEnCode;
    long bhZ100KhzLeftArmEnCode;
    long bhZ100KhzTrunkEnCode;
    long bhZ100KhzRightLegEnCode;
    long bhZ100KhzLeftLegEnCode;

    /**
     * DeCode floats pair with the EnCode longs by name only; each has its own setter and nothing
     * here derives one from the other.
     */
    float bhZ20KhzRightArmDeCode;
    float bhZ20KhzLeftArmDeCode;
    float bhZ20KhzTrunkDeCode;
    float bhZ20KhzRightLegDeCode;
    float bhZ20KhzLeftLegDeCode;

    float bhZ100KhzRightArmDeCode;
    float bhZ100KhzLeftArmDeCode;
    float bhZ100KhzTrunkDeCode;
    float bhZ100KhzRightLegDeCode;
    float bhZ100KhzLeftLegDeCode;


    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public float getSkMuscleRate() {
        return SkMuscleRate;
    }

    /**
     * The field is spelled SkMuscleRate and the parameter skMuscleRate, so the plain assignment
     * hits the field without needing this.
     */
    public void setSkMuscleRate(float skMuscleRate) {
        SkMuscleRate = skMuscleRate;
    }

    public int getVfval() {
        return vfval;
    }

    public void setVfval(int vfval) {
        this.vfval = vfval;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Prints only the first eleven fields, moisture through result; protein, SkMuscleRate, vfval,
     * score, subfat and all bhZ values are left out, and the label reads SSFatBean rather than the
     * class name.
     */
    @Override
    public String toString() {
        return "SSFatBean{" +
                "moisture=" + moisture +
                ", bone=" + bone +
                ", muscles=" + muscles +
                ", BMR=" + BMR +
                ", fat=" + fat +
                ", heartRate=" + heartRate +
                ", dateTime=" + dateTime +
                ", flag=" + flag +
                ", pin='" + pin + '\'' +
                ", sys='" + sys + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Writes 36 values in this order: six floats, a long, an int, two strings, an int, two floats,
     * two ints, a float, ten longs and ten floats. Any field added here must go in at the same
     * position in readFromParcel and the Parcel constructor. Otherwise every later read shifts:
     * for example, a float read where a long was written consumes only four of its eight bytes and
     * corrupts the rest. The flags argument i is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(this.moisture);
        parcel.writeFloat(this.bone);
        parcel.writeFloat(this.muscles);
        parcel.writeFloat(this.BMR);
        parcel.writeFloat(this.fat);
        parcel.writeFloat(this.heartRate);
        // dateTime is the only long before the bhZ block; reading it with readInt or readFloat
        // would misalign every following field.
        parcel.writeLong(this.dateTime);
        parcel.writeInt(this.flag);
        // Strings may be null; the matching readString calls restore null in the same slots.
        parcel.writeString(this.pin);
        parcel.writeString(this.sys);
        parcel.writeInt(this.result);
        parcel.writeFloat(this.protein);
        parcel.writeFloat(this.SkMuscleRate);
        parcel.writeInt(this.vfval);
        parcel.writeInt(this.score);
        // subfat is written last among the single readings, right before the bhZ block, so it must
        // be read last there too.
        parcel.writeFloat(this.subfat);
        // Ten longs follow: the five 20Khz EnCode values, then the five 100Khz ones.
        parcel.writeLong(this.bhZ20KhzRightArmEnCode);
        parcel.writeLong(this.bhZ20KhzLeftArmEnCode);
        parcel.writeLong(this.bhZ20KhzTrunkEnCode);
        parcel.writeLong(this.bhZ20KhzRightLegEnCode);
        parcel.writeLong(this.bhZ20KhzLeftLegEnCode);
        parcel.writeLong(this.bhZ100KhzRightArmEnCode);
        parcel.writeLong(this.bhZ100KhzLeftArmEnCode);
        parcel.writeLong(this.bhZ100KhzTrunkEnCode);
        parcel.writeLong(this.bhZ100KhzRightLegEnCode);
        parcel.writeLong(this.bhZ100KhzLeftLegEnCode);
        // Ten floats close the parcel: the five 20Khz DeCode values, then the five 100Khz ones.
        parcel.writeFloat(this.bhZ20KhzRightArmDeCode);
        parcel.writeFloat(this.bhZ20KhzLeftArmDeCode);
        parcel.writeFloat(this.bhZ20KhzTrunkDeCode);
        parcel.writeFloat(this.bhZ20KhzRightLegDeCode);
        parcel.writeFloat(this.bhZ20KhzLeftLegDeCode);
        parcel.writeFloat(this.bhZ100KhzRightArmDeCode);
        parcel.writeFloat(this.bhZ100KhzLeftArmDeCode);
        parcel.writeFloat(this.bhZ100KhzTrunkDeCode);
        parcel.writeFloat(this.bhZ100KhzRightLegDeCode);
        parcel.writeFloat(this.bhZ100KhzLeftLegDeCode);
    }

    /**
     * Same read sequence as the Parcel constructor, but it overwrites this existing instance. The
     * parcel's read position must already be at the start of this object's data, or every field
     * gets bytes meant for another.
     */
    public void readFromParcel(Parcel parcel) {
        this.moisture = parcel.readFloat();
        this.bone = parcel.readFloat();
        this.muscles = parcel.readFloat();
        this.BMR = parcel.readFloat();
        this.fat = parcel.readFloat();
        this.heartRate = parcel.readFloat();
        this.dateTime = parcel.readLong();
        this.flag = parcel.readInt();
        this.pin = parcel.readString();
        this.sys = parcel.readString();
        this.result = parcel.readInt();
        this.protein = parcel.readFloat();
        this.SkMuscleRate = parcel.readFloat();
        this.vfval = parcel.readInt();
        this.score = parcel.readInt();
        this.subfat = parcel.readFloat();
        this.bhZ20KhzRightArmEnCode=parcel.readLong();
        this.bhZ20KhzLeftArmEnCode=parcel.readLong();
        this.bhZ20KhzTrunkEnCode=parcel.readLong();
        this.bhZ20KhzRightLegEnCode=parcel.readLong();
        this.bhZ20KhzLeftLegEnCode=parcel.readLong();
        this.bhZ100KhzRightArmEnCode=parcel.readLong();
        this.bhZ100KhzLeftArmEnCode=parcel.readLong();
        this.bhZ100KhzTrunkEnCode=parcel.readLong();
        this.bhZ100KhzRightLegEnCode=parcel.readLong();
        this.bhZ100KhzLeftLegEnCode=parcel.readLong();
        this.bhZ20KhzRightArmDeCode=parcel.readFloat();
        this.bhZ20KhzLeftArmDeCode=parcel.readFloat();
        this.bhZ20KhzTrunkDeCode=parcel.readFloat();
        this.bhZ20KhzRightLegDeCode=parcel.readFloat();
        this.bhZ20KhzLeftLegDeCode=parcel.readFloat();
        this.bhZ100KhzRightArmDeCode=parcel.readFloat();
        this.bhZ100KhzLeftArmDeCode=parcel.readFloat();
        this.bhZ100KhzTrunkDeCode=parcel.readFloat();
        this.bhZ100KhzRightLegDeCode=parcel.readFloat();
        this.bhZ100KhzLeftLegDeCode=parcel.readFloat();
    }

    /**
     * Leaves every number at zero and pin and sys at null until setters run.
     */
    public SSFatBeanBIA() {}

    /**
     * Mirrors writeToParcel field for field. Reading past the written data does not throw: Parcel
     * returns zero or null for the missing values.
     */
    protected SSFatBeanBIA(Parcel in) {
        this.moisture = in.readFloat();
        this.bone = in.readFloat();
        this.muscles = in.readFloat();
        this.BMR = in.readFloat();
        this.fat = in.readFloat();
        this.heartRate = in.readFloat();
        this.dateTime = in.readLong();
        this.flag = in.readInt();
        this.pin = in.readString();
        this.sys = in.readString();
        this.result = in.readInt();
        this.protein = in.readFloat();
        this.SkMuscleRate = in.readFloat();
        this.vfval = in.readInt();
        this.score = in.readInt();
        this.subfat = in.readFloat();
        this.bhZ20KhzRightArmEnCode=in.readLong();
        this.bhZ20KhzLeftArmEnCode=in.readLong();
        this.bhZ20KhzTrunkEnCode=in.readLong();
        this.bhZ20KhzRightLegEnCode=in.readLong();
        this.bhZ20KhzLeftLegEnCode=in.readLong();
        this.bhZ100KhzRightArmEnCode=in.readLong();
        this.bhZ100KhzLeftArmEnCode=in.readLong();
        this.bhZ100KhzTrunkEnCode=in.readLong();
        this.bhZ100KhzRightLegEnCode=in.readLong();
        this.bhZ100KhzLeftLegEnCode=in.readLong();
        this.bhZ20KhzRightArmDeCode=in.readFloat();
        this.bhZ20KhzLeftArmDeCode=in.readFloat();
        this.bhZ20KhzTrunkDeCode=in.readFloat();
        this.bhZ20KhzRightLegDeCode=in.readFloat();
        this.bhZ20KhzLeftLegDeCode=in.readFloat();
        this.bhZ100KhzRightArmDeCode=in.readFloat();
        this.bhZ100KhzLeftArmDeCode=in.readFloat();
        this.bhZ100KhzTrunkDeCode=in.readFloat();
        this.bhZ100KhzRightLegDeCode=in.readFloat();
        this.bhZ100KhzLeftLegDeCode=in.readFloat();

    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static final CREATOR field by name to rebuild instances from a
     * parcel; renaming it or making it non-static breaks unparceling.
     */
    public static final Parcelable.Creator<SSFatBeanBIA> CREATOR = new Parcelable.Creator<SSFatBeanBIA>() {
        @Override
        public SSFatBeanBIA createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads all 36 values in write order.
            return new SSFatBeanBIA(source);
        }

        @Override
        public SSFatBeanBIA[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill.
            return new SSFatBeanBIA[size];
        }
    };
}
