/*
 * Carries one body measurement (per-limb impedances, derived values such as fat, bone and muscle,
 * a timestamp, and user and system strings) and can be passed between Android components as a
 * Parcelable. getcSBiasResp combines the raw impedances into hand and limb-path sums and hands
 * them, with caller-supplied sex, age, height and weight, to CSBiasAPI.cs_bias_v331 through
 * setUserInfo, choosing the body type from result. The order in which writeToParcel writes fields
 * must be mirrored exactly by the Parcel constructor and readFromParcel. The stored cSBiasResp
 * changes only through setcSBiasResp or unparcelling; getcSBiasResp returns a fresh response
 * without storing it.
 */
package com.drarebex.senssuncloudv3.bean;

import android.os.Parcel;
import android.os.Parcelable;

import solbevio.bias.v331.CSBiasAPI;

public class SSFatBean implements Parcelable {

    private static final String TAG = "SSFatBean";
    float moisture;//水分
    float bone;//骨量
    float muscles;//肌肉
    float BMR;//基础代谢
    float fat;//脂肪
    float heartRate;//心跳
    long dateTime;//测量时间

    int flag;

    String pin;//当前用户ID
    String sys;//体脂系统

    /**
     * Any value other than 1 or 2 makes getcSBiasResp return null.
     */
    int result;// 1: 按类型4计算  2: 按类型8计算
    int rightHandImpedance;//右手阻抗
    int leftHandImpedance;//左手阻抗
    int leftFootImpedance;//左脚阻抗
    int rightFootImpedance;//右脚阻抗
    int trunkImpedance;//躯干的阻抗
    int fourImpedance;//四肢阻抗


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

    public int getLeftHandImpedance() {
        return leftHandImpedance;
    }

