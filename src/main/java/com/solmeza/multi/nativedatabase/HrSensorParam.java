package com.solmeza.multi.nativedatabase;

/**
 * The band's heart-rate-sensor parameters (ProtocalCallBack.onHrSensorParam); no caller reads a member.
 */
public class HrSensorParam {
}
