/*
 * Queries activity/queryPopupImgForAppTg.do by GET, sending only params, the getAESEncryptedString
 * result for a map holding the session token.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 闪屏广告
 */

public class SplashADRequest extends AESEncryptRequestBuilder {
    @Override
    public String getPath() {
        return "http://backend.example/activity/queryPopupImgForAppTg.do";
    }

    @Override
    public void get(final HttpUrl.Builder urlBuilder) {
        // The map is rebuilt on each call, so a changed token is picked up.
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        urlBuilder.addQueryParameter("params", getAESEncryptedString(params));
    }

}
