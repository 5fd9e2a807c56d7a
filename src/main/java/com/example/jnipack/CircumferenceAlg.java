/*
 * Holds plain public fields with no behaviour: a shape code, Standard, Max and Min circumference
 * values for eight body sites, bhWHR with its Max and Min bounds, and an integer result. Callers
 * read and write the fields directly. Any field that is never set keeps Java's default of zero.
 */
package com.example.jnipack;

public class CircumferenceAlg {

    public int bhBodyShape;

    /**
     * Each site below has one field in each of the Standard, Max and Min groups.
     */
    public float bhNeckCircumferenceStandard;
    public float bhArmCircumferenceStandard;
    public float bhChestCircumferenceStandard;
    public float bhShoulderCircumferenceStandard;
    public float bhWaistCircumferenceStandard;
    public float bhHipCircumferenceStandard;
    public float bhThighCircumferenceStandard;
    public float bhCalfCircumferenceStandard;

    public float bhNeckCircumferenceMax;
    public float bhArmCircumferenceMax;
    public float bhChestCircumferenceMax;
    public float bhShoulderCircumferenceMax;
    public float bhWaistCircumferenceMax;
    public float bhHipCircumferenceMax;
    public float bhThighCircumferenceMax;
    public float bhCalfCircumferenceMax;

    public float bhNeckCircumferenceMin;
    public float bhArmCircumferenceMin;
    public float bhChestCircumferenceMin;
    public float bhShoulderCircumferenceMin;
    public float bhWaistCircumferenceMin;
    public float bhHipCircumferenceMin;
    public float bhThighCircumferenceMin;
    public float bhCalfCircumferenceMin;

    /**
     * bhWHRListMax and bhWHRListMin are the upper and lower bounds that go with bhWHR.
     */
    public float bhWHR;
    public float bhWHRListMax;
    public float bhWHRListMin;

    public int result;

}
