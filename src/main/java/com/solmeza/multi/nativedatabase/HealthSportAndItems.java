package com.solmeza.multi.nativedatabase;

/**
 * A day's sport items (ProtocalCallBack.onHealthSport); no caller reads a member.
 */
public class HealthSportAndItems {
}
