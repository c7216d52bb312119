/*
 * Reports a game exception to game/exception/report.do by GET. The game ID, type and content from
 * the constructor join the session token in one map, and only the getAESEncryptedString result for
 * that map is sent, as params.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 *  上报游戏异常记录
 */
public class ReportGameRecordRequest extends AESEncryptRequestBuilder {
    private String gameId;
    private String type;
    /**
     * All three fields are stored as given; none is checked before it goes into the map.
     */
    private String content;

    public ReportGameRecordRequest(String gameId, String type, String content) {
        this.gameId = gameId;
        this.type = type;
        this.content = content;
    }

    @Override
    public String getPath() {
        return "http://backend.example/game/exception/report.do";
    }

    @Override
    public void get(HttpUrl.Builder urlBuilder) {
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("gameId", gameId);
        params.put("type",type);
        params.put("content", content);
        urlBuilder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
