/*
 * Builds a form POST to the dispatch endpoint for one or more orders. The session token and the
 * order id string are put in a map, which getAESEncryptedString turns into one params value, sent
 * as the only form field.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 卡密对应的订单请求
 */
public class CardPwdOrderRequest extends AESEncryptRequestBuilder {
    /**
     * orderIds is passed through as a single string; nothing here splits or checks it.
     */
    public CardPwdOrderRequest(String orderIds) {
        gorder_ids = orderIds;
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
        kv.put("gorder_ids", gorder_ids);
        builder.add("params", getAESEncryptedString(kv));
        return builder.build();
    }

    private String gorder_ids;
}
