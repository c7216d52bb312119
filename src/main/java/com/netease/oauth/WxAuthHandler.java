/*
 * WeChat auth handler: handleResponse passes WeChat intents to the IWXAPI, and as an async HTTP
 * callback it turns the server reply or error into an AuthResult sent through
 * BaseAuthHandler.sendResult. WxAuthResult adds the open id when it converts to an access token.
 */
package com.netease.oauth;

import android.content.Intent;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.AuthAccessToken;
import com.netease.loginapi.http.AsyncHttpComms;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.util.Trace;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import plugin.webview.WxAuthResponse;

public class WxAuthHandler extends BaseAuthHandler implements AsyncHttpComms.AsyncCommsCallback {
    private IWXAPI wxApi;

    public void handleResponse(Intent intent, IWXAPIEventHandler eventHandler) {
        wxApi.handleIntent(intent, eventHandler);
    }

    @Override
    public void release() {
        super.release();

        wxApi.unregisterApp();
    }

    @Override
    public void onSuccess(Object o, URSHttp.AsyncCommsBuilder asyncCommsBuilder, int i, Object obj) {
        Trace.p(getClass(), "WX Response:%s", o);

        // A reply of any other type sends nothing, so the request's callback gets no answer.
        if (o instanceof WxAuthResponse) {
            sendResult(new WxAuthResult(((WxAuthResponse) o).token, o));
        }

    }

    @Override
    public void onError(URSException e, URSHttp.AsyncCommsBuilder asyncCommsBuilder, int i, Object obj) {
        Trace.p(getClass(), "WX Error:%s", e);

        // The exception is kept as payload so it reaches the callback as an error token.
        sendResult(AuthResult.fromException(e));
    }

    public static class WxAuthResult extends AuthResult {

        public WxAuthResult(String accessToken, Object obj) {
            super(accessToken, obj);
        }

        @Override
        public AuthAccessToken toAuthAccessToken() {
            // Only successful results with a WxAuthResponse payload carry the open id; every other
            // result falls back to the base conversion.
            if (status == 1 && obj instanceof WxAuthResponse) {
                return new AuthAccessToken().setAccessToken(this.token)
                        .setOpenId(((WxAuthResponse) this.obj).openId)
                        .setOauthTokenObject(this.obj);
            } else {
                return super.toAuthAccessToken();
            }
        }
    }
}
