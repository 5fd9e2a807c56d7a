/*
 * Sets up a KgNumberLayout and a BooheeRuler in the order the screens use, then checks the text
 * the layout shows after setCurrentScale. That order is unit text and init on the layout, unit,
 * range and initRuler on the ruler, then bindRuler. The same two views are reused for every setUp
 * call within a test, so each call rebinds them with a new unit and range.
 */
package com.util.Ruler;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goal and meal rulers: the number shown for the ruler's position, set up as the screens do. */
@RunWith(RobolectricTestRunner.class)
public class KgNumberLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final KgNumberLayout knl = new KgNumberLayout(context, null);
    private final BooheeRuler ruler = new BooheeRuler(context, null);

    private void setUp(String unitText, int unit, int max) {
        knl.setUnitText(unitText);
        knl.init(context);
        ruler.setUnit(unit);
        ruler.setMinScale(0);
        ruler.setMaxScale(max);
        ruler.initRuler(context);
        knl.bindRuler(ruler);
    }

    @Test
    public void goalRulerShowsTheValueInItsUnit() {
        setUp("lb", 1, 1870);
        // Unit 1: position (150 − 66) / 0.2 = 420 shows 150.0. The next case uses the same
        // position with unit 2 and shows it split over st_num and lb_num as 10 and 10.0.
        ruler.setCurrentScale((150 - 66) / 0.2f);
        assertEquals("150.0", knl.tv_num.getText().toString());

        setUp("st", 2, 1870);
        ruler.setCurrentScale((150 - 66) / 0.2f);
        assertEquals("10", knl.st_num.getText().toString());
        assertEquals("10.0", knl.lb_num.getText().toString());

        setUp("steps", 3, 200);
        // Unit 3: position 20 shows 10,000, that is 500 per step, printed with a grouping
        // separator.
        ruler.setCurrentScale(10000 / 500);
        assertEquals("10,000", knl.tv_num.getText().toString());

        setUp("sleep", 4, 720);
        ruler.setCurrentScale(800);
        assertEquals("12", knl.st_num.getText().toString());
        assertEquals("0", knl.lb_num.getText().toString());

        setUp("%", 0, 750);
        // Unit 0: position 320 shows 32.0, one tenth per step.
        ruler.setCurrentScale(32 * 10);
        assertEquals("32.0", knl.tv_num.getText().toString());
    }

    @Test
    public void mealRulerReportsWholeGrams() {
        final float[] reported = new float[1];
        setUp("g1", 0, 2000);
        // The callback gets the value as a float, checked below as exactly 150 with zero
        // tolerance, the same whole number that is shown.
        knl.setRulerCallback(v -> reported[0] = v);
        ruler.setCurrentScale(150);
        assertEquals("150", knl.tv_num.getText().toString());
        assertEquals(150f, reported[0], 0f);
    }
}
