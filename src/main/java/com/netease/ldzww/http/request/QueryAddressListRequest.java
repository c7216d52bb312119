/*
 * Builds the GET request for the user's saved delivery addresses. get sends the login id and
 * account type as plain query parameters and the login token separately, inside the encrypted
 * params value, all read from UserSession. Each method defers to the static hook first.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class QueryAddressListRequest extends AESEncryptRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454);
        }

        return "http://api.shop.example/account/address/queryAddressList.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -244459514, new Object[]{builder})) {
             $ledeIncementalChange.accessDispatch(this, -244459514, builder);return;
        }

        // Both values are read on each call to get.
        String loginId = UserSession.getInstance().getLoginId();
        String accountType = UserSession.getInstance().getAccountType();

        builder.addQueryParameter("login_id", loginId);
        builder.addQueryParameter("accountType", accountType);

        // The encrypted map holds only login_token; login_id and accountType above stay
        // unencrypted next to it.
        Map<String, String> postMap = new HashMap<>();
        postMap.put("login_token", UserSession.getInstance().getLoginToken());
        builder.addQueryParameter("params", getAESEncryptedString(postMap));
    }
}
