/*
 * Builds the WeChat OAuth request that exchanges an authorization code for an access token. get
 * appends the app id and app secret from AppConfig, the code from the constructor, and grant_type
 * as plain, unencrypted query parameters.
 */
package com.netease.ldzww.http.request;

import com.netease.basiclib.app.AppConfig;
import com.netease.lede.patchbase.LedeIncementalChange;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;

public class GetWxAccessTokenRequest extends BaseRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    private String code;

    public GetWxAccessTokenRequest(String code) {
        this.code = code;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454);
        }

        // The path already ends in "?"; the parameters are added separately through the builder in
        // get.
        return "https://api.weixin.qq.com/sns/oauth2/access_token?";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -244459514, new Object[]{builder})) {
             $ledeIncementalChange.accessDispatch(this, -244459514, builder);return;
        }

        // addQueryParameter returns the same builder, so these chained calls add the four
        // parameters in this order.
        builder.addQueryParameter("appid", AppConfig.WX_APP_ID)
        .addQueryParameter("secret", AppConfig.WX_APP_SECRET)
        .addQueryParameter("code", code)
        .addQueryParameter("grant_type", "authorization_code");
    }
}
