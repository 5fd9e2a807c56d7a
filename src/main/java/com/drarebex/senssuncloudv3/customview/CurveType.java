/*
 * Ten constants naming chart categories. The body-range chart uses
 * BodyRangeCurveActivity.CurveType instead.
 */
package com.drarebex.senssuncloudv3.customview;

public enum CurveType {
    WeightType,
    FatType,
    BmiType,
    StepType,
    DistanceType,
    BurnCaloriesType,
    SleepType,
    HeartType,
    BloodType,
    HrvType,
}
