/*
 * Callback activity for the IWXAPI SDK. It passes each incoming intent to the IWXAPI shared
 * through WxLoginHelper, and the SDK then calls back onReq or onResp. Login and share responses
 * each become one local broadcast limited to this package, with one action per outcome, and the
 * activity then finishes. A successful login also carries the authorization code as an extra.
 */
package com.netease.ldzww.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.netease.ldzww.main.activity.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import plugin.webview.WxBroadcastActions;
import plugin.webview.WxLoginHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same API object held by WxLoginHelper, so responses are handled through the
        // shared instance rather than a new one.
        wxApi = WxLoginHelper.getInstance().getWxApi();
        try {
            // A false return means the SDK did not handle the intent, so no onReq or onResp will
            // follow and the activity closes at once.
            if (!wxApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent() below returns the new intent and not the
        // one that started the activity.
        setIntent(intent);
        // wxApi is only set in onCreate; the null check skips handling if the helper gave none.
        if (wxApi != null) {
            try {
                if (!wxApi.handleIntent(getIntent(), this)) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not inspected; any request simply opens MainActivity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only auth and send-message responses are handled and finish the activity; a null
        // response or any other type leaves it open.
        if (baseResp != null && baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            handleAuthResponse(baseResp);
            finish();
        } else if (baseResp != null && baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            handleShareResponse(baseResp);
            finish();
        }
    }

    private void handleAuthResponse(BaseResp baseResp) {
        // Four outcomes: ERR_OK becomes success, ERR_AUTH_DENIED becomes denied, ERR_USER_CANCEL
        // becomes cancelled, and every other code becomes a generic error.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                sendAuthSuccess(baseResp);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                sendAuthDenied();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                sendAuthCancelled();
                break;
            default:
            sendAuthError();
        }
    }

    private void sendAuthSuccess(BaseResp baseResp) {
        // The cast holds because onResp sends only COMMAND_SENDAUTH responses here. Receivers must
        // read the code from the "authResp.code" extra.
        SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
        Intent intent = new Intent();
        intent.setAction(WxBroadcastActions.ACTION_AUTH_SUCCESS);
        intent.putExtra("authResp.code", authResp.code);
        // The package restriction plus LocalBroadcastManager keep delivery inside this app's
        // process, so receivers must register through LocalBroadcastManager for these actions.
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendAuthDenied() {
        Intent intent = new Intent();
        intent.setAction(WxBroadcastActions.ACTION_AUTH_DENIED);
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendAuthCancelled() {
        Intent intent = new Intent();
        intent.setAction(WxBroadcastActions.ACTION_AUTH_CANCEL);
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendAuthError() {
        Intent intent = new Intent();
        intent.setAction(WxBroadcastActions.ACTION_AUTH_ERROR);
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void handleShareResponse(BaseResp baseResp) {
        // ERR_AUTH_DENIED is reported as a cancel, just like ERR_USER_CANCEL, so share receivers
        // only ever see success, cancel or exception.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                sendShareSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                sendShareCancel();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                sendShareCancel();
                break;
            default:
                sendShareException();
                break;
        }
    }

    private void sendShareSuccess() {
        Intent intent = new Intent();
        // Share actions are literal strings rather than WxBroadcastActions constants, so receivers
        // must match these exact values.
        intent.setAction("share_success");
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendShareCancel() {
        Intent intent = new Intent();
        intent.setAction("share_cancel");
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendShareException() {
        Intent intent = new Intent();
        intent.setAction("share_exception");
        intent.setPackage(getPackageName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
