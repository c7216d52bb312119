/*
 * Lazily created singleton that holds the application context; flushLogs asks the NPMLogService
 * plugin to flush its log buffer and upload the log file, and does nothing when the service is
 * missing.
 */
package com.netease.ldzww.utils;

import android.content.Context;

import com.netease.ldzww.context.AppServices;
import com.netease.nteszww.publicservice.NPMLogService;

public class LogManager {

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully
     * constructed instance.
     */
    private static volatile LogManager instance = null;

    private final Context context;

    private LogManager(){
        // The application context is held rather than the given one, so the long-lived singleton
        // does not keep an activity alive.
        context = AppServices.getInstance().getContext().getApplicationContext();
    }

    public static LogManager getInstance(){
        if(instance == null){
            synchronized (LogManager.class){
                if(instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    // 上传日志
    public void flushLogs() {
        NPMLogService mLogService = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if(mLogService != null) {
            // Flushing first writes buffered entries to the file before it is uploaded.
            mLogService.appenderFlush(true);
            mLogService.uploadFile();
        }
    }
}
