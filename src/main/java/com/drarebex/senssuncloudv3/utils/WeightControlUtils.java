/*
 * Adds a "+" prefix when one is positive, e.g. ("1.2", 1.2) gives "+1.2"; zero or a negative one
 * leaves value as given.
 */
package com.drarebex.senssuncloudv3.utils;

public class WeightControlUtils {

    public static String getValueFormat(String value, double one) {
        String value01;
        if (one > 0) {
            value01 = "+" + value;
        } else {
            value01 = value;
        }
        return value01;
    }
}
