/*
 * Decodes a login reply in two layers. The message is read as query parameters, and its 'result'
 * value is AES-decrypted with the NEConfig key. The plaintext is read again as query parameters to
 * fill token, ssn and username.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.URSMailAccount;
import com.netease.loginapi.library.BaseResponse;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.util.AesKeyGenerator;
import com.netease.loginapi.util.Commons;

import java.util.Map;

/**
 * 登录返回
 */
public class RLogin extends BaseResponse implements Exposed {

    /**
     * Filled from the decrypted 'username' entry, not from the plain reply.
     */
    @SerializedKey("ssn")
    private String ssn;

    //Token
    @SerializedKey("token")
    private String token;

    /**
     * Filled from the decrypted 'aliasuser' entry.
     */
    @SerializedKey("username")
    private String username;

    @Override
    public Object getExposedData(boolean json) {
        // Creates a new account object on each call, passing ssn, username and token in that
        // order.
        return new URSMailAccount(ssn, username, token);
    }

    public String getSSN() {
        return ssn;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public void onResponseDecoded() {
        Map<String, String> m = Commons.parseURLQueryParam(getMessage());
        if (m != null) {
            String result = m.get("result");
            if (!TextUtils.isEmpty(result)) {
                String s = AesKeyGenerator.decrypt(result, NEConfig.getKey());
                Map<String, String> m2 = Commons.parseURLQueryParam(s);
                //解析原始返回数据
                token = m2.get("token");
                ssn = m2.get("username");
                username = m2.get("aliasuser");


                // token and username are required while ssn may be empty; a missing map, missing
                // 'result' or missing required value all throw the same IO URSException, code
                // 1007.
                if (!Commons.notEmpty(token, username)) {
                    throw URSException.ofIO(1007, "解析登录返回数据失败");
                }
            }
            else {
                throw URSException.ofIO(1007, "解析登录返回数据失败");
            }
        }
        else {
            throw URSException.ofIO(1007, "解析登录返回数据失败");
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
