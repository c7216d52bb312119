/*
 * Plain logcat trace of the instrumentation classes.
 */
package com.netease.tech.analysis.logging;

import android.util.Log;

public class AnalysisLogger {
    public static void logcat(String msg) {
        Log.d("ntes_analysis", msg);
    }
}
