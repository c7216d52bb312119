/*
 * Builds a GET request for one order's details, keyed by the given morderId, with the id and
 * session token sent together as one AES-encrypted "params" query value.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 根据 morderId 获取订单详情
 */

public class GetMorderInfoRequest extends AESEncryptRequestBuilder {
    
    private String morderId;
    
    public GetMorderInfoRequest(String morderId) {
        this.morderId = morderId;
    }
    
    @Override
    public String getPath() {
        return "https://service.example/order/game/morderInfo.do";
    }
    
    @Override
    public void get(HttpUrl.Builder builder) {
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        // The id is not checked; a null is stored in the map and handed to the encryption as is.
        params.put("morderId", morderId);
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
