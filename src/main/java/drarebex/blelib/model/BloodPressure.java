/*
 * Holds one day's resting heart rate and blood pressure, built by
 * BloodPressureUtils.getBloodPressure from the band's records. It is immutable once built.
 */
package drarebex.blelib.model;

import java.util.List;

/**
 * A day's resting heart rate and blood pressure (the day's averages) with its readings.
 */
public class BloodPressure {
    private final int year;
    private final int month;
    private final int day;
    /**
     * Integer mean of the day's readings that had a resting heart rate; 0 when none did.
     */
    private final int silentHeart;
    private final int systolicValue;
    /**
     * Mean taken over the same readings as systolicValue, namely those with both pressures above
     * 0.
     */
    private final int diatolicValue;
    /**
     * Holds only records with a heart rate or a blood pressure, in the order the store returned
     * them.
     */
    private final List<BloodPressureItem> list;

    public BloodPressure(int year, int month, int day, int silentHeart, int systolicValue, int diatolicValue,
                         List<BloodPressureItem> list) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.silentHeart = silentHeart;
        this.systolicValue = systolicValue;
        this.diatolicValue = diatolicValue;
        this.list = list;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getSilentHeart() {
        return silentHeart;
    }

    public int getSystolicValue() {
        return systolicValue;
    }

    public int getDiatolicValue() {
        return diatolicValue;
    }

    public List<BloodPressureItem> getList() {
        return list;
    }
}
