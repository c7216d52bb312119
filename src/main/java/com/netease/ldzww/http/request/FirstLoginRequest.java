/*
 * Requests the first-login reward as a GET, encrypting the login token together with a new-client
 * flag into the single "params" query parameter.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 奖励首登礼包
 */
public class FirstLoginRequest extends AESEncryptRequestBuilder {
    public FirstLoginRequest(boolean isNewClients){
        this.isNewClients = isNewClients;
    }

    /**
     * The true initializer is always overwritten by the constructor, the only one declared, so the
     * caller's value is what gets sent.
     */
    private boolean isNewClients = true;

    @Override
    public String getPath() {
        return "https://api.8.mall.163.com/activity/operation/userFirstLoginActivity/participate.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        // String concatenation turns the flag into "true" or "false" before encryption.
        params.put("isNewClients", isNewClients+"");
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
