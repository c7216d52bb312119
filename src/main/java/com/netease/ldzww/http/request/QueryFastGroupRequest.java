/*
 * Builds the GET request for the resource tab group from the shared resource endpoint. get adds a
 * fixed module name and the login token as plain query parameters. The static hook may take over
 * either method.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.login.service.UserSession;
import com.netease.lede.patchbase.LedeIncementalChange;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;

public class QueryFastGroupRequest extends BaseRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454);
        }

        return "http://api.shop.example/resource/queryResource.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -244459514, new Object[]{builder})) {
             $ledeIncementalChange.accessDispatch(this, -244459514, builder);return;
        }

        // The module value is the only difference from PlayRoomFloatRequest's query on this path,
        // apart from goodsId.
        builder.addQueryParameter("module", "resourceTab");
        builder.addQueryParameter("login_token", UserSession.getInstance().getLoginToken());
    }
}
