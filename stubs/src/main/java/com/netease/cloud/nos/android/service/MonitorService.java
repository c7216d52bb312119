/*
 * Stand-in for the NetEase NOS upload SDK: the service that reports upload statistics.
 */
package com.netease.cloud.nos.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MonitorService extends Service {
    public static final String TAG = "NosMonitorService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
