/*
 * Builds a form-encoded POST request for a batch of operation settings. The body carries the
 * session's login id, account type and login token with the category and name list as plain form
 * fields, with no encryption, while getPath gives the target URL.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.login.service.UserSession;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import plugin.webview.BaseRequestBuilder;

/**
 * 批量获取运营配置
 */

public class GetExtendIniRequest extends BaseRequestBuilder {
    
    public GetExtendIniRequest(String iniCategory, String iniNameArray) {
        this.iniCategory = iniCategory;
        this.iniNameArray = iniNameArray;
    }
    
    private String iniCategory;
    
    private String iniNameArray;
    
    @Override
    public String getPath() {
        return "https://service.example/common/ini/extendIni/batchGetExtendIni.do";
    }
    
    @Override
    public RequestBody post() {
        FormBody.Builder builder = new FormBody.Builder();
        
        // Session values are read when post runs, not at construction, so the body carries whoever
        // is logged in at build time.
        builder.add("login_id", UserSession.getInstance().getLoginId());
        builder.add("accountType", UserSession.getInstance().getAccountType());
        builder.add("login_token", UserSession.getInstance().getLoginToken());
        
        // Both arguments go out exactly as the caller passed them; any splitting of the name list
        // is left to the server.
        builder.add("iniCategory", iniCategory);
        builder.add("iniNameArray", iniNameArray);
        
        return builder.build();
    }
}
