/*
 * Holds one user slot reported by a cloud scale's user query. It is Parcelable so that a list of
 * users can pass between Android components in an Intent or Bundle. Identity rests on the PIN
 * alone, so a repeated report of the same slot replaces rather than duplicates it in a set.
 */
package drarebex.blelib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A user stored in a cloud scale, as its user query reports it. Users are equal when their PINs
 * are (the scale keeps one slot per PIN).
 */
public class SysUserInfo implements Parcelable {
    private int serialNum;
    /**
     * The scale keys each slot by this PIN, and equals and hashCode use only this field.
     */
    private String PIN;
    private int sex;
    private int height;
    private int age;
    private int activity;
    private int weight;

    public SysUserInfo() {
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public String getPIN() {
        return PIN;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        // Compares PINs with Objects.equals, so two users whose PIN is null are equal, and sex,
        // height and the other fields are ignored.
        return this == o || o instanceof SysUserInfo && Objects.equals(PIN, ((SysUserInfo) o).PIN);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null PIN, which keeps hashCode consistent with equals.
        return Objects.hashCode(PIN);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel field for field; any
        // change must be made in both places.
        dest.writeInt(serialNum);
        dest.writeString(PIN);
        dest.writeInt(sex);
        dest.writeInt(height);
        dest.writeInt(age);
        dest.writeInt(activity);
        dest.writeInt(weight);
    }

    /**
     * Android needs a public static CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<SysUserInfo> CREATOR = new Creator<SysUserInfo>() {
        @Override
        public SysUserInfo createFromParcel(Parcel in) {
            // Rebuilds the user from the Parcel through the no-argument constructor, setting each
            // field directly.
            SysUserInfo info = new SysUserInfo();
            info.serialNum = in.readInt();
            info.PIN = in.readString();
            info.sex = in.readInt();
            info.height = in.readInt();
            info.age = in.readInt();
            info.activity = in.readInt();
            info.weight = in.readInt();
            return info;
        }

        @Override
        public SysUserInfo[] newArray(int size) {
            return new SysUserInfo[size];
        }
    };
}
