/*
 * Builds the WeChat request for a user's profile. The access token and openid given to the
 * constructor are sent as two plain query parameters, with no encryption and no session data.
 */
package com.netease.ldzww.http.request;

import com.netease.lede.patchbase.LedeIncementalChange;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;

public class GetWxUserInfoRequest extends BaseRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    private String accessToken;
    private String openid;

    public GetWxUserInfoRequest(String accessToken, String openid) {
        this.accessToken = accessToken;
        this.openid = openid;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454);
        }

        return "https://api.weixin.qq.com/sns/userinfo?";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -244459514, new Object[]{builder})) {
             $ledeIncementalChange.accessDispatch(this, -244459514, builder);return;
        }

        // Both values go out as given; neither is checked for null here.
        builder.addQueryParameter("access_token", accessToken)
        .addQueryParameter("openid", openid);
    }
}
