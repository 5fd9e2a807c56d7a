// Stand-in for the CalendarView library (com.haibin), which is not served here: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A one-month calendar (weeks start on Sunday). In the default mode moving to another month
 * selects its first day (today in today's month); in single mode only a tap or
 * scrollToCalendar selects. Days that the intercept listener intercepts can't be selected.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range and never calls this; the library calls it for a day outside
         * the range set on the view.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final MonthView monthView;
    private final Calendar today = new Calendar();
    private int year, month;
    private boolean singleMode;
    private Map<String, Calendar> schemes = Collections.emptyMap();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        // This stub has a single month view that is rebuilt on each month change, with no swiping
        // between months as in the library's paged view.
        monthView = new MonthView.DefaultMonthView(context);
        monthView.owner = this;
        addView(monthView);
        year = today.getYear();
        month = today.getMonth();
        monthView.selected = day(year, month, today.getDay());
        build();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setSelectSingleMode() {
        singleMode = true;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    /** Marks the days whose yyyyMMdd key is in the map with that entry's scheme and colour. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates != null ? schemeDates : Collections.<String, Calendar>emptyMap();
        build();
    }

    public void scrollToPre() {
        moveMonth(-1);
    }

    public void scrollToNext() {
        moveMonth(1);
    }

    public void scrollToCurrent() {
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /** Shows the day's month and selects the day. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // The smoothScroll argument is ignored and the month changes at once; the library can
        // animate the scroll.
        Calendar calendar = select(day(year, month, day));
        if (selectListener != null) selectListener.onCalendarSelect(calendar, false);
    }

    private void moveMonth(int step) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1 + step, 1);
        showMonth(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1);
        if (singleMode) return;
        Calendar first = select(day(year, month, year == today.getYear() && month == today.getMonth() ? today.getDay() : 1));
        if (selectListener != null) selectListener.onCalendarSelect(first, false);
    }

    void onDayClick(Calendar calendar) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        calendar = select(calendar);
        if (selectListener != null) selectListener.onCalendarSelect(calendar, true);
    }

    /** Shows the day's month and selects the day there. */
    private Calendar select(Calendar calendar) {
        showMonth(calendar.getYear(), calendar.getMonth());
        monthView.selected = day(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        monthView.invalidate();
        return monthView.selected;
    }

    private void showMonth(int newYear, int newMonth) {
        boolean yearChanged = newYear != year, monthChanged = yearChanged || newMonth != month;
        year = newYear;
        month = newMonth;
        build();
        if (monthChanged && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
        if (yearChanged && yearChangeListener != null) yearChangeListener.onYearChange(year);
    }

    /** A day of the shown month's grid, with its flags and scheme. */
    private Calendar day(int y, int m, int d) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d);
        Calendar calendar = new Calendar();
        calendar.setYear(c.get(java.util.Calendar.YEAR));
        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setCurrentMonth(calendar.getYear() == year && calendar.getMonth() == month);
        calendar.setCurrentDay(calendar.isSameDay(today));
        Calendar scheme = schemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    private void build() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        List<Calendar> items = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) items.add(day(year, month, 1 - lead + i));
        monthView.items = items;
        monthView.invalidate();
    }
}
