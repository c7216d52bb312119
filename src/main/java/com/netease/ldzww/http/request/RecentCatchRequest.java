/*
 * Queries game/recentCatch.do for one goods ID. The session token and the goods ID from the
 * constructor go into one map, and only the string getAESEncryptedString makes from it is sent, as
 * the params query parameter.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 最近抓中娃娃记录
 */

public class RecentCatchRequest extends AESEncryptRequestBuilder {
    private String goodsId;

    public RecentCatchRequest(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public String getPath() {
        return "http://backend.example/game/recentCatch.do";
    }

    @Override
    public void get(final HttpUrl.Builder urlBuilder) {
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        // A null goodsId is still put into the map, since HashMap accepts null values.
        params.put("goodsId", goodsId);
        urlBuilder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
