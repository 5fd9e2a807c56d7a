/*
 * Builds one row per alarm from the list the screen passes in, reusing recycled rows; getItemId
 * gives the alarm's own id rather than its position. getView formats the time, spells out the
 * repeat days from the mask, and rewires the switch, the delete button and the row click on every
 * bind, because a recycled row still holds listeners for the alarm it showed before. The listeners
 * are optional: a control whose listener is unset does nothing.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.drarebex.senssuncloudv2.R;

import java.util.ArrayList;

import drarebex.blelib.model.Alarm;

/**
 * Rows of a band's alarms: the time, the repeat days, an on/off switch and a delete button. Each
 * control hands its alarm and row to the listener that the screen sets. The repeat mask has
 * Sunday first and Monday second to last, with a last "0".
 */
public class AlarmForJeckItemAdapter extends BaseAdapter {

    /**
     * DAYS[i] names the day of mask character i, so the array runs Sunday first, then Saturday
     * back to Monday.
     */
    private static final int[] DAYS = {R.string.week_sun, R.string.week_sat, R.string.week_fri, R.string.week_thu,
            R.string.week_wed, R.string.week_tue, R.string.week_mon};

    private final Context mContext;
    private final ArrayList<Alarm> alarms;
    private OnDelBatchIdListener onDelBatchIdListener;
    private OnItemClickIdListener onItemClickIdListener;
    private OnSlipCheckListener onSlipCheckListener;

    public AlarmForJeckItemAdapter(Context context, ArrayList<Alarm> alarms) {
        this.mContext = context;
        this.alarms = alarms;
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
        return alarms.get(position).getAlarmId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_band_alarm, parent, false);
        }
        final Alarm alarm = alarms.get(position);
        // The time is "H:M" text; each part is parsed and zero-padded, so "7:5" shows as 07:05. A
        // part that is not a number throws NumberFormatException, and a time without a colon fails
        // at time[1].
        String[] time = alarm.getTime().split(":");
        ((TextView) convertView.findViewById(R.id.alarmTime)).setText(
                String.format("%02d:%02d", Integer.valueOf(time[0]), Integer.valueOf(time[1])));
        StringBuilder days = new StringBuilder();
        // Monday first on screen, so the mask is read from its second-to-last character leftwards
        for (int i = DAYS.length - 1; i >= 0; i--) {
            // For "10000010", i = 6 gives the Monday name and i = 0 the Sunday name, shown with a
            // space between them. The mask needs at least seven characters.
            if (alarm.getRepeat().charAt(i) == '1') {
                days.append(mContext.getString(DAYS[i])).append(' ');
            }
        }
        ((TextView) convertView.findViewById(R.id.alarmRepeat)).setText(days.toString().trim());
        Switch slip = (Switch) convertView.findViewById(R.id.alarmSwitch);
        // The listener is cleared before setChecked, so showing the stored state on a recycled row
        // does not report a change for this alarm or the previous one.
        slip.setOnCheckedChangeListener(null);
        slip.setChecked(alarm.getState() == 1);
        // The lambda captures this row's alarm and position, replacing whatever the recycled view
        // held.
        slip.setOnCheckedChangeListener((button, isChecked) -> {
            if (onSlipCheckListener != null) onSlipCheckListener.OnListener(alarm, position, isChecked);
        });
        convertView.findViewById(R.id.alarmDelete).setOnClickListener(v -> {
            if (onDelBatchIdListener != null) onDelBatchIdListener.OnListener(alarm);
        });
        convertView.setOnClickListener(v -> {
            if (onItemClickIdListener != null) onItemClickIdListener.OnListener(alarm, position);
        });
        return convertView;
    }

    public void setOnDelBatchIdListener(OnDelBatchIdListener listener) {
        this.onDelBatchIdListener = listener;
    }

    public void setOnItemClickIdListener(OnItemClickIdListener listener) {
        this.onItemClickIdListener = listener;
    }

    public void setOnSlipCheckListener(OnSlipCheckListener listener) {
        this.onSlipCheckListener = listener;
    }

    public interface OnDelBatchIdListener {
        void OnListener(Alarm alarm);
    }

    public interface OnItemClickIdListener {
        void OnListener(Alarm alarm, int position);
    }

    public interface OnSlipCheckListener {
        void OnListener(Alarm alarm, int position, boolean isCheck);
    }
}
