/*
 * Turns one day's stored HealthSport records for a device into a Step summary. Each record becomes
 * a StepItem with its steps, calories and distance, and the day totals are summed and run through
 * the same two formulas. Each record adds 10 to the total time.
 */
package drarebex.blelib.utils;

import java.util.ArrayList;
import java.util.List;

import drarebex.blelib.db.DBTools;
import drarebex.blelib.model.HealthSport;
import drarebex.blelib.model.Step;
import drarebex.blelib.model.StepItem;

public class StepUtils {

    /**
     * Day calories and distance come from the summed steps. Because of int truncation, they can
     * exceed the sum of the items' own values.
     */
    public static Step getStepData(String deviceId, int year, int month, int day, int height, int gender, float weight) {
        List<HealthSport> healtSport = DBTools.dbTools.getHealthSport(deviceId, year, month, day);
        int totalStep = 0;
        int totalTime = 0;
        List<StepItem> items = new ArrayList<>();
        for (HealthSport sport : healtSport) {
            totalStep += sport.getStep();
            totalTime += 10;
            items.add(new StepItem(sport.getDate(), sport.getStep(),
                    StepUtils.CountCal(sport.getStep(), weight),
                    StepUtils.CountDist(sport.getStep(), height, gender),
                    10));

        }
        return new Step(year, month, day, totalStep, totalTime,
                StepUtils.CountCal(totalStep, weight),
                StepUtils.CountDist(totalStep, height, gender),
                items);
    }


    /**
     * The stride is height times 0.415 when gender is 1, else 0.413, divided by 100. Example:
     * height 170, 1000 steps and gender 1 give 705.5, truncated to 705.
     */
    public static int CountDist(int step, int height, int gender) {
        double g_mstepdist = (gender == 1) ? 0.415 : 0.413;
        return (int) (g_mstepdist * height * step / 100);
    }

    /**
     * The per-step factor is (weight − 15) × 0.000693 + 0.005895, floored at 0. Example: weight 65
     * gives 0.040545, so 1000 steps yield 40.
     */
    public static int CountCal(int step, float weight) {
        double related = 0.000693, correlation = 0.005895;
        related = (weight - 15.0F) * related + correlation;
        if (related < 0) {
            related = 0;
        }
        return (int) (step * related);
    }


}
