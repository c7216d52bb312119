/*
 * Builds the enter-room call: a fixed endpoint path plus query parameters carrying the session's
 * login id and token and the room id given at construction.
 */
package com.netease.ldzww.http.request;

import com.netease.basiclib.http.BaseRequest;
import com.netease.ldzww.login.service.UserSession;

import okhttp3.HttpUrl;

/**
 * 进入房间接口
 */

public class EnterRoomRequest extends BaseRequest {

    private String mRoomId;

    /**
     * @param roomId 房间id
     */
    public EnterRoomRequest(String roomId) {
        mRoomId = roomId;
    }

    @Override
    public String getPath() {
        return "https://api.mall.example/game/enterRoom.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        String sessionId = UserSession.getInstance().getLoginId();
        String login_token = UserSession.getInstance().getLoginToken();
        // Credentials are read from the session each time get runs. All three values travel as
        // plain, unencrypted query parameters.
        builder.addQueryParameter("login_id", sessionId)
                .addQueryParameter("login_token", login_token)
                .addQueryParameter("roomId", mRoomId);
    }
}
