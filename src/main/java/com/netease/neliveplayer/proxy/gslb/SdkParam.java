package com.netease.neliveplayer.proxy.gslb;

import android.os.Build;

import com.netease.neliveplayer.proxy.network.NetworkUtils;
import com.netease.neliveplayer.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON body that describes a lookup: the stream domain URL, fixed SDK type, version and
 * platform codes, a numeric network type, and the device's Android API level and model. Each call
 * returns a new object. A JSONException is printed and the keys put before it are still returned.
 */
public final class SdkParam {

    public static JSONObject buildParams(String url) {
        JSONObject params = new JSONObject();
        try {
            params.put("domainUrl", url);
            params.put("sdk_type", 1);
            params.put("sdk_version", "v1.4.0-and");
            String networkType = NetworkUtils.Holder.INSTANCE.getNetworkType();
            LogUtil.debug("NESDKParam", "networkType = " + networkType);
            // Maps WIFI to 1 and 2G, 3G and 4G to 2, 3 and 4; any other text, for example "5G",
            // becomes 0.
            if (networkType.contentEquals("WIFI")) {
                params.put("network", 1);
            } else if (networkType.contentEquals("2G")) {
                params.put("network", 2);
            } else if (networkType.contentEquals("3G")) {
                params.put("network", 3);
            } else if (networkType.contentEquals("4G")) {
                params.put("network", 4);
            } else {
                params.put("network", 0);
            }
            params.put("platform", 2);
            params.put("sys_version", Build.VERSION.SDK_INT);
            // The model name from Build.MODEL is sent under this key.
            params.put("device_id", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
