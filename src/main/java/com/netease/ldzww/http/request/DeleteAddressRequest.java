/*
 * Describes a GET that deletes addresses. The login id and account type are plain query
 * parameters. The token and the address id list go into a map, and the getAESEncryptedString
 * result for that map becomes the params query parameter.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 删除地址的Http请求
 */
public class DeleteAddressRequest extends AESEncryptRequestBuilder {
    /**
     * The id list arrives as one string and is sent as is, in whatever format the caller built it.
     */
    public DeleteAddressRequest(String addressIdList) {
        this.addressIdList = addressIdList;
    }

    @Override
    public String getPath() {
        return "http://api.shop.example/account/address/deleteAddress.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        builder.addQueryParameter("login_id", UserSession.getInstance().getLoginId());
        builder.addQueryParameter("accountType", UserSession.getInstance().getAccountType());

        Map<String, String> kv = new HashMap<>();
        kv.put("login_token", UserSession.getInstance().getLoginToken());
        kv.put("addressIdList", addressIdList);
        builder.addQueryParameter("params", getAESEncryptedString(kv));
    }

    private String addressIdList;
}
