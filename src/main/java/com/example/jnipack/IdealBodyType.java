/*
 * Plain holder with no logic; the four kg values are read after a decode call fills them.
 */
package com.example.jnipack;

/**
 * Stand-in for the algorithm package's ideal-body holder (not in the tree), filled by
 * Myndk.getIdealBodyTypeDecode: standard weight and the weight, fat and muscle changes towards it,
 * in kg.
 */
public class IdealBodyType {
    public float bhIdealWeightKg;
    public float bhWeightKgCon;
    public float bhMuscleKgCon;
    public float bhBodyFatKgCon;
}
