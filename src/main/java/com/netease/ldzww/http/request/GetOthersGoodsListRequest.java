/*
 * Builds a GET request for a page of another user's wins. The caller's login id and account type
 * go out as plain query parameters, while the token, paging values and target userId are sent
 * inside one AES-encrypted "params" value.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取他人的中奖列表
 */

public class GetOthersGoodsListRequest extends AESEncryptRequestBuilder {
    
    /**
     * userId names the other user whose list is requested; the session still identifies the
     * caller.
     */
    public GetOthersGoodsListRequest(int pageNum, int pageSize, String userId) {
        this.pageNum = pageNum + "";
        this.pageSize = pageSize + "";
        this.userId = userId;
    }
    
    private String pageNum;
    private String pageSize;
    private String userId;
    
    @Override
    public String getPath() {
        return "https://service.example/order/game/othersWinsList.do";
    }
    
    @Override
    public void get(HttpUrl.Builder builder) {
        builder.addQueryParameter("login_id", UserSession.getInstance().getLoginId())
                .addQueryParameter("accountType", UserSession.getInstance().getAccountType());
        
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The target id travels only inside the encrypted payload, never as a plain query
        // parameter.
        params.put("userId", userId);
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
