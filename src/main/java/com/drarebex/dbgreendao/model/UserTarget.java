/*
 * Holds one user's goal values as strings that default to "0". Five string constants name the
 * kinds of target, and TargetArray lists the same names in the same order so they can be iterated
 * over. Values are stored without parsing, so callers must convert them to numbers themselves.
 */
package com.drarebex.dbgreendao.model;

import java.io.Serializable;

public class UserTarget  implements Serializable {

    public static final String TargetWeight = "targetWeight";
    public static final String TargetBmi = "targetBmi";
    public static final String TargetFat = "targetFat";
    public static final String TargetStep = "targetStep";
    public static final String TargetSleep = "targetSleep";

    /**
     * Used by Java serialization to accept or reject stored instances; changing it breaks reading
     * objects that were saved earlier.
     */
    static final long serialVersionUID = 42L;
      /**
       * Repeats the literals rather than referring to the constants above, so renaming one
       * constant requires editing this array too.
       */
      public static final String[] TargetArray={"targetWeight","targetBmi","targetFat","targetStep","targetSleep"};



    private String UserId;
    /**
     * Defaults are the text "0", not numbers. An object created with the no-argument constructor
     * reports "0" for every target, but null for the user id.
     */
    private String targetWeight="0";
    private String  targetFat="0";
    private String  targetBmi ="0";
    private String  targetSteps = "0";
    private String  targetSleep ="0";

    public UserTarget() {
    }

    /**
     * Parameter order is weight, fat, bmi, steps, sleep, which differs from the constants' order
     * of weight, bmi, fat. All parameters are Strings, so passing fat and bmi in the constants'
     * order compiles and swaps the two values.
     */
    public UserTarget(String userId, String targetWeight, String targetFat, String targetBmi, String targetSteps, String targetSleep) {
        this.UserId = userId;
        this.targetWeight = targetWeight;
        this.targetFat = targetFat;
        this.targetBmi = targetBmi;
        this.targetSteps = targetSteps;
        this.targetSleep = targetSleep;
    }

    public String getUserId() {
        return this.UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getTargetWeight() {
        return this.targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getTargetFat() {
        return this.targetFat;
    }

    public void setTargetFat(String targetFat) {
        this.targetFat = targetFat;
    }

    public String getTargetBmi() {
        return this.targetBmi;
    }

    public void setTargetBmi(String targetBmi) {
        this.targetBmi = targetBmi;
    }

    public String getTargetSteps() {
        return this.targetSteps;
    }

    public void setTargetSteps(String targetSteps) {
        this.targetSteps = targetSteps;
    }

    public String getTargetSleep() {
        return this.targetSleep;
    }

    public void setTargetSleep(String targetSleep) {
        this.targetSleep = targetSleep;
    }


}
