/*
 * Describes a GET that looks up a room by goods id. It sends the session login id and token, read
 * when get() runs, alongside the goods id given to the constructor as query parameters.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.login.service.UserSession;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;

public class EnterRoomWithGoodsIdRequest extends BaseRequestBuilder {

    @Override
    public String getPath() {
        return "http://api.shop.example/game/findRoomByGoods.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        String loginId = UserSession.getInstance().getLoginId();
        String loginToken = UserSession.getInstance().getLoginToken();

        builder.addQueryParameter("login_id", loginId)
                .addQueryParameter("login_token", loginToken)
                .addQueryParameter("goodsId", mGoodsId);
    }

    public EnterRoomWithGoodsIdRequest(String goodsId) {
        mGoodsId = goodsId;
    }

    private String mGoodsId;
}
