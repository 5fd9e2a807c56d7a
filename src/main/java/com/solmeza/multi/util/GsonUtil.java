/*
 * Turns any object into JSON text through a single Gson instance, created once when the class
 * loads.
 */
package com.solmeza.multi.util;

import com.google.gson.Gson;

/**
 * JSON text of objects, for logs and the SDK's stored data.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String obj2JsonString(Object obj) {
        return GSON.toJson(obj);
    }
}
