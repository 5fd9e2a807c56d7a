package com.solmeza.multi.nativedatabase;

/**
 * A night's sleep summary (ProtocalCallBack.onSleepData); no caller reads a member.
 */
public class healthSleep {
}
