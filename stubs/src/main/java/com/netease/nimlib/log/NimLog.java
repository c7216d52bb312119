// Stand-in for the NIM IM/AV-chat SDK: its log helper, writing to android.util.Log.
package com.netease.nimlib.log;

import android.util.Log;

public final class NimLog {
    private NimLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d("NIM", String.valueOf(msg));
    }
}
