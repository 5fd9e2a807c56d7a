/*
 * Plain holder of ten impedance values, one per body segment at each of two frequencies; callers
 * set the fields they have, and fields left unset stay 0.
 */
package com.example.jnipack;

/**
 * Stand-in for the algorithm package's holder of decoded segment impedances (not in the tree):
 * the fields its callers set, in ohm, at 20 kHz and 100 kHz. EnImpedance is the encoded twin.
 */
public class Impedance {
    public float bhZ20KhzRightArmDeCode;
    public float bhZ20KhzLeftArmDeCode;
    public float bhZ20KhzTrunkDeCode;
    public float bhZ20KhzRightLegDeCode;
    public float bhZ20KhzLeftLegDeCode;
    public float bhZ100KhzRightArmDeCode;
    public float bhZ100KhzLeftArmDeCode;
    public float bhZ100KhzTrunkDeCode;
    public float bhZ100KhzRightLegDeCode;
    public float bhZ100KhzLeftLegDeCode;
}
