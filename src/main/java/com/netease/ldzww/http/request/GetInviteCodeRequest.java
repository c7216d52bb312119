/*
 * Builds a GET request for the user's invite code. It takes no arguments; the only data sent is
 * the session token, wrapped as the AES-encrypted "params" query value.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取邀请码
 */

public class GetInviteCodeRequest extends AESEncryptRequestBuilder {
    
    @Override
    public String getPath() {
        return "https://service.example/invite/getCode.do";
    }
    
    @Override
    public void get(HttpUrl.Builder builder) {
        // The token is read from the session when get runs, not when the request is created.
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
