/*
 * Holds the outcome of one third-party authorization (status, error code, token and an arbitrary
 * payload) and converts it into the SDK's AuthAccessToken for the token exchange.
 */
package com.netease.oauth;

import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.AuthAccessToken;

public class AuthResult implements Reserved {
    // 1: 成功, 16: 出错
    public int status = 1;
    public String token;
    public Object obj;
    public int code;

    public AuthResult(int status, int code, String accessToken, Object obj) {
        this.status = status;
        this.code = code;
        this.token = accessToken;
        this.obj = obj;
    }

    /**
     * Success shortcut: AuthResult("t", resp) gets status 1, code 0, token "t" and payload resp.
     */
    public AuthResult(String accessToken, Object obj) {
        this(1, 0, accessToken, obj);
    }

    /**
     * The exception itself becomes the payload, which toAuthAccessToken needs to build an error
     * token.
     */
    public static AuthResult fromException(URSException e) {
        return new AuthResult(16, e.getCode(), null, e);
    }

    public AuthAccessToken toAuthAccessToken() {
        if (status == 1 && !TextUtils.isEmpty(token)) {
            return new AuthAccessToken().setAccessToken(token).setOauthTokenObject(obj);
        } else if (status == 16 && obj instanceof URSException) {
            return new AuthAccessToken().setError((URSException) obj);
        }

        // Reached for status 1 with a null or empty token, for status 16 whose payload is not a
        // URSException, and for any other status.
        return null;
    }
}
