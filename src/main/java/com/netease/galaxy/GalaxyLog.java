/*
 * Sends debug and info messages to android.util.Log under the tag "ANALYTICS SDK", but only while
 * the static DEBUG flag is true.
 */
package com.netease.galaxy;

import android.util.Log;

final class GalaxyLog {

    static boolean DEBUG = false;

    public static void logDebug(String message) {
        if (DEBUG) {
            Log.d("ANALYTICS SDK", message);
        }
    }

    public static void logInfo(String message) {
        if (DEBUG) {
            Log.i("ANALYTICS SDK", message);
        }
    }

}
