/*
 * Two public fields are set by the poster. obj is untyped, so subscribers must cast it.
 */
package com.drarebex.senssuncloudv3.event;

/**
 * Posted when a device was bound or the binding flow ended: obj is the bound device's sensor
 * record when there is one; which is 1 when the Wi-Fi bind's Next button sent it.
 */
public class DeviceBindEvent {
    public int which;
    public Object obj;
}
