/*
 * Builds a GET request for a won item's details. Login id and account type go out as plain query
 * parameters, and the token plus gorderId go inside one AES-encrypted "params" value.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取中奖商品信息接口
 * gorderId=string
 */

public class GetGoodsInfoRequest extends AESEncryptRequestBuilder {
    
    private String gorderId;
    
    public GetGoodsInfoRequest(String gorderId) {
        this.gorderId = gorderId;
    }
    
    @Override
    public String getPath() {
        return "https://service.example/order/game/winsInfo.do";
    }
    
    @Override
    public void get(HttpUrl.Builder builder) {
        // These two stay outside the encrypted map, so they appear as separate unencrypted query
        // parameters beside "params".
        builder.addQueryParameter("login_id", UserSession.getInstance().getLoginId());
        builder.addQueryParameter("accountType", UserSession.getInstance().getAccountType());
        
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        
        params.put("gorderId", gorderId);
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
