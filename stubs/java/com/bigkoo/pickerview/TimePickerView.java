// Stand-in for the Android-PickerView library (3.x API), which is not served here: only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with wheels for the fields that setType turns on (year, month, day, hour, minute,
 * second), kept inside setRangDate's range; returnData hands the picked time to the listener.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = new String[6];
        private Calendar date, startDate, endDate;
        private boolean cyclic;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setContentSize(int sp) {
            contentSize = sp;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start, end;
    private final boolean cyclic;
    private Calendar current = Calendar.getInstance();

    TimePickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        cyclic = builder.cyclic;
        start = builder.startDate != null ? (Calendar) builder.startDate.clone() : yearStart(1900);
        // With no range set, the latest time is the start of 2101, so the year wheel runs to 2101;
        // the library's wheel stops at 2100.
        end = builder.endDate != null ? (Calendar) builder.endDate.clone() : yearStart(2101);
        for (int i = 0; i < 6; i++) {
            if (i >= builder.type.length || !builder.type[i]) continue;
            final int field = i;
            pickers[i] = addWheel(builder.labels[i]);
            pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(field, newVal));
        }
        setDate(builder.date);
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    /** Shows the given time, or now when it is null, kept inside the range. */
    public void setDate(Calendar date) {
        current = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        refresh();
    }

    private void onWheel(int i, int value) {
        if (i == 2) {
            current.set(Calendar.DAY_OF_MONTH, value);
        } else {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[i], i == 1 ? value - 1 : value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
    }

    /** The value a wheel shows for a field: months count from 1. */
    private static int value(Calendar c, int i) {
        return c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    private void refresh() {
        if (current.before(start)) current = (Calendar) start.clone();
        if (current.after(end)) current = (Calendar) end.clone();
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int min = i == 0 ? start.get(Calendar.YEAR) : i <= 2 ? 1 : 0;
            int max = i == 0 ? end.get(Calendar.YEAR) : i == 1 ? 12
                    : i == 2 ? current.getActualMaximum(Calendar.DAY_OF_MONTH) : i == 3 ? 23 : 59;
            if (atStart) min = Math.max(min, value(start, i));
            if (atEnd) max = Math.min(max, value(end, i));
            if (pickers[i] != null) {
                setRange(pickers[i], min, max, value(current, i), null);
                pickers[i].setWrapSelectorWheel(cyclic);
            }
            atStart &= value(current, i) == value(start, i);
            atEnd &= value(current, i) == value(end, i);
        }
    }

    @Override
    public void returnData() {
        // The view passed is always null here, whereas the library passes the view that was
        // clicked to confirm.
        if (listener != null) listener.onTimeSelect(current.getTime(), null);
    }
}
