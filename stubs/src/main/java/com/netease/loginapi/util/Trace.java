/*
 * Stand-in for the URS login SDK (NetEase sign-in service): the SDK's trace log, written to logcat.
 */
package com.netease.loginapi.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logs at debug level, tagged by the owner's simple class name or its string form.
 */
public class Trace {
    public static void p(Object owner, String format, Object... args) {
        String tag = owner instanceof Class ? ((Class<?>) owner).getSimpleName() : String.valueOf(owner);
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void pStack(Class<?> owner, Exception e) {
        Log.d(owner.getSimpleName(), strackTrace(e));
    }

    public static String strackTrace(Exception e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static String simpleStackTrace(Exception e) {
        StackTraceElement[] stack = e.getStackTrace();
        return e + (stack.length > 0 ? " at " + stack[0] : "");
    }
}
