/*
 * Uncaught-exception handler that, for an OutOfMemoryError, first records a memory trend
 * synchronously through MobileAnalysis, then asks it to save pending events urgently, and finally
 * passes the same thread and exception on to the wrapped handler, if one exists.
 */
package com.netease.tech.analysis.crash;

import com.netease.tech.analysis.MobileAnalysis;

/**
 * Crash handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler{

    private Thread.UncaughtExceptionHandler defaultHandler = null;

    public CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public void uncaughtException(Thread t, Throwable e) {
        if(e instanceof OutOfMemoryError){
            MobileAnalysis.getInstance().drawMemoryTrendSync(301, null, true);
        }
        MobileAnalysis.getInstance().saveEventsUrgently();
        //run default handler
        if(defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
