package com.solmeza.multi.nativedatabase;

/**
 * Live health values of the band (ProtocalCallBack.onLiveData); no caller reads a member.
 */
public class RealTimeHealthData {
}
