/*
 * Declares three native calculations that take the same five inputs and are implemented in the
 * csalgorithm library.
 */
package com.solbevio.health;

public class CSAlgorithmUtils {

    public native float getVFR(float height, byte sex, float weightKG, int age, int resistance);

    public native float getPM(float height, byte sex, float weightKG, int age, int resistance);

    //体年龄
    public native int getBodyAge(float height, byte sex, float weightKG, int age, int resistance);


    static {
        // This runs once, when the class is first initialized, before any native method can be
        // called.
        System.loadLibrary("csalgorithm");
    }
}
