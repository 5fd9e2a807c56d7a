/*
 * Builds SSFatBean readings with the reading helper and asks getcSBiasResp for a report, given
 * sex, age, height in cm and weight in 0.1 kg. In these tests, result 2 goes with the five
 * eight-electrode impedances and 1 with the single four-electrode value. A result of 0 yields null
 * instead of a response. The checks compare the report's values with each other and with the input
 * weight rather than with fixed numbers, apart from BMI and standard weight.
 */
package com.drarebex.senssuncloudv3.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solbevio.bias.v331.CSBiasAPI;

/**
 * A scale's fat reading (impedances and weight in the scale's 0.1 units) turned into a body report
 * by the bias library: eight- and four-electrode, and a reading without impedances.
 */
@RunWith(RobolectricTestRunner.class)
public class SSFatBeanTest {

    /**
     * Only the result and the six impedances are set; the person and the weight come with
     * getcSBiasResp.
     */
    private static SSFatBean reading(int result, int leftHand, int rightHand, int trunk, int leftFoot,
                                     int rightFoot, int four) {
        SSFatBean bean = new SSFatBean();
        bean.setResult(result);
        bean.setLeftHandImpedance(leftHand);
        bean.setRightHandImpedance(rightHand);
        bean.setTrunkImpedance(trunk);
        bean.setLeftFootImpedance(leftFoot);
        bean.setRightFootImpedance(rightFoot);
        bean.setFourImpedance(four);
        return bean;
    }

    @Test
    public void eightElectrodeReportForTwoPeople() {
        // a man, 30, 178 cm, 75.0 kg; his left arm reads higher than his right
        CSBiasAPI.CSBiasDataV331 man = reading(2, 2700, 2450, 200, 2150, 2150, 0)
                .getcSBiasResp(1, 30, 178, 750).data;
        // a woman, 45, 162 cm, 58.0 kg
        CSBiasAPI.CSBiasV331Resp womanResp = reading(2, 3500, 3500, 280, 2900, 2900, 0)
                .getcSBiasResp(0, 45, 162, 580);
        // Sex is passed as 1 for the man and 0 for the woman; 750 and 580 are weights in 0.1 kg.
        assertEquals(0, womanResp.result);
        CSBiasAPI.CSBiasDataV331 woman = womanResp.data;

        // BMI is weight over height squared: 75.0 / 1.78² = 75.0 / 3.1684 ≈ 23.67 and 58.0 / 1.62²
        // = 58.0 / 2.6244 ≈ 22.10; the standard weight below is 22 × 3.1684 ≈ 69.70 kg.
        assertEquals(23.7, man.bmi, 0.05);
        assertEquals(22.1, woman.bmi, 0.05);
        assertTrue(man.bfp > 10 && man.bfp < 25);
        assertTrue(woman.bfp > man.bfp && woman.bfp < 40);
        // fat, soft lean and bone make up the weight
        assertEquals(75.0, 75.0 * man.bfp / 100 + man.slm + man.bmc, 0.3);
        assertEquals(58.0, 58.0 * woman.bfp / 100 + woman.slm + woman.bmc, 0.3);
        assertTrue(man.bmr > woman.bmr && man.smm > woman.smm);
        // the higher-impedance left arm carries less muscle; equal legs carry the same
        assertTrue(man.lamm < man.ramm);
        assertEquals(woman.llmm, woman.rlmm, 0.05);
        // standard weight at BMI 22
        assertEquals(22 * 1.78 * 1.78, man.sbw, 0.1);
    }

    @Test
    public void fourElectrodeReportFromWholeBodyImpedance() {
        // With result 1 only fourImpedance is given; the other impedances are zero.
        CSBiasAPI.CSBiasV331Resp low = reading(1, 0, 0, 0, 0, 0, 4500).getcSBiasResp(1, 30, 178, 750);
        CSBiasAPI.CSBiasV331Resp high = reading(1, 0, 0, 0, 0, 0, 6500).getcSBiasResp(1, 30, 178, 750);
        assertEquals(0, low.result);
        // A higher whole-body impedance gives more body fat, and with one whole-body path both
        // arms come out equal.
        assertTrue(high.data.bfp > low.data.bfp);
        assertEquals(low.data.lamm, low.data.ramm, 0.05);
    }

    @Test
    public void readingWithoutImpedanceGivesNoReport() {
        // result 0 gives no response object; result 2 with all impedances zero gives a response
        // that carries a nonzero result code and no data.
        assertNull(reading(0, 0, 0, 0, 0, 0, 0).getcSBiasResp(1, 30, 178, 750));
        CSBiasAPI.CSBiasV331Resp resp = reading(2, 0, 0, 0, 0, 0, 0).getcSBiasResp(1, 30, 178, 750);
        assertNotNull(resp);
        assertTrue(resp.result != 0);
        assertNull(resp.data);
    }
}
