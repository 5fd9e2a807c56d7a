/*
 * Three read-only floats holding the BMI, body-fat and muscle standards.
 */
package com.drarebex.senssuncloudv3.bean;

/**
 * Reply of UserService.sameAgeStandard: the BMI, body fat and muscle standards for an age and sex.
 */
public class SameAgeStandard {
    private float bmi;
    private float bodyFat;
    private float bodyMuscle;

    public float getBmi() {
        return bmi;
    }

    public float getBodyFat() {
        return bodyFat;
    }

    public float getBodyMuscle() {
        return bodyMuscle;
    }
}
