/*
 * Asks the update server whether a newer version exists, sending the upgrade type, current version
 * name and platform as query parameters. last() then adds a User-Agent header built from the
 * version, OS release, device model and maker, channel and device id.
 */
package com.netease.ldzww.http.request;

import android.os.Build;
import android.text.TextUtils;

import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.context.AppServices;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.HttpUrl;
import okhttp3.Request;

import plugin.webview.BaseRequestBuilder;

public class DeployAppRequest extends BaseRequestBuilder {
    @Override
    public String getPath() {
        return "http://update.example/checkVersion.html?";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        builder.addQueryParameter("upgradeType", "0");
        builder.addQueryParameter("ver", AppConfig.getVersionName());
        builder.addQueryParameter("mobile", "android");
    }

    @Override
    public void last(Request.Builder builder) {
        // Each piece ends with a space, giving for example "client/app_client version/V android/R
        // model/M channel/C deviceId/D" when the maker part is skipped.
        String user_agent = "client/app_client version/" + AppConfig.getVersionName() + " ";
        try {
            user_agent += "android/" + Build.VERSION.RELEASE + " ";
            // URL-encoding keeps spaces out of each piece, so a model such as "Model X" becomes
            // "Model+X".
            user_agent += "model/" + URLEncoder.encode(Build.MODEL, "utf-8") + " ";
            // The maker part is dropped when the build reports "unknown" or nothing.
            if (!"unknown".equals(Build.MANUFACTURER) && !TextUtils.isEmpty(Build.MANUFACTURER))
                user_agent += "manufacturer/" + URLEncoder.encode(Build.MANUFACTURER, "utf-8") + " ";
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run. If it did, channel and deviceId would still be appended.
            e.printStackTrace();
        }
        user_agent += "channel/" + AppConfig.getChannel() + " ";
        user_agent += "deviceId/" + AppServices.getInstance().getDataStore().getDeviceId();

        builder.addHeader("User-Agent", user_agent);
    }
}
