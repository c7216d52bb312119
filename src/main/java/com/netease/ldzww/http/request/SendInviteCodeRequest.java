/*
 * Sends an invite code to invite/sendCode.do by GET. The code goes out as its own plain query
 * parameter, while only the session token goes through getAESEncryptedString into params.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 发送邀请码
 */
public class SendInviteCodeRequest extends AESEncryptRequestBuilder {
    private String code;

    public SendInviteCodeRequest(String code) {
        this.code = code;
    }

    @Override
    public String getPath() {
        return "http://backend.example/invite/sendCode.do";
    }

    @Override
    public void get(HttpUrl.Builder urlBuilder) {
        // code is added first, so it comes before params in the query string.
        urlBuilder.addQueryParameter("code",code);
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        urlBuilder.addQueryParameter("params", getAESEncryptedString(params));
    }

}
