/*
 * Builds a GET request for package information, sending the session token, packageId and orderType
 * together as one AES-encrypted "params" query value.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取 package 信息
 * packageId=packageId
 * orderType=orderType
 */

public class GetPackageInfoRequest extends AESEncryptRequestBuilder {
    
    private String packageId;
    private String orderType;
    
    /**
     * Both values are stored unchecked and read only when get runs; nulls pass into the map as is.
     */
    public GetPackageInfoRequest(String packageId, String orderType) {
        this.packageId = packageId;
        this.orderType = orderType;
    }
    
    @Override
    public String getPath() {
        return "https://service.example/order/game/getPackage.do";
    }
    
    @Override
    public void get(HttpUrl.Builder builder) {
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("packageId", packageId);
        params.put("orderType", orderType);
        
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
