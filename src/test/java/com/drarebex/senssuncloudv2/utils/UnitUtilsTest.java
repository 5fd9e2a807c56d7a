/*
 * Checks UnitUtils weight conversion: 70 kg comes out as 154.4 lb and as 11 st 0.4 lb, since 11 ×
 * 14 = 154.
 */
package com.drarebex.senssuncloudv2.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The weight shown in lb and st: converted from kg, rounded to 0.2 lb, range ends pinned. */
public class UnitUtilsTest {
    @Test
    public void kgShownInLbAndStone() {
        assertEquals(154.4f, UnitUtils.kgToLb(70.0f), 0.001f);
        UnitUtils.LtImpl st = UnitUtils.kgToSt(70.0f);
        assertEquals(11, st.st);
        assertEquals(0.4f, st.lb, 0.001f);
        // A zero delta: converting 30 kg and rounding to 0.2 lb would give 66.2, so the expected
        // value is the range's end itself.
        assertEquals(66.0f, UnitUtils.kgToLb(30.0f), 0.0f);
        assertEquals(200.0f, UnitUtils.lbToKg(440.0f), 0.0f);
    }
}
