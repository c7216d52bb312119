/*
 * Stand-in for the NetEase NOS upload SDK: sends upload statistics to the monitor host. The stand-in's
 * uploader keeps no statistics, so it sends none.
 */
package com.netease.cloud.nos.android.monitor;

import android.content.Context;

public class MonitorDataSender {
    public static void postMonitorData(Context context, String monitorHost) {
    }
}
