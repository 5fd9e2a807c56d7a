/*
 * Carries one record and its board type to the detail screen.
 */
package com.drarebex.senssuncloudv2.event;

/**
 * Posted sticky to open a record in WeightDetailActivity: obj is the ScaleRecord and which the board
 * type (0 day, 1 week, 2 month).
 */
public class ScaleRecordEvent {
    public int which;
    public Object obj;
}
