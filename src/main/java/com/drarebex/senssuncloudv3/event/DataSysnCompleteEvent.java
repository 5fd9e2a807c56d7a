package com.drarebex.senssuncloudv3.event;

/**
 * Posted when stored records changed (a sync or a measurement), so screens reload them.
 */
public class DataSysnCompleteEvent {}
