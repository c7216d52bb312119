/*
 * Builds a paged delivery-list request. Its parameters are collected into a string map and sent as
 * one AES-encrypted query value through the base builder's getAESEncryptedString. Page number and
 * page size are fixed at construction, and the optional status filter must be set before get runs
 * to be included.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 收货列表请求
 */

public class GetDeliveryListRequest extends AESEncryptRequestBuilder {
    private String pageNum;
    private String recordPerPage;
    private String statusList;

    public GetDeliveryListRequest(final int pageNum, final int recordPerPage) {
        // The ints are stored as decimal strings because the parameter map holds only strings,
        // e.g. pageNum 2 becomes "2".
        this.pageNum = pageNum + "";
        this.recordPerPage = recordPerPage + "";
    }

    public String getStatusList() {
        return statusList;
    }

    public void setStatusList(final String statusList) {
        this.statusList = statusList;
    }

    @Override
    public String getPath() {
        return "https://api.mall.example/order/delivery/list.do";
    }

    @Override
    public void get(final HttpUrl.Builder builder) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("login_token", UserSession.getInstance().getLoginToken());
        paramMap.put("pageNum", pageNum);
        paramMap.put("recordPerPage", recordPerPage);
        // A null statusList leaves the key out of the map instead of sending it empty.
        if (statusList != null) {
            paramMap.put("statusList", statusList);
        }
        builder.addQueryParameter("params", getAESEncryptedString(paramMap));
    }
}
