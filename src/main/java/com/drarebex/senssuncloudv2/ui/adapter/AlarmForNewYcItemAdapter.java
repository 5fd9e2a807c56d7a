/*
 * Adds nothing to AlarmForJeckItemAdapter, so YC alarms use the same repeat mask layout and row
 * binding.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

import drarebex.blelib.model.Alarm;

/**
 * The alarm rows of a YC band: the same rows and listeners as a CZJK band's.
 */
public class AlarmForNewYcItemAdapter extends AlarmForJeckItemAdapter {

    public AlarmForNewYcItemAdapter(Context context, ArrayList<Alarm> alarms) {
        super(context, alarms);
    }
}
