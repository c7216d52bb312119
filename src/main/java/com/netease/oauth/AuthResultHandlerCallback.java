/*
 * Runs on OauthCapability's Handler when an auth handler posts a result. It clears the pending
 * platform and the start time, takes and removes the callback registered under the message's
 * request code, and passes the converted token to the SDK's token exchange. If the callback was
 * never registered or its soft reference was cleared, the result is discarded after cleanup.
 */
package com.netease.oauth;

import android.os.Handler;
import android.os.Message;

import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.AuthAccessToken;
import com.netease.loginapi.util.Trace;

class AuthResultHandlerCallback implements Handler.Callback {
    final OauthCapability owner;

    AuthResultHandlerCallback(OauthCapability owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        owner.pendingPlatform = null;

        int requestCode = msg.arg1;
        // arg1 holds the request code; BaseAuthHandler.sendResult fills it with the platform type
        // id.
        AuthResult authResult = (AuthResult) msg.obj;

        OauthCapability.startTimes.remove(requestCode);

        OauthCapability.CallbackRef callbackRef = owner.callbacks.get(requestCode);
        URSAPICallback ref = callbackRef == null ? null : callbackRef.get();

        owner.callbacks.remove(requestCode);

        Trace.p(OauthCapability.class, "3rd auth done");

        if (ref != null) {
            AuthAccessToken oauth = authResult.toAuthAccessToken();
            URSdk.attach(ref).exchangeOAuthToken(requestCode, oauth);
        }

        return true;
    }
}
