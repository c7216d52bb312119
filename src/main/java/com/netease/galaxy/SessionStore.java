/*
 * Keeps the current session id and start time in memory and writes them, with a last-send time, to
 * SharedPreferences. createSession stores a new id and resets the stored last-send time to 0;
 * setLastSendTime records a stop; the stored getters let a later run close the previous session. A
 * separate counter of visible activities has its own lock, apart from the monitor the session
 * methods use.
 */
package com.netease.galaxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

final class SessionStore {
    private String sessionId;

    private long sessionTimestamp;

    /**
     * Number of visible activities. It is guarded by counterLock rather than this, so counting
     * does not wait on session reads and writes.
     */
    private Integer counter = new Integer(0);

    private final Object counterLock = new Object();

    private static void saveSession(Context context, String sessionId,
            long sessionTimestamp) {

        SharedPreferences.Editor sessionPrefs = GalaxyUtils
                .getPreferences(context).edit();

        sessionPrefs.putString(PrefKeys.SESSION_ID, sessionId);
        sessionPrefs.putLong(PrefKeys.SESSION_TIMESTAMP, sessionTimestamp);

        // Reset last-send-time
        sessionPrefs.putLong(PrefKeys.LAST_SEND_TIME, 0);

        // commit writes synchronously, so the values are stored before this method returns.
        sessionPrefs.commit();
    }

    /**
     * Produces six random letters from a to i, since nextInt('j' - 'a') is nextInt(9), which
     * yields 0 to 8.
     */
    private static String generateSessionId() {
        StringBuilder buf = new StringBuilder();
        char[] chars = new char[6];
        Random rand = new Random();
        for (int index = 0; index < chars.length; ++index) {
            chars[index] = (char) ('a' + rand.nextInt('j' - 'a'));
        }

        return buf.append(chars).toString();
    }

    public SessionStore() {
        // Do nothing
    }

    public final synchronized void setLastSendTime(Context context,
            long lastSendTime) {

        SharedPreferences.Editor sessionPrefs = GalaxyUtils
                .getPreferences(context).edit();
        sessionPrefs.putLong(PrefKeys.LAST_SEND_TIME, lastSendTime);
        sessionPrefs.commit();
    }

    public final synchronized String createSession(Context context) {
        long sessionStartTime = System.currentTimeMillis();
        // The id is the six letters followed by the current time in milliseconds, e.g. "abcdef"
        // and 1234 give "abcdef1234".
        sessionId = generateSessionId() + String.valueOf(sessionStartTime);

        sessionTimestamp = GalaxyUtils.getTimeStamp();
        saveSession(context, sessionId, sessionTimestamp);

        return sessionId;
    }

    public final synchronized String getStoredSessionId(Context context) {
        SharedPreferences sessionPrefs = GalaxyUtils.getPreferences(context);
        return sessionPrefs.getString(PrefKeys.SESSION_ID, "");
    }

    public final synchronized long getStoredSessionTime(Context context) {
        SharedPreferences sessionPrefs = GalaxyUtils.getPreferences(context);
        return sessionPrefs.getLong(PrefKeys.SESSION_TIMESTAMP, 0);
    }

    public final synchronized long getLastSendTime(Context context) {
        SharedPreferences sessionPrefs = GalaxyUtils.getPreferences(context);
        return sessionPrefs.getLong(PrefKeys.LAST_SEND_TIME, 0);
    }

    /**
     * Leaves an empty stored id and both stored times at 0, so onPrepare's check for a previous
     * session fails afterwards.
     */
    public final synchronized void clearSession(Context context) {
        sessionId = null;
        saveSession(context, "", 0);
    }

    public final synchronized boolean isEmpty() {
        return TextUtils.isEmpty(sessionId);
    }

    public final int decrementCounter() {
        int value;

        synchronized (counterLock) {
            // Never goes below 0. An unmatched stop therefore returns 0 again, which still makes
            // Galaxy2 schedule a session end.
            if (counter > 0) {
                --counter;
            }
            value = counter;
        }

        return value;
    }

    public final int incrementCounter() {
        int value;

        synchronized (counterLock) {
            ++counter;
            value = counter;
        }

        return value;
    }

    public final synchronized String getSessionIdValue() {
        return sessionId;
    }

    public final synchronized long getSessionTimestamp() {
        return sessionTimestamp;
    }

}
