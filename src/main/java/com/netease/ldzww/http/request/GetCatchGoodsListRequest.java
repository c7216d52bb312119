/*
 * Loads a page from the winsList endpoint as a GET. login_id and accountType are sent in plain
 * view, while the token, paging values and an optional status filter are encrypted into "params".
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetCatchGoodsListRequest extends AESEncryptRequestBuilder {
    private String pageNum;
    private String pageSize;
    /**
     * Stays null unless setStatusList is called, and it only affects the request if set before
     * get() runs.
     */
    private String statusList;

    /**
     * Paging ints are stored as strings, so 2 and 20 are sent as "2" and "20".
     */
    public GetCatchGoodsListRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum+"";
        this.pageSize = pageSize+"";
    }

    public void setStatusList(String statusList) {
        this.statusList = statusList;
    }

    @Override
    public String getPath() {
        return "https://api.8.mall.163.com/order/game/winsList.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        builder.addQueryParameter("login_id", UserSession.getInstance().getLoginId());
        builder.addQueryParameter("accountType", UserSession.getInstance().getAccountType());
        final Map<String, String> params = new HashMap<String, String>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // A null filter leaves the key out entirely, while an empty string is still sent.
        if (statusList != null) {
            params.put("statusList", statusList);
        }
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
