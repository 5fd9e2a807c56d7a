/*
 * Binds each Alarm of the caller's list to the shared band alarm row. Every getView rebuilds the
 * text and rewires all three click handlers, so a recycled row acts for its new alarm. The switch
 * reports through a click listener rather than a checked-change listener, so setting its state
 * while binding never calls out; only a user tap does. The listener interfaces name their second
 * parameter id, but the adapter passes the row position, which is also what getItemId returns.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.drarebex.shealth.R;
import com.solmeza.multi.entity.Alarm;

import java.util.List;
import java.util.Locale;

/**
 * The IDO band's alarms in a list: time, repeat days, an on/off switch and a delete button a row.
 * A tap on the row, the switch or the delete button goes to its listener with the alarm (and
 * its position).
 */
public class AlarmItemAdapter extends BaseAdapter {
    /** Day names in the order of Alarm.getWeek, Monday first. */
    private static final int[] DAYS = {R.string.week_mon, R.string.week_tue, R.string.week_wed,
            R.string.week_thu, R.string.week_fri, R.string.week_sat, R.string.week_sun};
    private final Context context;
    private final List<Alarm> alarms;
    private OnDelBatchIdListener onDelBatchIdListener;
    private OnItemClickIdListener onItemClickIdListener;
    private OnSlipCheckListener onSlipCheckListener;

    public interface OnDelBatchIdListener {
        void OnListener(Alarm alarm);
    }

    public interface OnItemClickIdListener {
        void OnListener(Alarm alarm, int id);
    }

    public interface OnSlipCheckListener {
        void OnListener(Alarm alarm, int id, boolean isCheck);
    }

    public AlarmItemAdapter(Context context, List<Alarm> alarms) {
        this.context = context;
        this.alarms = alarms;
    }

    public void setOnDelBatchIdListener(OnDelBatchIdListener listener) {
        onDelBatchIdListener = listener;
    }

    public void setOnItemClickIdListener(OnItemClickIdListener listener) {
        onItemClickIdListener = listener;
    }

    public void setOnSlipCheckListener(OnSlipCheckListener listener) {
        onSlipCheckListener = listener;
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Alarm getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_band_alarm, parent, false);
        }
        // The time below is formatted under Locale.US so the digits stay ASCII in any phone
        // language; hour 7 and minute 5 show as 07:05.
        final Alarm alarm = alarms.get(position);
        ((TextView) convertView.findViewById(R.id.alarmTime)).setText(String.format(Locale.US, "%02d:%02d",
                alarm.getAlarmHour(), alarm.getAlarmMinute()));
        StringBuilder days = new StringBuilder();
        // getWeek must hold at least seven flags, and flag d is named by DAYS[d]. Monday and
        // Sunday set give the Monday name, one space, then the Sunday name, with no space at the
        // start or end.
        for (int d = 0; d < DAYS.length; d++) {
            if (alarm.getWeek()[d]) {
                days.append(days.length() == 0 ? "" : " ").append(context.getString(DAYS[d]));
            }
        }
        ((TextView) convertView.findViewById(R.id.alarmRepeat)).setText(days);
        final Switch slip = convertView.findViewById(R.id.alarmSwitch);
        // setChecked calls nothing out here because the switch has only a click listener.
        slip.setChecked(alarm.getOff_on());
        // The handler runs after the tap has toggled the switch, so isChecked is the new state the
        // user chose.
        slip.setOnClickListener(v -> {
            if (onSlipCheckListener != null) {
                onSlipCheckListener.OnListener(alarm, position, slip.isChecked());
            }
        });
        convertView.findViewById(R.id.alarmDelete).setOnClickListener(v -> {
            if (onDelBatchIdListener != null) {
                onDelBatchIdListener.OnListener(alarm);
            }
        });
        convertView.setOnClickListener(v -> {
            if (onItemClickIdListener != null) {
                onItemClickIdListener.OnListener(alarm, position);
            }
        });
        return convertView;
    }
}
