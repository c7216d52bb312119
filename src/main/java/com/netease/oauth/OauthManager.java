/*
 * Deprecated singleton that supplies the QQ UI listener and the Weibo SSO handler to the Oauth
 * activities. The QQ listener is built lazily on first request, which also captures the
 * application context. On a successful QQ login the listener saves the parsed token through
 * QqTokenStore and requests a mobile token exchange with it.
 */
package com.netease.oauth;

import android.content.Context;

import com.netease.basiclib.app.AppConfig;
import com.netease.loginapi.NELoginAPIFactory;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import plugin.webview.QqAuthResponse;
import plugin.webview.QqTokenStore;

@Deprecated
public class OauthManager implements LegacyOauthReserved {
    private static OauthManager instance = new OauthManager();
    private Context context;
    /**
     * Static and created once, so every activity gets the same listener, bound to the singleton.
     */
    private static QqUiListener uiListener;
    private SsoHandler ssoHandler;
    private static final String TAG = OauthManager.class.getSimpleName();

    public static OauthManager getInstance() {
        return instance;
    }


    public SsoHandler getSsoHandler() {
        return ssoHandler;
    }

    public IUiListener getUiListener() {
        if (uiListener == null) {
            uiListener = new QqUiListener();
            uiListener.manager = this;
            // The context is set only here; onComplete can use it because the listener exists only
            // after this call.
            context = AppConfig.getContext();
        }
        return uiListener;
    }

    private final class QqUiListener implements IUiListener {
        OauthManager manager;

        @Override
        public void onCancel() {
            AuthLog.logError("onCancel", "QQ");
        }

        @Override
        public void onComplete(Object arg0) {
            QqAuthResponse response = QqAuthResponse.parse(arg0);
            // Responses that are not successful are ignored without saving or logging.
            if (response.isSuccess()) {
                QqTokenStore.save(manager.context, response);

                NELoginAPIFactory.getInstance().requestExchangeMobToken(1, response.token, "");
                AuthLog.logInfo(TAG,"QQ onComplete000: " + response.toString());
            }
        }

        @Override
        public void onError(UiError arg0) {
            AuthLog.logError("onError","qq error: " + arg0.toString());
        }

    }

}
