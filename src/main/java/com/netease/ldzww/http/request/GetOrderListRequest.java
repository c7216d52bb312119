/*
 * Builds a GET request for one page of the user's orders, putting the token and paging values into
 * one AES-encrypted "params" query value.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取订单列表
 */

public class GetOrderListRequest extends AESEncryptRequestBuilder {
    
    /**
     * Ints become decimal strings, e.g. page 3 of size 15 is sent as "3" and "15".
     */
    public GetOrderListRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum + "";
        this.pageSize = pageSize + "";
    }
    
    private String pageNum;
    private String pageSize;
    
    @Override
    public String getPath() {
        return "https://service.example/order/game/myOrderList.do";
    }
    
    @Override
    public void get(HttpUrl.Builder builder) {
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
