/*
 * Sends one redeem code to the server and reports every outcome to all registered
 * RedeemContract.Model.Callback listeners through the single method onRedeemCodeResult. redeemCode
 * enqueues the request, and the anonymous callback turns success, server rejection, a null result
 * or a transport failure into a code and a text. handleRedeemCodeResult then sends that pair to
 * each listener, and the static patch hook can take over any of these steps.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.ldzww.http.request.RedeemCodeRequest;
import com.netease.ldzww.http.response.RedeemCodeResponse;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.RedeemContract;
import plugin.webview.ResponseCallback;

public class RedeemCodeModel extends BaseModel<RedeemContract.Model.Callback> implements RedeemContract.Model {
    // Hot-patch hook: when set, calls are dispatched to the patched implementation.
    static LedeIncementalChange $ledeIncementalChange;

    public RedeemCodeModel() {
    }

    /**
     * The code is passed to the request as given; nothing here checks it for null or emptiness,
     * and the method returns before the server answers.
     */
    public void redeemCode(String code) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 958550906, new Object[]{code})) {
            $ledeIncementalChange.accessDispatch(this, 958550906, code);
        } else {
            ApiClient.getInstance().newCall(new RedeemCodeRequest(code)).enqueue(new ResponseCallback(RedeemCodeResponse.class) {
                @Override
                public void onSuccess(Object result, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{result, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 82381030, result, response, call);
                    } else {
                        this.handleRedeemCodeResponse((RedeemCodeResponse) result, response, call);
                    }

                }

                public void handleRedeemCodeResponse(RedeemCodeResponse result, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1318166249, new Object[]{result, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1318166249, result, response, call);
                    } else if (result != null) {
                        if (result.isSuccess()) {
                            // Success is reported as the fixed code 200 with the message from
                            // getRet(), while failures carry the server's retCode, so listeners
                            // tell success from failure by the code alone. A success whose
                            // getRet() is null would throw here.
                            RedeemCodeModel.this.handleRedeemCodeResult(200, result.getRet().getMessage());
                        } else {
                            // Rejections use getResultDesc, not getErrorDesc as the recharge model
                            // does, so the text comes from a different response field.
                            RedeemCodeModel.this.handleRedeemCodeResult(result.getRetCode(), result.getResultDesc());
                        }
                    } else {
                        RedeemCodeModel.this.handleRedeemCodeResult(-100, "网络错误!");
                    }

                }

                @Override
                public void onFailure(Exception e, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    } else {
                        // A transport exception is reported the same way as a null result, as -100
                        // with a fixed message, and the exception is dropped.
                        RedeemCodeModel.this.handleRedeemCodeResult(-100, "网络错误!");
                    }

                }
            });
        }

    }

    /**
     * Loops over the current listener list in order; if no listener is registered, the outcome is
     * discarded.
     */
    private void handleRedeemCodeResult(int retCode, String resultDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1945621256, new Object[]{retCode, resultDesc})) {
            $ledeIncementalChange.accessDispatch(this, -1945621256, retCode, resultDesc);
        } else {
            for (RedeemContract.Model.Callback callBack : this.getCallBacks()) {
                callBack.onRedeemCodeResult(retCode, resultDesc);
            }
        }

    }
}
