/*
 * Static logging facade with one fixed tag. Each level sends the message to Android Log only while
 * isLogOpen is true, but always prints "tag message" to System.err. The overloads that take a
 * Throwable hand it only to Android Log, so stderr never shows stack traces. isLogOpen is a public
 * mutable static and defaults to false, which means logcat stays silent until some caller sets it.
 */
package com.sydator.common.log;

import android.util.Log;

public class PatchLog {
    /**
     * Global switch read on every call; while false, only the stderr line is written.
     */
    public static boolean isLogOpen = false;
    private static final String TAG = "ledepatch";

    public static void v(String message) {

        if (isLogOpen) {
            Log.v(TAG, message);
        }
        // Runs whatever isLogOpen is, so every call writes at least this line.
        System.err.println(TAG + " " + message);
    }

    public static void v(String message, Throwable t) {
        if (isLogOpen) {
            Log.v(TAG, message, t);
        }
        // The throwable is not printed here, only the message.
        System.err.println(TAG + " " + message);
    }

    public static void i(String message) {
        if (isLogOpen) {
            Log.i(TAG, message);
        }
        System.err.println(TAG + " " + message);
    }

    public static void i(String message, Throwable t) {
        if (isLogOpen) {
            Log.i(TAG, message, t);
        }
        System.err.println(TAG + " " + message);
    }

    public static void e(String message) {
        if (isLogOpen) {
            Log.e(TAG, message);
        }

        System.err.println(TAG + " " + message);
    }

    public static void e(String message, Throwable t) {
        if (isLogOpen) {
            Log.e(TAG, message, t);
        }

        System.err.println(TAG + " " + message);

    }

    public static void d(String message) {
        if (isLogOpen) {
            Log.d(TAG, message);
        }

        System.err.println(TAG + " " + message);
    }

    public static void d(String message, Throwable t) {
        if (isLogOpen) {
            Log.d(TAG, message, t);
        }
        System.err.println(TAG + " " + message);
    }

}
