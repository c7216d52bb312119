/*
 * Requests details for one goods item from goodsInfo.do, passing the goods ID given at
 * construction plus the session's login ID and token as plain query parameters.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.login.service.UserSession;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;

/**
 * 查询商品信息
 */

public class QueryGoodsInfoRequest extends BaseRequestBuilder {
    private String mGoodsId;

    public QueryGoodsInfoRequest(String goodsId) {
        mGoodsId = goodsId;
    }

    @Override
    public String getPath() {
        return "http://backend.example/game/goodsInfo.do";
    }

    @Override
    public void get(final HttpUrl.Builder urlBuilder) {
        // Read per call, so the URL carries whatever login the session holds when get runs, not
        // when the request was built.
        String loginId = UserSession.getInstance().getLoginId();
        String loginToken = UserSession.getInstance().getLoginToken();
        urlBuilder.addQueryParameter("login_id", loginId)
                .addQueryParameter("login_token", loginToken)
                .addQueryParameter("goodsId", mGoodsId);
    }
}
