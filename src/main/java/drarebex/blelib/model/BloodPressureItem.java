/*
 * Holds one record of a BloodPressure day, copied from a HealthSport with its values unchanged. It
 * is immutable.
 */
package drarebex.blelib.model;

/**
 * One band reading of resting heart rate and blood pressure; 0 means "not measured".
 */
public class BloodPressureItem {
    /**
     * The record's "yyyyMMddHHmm" time, taken from HealthSport.getDate.
     */
    private final String date;
    private final int silentHeart;
    private final int systolicValue;
    private final int diatolicValue;

    public BloodPressureItem(String date, int silentHeart, int systolicValue, int diatolicValue) {
        this.date = date;
        this.silentHeart = silentHeart;
        this.systolicValue = systolicValue;
        this.diatolicValue = diatolicValue;
    }

    public String getDate() {
        return date;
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
}
