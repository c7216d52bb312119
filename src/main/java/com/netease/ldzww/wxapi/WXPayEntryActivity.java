/*
 * Payment callback activity: it passes intents to the IWXAPI shared through WxLoginHelper, and for
 * each pay response it sends one local broadcast (success, cancel or error) and then finishes.
 */
package com.netease.ldzww.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import plugin.webview.WxBroadcastActions;
import plugin.webview.WxLoginHelper;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WxLoginHelper.getInstance().getWxApi();
        try {
            // If handleIntent reports the intent as unhandled, no callback will follow, so the
            // activity closes right away.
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
        // Replaces the stored intent so that getIntent() passes the new one to handleIntent.
        setIntent(intent);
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

    /**
     * Requests are ignored; only payment responses have an effect here.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Null and non-pay responses are ignored and do not finish the activity.
        if (baseResp != null && baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            handlePayResponse(baseResp);
            finish();
        }
    }

    private void handlePayResponse(BaseResp baseResp) {
        Intent intent = new Intent();
        // The package is set before the switch so that every branch shares it, and exactly one
        // broadcast goes out per pay response.
        intent.setPackage(this.getPackageName());
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                intent.setAction(WxBroadcastActions.ACTION_PAY_SUCCESS);
                break;
            // ERR_COMM and every unlisted code both map to ACTION_PAY_ERROR, so receivers cannot
            // tell a communication failure from any other failure.
            case BaseResp.ErrCode.ERR_COMM:
                intent.setAction(WxBroadcastActions.ACTION_PAY_ERROR);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                intent.setAction(WxBroadcastActions.ACTION_PAY_CANCEL);
                break;
            default:
                intent.setAction(WxBroadcastActions.ACTION_PAY_ERROR);
                break;
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
