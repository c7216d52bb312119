/*
 * Wraps a Picasso RequestHandler load so the request can be written to logcat when the log or
 * debug switch is on.
 */
package com.netease.tech.analysis.instrument;

import com.netease.tech.analysis.config.DebugSwitches;
import com.netease.tech.analysis.logging.AnalysisLogger;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

/**
 * Picasso埋点类
 *
 */
public class PicassoInstrumentation {

    public static RequestHandler.Result load(RequestHandler handler, final Request request, int networkPolicy) throws java.io.IOException {
        // The load runs first, whatever the switches say. An IOException from it propagates, and
        // nothing is logged in that case.
        RequestHandler.Result result = handler.load(request, networkPolicy);
        if(DebugSwitches.logEnabled || DebugSwitches.debugEnabled) {
            if (request != null) {
                AnalysisLogger.logcat(request.toString());
            }
        }
        // The handler's result is returned unchanged, so the caller sees the same outcome as a
        // direct load.
        return result;
    }
}
