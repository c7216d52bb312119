/*
 * FragmentActivity twin of OauthActivity: it forwards each login result to the QQ listener and the
 * Weibo SSO handler that OauthManager provides.
 */
package com.netease.oauth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 处理第三方登录回调：QQ回调交给已注册的<IUiListener/>，微博回调交给<SsoHandler/>。
 */
public class OauthFragmentActivity extends FragmentActivity {
    private static IUiListener uiListener;
    private static SsoHandler ssoHandler;
    /**
     * Uses OauthActivity's simple name, so both activities log under the same tag.
     */
    private static final String TAG = OauthActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static field, so the listener is shared across instances and kept after this activity is
        // destroyed.
        uiListener = OauthManager.getInstance().getUiListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (uiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
            AuthLog.logDebug(TAG,"3333");
        }
        // Fetched again on each result, so the handler OauthManager holds at that moment receives
        // it.
        ssoHandler = OauthManager.getInstance().getSsoHandler();
        if (ssoHandler != null) {
            AuthLog.logDebug(TAG,"2222");
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
