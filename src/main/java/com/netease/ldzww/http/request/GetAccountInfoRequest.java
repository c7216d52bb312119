/*
 * Queries account information with a GET that has a single query parameter, "params", the
 * encrypted form of a map holding only the current login token.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 账户信息查询
 */
public class GetAccountInfoRequest extends AESEncryptRequestBuilder {
    @Override
    public String getPath() {
        return "https://api.8.mall.163.com/account/info/queryAccountInfo.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        // The token is read from UserSession each time get() runs.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("login_token",UserSession.getInstance().getLoginToken());
        builder.addQueryParameter("params",getAESEncryptedString(params));
    }
}
