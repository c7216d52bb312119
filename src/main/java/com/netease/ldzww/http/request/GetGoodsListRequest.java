/*
 * Builds a paged goods-list request. Login id and account type go out as plain query parameters.
 * The token, page number, page size and an optional status filter are packed into a string map and
 * sent AES-encrypted as the single params value.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 获取商品列表接口
 */
public class GetGoodsListRequest extends AESEncryptRequestBuilder {

    private String pageNum;
    private String pageSize;
    private String statusList;

    /**
     * Page values become decimal strings here, e.g. 1 becomes "1", since the encrypted map takes
     * only strings.
     */
    public GetGoodsListRequest(final int pageNum, final int pageSize){
        this.pageNum = pageNum + "";
        this.pageSize = pageSize + "";
    }

    public void setStatusList(String statusList) {
        this.statusList = statusList;
    }

    @Override
    public String getPath() {
        return "https://api.mall.example/order/game/winsList.do";
    }

    @Override
    public void get(final HttpUrl.Builder builder) {
        // Session values are read when get runs, so the request carries whichever user is logged
        // in at send time.
        final String session_id = UserSession.getInstance().getLoginId();
        final String accountType = UserSession.getInstance().getAccountType();
        builder.addQueryParameter("login_id", session_id);
        builder.addQueryParameter("accountType", accountType);

        Map<String, String> paramMap = new HashMap<>();      //外层
        paramMap.put("login_token", UserSession.getInstance().getLoginToken());   //login_token
        paramMap.put("pageNum", pageNum);      //pageNum
        paramMap.put("pageSize", pageSize);    //pageSize

        // statusList has no getter and stays null unless set, in which case it is left out of the
        // encrypted map.
        if (statusList != null) {
            paramMap.put("statusList", statusList);
        }

        builder.addQueryParameter("params", getAESEncryptedString(paramMap));
    }
}
