package com.drarebex.senssuncloudv3.event;

/**
 * Posted when the display unit changed.
 */
public class UnitEvent {}
