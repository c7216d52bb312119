/*
 * Stand-in for the NetEase live player SDK (NELivePlayer): the player's log, written to logcat; the
 * callers' second name for LogUtil.
 */
package com.netease.neliveplayer.util.log;

import android.util.Log;

public class Logger2 extends LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
