/*
 * Writes device, OS, SDK version, network type, ISP and app key into a shared report object. The
 * Build values are read once in the constructor, while time, network type and ISP are queried on
 * every fillJson call through the application context held by SdkState.
 */
package com.netease.nrtc.stats;

import android.os.Build;

import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.engine.impl.SdkState;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.utility.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK基本信息统计
 */
public final class CommonInfoReporter implements JsonReporter {

    private final String appKey;
    private final String displayVersion;
    private final String deviceInfo;

    public CommonInfoReporter(String appKey) {
        this.appKey = appKey;
        this.displayVersion = Build.DISPLAY;
        // Manufacturer and model are joined with "#" into one value.
        this.deviceInfo = StringUtils.join("#", Build.MANUFACTURER, Build.MODEL);
    }

    @Override
    public final void fillJson(JSONObject output) throws JSONException {
        Preconditions.checkNotNull(output);
        output.put("system", displayVersion);
        output.put("device", deviceInfo);
        output.put("ver", 2);
        output.put("time", System.currentTimeMillis());

        // The network type code is turned into a name and lower-cased before it is written.
        int netState = NetworkUtils.getNetworkType(SdkState.appContext);
        output.put("net", NetworkUtils.getNetworkName(netState).toLowerCase());

        output.put("platform", "Android-" + Build.VERSION.RELEASE);
        output.put("sdk_ver", IRtcEngine.versionName());
        output.put("appkey", appKey);

        String isp = NetworkUtils.getIsp(SdkState.appContext);
        // isp is left out, rather than written empty, when the lookup returns nothing.
        if (StringUtils.isNotEmpty(isp)) {
            output.put("isp", isp);
        }
    }
}
