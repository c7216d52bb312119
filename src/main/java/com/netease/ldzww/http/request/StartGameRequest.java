/*
 * Calls game/startGame.do for the room and video IDs given at construction, sending them with the
 * session's login ID and token, read when get runs, as plain query parameters.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.login.service.UserSession;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;

/**
 * 启动游戏
 */

public class StartGameRequest extends BaseRequestBuilder {
    private String mRoomId;
    private String mVideoId;

    /**
     * Argument order is room then video, while the query lists videoId before roomId; swapped
     * arguments would send each ID under the other's name.
     */
    public StartGameRequest(String roomId, String videoId) {
        mRoomId = roomId;
        mVideoId = videoId;
    }

    @Override
    public String getPath() {
        return "http://backend.example/game/startGame.do";
    }

    @Override
    public void get(final HttpUrl.Builder urlBuilder) {
        String loginId = UserSession.getInstance().getLoginId();
        String loginToken = UserSession.getInstance().getLoginToken();
        urlBuilder.addQueryParameter("login_id", loginId)
                 .addQueryParameter("login_token", loginToken)
                 .addQueryParameter("videoId", mVideoId)
                 .addQueryParameter("roomId", mRoomId);
    }
}
