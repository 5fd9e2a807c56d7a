package com.drarebex.senssuncloudv3.event;

/**
 * Posted when the user's targets changed.
 */
public class UserTargetEvent {}
