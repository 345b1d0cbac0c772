package com.taldalia.app.locker.applock.fingerprint.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Durations in milliseconds, for timers, delays and animations, and the date text of media
 * details.
 */
public class TimeSpan {

    public static long fromSeconds(long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    public static long fromMinutes(long minutes) {
        return TimeUnit.MINUTES.toMillis(minutes);
    }

    /**
     * Formats a time in milliseconds since the epoch, such as File.lastModified(), in the device's
     * locale and time zone, e.g. "25/12/2018 14:05".
     */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
