/*
 * Labels x positions as "month/day" for each day of the month set by setDate, so x 0 is the 1st;
 * the label list is built again on every call, and positions outside it print as the bare integer.
 * Point labels are one fixed string.
 */
package com.drarebex.senssuncloudv3.customview.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class MyXValueFormatter extends ValueFormatter {
    private static final String TAG = "MyXValueFormatter";
    List<Entry> entries;
    /**
     * Defaults used until setDate is called; month here is 1-based, 1 to 12.
     */
    int month = 11;
    int year = 2019;

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    public void setDate(int year, int month) {
        this.month = month;
        this.year = year;
    }

    @Override
    public String getFormattedValue(float value) {
        int i = (int) value;
        // For month 2 in a non-leap year, x 27 gives "2/28" and x 28 falls through to "28".
        if (i < getMonthStr().size() && i >= 0) {

            return getMonthStr().get(i);
        } else {
            return i + "";
        }


    }

    public List<String> getMonthStr() {
        int days = 0;
        List<String> list = new ArrayList<>();
        // A month outside 1 to 12 leaves days at 0 and the list empty, so every value prints as a
        // bare number.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2: {
                // Gregorian leap rule: a year divisible by 400, or by 4 but not by 100, gets 29
                // days; one divisible by 100 but not 400 gets 28.
                if ((year % 400 == 0) || (year % 4 == 0) && (year % 100 != 0)) {
                    days = 29;
                } else {
                    days = 28;
                }
            }
            break;
        }
        for (int i = 1; i <= days; i++) {
            list.add(month + "/" + i);
        }
        return list;
    }


    @Override
    public String getPointLabel(Entry entry) {

        // Returns the same constant for every entry.
        return "awsl";
    }
}
