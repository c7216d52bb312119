/*
 * Sends a POST form to recharge/rechargeClose.do for the order ID given at construction. The form
 * has two fields: login_id in the clear, and params, the getAESEncryptedString result for a map of
 * the session token and order ID.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 关闭充值订单
 */
public class RechargeCloseRequest extends AESEncryptRequestBuilder {

    private String orderId;

    public RechargeCloseRequest(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getPath() {
        return "http://backend.example/order/recharge/rechargeClose.do";
    }

    @Override
    public RequestBody post() {
        FormBody.Builder builder = new FormBody.Builder();
        // login_id is a plain form field outside the params map, unlike the token and order ID.
        builder.add("login_id",UserSession.getInstance().getLoginId());
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("orderId", orderId);
        builder.add("params", getAESEncryptedString(params));
        return builder.build();
    }


}
