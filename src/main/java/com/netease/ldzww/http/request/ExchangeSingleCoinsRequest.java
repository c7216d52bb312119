/*
 * Builds a POST to the single-exchange order endpoint. post() puts the session login token and the
 * order id into a map and sends the result of getAESEncryptedString as the only form field,
 * "params".
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class ExchangeSingleCoinsRequest extends AESEncryptRequestBuilder {
    public ExchangeSingleCoinsRequest(String str){
        gorderId = str;
    }
    /**
     * Set only by the constructor and put into the map as passed, with no null or empty check.
     */
    private String gorderId;
    @Override
    public String getPath() {
        return "https://api.8.mall.163.com/order/game/exchangeSingle.do";
    }

    @Override
    public RequestBody post() {
        final FormBody.Builder builder = new FormBody.Builder();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("gorderId",gorderId);
        // Both values travel only inside this one field, never as separate form fields.
        builder.add("params", getAESEncryptedString(params));
        return builder.build();
    }
}
