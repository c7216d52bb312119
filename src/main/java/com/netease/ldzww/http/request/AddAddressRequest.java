/*
 * Builds the form POST that saves a new delivery address for the current session's user. The login
 * id and account type go as plain form fields. The token and every AddressInfo field are gathered
 * into a map, and the string that getAESEncryptedString returns for that map is sent as the params
 * field.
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
 * 添加收货地址请求
 */
public class AddAddressRequest extends AESEncryptRequestBuilder {
    /**
     * The AddressInfo is only stored here. Its getters are read in post(), so it must be non-null
     * by the time post() runs.
     */
    public AddAddressRequest(AddressInfo addressInfo) {
        mAddressInfo = addressInfo;
    }

    @Override
    public String getPath() {
        return "http://api.shop.example/account/address/addAddress.do";
    }

    @Override
    public RequestBody post() {
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("login_id", UserSession.getInstance().getLoginId());
        builder.add("accountType", UserSession.getInstance().getAccountType());

        Map<String, String> kv = new HashMap<>();
        kv.put("login_token", UserSession.getInstance().getLoginToken());
        kv.put("name", mAddressInfo.getConsigneeName());
        kv.put("phone", mAddressInfo.getPhone());
        kv.put("province", mAddressInfo.getProvince());
        kv.put("city", mAddressInfo.getCity());
        kv.put("area", mAddressInfo.getArea());
        kv.put("detail", mAddressInfo.getDetail());
        // Concatenation gives the string form of whatever getIsDefault() returns, since the map
        // holds only strings.
        kv.put("isDefault", mAddressInfo.getIsDefault() + "");

        builder.add("params", getAESEncryptedString(kv));

        return builder.build();
    }

    private AddressInfo mAddressInfo;
}
