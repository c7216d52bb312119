/*
 * Asks the game/queryResult.do endpoint about one game, named by the ID given at construction,
 * sending that ID with the session's login ID and token as plain query parameters.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.login.service.UserSession;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;

/**
 * 查询是否游戏中奖请求
 */

public class QueryGameResultRequest extends BaseRequestBuilder {
    private String mGameId;

    public QueryGameResultRequest(String gameId) {
        mGameId = gameId;
    }

    @Override
    public String getPath() {
        return "http://backend.example/game/queryResult.do";
    }

    @Override
    public void get(final HttpUrl.Builder urlBuilder) {
        // Session values are read on each call to get, not at construction, so the URL carries the
        // login the session holds at that moment.
        String loginId = UserSession.getInstance().getLoginId();
        String loginToken = UserSession.getInstance().getLoginToken();
        urlBuilder.addQueryParameter("login_id", loginId)
                 .addQueryParameter("login_token", loginToken)
                 .addQueryParameter("gameId", mGameId);
    }
}
