/*
 * Process-wide SDK state kept in static fields: readiness, the access token with its expire time,
 * the application context and a first timestamp.
 */
package com.netease.nrtc.engine.impl;

import android.annotation.SuppressLint;
import android.content.Context;

// save the state of sdk
@SuppressWarnings("ALL")
public final class SdkState {

    public static volatile boolean isReady = false;
    public static volatile String accessToken = null;
    public static volatile long expireTime = 0;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext = null;

    public static volatile long firstTimestamp = 0;
}
