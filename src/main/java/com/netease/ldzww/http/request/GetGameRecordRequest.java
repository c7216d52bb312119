/*
 * Builds a GET request for one page of the user's game records. Login id and account type go out
 * as plain query parameters, while the token and paging values are packed into a map and sent as
 * one AES-encrypted "params" query value.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取游戏记录
 */

public class GetGameRecordRequest extends AESEncryptRequestBuilder {
    
    private String pageNum;
    private String pageSize;
    
    /**
     * Ints become decimal strings here, e.g. page 2 of size 20 is stored as "2" and "20".
     */
    public GetGameRecordRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum + "";
        this.pageSize = pageSize + "";
    }
    
    @Override
    public String getPath() {
        return "https://service.example/order/game/gameList.do";
    }
    
    @Override
    public void get(HttpUrl.Builder builder) {
        builder.addQueryParameter("login_id", UserSession.getInstance().getLoginId())
                .addQueryParameter("accountType", UserSession.getInstance().getAccountType());
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
