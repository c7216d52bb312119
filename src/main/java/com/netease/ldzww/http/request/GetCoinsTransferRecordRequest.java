/*
 * Loads a page of coin flow records as a GET, encrypting the login token, page size and page
 * number into the single "params" query parameter.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetCoinsTransferRecordRequest extends AESEncryptRequestBuilder {
    private String pageNum;
    private String pageSize;
    /**
     * Takes size before number, the reverse of the int-based paging requests here. Both strings
     * are stored as given, without parsing or checking.
     */
    public GetCoinsTransferRecordRequest(String pageSize, String pageNum){
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    @Override
    public String getPath() {
        return "https://api.8.mall.163.com/account/coin/getAccountCoinFlow.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        builder.addQueryParameter("params", getAESEncryptedString(params));
    }
}
