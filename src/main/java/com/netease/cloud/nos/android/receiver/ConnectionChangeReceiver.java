/*
 * Passes every broadcast it receives straight to ConnectivityHandler.onConnectivityChanged with
 * the receiving context, without reading the intent.
 */
package com.netease.cloud.nos.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import plugin.webview.ConnectivityHandler;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityHandler.onConnectivityChanged(context);
    }

}
