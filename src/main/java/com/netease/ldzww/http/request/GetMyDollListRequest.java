/*
 * Builds a GET request for a page of the user's dolls with an optional status filter. Token,
 * paging values and filter are sent inside one AES-encrypted "params" query value.
 */
package com.netease.ldzww.http.request;

import android.text.TextUtils;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取我的娃娃列表
 */

public class GetMyDollListRequest extends AESEncryptRequestBuilder {
    
    /**
     * Paging ints become decimal strings, e.g. 1 and 10 become "1" and "10"; statusList may be
     * null or empty.
     */
    public GetMyDollListRequest(int pageNum, int pageSize, String statusList) {
        this.pageNum = pageNum + "";
        this.pageSize = pageSize + "";
        this.statusList = statusList;
    }
    
    private String pageNum;
    private String pageSize;
    private String statusList;
    
    @Override
    public String getPath() {
        return "https://service.example/order/winsAndGift/myDollList.do";
    }
    
    @Override
    public void get(HttpUrl.Builder builder) {
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        
        // Unlike the gift list's null check, TextUtils.isEmpty also skips "", so an empty filter
        // is never sent.
        if (!TextUtils.isEmpty(statusList)) {
            params.put("statusList", statusList);
        }
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
