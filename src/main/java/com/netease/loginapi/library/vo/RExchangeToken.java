/*
 * Decrypts the reply message with the NEConfig key and parses the JSON into an SSOToken. The
 * response counts as valid only when that token has both a username and a token.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.Verifiable;
import com.netease.loginapi.expose.vo.SSOToken;
import com.netease.loginapi.library.BaseResponse3;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.util.AesKeyGenerator;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.json.SJson;

public class RExchangeToken extends BaseResponse3 implements Verifiable, Exposed {
    private transient SSOToken ssoToken;

    @Override
    public Object getExposedData(boolean json) {
        return ssoToken;
    }

    public SSOToken getSSOToken() {
        return ssoToken;
    }

    @Override
    public void onResponseDecoded() {
        String json = AesKeyGenerator.decrypt(getMessage(), NEConfig.getKey());
        // ssoToken stays null if parsing yields nothing, which vertify reports as false.
        ssoToken = SJson.fromJson(json, SSOToken.class);
    }

    @Override
    public boolean vertify() {
        return ssoToken != null && Commons.notEmpty(ssoToken.getUsername(), ssoToken.getToken());
    }
}
