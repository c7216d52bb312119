/*
 * Base class for platform auth handlers: a subclass builds an AuthResult and calls sendResult,
 * which posts it as a completion message for AuthResultHandlerCallback.
 */
package com.netease.oauth;

import android.os.Handler;

import plugin.webview.AuthHandler;
import plugin.webview.AuthPlatform;

public abstract class BaseAuthHandler implements AuthHandler {
    private AuthPlatform platform;
    private Handler handler;

    public AuthPlatform getPlatform() {
        return platform;
    }

    @Override
    public void release() {
    }

    public void sendResult(AuthResult result) {
        // With no handler set, the result is dropped without any message.
        if (handler != null) {
            handler.obtainMessage(OauthCapability.MSG_ONAUTH_COMPLETE, getPlatform().getType().id, 0, result).sendToTarget();
        }
    }
}
