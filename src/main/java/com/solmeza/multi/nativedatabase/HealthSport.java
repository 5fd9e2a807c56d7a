package com.solmeza.multi.nativedatabase;

/**
 * A day's sport summary (ProtocalCallBack.onHealthSport); no caller reads a member.
 */
public class HealthSport {
}
