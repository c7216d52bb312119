/*
 * Queries the coin balance as a GET. Its "params" value encrypts the login token and, only when
 * the flag is given as "1", the isGetRecharge flag.
 */
package com.netease.ldzww.http.request;

import android.text.TextUtils;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取鹭币信息接口
 */

public class GetCoinsAmountRequest extends AESEncryptRequestBuilder {
    private String isGetRecharge = null;
    public GetCoinsAmountRequest(String isGetRecharge) {
        this.isGetRecharge = isGetRecharge;
    }

    @Override
    public String getPath() {
        return "https://api.8.mall.163.com/account/coin/getAccountCoin.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("login_token",UserSession.getInstance().getLoginToken());
        // Only the exact string "1" is forwarded. Null, "", "0" or "true" all leave the key out of
        // the map.
        if (!TextUtils.isEmpty(isGetRecharge) && "1".equals(isGetRecharge)) {
            params.put("isGetRecharge",isGetRecharge);
        }
        builder.addQueryParameter("params",getAESEncryptedString(params));
    }
}
