/*
 * Requests share content for a successful catch as a GET. The single encrypted "params" query
 * parameter holds the login token and, when both are given, the goods and game ids.
 */
package com.netease.ldzww.http.request;

import android.text.TextUtils;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

// 抓取成功后分享
public class GetCatchSuccessShareRequest extends AESEncryptRequestBuilder {
    private String mGoodsId = null;
    private String mGameId = null;

    public GetCatchSuccessShareRequest(String goodsId, String gameId) {
        mGoodsId = goodsId;
        mGameId = gameId;
    }

    @Override
    public String getPath() {
        return "https://api.8.mall.163.com/activity/operation/caughtSuccessShare.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        final Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        // Both ids must be non-empty for either to be sent. With goodsId "g1" and gameId "",
        // neither key is added and only the token goes out.
        if (!TextUtils.isEmpty(mGoodsId) && !TextUtils.isEmpty(mGameId)) {
            params.put("goodsId", mGoodsId);
            params.put("gameId", mGameId);
        }

        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
