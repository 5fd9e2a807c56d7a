/*
 * Holds a night's sleep items as untyped objects, in a list that starts empty.
 */
package com.solmeza.multi.nativedatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A night's sleep items (ProtocalCallBack.onSleepData); callers only print the list.
 */
public class healthSleepAndItems {
    public List<Object> items = new ArrayList<>();
}
