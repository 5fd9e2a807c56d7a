package com.drarebex.senssuncloudv3.event;

/**
 * Posted when weight records were edited or deleted.
 */
public class WeightDataEvent {}
