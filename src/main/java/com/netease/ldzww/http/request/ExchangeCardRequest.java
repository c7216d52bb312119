/*
 * Builds a form POST that exchanges ordered virtual cards. The session token and the order id
 * string go into a map, and the getAESEncryptedString result is sent as the only form field,
 * params.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 虚拟卡兑换请求
 */
public class ExchangeCardRequest extends AESEncryptRequestBuilder {
    public ExchangeCardRequest(String orderId) {
        gorderIdList = orderId;
    }

    @Override
    public String getPath() {
        return "http://api.shop.example/order/game/dispatch.do";
    }

    @Override
    public RequestBody post() {
        FormBody.Builder builder = new FormBody.Builder();
        Map<String, String> kv = new HashMap<>();
        kv.put("login_token", UserSession.getInstance().getLoginToken());
        // The same path and gorder_ids key as CardPwdOrderRequest are used, so both build the same
        // request for the same ids.
        kv.put("gorder_ids", gorderIdList);
        builder.add("params", getAESEncryptedString(kv));
        return builder.build();
    }

    private String gorderIdList;
}
