/*
 * Writes a Glide decode target to logcat when either the log or debug switch is on. The three
 * static methods share the same guard, null check and "From Glide : " prefix, so the log line does
 * not show which decode path produced it.
 */
package com.netease.tech.analysis.instrument;

import com.netease.tech.analysis.config.DebugSwitches;
import com.netease.tech.analysis.logging.AnalysisLogger;

/**
 * Glide埋点类
 *
 */
public class GlideInstrumentation {

    public static void decodeFromSource(Object target) {
        // Either switch enables output. A null target is skipped rather than logged as the text
        // "null".
        if(DebugSwitches.logEnabled || DebugSwitches.debugEnabled) {
            if (target != null) {
                AnalysisLogger.logcat("From Glide : " + target);
            }
        }
    }

    public static void decodeResultFromCache(Object target) {
        if(DebugSwitches.logEnabled || DebugSwitches.debugEnabled) {
            if (target != null) {
                AnalysisLogger.logcat("From Glide : " + target);
            }
        }
    }

    public static void decodeSourceFromCache(Object target) {
        if(DebugSwitches.logEnabled || DebugSwitches.debugEnabled) {
            if (target != null) {
                AnalysisLogger.logcat("From Glide : " + target);
            }
        }
    }
}
