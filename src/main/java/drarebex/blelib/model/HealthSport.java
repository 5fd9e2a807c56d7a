/*
 * Holds one stored band record. The store turns these into days of steps, sleep and blood
 * pressure; for example, BloodPressureUtils averages their resting heart rate and pressures. The
 * comparator puts a list of them into time order.
 */
package drarebex.blelib.model;

import java.util.Comparator;

/**
 * One 10-minute record of a band: date "yyyyMMddHHmm", steps, activity or sleep type (17..21 for
 * sleep), heart rates and blood pressure. A 0 means "not measured".
 */
public class HealthSport {
    /**
     * Oldest first; the dates compare as text because they all have the same digits.
     */
    public static Comparator<HealthSport> comparator = new Comparator<HealthSport>() {
        @Override
        public int compare(HealthSport a, HealthSport b) {
            // Text comparison gives time order only while every date has the same twelve digits: a
            // shorter or differently formatted date would sort out of place.
            return a.getDate().compareTo(b.getDate());
        }
    };

    private final String date;
    private final int step;
    /**
     * Values 17 to 21 mark sleep records. Sleep counts types 18, 19 and 20 towards its totals.
     */
    private final int type;
    private final int heartValue;
    private final int restingHeartValue;
    private final int systolicValue;
    private final int diastolicValue;

    public HealthSport(String date, int step, int type, int heartValue, int restingHeartValue, int systolicValue,
                       int diastolicValue) {
        this.date = date;
        this.step = step;
        this.type = type;
        this.heartValue = heartValue;
        this.restingHeartValue = restingHeartValue;
        this.systolicValue = systolicValue;
        this.diastolicValue = diastolicValue;
    }

    public String getDate() {
        return date;
    }

    public int getStep() {
        return step;
    }

    public int getType() {
        return type;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public int getRestingHeartValue() {
        return restingHeartValue;
    }

    public int getSystolicValue() {
        return systolicValue;
    }

    /**
     * Returns diastolicValue despite the getter's spelling, which callers such as
     * BloodPressureUtils rely on.
     */
    public int getDiatolicValue() {
        return diastolicValue;
    }
}
