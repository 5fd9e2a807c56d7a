/*
 * Formats a weight as text at the precision of a scale's division code, in kilograms or pounds.
 * Both public methods map the code to a step and a count of decimals, then share the rounding in
 * round.
 */
package drarebex.blelib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Weights as text at the precision of the scale's division: 0 is 100 g (0.1 kg, 0.2 lb), 1 is
 * 50 g (0.05 kg, 0.1 lb), 2 is 10 g (0.01 kg, 0.02 lb) and 3 is 200 g (0.2 kg, 0.5 lb).
 */
public class DivisionUtil {

    /**
     * Any division outside 1 to 3, including 0, uses the 0.1 kg step.
     */
    public static String getWeightByDivision(int division, float weightKg) {
        switch (division) {
            case 1:
                return round(weightKg, 0.05, 2);
            case 2:
                return round(weightKg, 0.01, 2);
            case 3:
                return round(weightKg, 0.2, 1);
            default:
                return round(weightKg, 0.1, 1);
        }
    }

    /**
     * Any division outside 1 to 3, including 0, uses the 0.2 lb step.
     */
    public static String getWeightByDivisionLB(int division, float weightLb) {
        switch (division) {
            case 1:
                return round(weightLb, 0.1, 1);
            case 2:
                return round(weightLb, 0.02, 2);
            case 3:
                return round(weightLb, 0.5, 1);
            default:
                return round(weightLb, 0.2, 1);
        }
    }

    /**
     * Rounds to the nearest multiple of step and shows the given decimals, e.g. 70.37 by 0.2
     * gives "70.4".
     */
    private static String round(float value, double step, int decimals) {
        // Going through Float.toString keeps the decimal that the float prints, so 70.37f divides
        // as 70.37. Dividing by 0.2 gives 351.85, which rounds half up to 352 steps.
        BigDecimal steps = new BigDecimal(Float.toString(value)).divide(new BigDecimal(Double.toString(step)), 0,
                RoundingMode.HALF_UP);
        // 352 steps of 0.2 give 70.4, shown with one decimal. With the 0.05 step, 70.37 gives
        // 1407.4, which rounds to 1407 steps and shows as "70.35".
        return steps.multiply(new BigDecimal(Double.toString(step))).setScale(decimals, RoundingMode.HALF_UP)
                .toPlainString();
    }
}
