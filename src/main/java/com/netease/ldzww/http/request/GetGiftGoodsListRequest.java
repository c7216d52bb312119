/*
 * Builds a GET request for a page of the user's gifts with an optional status filter. Token,
 * paging values and filter all travel inside one AES-encrypted "params" query value, and no plain
 * login id or account type is added.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取我的礼品列表
 */

public class GetGiftGoodsListRequest extends AESEncryptRequestBuilder {
    
    public GetGiftGoodsListRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum + "";
        this.pageSize = pageSize + "";
    }
    
    /**
     * @param statusList 礼品状态，为 null 时不传
     */
    public void setStatusList(String statusList) {
        // Takes effect only if called before get runs, since get reads the field at that moment.
        this.statusList = statusList;
    }
    
    private String pageNum;
    private String pageSize;
    private String statusList;
    
    @Override
    public String getPath() {
        return "https://service.example/order/game/giftList.do";
    }
    
    @Override
    public void get(HttpUrl.Builder builder) {
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // Only null omits the filter; an empty string is still put into the map and sent.
        if (statusList != null) {
            params.put("statusList", statusList);
        }
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
