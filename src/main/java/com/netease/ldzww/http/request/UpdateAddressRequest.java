/*
 * Posts a full address to account/address/updateAddress.do as a form. login_id and accountType are
 * plain form fields; the session token and the address ID, consignee name, phone, province, city,
 * area and detail from the AddressInfo go into one map whose getAESEncryptedString result becomes
 * the params field.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.http.model.AddressInfo;
import com.netease.ldzww.login.service.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 更新地址
 */

public class UpdateAddressRequest extends AESEncryptRequestBuilder {

    /**
     * Held by reference and read only in post, so changes made to the object after construction
     * are what get sent.
     */
    private AddressInfo mAddressInfo;

    public UpdateAddressRequest(AddressInfo addressInfo) {
        mAddressInfo = addressInfo;
    }

    @Override
    public String getPath() {
        return "http://backend.example/account/address/updateAddress.do";
    }

    @Override
    public RequestBody post() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("login_id",UserSession.getInstance().getLoginId());
        builder.add("accountType",UserSession.getInstance().getAccountType());
        Map<String, String> params = new HashMap<>();
        params.put("login_token", UserSession.getInstance().getLoginToken());
        params.put("addressId", mAddressInfo.getAddressId());
        // getConsigneeName is sent under the shorter key name.
        params.put("name", mAddressInfo.getConsigneeName());
        params.put("phone", mAddressInfo.getPhone());
        params.put("province", mAddressInfo.getProvince());
        params.put("city", mAddressInfo.getCity());
        params.put("area", mAddressInfo.getArea());
        params.put("detail", mAddressInfo.getDetail());
        builder.add("params", getAESEncryptedString(params));
        return builder.build();
    }

}
