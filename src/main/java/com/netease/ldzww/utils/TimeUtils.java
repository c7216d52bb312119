/*
 * Two static helpers for time values in epoch milliseconds: one measures whole seconds elapsed
 * since a given instant, and the other formats an instant as a readable date-time string.
 */
package com.netease.ldzww.utils;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * One formatter instance is shared by every call; Locale.US keeps the digits and separators
     * fixed whatever the device language.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Whole seconds from the given millisecond timestamp to now.
     */
    public static long elapsedSeconds(long times) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1194076147, new Object[]{new Long(times)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(null, -1194076147, new Object[]{new Long(times)})).longValue();
        }
        // Integer division truncates, so 1999 ms elapsed gives 1; a timestamp in the future gives
        // a negative result.
        return (System.currentTimeMillis() - times) / 1000;
    }

    public static String formatTime(long time) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1358122243, new Object[]{new Long(time)})) {
            return (String) $ledeIncementalChange.accessDispatch(null, -1358122243, new Object[]{new Long(time)});
        }
        // SimpleDateFormat renders in the default time zone, for example "2000-01-01
        // 08:00:00"-style output in local time.
        return dateFormat.format(new Date(time));
    }
}
