/*
 * Reads and writes single SharedPreferences entries, opening the named private file on each call.
 * The type code must be the same when saving and reading a key. Saving casts the value (Number for
 * int, float and long), so a value of the wrong kind throws ClassCastException. Codes other than 1
 * to 4 store text. The two short forms take the context from Utils.getApp and always use code 5.
 */
package com.util.LocalConfig;

import android.content.Context;
import android.content.SharedPreferences;

import drarebex.blelib.utils.Utils;

/**
 * Typed access to the app's SharedPreferences files. The type code picks the stored type:
 * 1 int, 2 boolean, 3 float, 4 long, 5 String.
 */
public class PreferencesUtils {

    /**
     * isCommit true writes at once (commit), false in the background (apply).
     */
    public static void saveConfig(Context context, String fileName, String key, Object value, int type,
                                  boolean isCommit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        switch (type) {
            case 1:
                // Going through Number lets an Integer, Long or Double be stored as an int;
                // intValue truncates, so 3.7 is stored as 3.
                editor.putInt(key, ((Number) value).intValue());
                break;
            case 2:
                editor.putBoolean(key, (Boolean) value);
                break;
            case 3:
                editor.putFloat(key, ((Number) value).floatValue());
                break;
            case 4:
                editor.putLong(key, ((Number) value).longValue());
                break;
            default:
                // Any object is stored as its String.valueOf text; a null value stores null, which
                // SharedPreferences treats as removing the key.
                editor.putString(key, value == null ? null : String.valueOf(value));
                break;
        }
        if (isCommit) {
            // commit blocks until the write finishes, and its success result is ignored; apply
            // returns at once and writes later.
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Returns the stored value boxed in the type's wrapper, or defValue when the key is absent.
     */
    public static Object readConfig(Context context, String fileName, String key, Object defValue, int type) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The key is checked first, so defValue can be any object and is returned unconverted; the
        // zero defaults below are never used. A key stored with a different type throws
        // ClassCastException on read.
        if (!sp.contains(key)) return defValue;
        switch (type) {
            case 1:
                return sp.getInt(key, 0);
            case 2:
                return sp.getBoolean(key, false);
            case 3:
                return sp.getFloat(key, 0f);
            case 4:
                return sp.getLong(key, 0L);
            default:
                return sp.getString(key, (String) defValue);
        }
    }

    /**
     * String values through the application context.
     */
    public static Object readConfig(String fileName, String key, Object defValue) {
        return readConfig(Utils.getApp(), fileName, key, defValue, 5);
    }

    public static void saveMenberConfig(String fileName, String key, String value) {
        saveConfig(Utils.getApp(), fileName, key, value, 5, true);
    }
}
