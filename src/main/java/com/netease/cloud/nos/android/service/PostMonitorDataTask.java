/*
 * Runnable that, when run, logs and then posts the held monitor service's data to the monitor host
 * currently reported by the NosUploader singleton.
 */
package com.netease.cloud.nos.android.service;

import com.netease.cloud.nos.android.monitor.MonitorDataSender;

import plugin.webview.LogUtil;
import plugin.webview.NosUploader;

class PostMonitorDataTask implements Runnable {
    final MonitorService service;

    PostMonitorDataTask(MonitorService service) {
        this.service = service;
    }

    @Override
    public void run() {
        LogUtil.debug(MonitorService.TAG, "postMonitorData to host "
                + NosUploader.getInstance().getMonitorHost());
        // The host is read from the singleton at run time, not when the task is built.
        MonitorDataSender.postMonitorData(service, NosUploader.getInstance()
                .getMonitorHost());
    }
}
