/*
 * Binds one row per ReminderAlarms, reusing the band alarm row with its delete button removed;
 * setmAppList can swap the whole list. getView writes the time, decodes the week mask into day
 * names and rebinds the switch on every call. Row clicks are left to the list itself, and ids are
 * just positions.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.ReminderAlarms;
import com.drarebex.senssuncloudv2.R;

import java.util.List;

/**
 * Rows of a Wi-Fi scale's alarms: the time, the repeat days and an on/off switch that hands its
 * alarm to the listener. The week mask is a leading "0", then Saturday down to Sunday (last).
 */
public class AlarmForWifiScaleItemAdapter extends BaseAdapter {

    /** Index i is the day of the i-th character from the right of the week mask. */
    private static final int[] DAYS = {R.string.week_sun, R.string.week_mon, R.string.week_tue, R.string.week_wed,
            R.string.week_thu, R.string.week_fri, R.string.week_sat};

    private final Context mContext;
    private List<ReminderAlarms> mAppList;
    private OnSlipCheckListener onSlipCheckListener;

    public AlarmForWifiScaleItemAdapter(Context context, List<ReminderAlarms> alarms) {
        this.mContext = context;
        this.mAppList = alarms;
    }

    /**
     * Replaces the list and redraws. The adapter keeps the list it is given, so later changes to
     * that list also need notifyDataSetChanged.
     */
    public void setmAppList(List<ReminderAlarms> alarms) {
        this.mAppList = alarms;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_band_alarm, parent, false);
            // This runs only when a row is first inflated; a recycled row keeps the hidden button
            // and the unfocusable switch.
            convertView.findViewById(R.id.alarmDelete).setVisibility(View.GONE);
            // a focusable switch would take the row's clicks from the list
            convertView.findViewById(R.id.alarmSwitch).setFocusable(false);
        }
        // The time below joins hour and minute as they are with a colon and adds no padding, so 7
        // and 5 show as "7:5".
        final ReminderAlarms alarm = mAppList.get(position);
        ((TextView) convertView.findViewById(R.id.alarmTime)).setText(alarm.getHour() + ":" + alarm.getMinute());
        StringBuilder days = new StringBuilder();
        String week = alarm.getWeek();
        // Monday first on screen, Sunday last
        for (int d = 1; d <= DAYS.length; d++) {
            // d runs from 1 to 7, so i runs 1 to 6 and then 0: Monday to Saturday, then Sunday.
            // For "01000001" (length 8), i = 6 reads character 1 (Saturday) and i = 0 reads
            // character 7 (Sunday).
            int i = d % DAYS.length;
            // The length test skips days that a short mask does not reach instead of throwing.
            if (week.length() > i && week.charAt(week.length() - 1 - i) == '1') {
                days.append(mContext.getString(DAYS[i])).append(' ');
            }
        }
        ((TextView) convertView.findViewById(R.id.alarmRepeat)).setText(days.toString().trim());
        Switch slip = (Switch) convertView.findViewById(R.id.alarmSwitch);
        // Cleared first so that setChecked on a recycled row does not report a change to the
        // listener of the alarm it showed before.
        slip.setOnCheckedChangeListener(null);
        slip.setChecked(alarm.getStatus() == 1);
        slip.setOnCheckedChangeListener((button, isChecked) -> {
            if (onSlipCheckListener != null) onSlipCheckListener.OnListener(alarm, position, isChecked);
        });
        return convertView;
    }

    public void setOnSlipCheckListener(OnSlipCheckListener listener) {
        this.onSlipCheckListener = listener;
    }

    public interface OnSlipCheckListener {
        void OnListener(ReminderAlarms alarm, int position, boolean isCheck);
    }
}
