/*
 * Builds a GET request for a page of home-page goods, optionally limited to one category. Token,
 * paging values and the category travel inside one AES-encrypted "params" query value.
 */
package com.netease.ldzww.http.request;

import android.text.TextUtils;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取游戏首页商品
 */

public class GetHomePageGoodsRequest extends AESEncryptRequestBuilder {
    
    /**
     * Leaves goodsCategoryId null, so get leaves the "categorys" key out of the payload.
     */
    public GetHomePageGoodsRequest(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
    
    public GetHomePageGoodsRequest(String goodsCategoryId, String pageNum, String pageSize) {
        this.goodsCategoryId = goodsCategoryId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
    
    private String pageNum;
    private String pageSize;
    private String goodsCategoryId;
    
    @Override
    public String getPath() {
        return "https://service.example/game/getGoodsByCategory.do";
    }
    
    @Override
    public void get(HttpUrl.Builder builder) {
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        
        // TextUtils.isEmpty treats null and "" alike, so an empty id from the three-argument
        // constructor also sends no category; note the key is "categorys", not the field name.
        if (!TextUtils.isEmpty(goodsCategoryId))
            params.put("categorys", goodsCategoryId);
        
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
