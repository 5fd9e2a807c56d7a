/*
 * Event carrying a scale reading in two untyped fields that receivers must cast.
 */
package com.drarebex.senssuncloudv3.event;

/**
 * A scale reading: obj is the WeightBean, obj2 the String that identifies the measurement.
 */
public class ScaleDataEvent {
    public Object obj;
    public Object obj2;
}
