/*
 * Builds the room-list request. It takes no arguments and sends only the session's login token,
 * wrapped in a map and AES-encrypted into the single params query value.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取房间 商品 情况请求
 */

public class GetRoomItemInfoRequest extends AESEncryptRequestBuilder {

    @Override
    public String getPath() {
        return "https://api.mall.example/game/getRooms.do";
    }

    @Override
    public void get(final HttpUrl.Builder builder) {

        Map<String, String> paramMap = new HashMap<>();      //外层
        // The token is read at send time, and no plain-text login id is added.
        paramMap.put("login_token", UserSession.getInstance().getLoginToken());   //login_token

        builder.addQueryParameter("params", getAESEncryptedString(paramMap));
    }
}
