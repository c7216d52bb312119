/*
 * Registers this device and its push token with the account through a GET. The query carries the
 * session login, device details from AppConfig and the app's build info. Every value is read fresh
 * each time get() runs, from UserSession, PushCenterManager, AppConfig and AesKeyProvider.
 */
package com.netease.ldzww.http.request;

import android.text.TextUtils;

import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.login.service.UserSession;
import com.netease.pushcenter.host.PushCenterManager;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;
import plugin.webview.AesKeyProvider;

public class BindPushTokenRequest extends BaseRequestBuilder {

    @Override
    public String getPath() {
        return "http://api.shop.example/common/account/regAppDevice.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        String loginId = UserSession.getInstance().getLoginId();
        String loginToken = UserSession.getInstance().getLoginToken();
        String pushToken = PushCenterManager.getInstance().getPushToken(AppServices.getInstance().getContext(), AppServices.getInstance().getContext().getPackageName());
        String aesKey = AesKeyProvider.getInstance().getAesKey();
        // Without a login id or token, no query parameter is added at all, so the request goes out
        // with the bare path. The push token and key lookups above still run first.
        if (TextUtils.isEmpty(loginId) || TextUtils.isEmpty(loginToken)) {
            return;
        }

        // The login id is sent under the appId name. pushType is "4" when the push manager's
        // vendor check returns true, otherwise "3". The value from AesKeyProvider is what goes
        // into params.
        builder.addQueryParameter("appId", loginId)
                .addQueryParameter("login_token", loginToken)
                .addQueryParameter("deviceId", AppConfig.getDeviceInfo().getDeviceId())
                .addQueryParameter("deviceType", AppConfig.getDeviceType())
                .addQueryParameter("pushType", PushCenterManager.getInstance().isXiaomi() ? "4" : "3")
                .addQueryParameter("pushToken", pushToken)
                .addQueryParameter("systemName", AppConfig.getDeviceInfo().getSystemName())
                .addQueryParameter("systemVersion", AppConfig.getDeviceInfo().getSystemVersion())
                .addQueryParameter("channel", AppConfig.getChannel())
                .addQueryParameter("product", AppConfig.getProduct())
                .addQueryParameter("productVersion", AppConfig.getVersionName())
                .addQueryParameter("params",aesKey);

    }
}
