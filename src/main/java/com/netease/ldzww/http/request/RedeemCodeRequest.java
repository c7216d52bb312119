/*
 * Submits a redeem code to account/coupon/redeemCode.do as a GET request whose only query
 * parameter, params, is the getAESEncryptedString result for a map of the session token and the
 * code passed to the constructor.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 兑换券
 */
public class RedeemCodeRequest extends AESEncryptRequestBuilder {
    private String mRedeemCode;

    public RedeemCodeRequest(String redeemCode) {
        mRedeemCode = redeemCode;
    }
    @Override
    public String getPath() {
        return "http://backend.example/account/coupon/redeemCode.do";
    }

    @Override
    public void get(HttpUrl.Builder urlBuilder) {
        // The code is taken as given; no trimming or format check happens here.
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("redeemCode", mRedeemCode);
        urlBuilder.addQueryParameter("params", getAESEncryptedString(params));
    }

}
