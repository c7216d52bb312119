/*
 * Tells game/startFailed.do that starting a game failed, for the room and game IDs given at
 * construction. get sends them with the session's login ID and token, all as plain query
 * parameters in the order login_id, login_token, gameId, roomId.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.login.service.UserSession;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;

/**
 * 启动游戏失败
 */

public class StartGameFailRequest extends BaseRequestBuilder {
    private String mRoomId;
    private String mGameId;

    /**
     * Argument order is room then game; passing them swapped would send each ID under the other's
     * name.
     */
    public StartGameFailRequest(String roomId, String gameId) {
        mRoomId = roomId;
        mGameId = gameId;
    }
    @Override
    public String getPath() {
        return "http://backend.example/game/startFailed.do";
    }

    @Override
    public void get(final HttpUrl.Builder urlBuilder) {
        String loginId = UserSession.getInstance().getLoginId();
        String loginToken = UserSession.getInstance().getLoginToken();
        urlBuilder.addQueryParameter("login_id", loginId)
                .addQueryParameter("login_token", loginToken)
                .addQueryParameter("gameId", mGameId)
                .addQueryParameter("roomId", mRoomId);
    }
}
