package com.drarebex.senssuncloudv2.event;

/**
 * Base of the v2 events (Event.kt).
 */
public class BaseEvent {}
