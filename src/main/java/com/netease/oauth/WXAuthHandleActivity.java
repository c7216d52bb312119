/*
 * Entry activity for WeChat auth responses: it looks up the registered WEIXIN handler and lets its
 * API dispatch each incoming intent, with this activity as the event handler.
 */
package com.netease.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.loginapi.util.Trace;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import plugin.webview.AuthPlatform;

public class WXAuthHandleActivity extends Activity implements IWXAPIEventHandler {
    private WxAuthHandler wxHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxHandler = OauthCapability.getInstance().getHandler(AuthPlatform.PlatformType.WEIXIN);
        // With no registered handler there is nothing to dispatch to, so the activity closes at
        // once.
        if (wxHandler != null) {
            wxHandler.handleResponse(getIntent(), this);
            Trace.p(getClass(), "onCreate:%s", getIntent());
        } else {
            Trace.p(getClass(), "onCreate:Null");
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Trace.p(getClass(), "onNewIntent:%s", intent);
        wxHandler.handleResponse(intent, this);
        // Equality, not a bit test: the activity finishes only when CLEAR_TOP is the sole flag
        // set.
        if (intent.getFlags() == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
            finish();
        }
    }
}
