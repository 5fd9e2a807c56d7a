/*
 * Rewrites the zone suffix into the form SimpleDateFormat's Z letter accepts, then parses with or
 * without milliseconds. Text that still fails becomes an IllegalArgumentException that keeps the
 * ParseException as its cause.
 */
package com.util.Calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads ISO 8601 times as the server sends them, e.g. "2019-05-06T08:00:00.000Z" or
 * "2019-05-06T16:00:00+08:00", with or without milliseconds.
 */
public class ISODate {

    public static Date fromISODate(String iso) {
        // A trailing Z becomes +0000, and +08:00 becomes +0800; a suffix already without a colon
        // passes through unchanged.
        String s = iso.trim().replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        // Any dot picks the millisecond pattern. A new SimpleDateFormat is made per call, so no
        // formatter is shared between threads.
        String pattern = s.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSSZ" : "yyyy-MM-dd'T'HH:mm:ssZ";
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(s);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not an ISO date: " + iso, e);
        }
    }
}
