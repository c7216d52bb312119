/*
 * Builds the form POST that confirms receipt of one delivery order. The session token and the
 * order id, under the dorder_id key, are handed to getAESEncryptedString, and its result is the
 * only form field, params.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 确认收货请求
 */
public class ConfirmOrderRequest extends AESEncryptRequestBuilder {
    public ConfirmOrderRequest(String orderId) {
        dorder_id = orderId;
    }

    @Override
    public String getPath() {
        return "http://api.shop.example/order/delivery/confirm.do";
    }

    /**
     * The token is read from UserSession when post() runs, not when the request is constructed.
     */
    @Override
    public RequestBody post() {
        FormBody.Builder builder = new FormBody.Builder();
        Map<String, String> kv = new HashMap<>();
        kv.put("login_token", UserSession.getInstance().getLoginToken());
        kv.put("dorder_id", dorder_id);
        builder.add("params", getAESEncryptedString(kv));
        return builder.build();
    }

    private String dorder_id;
}
