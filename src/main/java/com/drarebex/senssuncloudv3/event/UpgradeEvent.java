package com.drarebex.senssuncloudv3.event;

/**
 * Posted when a newer app version is available.
 */
public class UpgradeEvent {}
