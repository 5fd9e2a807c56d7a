package com.example.jnipack;

/**
 * Raw per-segment impedances at 20 kHz and 100 kHz, held as int. The decoded float readings go in
 * Impedance instead.
 */
public class EnImpedance {

    public int bhZ20KhzRightArm;       //20Khz右手臂阻抗值
    public int bhZ20KhzLeftArm;       //20Khz左手臂阻抗值
    public int bhZ20KhzTrunk;  //20Khz躯干阻抗值
    public int bhZ20KhzRightLeg;  //20Khz右腿阻抗值
    public int bhZ20KhzLeftLeg;  //20Khz左腿阻抗值
    public int bhZ100KhzRightArm;       //100Khz右手臂阻抗值
    public int bhZ100KhzLeftArm;       //100Khz左手臂阻抗值
    public int bhZ100KhzTrunk;  //100Khz躯干阻抗值
    public int bhZ100KhzRightLeg;  //100Khz右腿阻抗值
    public int bhZ100KhzLeftLeg;  //100Khz左腿阻抗值

}
