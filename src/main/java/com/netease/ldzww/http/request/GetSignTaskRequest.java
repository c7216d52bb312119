/*
 * Builds the GET request that queries the daily sign-in task state. It has no constructor
 * arguments; the only data sent is the current login token, wrapped into the encrypted params
 * value.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetSignTaskRequest extends AESEncryptRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    @Override
    public String getPath() {
        // A non-null hook that claims this method id supplies the path in place of the one below.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454);
        }

        return "http://api.shop.example/activity/dailyRegister/query.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -244459514, new Object[]{builder})) {
             $ledeIncementalChange.accessDispatch(this, -244459514, builder);return;
        }

        Map<String, String> postMap = new HashMap<>();
        // Read from UserSession each time get runs, not when the request is constructed.
        postMap.put("login_token", UserSession.getInstance().getLoginToken());

        builder.addQueryParameter("params", getAESEncryptedString(postMap));
    }
}
