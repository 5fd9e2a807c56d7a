/*
 * Builds an AdCallback at runtime from a class name, so the splash code reaches its implementation
 * only through a string.
 */
package com.example.qq_ads;

public class InjectorImp {

    public static final String ad = "com.drarebex.senssuncloudv3.splash.AdImp";

    /**
     * Returns null on any failure: a missing class, a wrong type, or no usable no-arg constructor.
     */
    public static <T> T getInstance(String className, Class<T> interfaceClass) {
        try {
            Class<?> clazz = Class.forName(className);
            if (interfaceClass.isAssignableFrom(clazz)) {
                return interfaceClass.cast(clazz.newInstance());
            } else {
                System.out.println("Class does not implement the specified interface.");
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static AdCallback getAD() {
        return getInstance(ad, AdCallback.class);
    }
}
