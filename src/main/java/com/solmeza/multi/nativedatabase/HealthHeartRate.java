/*
 * Groups stored heart-rate readings by calendar day in the default time zone and sums each day up
 * as count, lowest, highest and integer mean. of builds the summaries from ProtocolUtils' stored
 * items, and isUploaded checks one day's items. Both turn times into day strings through dayOf, so
 * two readings share a day exactly when their formatted text matches.
 */
package com.solmeza.multi.nativedatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A day's heart rate, summed up from its stored items: how many, the lowest, highest and mean rate.
 */
public class HealthHeartRate {
    /**
     * SimpleDateFormat keeps mutable state, so this shared instance is only used inside the
     * synchronized dayOf.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private final String day;
    private int count;
    /**
     * Starts at the largest int so the first item always becomes the minimum; maxRate starts at 0,
     * which any non-negative rate replaces.
     */
    private int minRate = Integer.MAX_VALUE;
    private int maxRate;
    private int sum;

    private HealthHeartRate(String day) {
        this.day = day;
    }

    public static synchronized String dayOf(long time) {
        return DAY.format(new Date(time));
    }

    /** One summary a day, in the order the days first appear among the items. */
    public static List<HealthHeartRate> of(List<HealthHeartRateItem> items) {
        // LinkedHashMap keeps the order in which days first appear. Example: rates 60 and 80 on
        // one day, then 70 on the next, give two summaries: count 2, min 60, max 80, avg 70, then
        // count 1 with 70 for min, max and avg.
        Map<String, HealthHeartRate> days = new LinkedHashMap<>();
        for (HealthHeartRateItem item : items) {
            String day = dayOf(item.date);
            HealthHeartRate rate = days.get(day);
            if (rate == null) {
                days.put(day, rate = new HealthHeartRate(day));
            }
            rate.count++;
            rate.sum += item.heartRate;
            rate.minRate = Math.min(rate.minRate, item.heartRate);
            rate.maxRate = Math.max(rate.maxRate, item.heartRate);
        }
        return new ArrayList<>(days.values());
    }

    /** Whether the day has items and all of them are uploaded. */
    public static boolean isUploaded(List<HealthHeartRateItem> items, Date date) {
        // Example: if one of the day's items is not uploaded, the loop returns false at that item.
        // A day with no items also gives false, because any stays false.
        String day = dayOf(date.getTime());
        boolean any = false;
        for (HealthHeartRateItem item : items) {
            if (day.equals(dayOf(item.date))) {
                if (!item.isUpload) {
                    return false;
                }
                any = true;
            }
        }
        return any;
    }

    @Override
    public String toString() {
        // count is at least 1 for every instance, since of creates one only for an item that it
        // then counts. The mean is truncated, so rates 61 and 62 give 61.
        return "HealthHeartRate{day=" + day + ", count=" + count + ", min=" + minRate + ", max="
                + maxRate + ", avg=" + (sum / count) + "}";
    }
}
