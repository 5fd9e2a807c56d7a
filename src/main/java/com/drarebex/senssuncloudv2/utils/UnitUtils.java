/*
 * Converts body weight between kilograms, pounds and stone-plus-pounds, rounding pounds to 0.2 lb
 * and kilograms to 0.1 kg. The range ends of 30 kg and 200 kg are pinned to exactly 66 lb and 440
 * lb (4 st 10 lb and 31 st 6 lb) in both directions, so converting an end value and back gives it
 * unchanged.
 */
package com.drarebex.senssuncloudv2.utils;

public class UnitUtils {

    public enum UnitType {
        KG(0), LB(1), Jin(3);

        private UnitType(int val) {
            this.index = val;
        }

        public int index;


    }

    public static float kgToLb(float kg) {
        if (kg == 30.0f) {
            return 66.0f;
        }
        if (kg == 200.0f) {
            return 440.0f;
        }

        float lb = kg / 0.4535924f;

        // 取整到0.2lb
        lb = Math.round(lb * 10 / 2) * 2;

        // The rounding above counts fifths of a pound: 70 kg gives 154.32 lb, then 771.6 rounds to
        // 772, times 2 is 1544, and that is returned as 154.4.
        return lb / 10;
    }

    public static LtImpl kgToSt(float kg) {
        float lb = kgToLb(kg);
        LtImpl model = new LtImpl();
        return lbToSt(lb);
    }

    public static class LtImpl {
        public float lb;
        public int st;

        public float toLb() {
            return st * 14 + lb;
        }

        @Override
        public String toString() {
            return st + "st" + lb + "lb";
        }
    }

    public static LtImpl lbToSt(float lb) {
        LtImpl model = new LtImpl();
        model.lb = lb % 14;
        model.st = Math.round((lb - model.lb) / 14);
        model.lb = Math.round(model.lb * 10 / 2) * 2 / 10.0f;

        if (lb == 66.0f) {
            model.st = 4;
            model.lb = 10.0f;
        }
        if (lb == 440.0f) {
            model.st = 31;
            model.lb = 6.0f;
        }
        return model;
    }

    public static float lbToKg(float lb) {
        float kg = Math.round(0.4535924f * lb * 10) / 10.0f;
        if (lb == 66.0f) {
            return 30.0f;
        }
        if (lb == 440.0f) {
            return 200.0f;
        }
        return kg;
    }

    public static float stToKg(UnitUtils.LtImpl value) {
        return lbToKg(value.toLb());
    }
}
