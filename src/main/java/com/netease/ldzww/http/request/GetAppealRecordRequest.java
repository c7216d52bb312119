/*
 * Loads a page of appeal records from the gameList endpoint as a GET. login_id and accountType go
 * in the URL as plain query parameters, while the token and paging values go encrypted in
 * "params".
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取申诉记录接口
 * Request
 */

public class GetAppealRecordRequest extends AESEncryptRequestBuilder {
    private String pageNum;
    private String pageSize;
    /**
     * Page number and size become decimal strings here, and get() sends them as they are. No range
     * check is made, so (0, -1) is sent as "0" and "-1".
     */
    public GetAppealRecordRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum+"";
        this.pageSize = pageSize+"";
    }

    @Override
    public String getPath() {
        return "https://api.8.mall.163.com/order/game/gameList.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        builder.addQueryParameter("login_id", UserSession.getInstance().getLoginId())
                .addQueryParameter("accountType", UserSession.getInstance().getAccountType());
        final Map<String, String> params = new HashMap<String, String>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
