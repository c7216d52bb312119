/*
 * Builds a form-encoded POST request for payment parameters for a recharge. Login id and account
 * type are plain form fields, while the token, recharge id, pay type and optional coupon ids are
 * encrypted into a single "params" field.
 */
package com.netease.ldzww.http.request;

import android.text.TextUtils;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 获取支付参数
 */

public class GetPayParamsRequest extends AESEncryptRequestBuilder {
    
    public GetPayParamsRequest(String rechargeId, String payType, String couponIds) {
        this.rechargeId = rechargeId;
        this.payType = payType;
        this.couponIds = couponIds;
    }
    
    private String rechargeId;
    private String payType;
    /**
     * The initializer has no effect because the only constructor always assigns this field.
     */
    private String couponIds = null;
    
    @Override
    public String getPath() {
        return "https://service.example/order/recharge/recharge.do";
    }
    
    @Override
    public RequestBody post() {
        FormBody.Builder builder = new FormBody.Builder();
        // These two stay outside the encrypted map, so they are sent as separate readable form
        // fields.
        builder.add("login_id", UserSession.getInstance().getLoginId());
        builder.add("accountType", UserSession.getInstance().getAccountType());
        
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("rechargeId", rechargeId);
        params.put("payType", payType);
        
        // Null or empty coupon ids leave the key out entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(couponIds)) {
            params.put("couponIds", couponIds);
        }
        
        // The encrypted string is added as an ordinary form field, so the form body carries three
        // fields in total.
        builder.add("params", getAESEncryptedString(params));
        return builder.build();
    }
}
