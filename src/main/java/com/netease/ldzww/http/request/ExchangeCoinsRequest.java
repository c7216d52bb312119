/*
 * Builds a form POST to the exchange endpoint that converts orders into coins. The session token
 * and the order id string are mapped and passed through getAESEncryptedString to form the single
 * params field.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 金币兑换请求
 */
public class ExchangeCoinsRequest extends AESEncryptRequestBuilder {
    public ExchangeCoinsRequest(String orderId) {
        gorderIdList = orderId;
    }

    @Override
    public String getPath() {
        return "http://api.shop.example/order/game/exchange.do";
    }

    @Override
    public RequestBody post() {
        FormBody.Builder builder = new FormBody.Builder();
        Map<String, String> kv = new HashMap<>();
        kv.put("login_token", UserSession.getInstance().getLoginToken());
        // Unlike the dispatch requests, this endpoint takes the ids under the gorderIdList key.
        kv.put("gorderIdList", gorderIdList);
        builder.add("params", getAESEncryptedString(kv));
        return builder.build();
    }

    private String gorderIdList;
}
