/*
 * Profile bean that stores the user's values as given and derives figures from them on demand: age
 * from the birthday, fallback height and weight, heart-rate zone thresholds and standard girths.
 * Age feeds the heart-rate methods and height feeds the girth methods, and nothing is cached, so
 * each result changes as soon as those fields are set. Text fields are parsed on every call, so a
 * non-numeric height throws NumberFormatException from the methods that read it.
 */
package com.drarebex.dbgreendao.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A user of the app: the host account or one of its sub-users (mainUserId names the host). Read
 * from the cloud's user replies and stored in USER_VO, keyed by userId. Height is in cm and weight
 * in kg, both kept as text; birthday is "yyyy-MM-dd"; sex is 1 male, 2 female, -1 not set.
 */
public class UserVo implements Serializable, Cloneable {

    static final long serialVersionUID = 42L;

    private String userId;
    private String mainUserId;
    private String name;
    private String anotherName;
    /**
     * -1 is the default, so a user built empty counts as not set; girthStandard treats every value
     * other than 2 as male.
     */
    private int sex = -1;
    private String birthday;
    private String height;
    private String weight;
    /** Activity level, 1-based; null until chosen. */
    private Integer activity;
    /** Age given directly, used when there is no birthday (a profile saved with a record). */
    private Integer age;
    private String phone;
    private String pin;
    private String imageName;
    private String localImage;
    private String createTime;

    public UserVo() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field by field; every field is a primitive, a String or an Integer,
        // all immutable, so editing the copy's fields never affects the original.
        return super.clone();
    }

    /**
     * Whole years from the birthday to today; the stored age when there is no birthday, else 0.
     */
    public Integer getDistanceAge() {
        // Only the first ten characters are parsed, so a birthday that carries a time after the
        // date still works; a shorter or null birthday goes straight to the stored age.
        if (birthday != null && birthday.length() >= 10) {
            try {
                Calendar birth = Calendar.getInstance();
                birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(birthday.substring(0, 10)));
                Calendar now = Calendar.getInstance();
                int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                // Month index times 100 plus day orders dates within a year. A birthday at month
                // index 5, day 15 gives 515, and a current month index 2, day 10 gives 210; 210 <
                // 515, so the birthday has not come yet this year and one year is taken off.
                if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                        < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
                    years--;
                }
                // A birthday in the future would give a negative count, which is held at 0.
                return Math.max(years, 0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Also reached after a parse failure, whose stack trace is printed.
        return age == null ? 0 : age;
    }

    /** The height in whole cm, "170" when none is set. */
    public String getHeightNoNull() {
        if (height == null || height.trim().isEmpty()) {
            return "170";
        }
        // Rounds to whole cm: "170.6" gives 171.
        return String.valueOf(Math.round(Float.parseFloat(height)));
    }

    /** The weight in kg, "60" when none is set. */
    public String getWeightNoNull() {
        if (weight == null || weight.trim().isEmpty()) {
            return "60";
        }
        // Returned as stored, without parsing or rounding, unlike the height.
        return weight;
    }

    /** Heart-rate zones as shares of the maximum rate 220 - age: fat burning from 60 %. */
    public int getBurnFatHeartRatePoint() {
        // Age 30: (220 - 30) * 0.6 = 114; the aerobic and limit points give 133 and 171 for the
        // same age.
        return Math.round((220 - getDistanceAge()) * 0.6f);
    }

    /** Aerobic training from 70 % of the maximum rate. */
    public int getAerobicHeartRatePoint() {
        return Math.round((220 - getDistanceAge()) * 0.7f);
    }

    /** The limit zone from 90 % of the maximum rate. */
    public int getLimitHeartRatePoint() {
        return Math.round((220 - getDistanceAge()) * 0.9f);
    }

    /**
     * Standard girths in cm as shares of the height, by sex (women first, then men); 0 when the
     * height is not known.
     */
    private float girthStandard(float female, float male) {
        if (height == null || height.trim().isEmpty()) {
            return 0;
        }
        // Height 170 cm, female waist: 170 * 0.37 = 62.9; multiplying by 10, rounding and dividing
        // by 10 keeps one decimal, 62.9.
        float cm = Float.parseFloat(height) * (sex == 2 ? female : male);
        return Math.round(cm * 10) / 10f;
    }

    public float getWaistStandard() {
        // Male with height 170: 170 * 0.42 = 71.4.
        return girthStandard(0.37f, 0.42f);
    }

    public float getHipStandard() {
        return girthStandard(0.542f, 0.52f);
    }

    public float getBustStandard() {
        return girthStandard(0.535f, 0.52f);
    }

    public float getArmStandard() {
        return girthStandard(0.155f, 0.17f);
    }

    public float getThighStandard() {
        return girthStandard(0.31f, 0.32f);
    }

    public float getCalfStandard() {
        return girthStandard(0.205f, 0.21f);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMainUserId() {
        return mainUserId;
    }

    public void setMainUserId(String mainUserId) {
        this.mainUserId = mainUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnotherName() {
        return anotherName;
    }

    public void setAnotherName(String anotherName) {
        this.anotherName = anotherName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Integer getActivity() {
        return activity;
    }

    public void setActivity(Integer activity) {
        this.activity = activity;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getLocalImage() {
        return localImage;
    }

    public void setLocalImage(String localImage) {
        this.localImage = localImage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
