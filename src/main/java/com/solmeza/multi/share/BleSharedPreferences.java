/*
 * Wraps one private SharedPreferences file for the SDK, with plain keys for the bind address, the
 * first-connection flag and the device name, and Gson JSON for any object under a caller's key.
 * Every method goes through sp, so a call before init finds it null.
 */
package com.solmeza.multi.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The SDK's stored state: the bound band, whether a first connection (the bind) is under way,
 * and the data it keeps for the band (as JSON under a key). init must run before any call.
 */
public class BleSharedPreferences {
    private static final BleSharedPreferences INSTANCE = new BleSharedPreferences();
    /**
     * One Gson serves all keys; getObject needs the caller's Type because the stored JSON carries
     * no class name.
     */
    private final Gson gson = new Gson();
    /**
     * Null until init; each init call replaces it with the SDK's private preferences file.
     */
    private SharedPreferences sp;

    public static BleSharedPreferences getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("ble_sdk", Context.MODE_PRIVATE);
    }

    public void setBindDeviceAddr(String addr) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp.edit().putString("bindDeviceAddr", addr).apply();
    }

    public String getBindDeviceAddr() {
        return sp.getString("bindDeviceAddr", "");
    }

    public boolean getIsBind() {
        // A band counts as bound whenever an address is stored.
        return !getBindDeviceAddr().isEmpty();
    }

    public void setIsFirst(boolean first) {
        sp.edit().putBoolean("isFirst", first).apply();
    }

    public boolean getIsFirst() {
        // Defaults to false, so no service discovery binds unless connect has set the flag.
        return sp.getBoolean("isFirst", false);
    }

    public boolean getIsRebootCmd() {
        // Defaults to false while the key has never been stored.
        return sp.getBoolean("isRebootCmd", false);
    }

    public void setDeviceName(String name) {
        sp.edit().putString("deviceName", name).apply();
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putObject(String key, Object value) {
        sp.edit().putString(key, gson.toJson(value)).apply();
    }

    /** The object stored under key, or null. */
    public <T> T getObject(String key, Type type) {
        // A missing key returns null before Gson runs. The type decides what the JSON becomes: a
        // Class suits plain objects, and a TypeToken type suits lists.
        String json = sp.getString(key, null);
        return json == null ? null : gson.<T>fromJson(json, type);
    }
}
