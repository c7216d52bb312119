/*
 * Fetches game user info with a GET that extends BaseRequestBuilder instead of the AES builder, so
 * login_id and login_token go out as plain query parameters.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.login.service.UserSession;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;

/**
 * 用户信息接口
 */
public class GameUserInfoRequest extends BaseRequestBuilder {
    @Override
    public String getPath() {
        return "https://api.8.mall.163.com/game/userInfo.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        // Both values are read from the session when get() runs, not at construction.
        String loginId = UserSession.getInstance().getLoginId();
        String login_token = UserSession.getInstance().getLoginToken();
        builder.addQueryParameter("login_id",loginId)
               .addQueryParameter("login_token",login_token);
    }
}
