package com.solmeza.multi.nativedatabase;

/**
 * A day's heart-rate items (ProtocalCallBack.onHealthHeartRate); no caller reads a member.
 */
public class HealthHeartRateAndItems {
}
