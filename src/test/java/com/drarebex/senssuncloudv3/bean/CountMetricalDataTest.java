/*
 * Calls CountMetricalData's static methods directly with a woman's profile and checks the computed
 * values and the band each value falls in.
 */
package com.drarebex.senssuncloudv3.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarebex.dbgreendao.model.UserVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * Body values and their bands as the report rows take them: protein and visceral fat of a scale
 * whose model is computed by the CS algorithm, and the weight's band from the BMI bands.
 */
@RunWith(RobolectricTestRunner.class)
public class CountMetricalDataTest {
    /**
     * Device id passed first to the Count methods, from which the calculation is chosen.
     */
    static final String XH_SCALE = "0001013116AABBCCDDEEFF";   // SS_BLE_Scale_AC_XH

    /**
     * Returns a fresh profile on each call so a test may change it, as the BMR test does with the
     * birthday.
     */
    static UserVo woman() {
        UserVo user = new UserVo();
        user.setSex(2);
        user.setBirthday("1990-05-01");
        user.setHeight("165");
        return user;
    }

    @Test
    public void proteinAndVisceralFatComeFromTheAlgorithm() {
        // Weight and impedance are passed as strings; only ranges are checked, since the exact
        // values come from the algorithm.
        float protein = CountMetricalData.CountProtein(XH_SCALE, "61.0", "500", null, null, null, null, woman());
        assertTrue("protein " + protein, protein > 10 && protein < 25);
        int visceral = CountMetricalData.CountVisceralFat(XH_SCALE, "61.0", "500", woman());
        assertTrue("visceral " + visceral, visceral >= 1 && visceral < 15);
        // a scale that reports the impedance in tens of ohm gives the same values
        assertEquals(protein, CountMetricalData.CountProtein(XH_SCALE, "61.0", "50", null, null, null, null, woman()), 0f);
    }

    @Test
    public void weightIsBandedByItsBmiAtTheUsersHeight() {
        // 165 cm: BMI 18.5 / 25 / 30 are 50.4 / 68.1 / 81.7 kg
        assertEquals(68.06f, CountMetricalData.GetRange(CountMetricalData.Mode.WEIGHT, woman())[2], 0.01f);
        // Index 2 of the range is the top of the normal band: 25 × 1.65² = 25 × 2.7225 = 68.06 kg.
        // 50 kg is below 50.4, so it is BMI_1; 61 kg is inside the normal band, so BMI_2; 75 kg
        // lies between 68.1 and 81.7, so BMI_3.
        assertEquals(CountMetricalData.ResultStatus.BMI_1, CountMetricalData.StateIndexResult(CountMetricalData.Mode.WEIGHT, woman(), 50f));
        assertEquals(CountMetricalData.ResultStatus.BMI_2, CountMetricalData.StateIndexResult(CountMetricalData.Mode.WEIGHT, woman(), 61f));
        assertEquals(CountMetricalData.ResultStatus.BMI_3, CountMetricalData.StateIndexResult(CountMetricalData.Mode.WEIGHT, woman(), 75f));
    }

    @Test
    public void aWomanOfExactlyThirtyGetsTheBmrBandOfHerAge() {
        UserVo thirty = woman();
        // January 1 of the year thirty years back makes her thirty on any day the test runs, so
        // the band for age thirty is the one returned.
        thirty.setBirthday((Calendar.getInstance().get(Calendar.YEAR) - 30) + "-01-01");
        float[] range = CountMetricalData.GetRange(CountMetricalData.Mode.BMR, thirty);
        // range[1] and range[2] are the lower and upper ends of that band.
        assertEquals(1070f, range[1], 0f);
        assertEquals(1270f, range[2], 0f);
    }
}
