package com.solmeza.multi.nativedatabase;

/**
 * The band's motion-sensor parameters (ProtocalCallBack.onGsensorParam); no caller reads a member.
 */
public class GsensorParam {
}
