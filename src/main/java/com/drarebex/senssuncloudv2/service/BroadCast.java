/*
 * Holds the intent action strings and extra keys that components use to signal each other. The
 * static Update helpers wrap an action, plus an optional payload, in an Intent and send it with
 * Context.sendBroadcast. Receivers match only on the exact action string, so a sender and its
 * receiver must use the same constant. The action values are opaque identifiers; nothing in this
 * code reads meaning from their text.
 */
package com.drarebex.senssuncloudv2.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public class BroadCast {
    public static final String ACTION_DATA_METRICALDATA = "com.supra_elektronik.BodyMonitor.ACTION_DATA_METRICALDATA";
    public static final String ACTION_DATA_METRICALDATA_FAILED = "com.supra_elektronik.BodyMonitor.ACTION_DATA_METRICALDATA_FAILED";

    public static final String ACTION_DATA_NEW_USER = "com.drarebex.senssunlife.ACTION_DATA_NEW_USER";

    public static final String ACTION_DATA_ONLY_WEIGHT_METRICALDATA = "com.drarebex.senssunlife.ACTION_DATA_ONLY_WEIGHT_METRICALDATA";

    public static final String ACTION_DATA_UNIT_CHANGE = "com.supra_elektronik.BodyMonitor.ACTION_DATA_UNIT_CHANGE";

    public static final String ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET = "com.supra_elektronik.BodyMonitor.ACTION_HEALTH_DOWNLOAD_SYNC_COMPLET";

    public static final String SMARTBAND_SYNC_START = "com.supra_elektronik.BodyMonitor.SMARTBAND_SYNC_START";

    public static final String SMARTBAND_SYNC_COMPLET = "com.supra_elektronik.BodyMonitor.SMARTBAND_SYNC_COMPLET";
    public static final String RECORD_DATA = "com.supra_elektronik.BodyMonitor.RECORD_DATA";

    public final static String WEIGHT_REFRESH = "weight_refresh";

	public   final static String REFRESH_BAND_CON_STATE ="band_connect_state1";
	public   final static String REFRESH_BAND_FAR_STATE ="band_connect_state2";


    public static final String WIFI_REFRESH="WIFI_REFRESH";



    public final static String DISCONNECTED = "disconnected";

    public final static String PUSHWIFIDATA ="pushwifiscaledata";

    public final static String WIFIDATAREAD ="wifidataread";

    /**
     * This is the key under which both the String and the Serializable Update overloads store
     * their payload. Receivers read it back with getStringExtra or getSerializableExtra to match
     * the overload that was used.
     */
    public final static String EXTRA_DATA = "com.supra_elektronik.BodyMonitor.EXTRA_DATA";
    public final static String EXTRA_DATASIZE = "com.supra_elektronik.BodyMonitor.EXTRA_DATASIZE";

    /**
     * Sends the action alone with no extras, for signals that carry no data.
     */
    public static void Update(Context context, String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    /**
     * The compiler picks this overload for any String argument, so a receiver should read the
     * value with getStringExtra(EXTRA_DATA).
     */
    public static void Update(Context context, String action, String data) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_DATA, data);
        context.sendBroadcast(intent);
    }
    /**
     * The payload is stored under the same EXTRA_DATA key as the String overload, but it must be
     * read with getSerializableExtra.
     */
    public static void Update(Context context, String action, Serializable data) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_DATA, data);
        context.sendBroadcast(intent);
    }

    /**
     * Copies every bundle entry directly into the intent rather than nesting it under EXTRA_DATA,
     * so receivers read the bundle's own keys.
     */
    public static void Update(Context context, String action, Bundle data) {
        Intent intent = new Intent(action);
        intent.putExtras(data);
        context.sendBroadcast(intent);
    }

}
