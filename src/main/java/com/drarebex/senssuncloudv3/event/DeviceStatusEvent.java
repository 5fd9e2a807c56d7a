package com.drarebex.senssuncloudv3.event;

/**
 * A device's connection changed: which is 1 for the scale, 2 for the band.
 */
public class DeviceStatusEvent {
    /**
     * Carries the device kind together with its new connection state, both as public fields.
     */
    public int which;
    public boolean isConnect;
}
