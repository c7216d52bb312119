/*
 * Builds the form POST that ships one or more orders to a given address. The session token, the
 * order id string and the address fields are collected into a map, which getAESEncryptedString
 * turns into the single params form field.
 */
package com.netease.ldzww.http.request;

import android.text.TextUtils;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 快递邮寄请求
 */
public class DeliveryOrderRequest extends AESEncryptRequestBuilder {
    public DeliveryOrderRequest(AddressInfo addressInfo, String orderIds, String remark) {
        mAddressInfo = addressInfo;
        gorder_ids = orderIds;
        userRemark = remark;
    }

    @Override
    public String getPath() {
        return "http://api.shop.example/order/delivery/deliver.do";
    }

    @Override
    public RequestBody post() {
        FormBody.Builder builder = new FormBody.Builder();
        Map<String, String> kv = new HashMap<>();
        kv.put("login_token", UserSession.getInstance().getLoginToken());
        kv.put("gorder_ids", gorder_ids);
        // Address fields use this endpoint's own keys: the consignee name goes as realname and the
        // detail line as address, unlike the keys AddAddressRequest sends.
        kv.put("realname", mAddressInfo.getConsigneeName());
        kv.put("phone", mAddressInfo.getPhone());
        kv.put("address", mAddressInfo.getDetail());
        kv.put("province", mAddressInfo.getProvince());
        kv.put("city", mAddressInfo.getCity());
        kv.put("area", mAddressInfo.getArea());
        // A null or empty remark leaves the userRemark key out of the map entirely rather than
        // sending an empty value.
        if (!TextUtils.isEmpty(userRemark)) {
            kv.put("userRemark", userRemark);
        }
        builder.add("params", getAESEncryptedString(kv));
        return builder.build();
    }

    private AddressInfo mAddressInfo;
    private String gorder_ids;
    private String userRemark;
}
