/*
 * Builds a day's blood-pressure summary from the band records the store holds for a user and day.
 * The method keeps the records that carry a resting heart rate or a full blood pressure. It
 * averages each measure over only the records that have it, so one missing measure does not pull
 * down the other.
 */
package drarebex.blelib.utils;

import java.util.ArrayList;
import java.util.List;

import drarebex.blelib.db.DBTools;
import drarebex.blelib.model.BloodPressure;
import drarebex.blelib.model.BloodPressureItem;
import drarebex.blelib.model.HealthSport;

public class BloodPressureUtils {

    /**
     * The day's records that hold a resting heart rate or a blood pressure, with the day's
     * averages of each (0 where none was measured); null for a day without any.
     */
    public static BloodPressure getBloodPressure(String userId, int year, int month, int day) {
        List<BloodPressureItem> items = new ArrayList<>();
        int heartSum = 0, heartCount = 0, systolicSum = 0, diastolicSum = 0, pressureCount = 0;
        for (HealthSport sport : DBTools.dbTools.getHealthSport(userId, year, month, day)) {
            boolean heart = sport.getRestingHeartValue() > 0;
            // A pressure counts only when both values are above 0. A record with only one of them
            // adds nothing to the pressure averages, though a heart rate alone still keeps the
            // record.
            boolean pressure = sport.getSystolicValue() > 0 && sport.getDiatolicValue() > 0;
            if (!heart && !pressure) continue;
            // The item keeps the raw values, so an unmeasured field stays 0 in it.
            items.add(new BloodPressureItem(sport.getDate(), sport.getRestingHeartValue(),
                    sport.getSystolicValue(), sport.getDiatolicValue()));
            if (heart) {
                heartSum += sport.getRestingHeartValue();
                heartCount++;
            }
            if (pressure) {
                systolicSum += sport.getSystolicValue();
                diastolicSum += sport.getDiatolicValue();
                pressureCount++;
            }
        }
        // No qualifying record means no summary, so callers must handle null.
        if (items.isEmpty()) return null;
        // Integer division truncates. For example, heart rates 62 and 65 sum to 127, which over 2
        // records gives 63.
        return new BloodPressure(year, month, day, heartCount == 0 ? 0 : heartSum / heartCount,
                pressureCount == 0 ? 0 : systolicSum / pressureCount,
                pressureCount == 0 ? 0 : diastolicSum / pressureCount, items);
    }
}
