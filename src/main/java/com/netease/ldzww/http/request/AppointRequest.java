/*
 * Describes a GET to the appoint endpoint for one room and goods pair. The session's login id and
 * token are read when get() runs and added as query parameters beside the room and goods ids given
 * to the constructor.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.login.service.UserSession;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;

/**
 * 预约接口
 */
public class AppointRequest extends BaseRequestBuilder {
    @Override
    public String getPath() {
        return "http://api.shop.example/game/appoint.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        String loginId = UserSession.getInstance().getLoginId();
        String loginToken = UserSession.getInstance().getLoginToken();

        builder.addQueryParameter("login_id", loginId)
                .addQueryParameter("login_token", loginToken)
                .addQueryParameter("roomId", mRoomId)
                .addQueryParameter("goodsId", mGoodsId);
    }

    /**
     * Both ids are kept as given and added to the query in get(), where the HttpUrl builder
     * URL-encodes them.
     */
    public AppointRequest(String roomId, String goodsId) {
        mRoomId = roomId;
        mGoodsId = goodsId;
    }

    private String mRoomId;
    private String mGoodsId;
}
