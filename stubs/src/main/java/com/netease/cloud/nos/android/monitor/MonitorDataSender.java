/*
 * Stand-in for the NetEase NOS upload SDK: sends upload statistics to the monitor host. The stand-in
 * uploads nothing remotely, so it has no statistics and sends none.
 */
package com.netease.cloud.nos.android.monitor;

import android.content.Context;

public class MonitorDataSender {
    public static void postMonitorData(Context context, String monitorHost) {
    }
}
