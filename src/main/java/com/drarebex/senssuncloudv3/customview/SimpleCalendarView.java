/*
 * Wraps a CalendarView in a small header. It inflates a layout into itself, lets ButterKnife fill
 * the view fields, and shows the selected date's month name and year. Two icons act as a toggle:
 * each click reports a flag to an optional CalendarCallback and drops the other icon to half
 * opacity. The view fields stay null until ButterKnife.bind in init has run, so the listeners are
 * attached only after that call.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.drarebex.shealth.R;

public class SimpleCalendarView extends LinearLayout implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    CalendarView calendarView;
    TextView tvMonth;
    TextView tvYear;
    ImageView ivCalendar;
    ImageView ivChart;

    /**
     * May be null; the icon clicks still update the opacity when no callback is set.
     */
    CalendarCallback calendarCallback;

    public void setCalendarCallback(CalendarCallback calendarCallback) {
        this.calendarCallback = calendarCallback;
    }

    View view;

    public SimpleCalendarView(Context context) {
        super(context);
        init();
    }

    public SimpleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // Passing this as the root attaches the layout's children to this LinearLayout, so the
        // bind call can find their ids through this view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_calendar, this);
        ButterKnife.bind(this, view);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);

        ivCalendar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calendarCallback != null) {
                    calendarCallback.onSelect(1);
                }
                ivChart.setAlpha(0.5f);
                ivCalendar.setAlpha(1f);
            }
        });

        ivChart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calendarCallback != null) {
                    calendarCallback.onSelect(2);
                }

                ivChart.setAlpha(1f);
                ivCalendar.setAlpha(0.5f);
            }
        });
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Calendar months run from 1 to 12, while the array is indexed from 0. For example, March
        // is month 3 and reads months[2], so the array needs at least 12 entries.
        String[] months = getResources().getStringArray(R.array.month_string_array2);
        int year = calendar.getYear();
        tvMonth.setText(months[calendar.getMonth() - 1]);
        tvYear.setText(year + "");
    }

    @Override
    public void onYearChange(int year) {

    }

    /**
     * onSelect receives 1 after a calendar icon click and 2 after a chart icon click.
     */
    public interface CalendarCallback {
        void onSelect(int flag);
    }
}
