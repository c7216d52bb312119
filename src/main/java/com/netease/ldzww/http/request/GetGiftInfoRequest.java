/*
 * Builds a GET request for one gift's details, sending the session token and the given gorderId
 * together as one AES-encrypted "params" query value.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取礼品详情
 */

public class GetGiftInfoRequest extends AESEncryptRequestBuilder {
    
    private String gorderId;
    
    public GetGiftInfoRequest(String gorderId) {
        this.gorderId = gorderId;
    }
    
    @Override
    public String getPath() {
        return "https://service.example/order/game/giftInfo.do";
    }
    
    @Override
    public void get(HttpUrl.Builder builder) {
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        // The id is not checked; a null is stored in the map as is.
        params.put("gorderId", gorderId);
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
