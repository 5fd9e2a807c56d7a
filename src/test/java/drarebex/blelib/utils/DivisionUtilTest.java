/*
 * Checks that DivisionUtil formats a weight in kilograms or pounds at the step named by a division
 * code from 0 to 3.
 */
package drarebex.blelib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A measured weight is shown at the precision of the scale's division. */
public class DivisionUtilTest {

    @Test
    public void weightIsRoundedToTheDivisionStep() {
        assertEquals("70.4", DivisionUtil.getWeightByDivision(0, 70.37f));
        // Code 1 gives 70.35, a 0.05 step, where code 2 keeps two decimals, 70.37.
        assertEquals("70.35", DivisionUtil.getWeightByDivision(1, 70.37f));
        assertEquals("70.37", DivisionUtil.getWeightByDivision(2, 70.37f));
        // 70.31 at code 3 gives 70.4, not 70.3.
        assertEquals("70.4", DivisionUtil.getWeightByDivision(3, 70.31f));
        // In pounds, code 0 gives 154.4 for 154.3236, not 154.3, so it is not plain one-decimal
        // rounding. Code 3 gives 154.5.
        assertEquals("154.4", DivisionUtil.getWeightByDivisionLB(0, 154.3236f));
        assertEquals("154.5", DivisionUtil.getWeightByDivisionLB(3, 154.3236f));
        assertEquals("154.32", DivisionUtil.getWeightByDivisionLB(2, 154.3236f));
    }
}
