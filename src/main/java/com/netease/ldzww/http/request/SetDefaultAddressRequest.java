/*
 * Sets one address, by the ID given at construction, as the default through
 * account/address/setDefaultAddress.do by GET. Login ID and account type go as plain query
 * parameters; the session token and address ID go only inside params, the getAESEncryptedString
 * result for a map of them.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 设置默认地址
 */

public class SetDefaultAddressRequest extends AESEncryptRequestBuilder {

    private String addressId;

    public SetDefaultAddressRequest(String addressId) {
        this.addressId = addressId;
    }

    @Override
    public String getPath() {
        return "http://backend.example/account/address/setDefaultAddress.do";
    }

    @Override
    public void get(final HttpUrl.Builder builder) {

        // The plain parameters are added before params, which comes last in the query string.
        builder.addQueryParameter("login_id", UserSession.getInstance().getLoginId());
        builder.addQueryParameter("accountType",UserSession.getInstance().getAccountType());

        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("addressId", addressId);

        builder.addQueryParameter("params", getAESEncryptedString(params));
    }

}
