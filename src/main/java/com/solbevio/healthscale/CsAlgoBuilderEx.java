/*
 * Holds one user's body values from setUserInfo and passes them to CSAlgorithmUtils on each getter
 * call, so setUserInfo must come first; before it every field is zero.
 */
package com.solbevio.healthscale;

import com.solbevio.health.CSAlgorithmUtils;

/**
 * Stand-in for the scale SDK's algorithm builder (not in the tree): keeps the user's values and
 * hands them to the native CSAlgorithmUtils.
 */
public class CsAlgoBuilderEx {
    private final CSAlgorithmUtils utils = new CSAlgorithmUtils();
    private float height;
    private float weight;
    private byte sex;
    private int age;
    private int resistance;

    /**
     * @param sex        1 male, 0 female
     * @param resistance whole-body impedance in ohm
     */
    public void setUserInfo(float height, float weight, byte sex, int age, float resistance) {
        this.height = height;
        this.weight = weight;
        this.sex = sex;
        this.age = age;
        // Rounded to a whole ohm: 512.6 becomes 513.
        this.resistance = Math.round(resistance);
    }

    /** Protein mass in kg. */
    public float getPM() {
        // CSAlgorithmUtils takes sex before weight, unlike setUserInfo.
        return utils.getPM(height, sex, weight, age, resistance);
    }

    /** Visceral fat level. */
    public float getVFR() {
        return utils.getVFR(height, sex, weight, age, resistance);
    }
}
