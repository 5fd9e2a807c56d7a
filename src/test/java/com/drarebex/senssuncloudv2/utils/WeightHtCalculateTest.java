/*
 * Checks WeightHtCalculate with a woman's profile and ten encoded segment impedances, at two
 * frequencies for arms, trunk and legs. getBodyComposition() decodes them into the DeCode fields
 * and fills in result and standard. Without the impedances, it returns a nonzero code.
 */
package com.drarebex.senssuncloudv2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The eight-electrode composition as the reports and the scale layer ask for it: the scale's encoded
 * segment impedances decoded and turned into a body composition with its standard ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightHtCalculateTest {

    /** A segment impedance as the scale sends it (README: the native stand-in's encoding). */
    static long encode(float ohm) {
        // Tenths of an ohm, rounded. For example, 380 becomes 3800 (0xED8), which is why the
        // decoded value is checked to within 0.05.
        int v = Math.round(ohm * 10);
        // The sum of the three low bytes, kept to one byte and XORed with 0x5A. For 3800: 0xD8 +
        // 0x0E + 0x00 = 0xE6, and 0xE6 ^ 0x5A = 0xBC.
        int check = (((v & 0xFF) + (v >> 8 & 0xFF) + (v >> 16 & 0xFF)) & 0xFF) ^ 0x5A;
        // Cast to long before the shift, so the check byte sits in bits 24 to 31 without a sign.
        // For 3800 the low part is 0x0ED8 ^ 0xA5C3E1 = 0xA5CD39, giving 0xBCA5CD39.
        return (long) check << 24 | (v ^ 0xA5C3E1);
    }

    /**
     * A fresh calculator each time, so the two tests share no fields.
     */
    static WeightHtCalculate woman() {
        WeightHtCalculate calculate = new WeightHtCalculate();
        calculate.bhSex = WeightHtCalculate.SEX_FEMALE;
        calculate.bhAge = 34;
        calculate.bhHeightCm = 165;
        calculate.bhWeightKg = 61;
        calculate.bhActivityLevel = 1;
        return calculate;
    }

    @Test
    public void encodedImpedancesGiveTheComposition() {
        WeightHtCalculate calculate = woman();
        calculate.bhZ20KhzLeftArmEnCode = encode(380);
        calculate.bhZ20KhzRightArmEnCode = encode(375);
        calculate.bhZ20KhzTrunkEnCode = encode(25);
        calculate.bhZ20KhzLeftLegEnCode = encode(290);
        calculate.bhZ20KhzRightLegEnCode = encode(295);
        calculate.bhZ100KhzLeftArmEnCode = encode(340);
        calculate.bhZ100KhzRightArmEnCode = encode(335);
        calculate.bhZ100KhzTrunkEnCode = encode(22);
        calculate.bhZ100KhzLeftLegEnCode = encode(260);
        calculate.bhZ100KhzRightLegEnCode = encode(265);

        // A return value of 0 means the composition was computed; the decoded fields and result
        // are filled in only then.
        assertEquals(0, calculate.getBodyComposition());
        assertEquals(380f, calculate.bhZ20KhzLeftArmDeCode, 0.05f);
        assertEquals(22f, calculate.bhZ100KhzTrunkDeCode, 0.05f);
        float fat = calculate.result.bhBodyFatRate;
        // A broad range only, to show that the impedances reached the result without fixing its
        // exact number.
        assertTrue("fat " + fat, fat > 15 && fat < 45);
        assertTrue(calculate.standard.bhWeightKgListMin < 61 && 61 < calculate.standard.bhWeightKgListMax);
    }

    /**
     * With every encoded impedance left at 0, the calculation must refuse rather than return a
     * composition.
     */
    @Test
    public void aWeightWithoutImpedancesGivesNoComposition() {
        // the report then shows the weight alone (WeightReportSupBIAFragment's fallback)
        assertTrue(woman().getBodyComposition() != 0);
    }
}