    public void setLeftHandImpedance(int leftHandImpedance) {
        this.leftHandImpedance = leftHandImpedance;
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

    /**
     * Holds a response set through setcSBiasResp or read from a Parcel; getcSBiasResp neither
     * reads nor updates it, though toString and parcelling include it.
     */
    CSBiasAPI.CSBiasV331Resp cSBiasResp;

    /**
     * Returns null unless result is 1 or 2, so callers must check the return. Example: leftHand
     * 300, trunk 200, rightFoot 250 gives lh_rf = 750 / 10.0f = 75.0, which setUserInfo turns back
     * into Math.round(75.0 * 10) = 750.
     */
    public CSBiasAPI.CSBiasV331Resp getcSBiasResp(int sex, int age, int height, float weight) {
        // Each path runs from one hand through the trunk to one foot, as the summed fields show;
        // the three ints are added as int before the float division.
        float lh_rf = (leftHandImpedance + trunkImpedance + rightFootImpedance) / 10.0f;
        float lh_lf = (leftHandImpedance + trunkImpedance + leftFootImpedance) / 10.0f;
        float rh_rf = (rightHandImpedance + trunkImpedance + rightFootImpedance) / 10.0f;
        float rh_lf = (rightHandImpedance + trunkImpedance + leftFootImpedance) / 10.0f;
        float hands_imp = ((leftHandImpedance + rightHandImpedance) / 10.0f);
        // fourImpedance is not combined with anything, only scaled by 10 like the sums.
        float f_imp = (fourImpedance / 10.0f);

        if (result == 1) {
            return setUserInfo(sex, age, height, weight, 4, hands_imp, lh_lf, lh_rf, rh_lf, rh_rf, f_imp);
        } else if (result == 2) {
            return setUserInfo(sex, age, height, weight, 8, hands_imp, lh_lf, lh_rf, rh_lf, rh_rf, f_imp);
        } else {
            return null;
        }
    }

    public void setcSBiasResp(CSBiasAPI.CSBiasV331Resp cSBiasResp) {
        this.cSBiasResp = cSBiasResp;
    }


    /**
     * Leaves numbers at zero and strings and cSBiasResp null, so with result 0 getcSBiasResp
     * returns null until setResult is called.
     */
    public SSFatBean() {
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getRightHandImpedance() {
        return rightHandImpedance;
    }

    public void setRightHandImpedance(int rightHandImpedance) {
        this.rightHandImpedance = rightHandImpedance;
    }

    public int getLeftFootImpedance() {
        return leftFootImpedance;
    }

    public void setLeftFootImpedance(int leftFootImpedance) {
        this.leftFootImpedance = leftFootImpedance;
    }

    public int getRightFootImpedance() {
        return rightFootImpedance;
    }

    public void setRightFootImpedance(int rightFootImpedance) {
        this.rightFootImpedance = rightFootImpedance;
    }

    public int getTrunkImpedance() {
        return trunkImpedance;
    }

    public void setTrunkImpedance(int trunkImpedance) {
        this.trunkImpedance = trunkImpedance;
    }

    public int getFourImpedance() {
        return fourImpedance;
    }

    public void setFourImpedance(int fourImpedance) {
        this.fourImpedance = fourImpedance;
    }

    /**
     * Stores nothing on this object; it multiplies each float by 10 and rounds to int, so values
     * from getcSBiasResp come back as their original int sums, while weight is truncated by the
     * cast (65.9 becomes 65). The six trailing zeros fill the remaining integer arguments of
     * cs_bias_v331.
     */
    public CSBiasAPI.CSBiasV331Resp setUserInfo(int gender, int age, int height, float weight, int bodyType, float hands_imp, float lh_lf, float lh_rf, float rh_lf, float rh_rf, float f_imp) {
        return CSBiasAPI.cs_bias_v331(gender, age, height, (int) weight, bodyType, Math.round(hands_imp * 10), Math.round(lh_lf * 10), Math.round(lh_rf * 10), Math.round(rh_lf * 10), Math.round(rh_rf * 10), Math.round(f_imp * 10), 0, 0, 0, 0, 0, 0);
    }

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
                ", rightHandImpedance=" + rightHandImpedance +
                ", leftHandImpedance=" + leftHandImpedance +
                ", leftFootImpedance=" + leftFootImpedance +
                ", rightFootImpedance=" + rightFootImpedance +
                ", trunkImpedance=" + trunkImpedance +
                ", fourImpedance=" + fourImpedance +
                ", cSBiasResp=" + cSBiasResp +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0, reporting no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: the Parcel constructor and readFromParcel read fields
        // in exactly this sequence, so adding, removing or reordering a field must be done in all
        // three places or later values land in the wrong fields.
        dest.writeFloat(this.moisture);
        dest.writeFloat(this.bone);
        dest.writeFloat(this.muscles);
        dest.writeFloat(this.BMR);
        dest.writeFloat(this.fat);
        dest.writeFloat(this.heartRate);
        dest.writeLong(this.dateTime);
        dest.writeInt(this.flag);
        dest.writeString(this.pin);
        dest.writeString(this.sys);
        dest.writeInt(this.result);
        dest.writeInt(this.rightHandImpedance);
        dest.writeInt(this.leftHandImpedance);
        dest.writeInt(this.leftFootImpedance);
        dest.writeInt(this.rightFootImpedance);
        dest.writeInt(this.trunkImpedance);
        dest.writeInt(this.fourImpedance);
        // writeParcelable also handles a null cSBiasResp, and readParcelable then yields null.
        dest.writeParcelable(this.cSBiasResp, flags);
    }

    /**
     * Overwrites every field of an existing instance, in the same order the Parcel constructor
     * uses.
     */
    public void readFromParcel(Parcel source) {
        this.moisture = source.readFloat();
        this.bone = source.readFloat();
        this.muscles = source.readFloat();
        this.BMR = source.readFloat();
        this.fat = source.readFloat();
        this.heartRate = source.readFloat();
        this.dateTime = source.readLong();
        this.flag = source.readInt();
        this.pin = source.readString();
        this.sys = source.readString();
        this.result = source.readInt();
        this.rightHandImpedance = source.readInt();
        this.leftHandImpedance = source.readInt();
        this.leftFootImpedance = source.readInt();
        this.rightFootImpedance = source.readInt();
        this.trunkImpedance = source.readInt();
        this.fourImpedance = source.readInt();
        // The class loader of CSBiasV331Resp lets the Parcel instantiate that type while
        // unmarshalling.
        this.cSBiasResp = source.readParcelable(CSBiasAPI.CSBiasV331Resp.class.getClassLoader());
    }

    /**
     * Called by CREATOR to rebuild an instance from data written by writeToParcel.
     */
    protected SSFatBean(Parcel in) {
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
        this.rightHandImpedance = in.readInt();
        this.leftHandImpedance = in.readInt();
        this.leftFootImpedance = in.readInt();
        this.rightFootImpedance = in.readInt();
        this.trunkImpedance = in.readInt();
        this.fourImpedance = in.readInt();
        this.cSBiasResp = in.readParcelable(CSBiasAPI.CSBiasV331Resp.class.getClassLoader());
    }

    /**
     * Factory Android uses to recreate instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<SSFatBean> CREATOR = new Creator<SSFatBean>() {
        @Override
        public SSFatBean createFromParcel(Parcel source) {
            return new SSFatBean(source);
        }

        @Override
        public SSFatBean[] newArray(int size) {
            return new SSFatBean[size];
        }
    };
}
