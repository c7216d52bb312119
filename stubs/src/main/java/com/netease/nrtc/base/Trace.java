// Stand-in for the NRTC real-time AV engine: its trace log, written to android.util.Log (no native trace file).
package com.netease.nrtc.base;

import android.util.Log;

public final class Trace {
    private static int refs;

    private Trace() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, long id, String msg) {
        Log.d(tag, "[" + id + "] " + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, long id, String msg) {
        Log.i(tag, "[" + id + "] " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, long id, String msg) {
        Log.w(tag, "[" + id + "] " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, long id, String msg) {
        Log.e(tag, "[" + id + "] " + msg);
    }

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void a(String tag, String msg) {
        info(tag, msg);
    }

    public static void c(String tag, long id, String msg) {
        debug(tag, id, msg);
    }

    /** Opens the trace for one more user; the trace stays open while anyone holds it. */
    public static synchronized void open() {
        refs++;
    }

    public static synchronized void close() {
        if (refs > 0) {
            refs--;
        }
    }

    public static void retain() {
        open();
    }

    public static void release() {
        close();
    }

    public static void acquire() {
        open();
    }

    public static void onNativeCreate() {
        open();
    }

    public static void onNativeDispose() {
        close();
    }
}
