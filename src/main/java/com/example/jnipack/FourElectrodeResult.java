/*
 * Plain holder of a four-electrode body-composition result: a result code, the algorithm version,
 * float rates and kg masses, and integer metabolic, level, age and score values.
 */
package com.example.jnipack;

/**
 * Stand-in for the algorithm package's four-electrode result holder (not in the tree): the fields
 * FourElectrodeActivity reads, named and typed as in EightElectrodeResult.
 */
public class FourElectrodeResult {
    public int result;
    public String algVersion;
    public float bhBodyFatRate;
    public float bhWaterRate;
    public float bhMuscleRate;
    public float bhBoneKg;
    public float bhBodyFatSubCutKg;
    public int bhBMR;
    public int bhAMR;
    public int bhVFAL;
    public int bhBodyAge;
    public int bhBodyScore;
}
