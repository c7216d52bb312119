/*
 * Static helpers that pass a tag and message unchanged to NELog's d, i and e methods, one helper
 * each.
 */
package com.netease.oauth;

import com.netease.loginapi.NELog;

public class AuthLog {
    public static void logDebug(String tag,String msg) {
        NELog.d(tag, msg);
    }
    public static void logInfo (String tag,String msg) {
        NELog.i(tag, msg);
    }
    public static void logError (String tag,String msg) {
        NELog.e(tag, msg);
    }
}
