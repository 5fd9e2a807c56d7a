/*
 * Drives the demo activities through their views: fields are filled with setText, the test button
 * is clicked, and the result is read back from textstr and parsed with regular expressions. The
 * first test follows the intent the home screen starts. It then checks the version, a plausible
 * fat rate, the cardiac index and two trunk ratios recomputed from other shown values. The second
 * test expects the error text until an impedance is entered.
 */
package com.example.jnipack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The algorithm library's demo screens, computing through the native stand-in: the demo home runs
 * its sample calls and opens the eight-electrode form, whose result comes from the ten segment
 * impedances; the four-electrode form refuses a missing impedance.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectrodeDemoTest {

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Keeps the digits and dots that directly follow label; (?s) lets .* cross line breaks. If
     * label is missing, replaceAll returns the whole text and parseFloat throws
     * NumberFormatException. The label goes into the pattern unquoted, so it must contain no regex
     * metacharacters.
     */
    private static float number(String shown, String label) {
        return Float.parseFloat(shown.replaceAll("(?s).*" + label + "([0-9.]+).*", "$1"));
    }

    @Test
    public void demoHomeOpensEightElectrodeResult() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.eightEleBtn).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EightElectrodeActivity.class.getName(), next.getComponent().getClassName());

        // The form is built from the intent the click produced, so it receives whatever extras the
        // home screen put on it.
        EightElectrodeActivity form = Robolectric.buildActivity(EightElectrodeActivity.class, next).setup().get();
        type(form, R.id.inputHeightCm, "175");
        type(form, R.id.inputWeightKg, "70");
        type(form, R.id.inputAge, "30");
        int[] arms = {R.id.leftArm20k, R.id.leftArm100k, R.id.rightArm20k, R.id.rightArm100k};
        int[] legs = {R.id.leftLeg20k, R.id.leftLeg100k, R.id.rightLeg20k, R.id.rightLeg100k};
        // All four arm fields get one value and all four leg fields another. Together with the two
        // trunk fields this fills all ten segment impedances.
        for (int id : arms) type(form, id, "340");
        for (int id : legs) type(form, id, "260");
        type(form, R.id.trunk20k, "26");
        type(form, R.id.trunk100k, "24");
        form.findViewById(R.id.testBtn).performClick();

        String shown = ((TextView) form.findViewById(R.id.textstr)).getText().toString();
        assertTrue(shown, shown.contains("算法库版本号:    1.0"));
        float fatRate = Float.parseFloat(shown.replaceAll("(?s).*体脂率%:([0-9.]+).*", "$1"));
        assertTrue(shown, fatRate > 5 && fatRate < 40);
        // cardiac index of a man of 30 at 80 beats/min: (138.1 - 11.49 ln 30 + 0.378 * 80) / 50 L/min/m2
        assertTrue(shown, shown.contains("心脏指数%：2.6"));
        // standard ratios: the trunk's fat and muscle in % of theirs at the standard weight (BMI 22)
        // with fat at the middle of the man's range (13.5 %); the trunk's standard is 55 % of the
        // muscle, and its fat share is the same in both, so the fat ratio is the whole body's
        float standard = 22 * 1.75f * 1.75f, lean = standard * (1 - 0.135f) * (1 - 0.83f * 0.068f);
        // At 1.75 m the standard weight is 22 × 3.0625 = 67.375 kg, with 9.10 kg of fat at 13.5 %.
        // fatRate × 0.7 is the fat in kg at 70 kg, taken here in % of 9.10. lean comes to about
        // 55.0 kg, so the trunk muscle standard is about 30.2 kg. The 0.3 tolerance absorbs the
        // rounding of the shown text.
        assertEquals(100 * fatRate * 0.7f / (standard * 0.135f), number(shown, "躯干脂肪标准比："), 0.3f);
        assertEquals(100 * number(shown, "躯干肌肉量kg：") / (0.55f * lean), number(shown, "躯干肌肉标准比："), 0.3f);
    }

    @Test
    public void fourElectrodeWithoutImpedanceShowsErrorCode() {
        FourElectrodeActivity form = Robolectric.setupActivity(FourElectrodeActivity.class);
        type(form, R.id.inputHeightCm, "175");
        type(form, R.id.inputWeightKg, "70");
        type(form, R.id.inputAge, "30");
        form.findViewById(R.id.testBtn).performClick();
        // The whole text equals the error code, so no partial result is shown beside it.
        assertEquals("errorCode:-6", ((TextView) form.findViewById(R.id.textstr)).getText().toString());

        type(form, R.id.InputRes, "500");
        form.findViewById(R.id.testBtn).performClick();
        assertTrue(((TextView) form.findViewById(R.id.textstr)).getText().toString().contains("体脂率%:"));
    }
}
