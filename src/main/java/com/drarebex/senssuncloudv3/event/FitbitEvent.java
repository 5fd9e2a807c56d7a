package com.drarebex.senssuncloudv3.event;

/**
 * Posted when Fitbit was authorised.
 */
public class FitbitEvent {}
