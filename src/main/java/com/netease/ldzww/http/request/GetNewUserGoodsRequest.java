/*
 * Builds a GET request for new-user goods that sends the login id and login token as plain query
 * parameters, with no encryption and no account type.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.login.service.UserSession;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;

/**
 * 获取新用户商品
 */

public class GetNewUserGoodsRequest extends BaseRequestBuilder {

    @Override
    public String getPath() {
        return "https://service.example/game/getNewUserGoods.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        String loginId = UserSession.getInstance().getLoginId();
        String loginToken = UserSession.getInstance().getLoginToken();
        builder.addQueryParameter("login_id", loginId).addQueryParameter("login_token", loginToken);
    }
}
