/*
 * Wraps five asynchronous recharge calls: listing recharge types, fetching pay parameters in a
 * Wechat or an AliPay variant, fetching a recharge result, and closing a recharge. Each call is
 * enqueued on the shared ApiClient with an anonymous ResponseCallback bound to the response class
 * it expects. Every onSuccess hands off to a typed handler, which sorts the outcome into a success
 * or a failure branch. The private handle* helpers then pass that branch to every listener
 * returned by the inherited getCallBacks(). A null parsed result and a transport exception both
 * become failure code -100 with a fixed message, and every method first checks the static patch
 * hook and hands its arguments over if the hook claims the call.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.RechargeResult;
import com.netease.ldzww.http.model.RechargeTypeItem;
import com.netease.ldzww.http.request.GetPayParamsRequest;
import com.netease.ldzww.http.request.GetRechargeResultRequest;
import com.netease.ldzww.http.request.GetRechargeTypeRequest;
import com.netease.ldzww.http.request.RechargeCloseRequest;
import com.netease.ldzww.http.response.AliPayParamsResponse;
import com.netease.ldzww.http.response.GetRechargeResultResponse;
import com.netease.ldzww.http.response.GetRechargeTypeResponse;
import com.netease.ldzww.http.response.WechatPayParamsResponse;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.QuickRechargeContract;
import plugin.webview.ResponseCallback;

/**
 * Keeps no state of its own apart from the patch hook; listeners live in the inherited model base
 * and are read only when an outcome is dispatched, so a listener registered after a call is
 * enqueued still hears its result.
 */
public class QuickRechargeModel extends BaseModel<QuickRechargeContract.Model.Callback> implements QuickRechargeContract.Model {
    // Hot-patch hook: when set, calls are dispatched to the patched implementation.
    static LedeIncementalChange $ledeIncementalChange;

    public QuickRechargeModel() {
    }

    /**
     * Returns as soon as the request is enqueued; the outcome arrives later through
     * getRechargeTypeListSuccess or getRechargeTypeListFailed on each listener, never as a return
     * value.
     */
    public void getRechargeTypeList(String orderId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 376483590, new Object[]{orderId})) {
            $ledeIncementalChange.accessDispatch(this, 376483590, orderId);
        } else {
            // The class passed to ResponseCallback must match the cast in onSuccess below, because
            // the cast assumes the result object is of that class; changing one without the other
            // would make the cast throw at runtime.
            ApiClient.getInstance().newCall(new GetRechargeTypeRequest(orderId)).enqueue(new ResponseCallback(GetRechargeTypeResponse.class) {
                @Override
                public void onSuccess(Object result, Response response, Call call) {
                    // Every onSuccess in these callbacks uses the same patch id, and every
                    // onFailure shares another, so a patch registered for one of them can be
                    // matched by all of them.
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{result, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 82381030, result, response, call);
                    } else {
                        this.handleRechargeTypeResponse((GetRechargeTypeResponse) result, response, call);
                    }

                }

                // There are three outcomes. A successful response goes to the list-success helper
                // whole. A server-side non-success forwards the server's retCode and errorDesc
                // unchanged. A null result, reached when onSuccess gets nothing parsed, is
                // reported as -100.
                public void handleRechargeTypeResponse(GetRechargeTypeResponse result, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1203572675, new Object[]{result, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1203572675, result, response, call);
                    } else if (result != null) {
                        if (result.isSuccess()) {
                            QuickRechargeModel.this.handleGetRechargeTypeListSuccess(result);
                        } else {
                            QuickRechargeModel.this.handleGetRechargeTypeListFailed(result.getRetCode(), result.getErrorDesc());
                        }
                    } else {
                        // The -100 code and its message are the same ones onFailure uses, so
                        // listeners cannot tell an empty response from a transport error.
                        QuickRechargeModel.this.handleGetRechargeTypeListFailed(-100, "网络错误!");
                    }

                }

                @Override
                public void onFailure(Exception e, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    } else {
                        // Any exception from the call collapses into the same -100 report as a
                        // null result; the exception itself is not passed on.
                        QuickRechargeModel.this.handleGetRechargeTypeListFailed(-100, "网络错误!");
                    }

                }
            });
        }

    }

    /**
     * item must not be null, because its rechargeId is read before the request is built and a null
     * item throws here, before anything is enqueued. The type string "1" is what separates this
     * variant from getAliPayParams, which sends "4" through the same request class.
     */
    public void getWechatPayParams(final RechargeTypeItem item, final String orderId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 606598960, new Object[]{item, orderId})) {
            $ledeIncementalChange.accessDispatch(this, 606598960, item, orderId);
        } else {
            ApiClient.getInstance().newCall(new GetPayParamsRequest(item.getRechargeId(), "1", orderId)).enqueue(new ResponseCallback(WechatPayParamsResponse.class) {
                @Override
                public void onSuccess(Object result, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{result, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 82381030, result, response, call);
                    } else {
                        this.handleWechatPayParamsResponse((WechatPayParamsResponse) result, response, call);
                    }

                }

                // Unlike the type-list handler, this one matches a non-success result with retCode
                // 2000 in neither branch, so no listener hears anything for that code; every other
                // non-success code goes to getPayParamsFailed.
                public void handleWechatPayParamsResponse(WechatPayParamsResponse result, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 882804818, new Object[]{result, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 882804818, result, response, call);
                    } else if (result != null) {
                        if (result.isSuccess()) {
                            QuickRechargeModel.this.handleGetWechatPayParamsSuccess(result);
                        } else if (result.getRetCode() != 2000) {
                            QuickRechargeModel.this.handleGetPayParamsFailed(result.getRetCode(), result.getErrorDesc());
                        }
                    } else {
                        // This -100 message has no trailing exclamation mark, unlike the type-list
                        // and close paths, which matters to any listener that compares message
                        // text.
                        QuickRechargeModel.this.handleGetPayParamsFailed(-100, "网络错误");
                    }

                }

                @Override
                public void onFailure(Exception e, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    } else {
                        // Both pay-parameter variants report failure through the same
                        // handleGetPayParamsFailed, so from its arguments alone a listener cannot
                        // tell whether the Wechat or the AliPay request failed.
                        QuickRechargeModel.this.handleGetPayParamsFailed(-100, "网络错误");
                    }

                }
            });
        }

    }

    /**
     * Mirrors getWechatPayParams except for the type string "4", the AliPayParamsResponse class
     * and the success callback. Failure handling, including the lack of any callback for retCode
     * 2000, is identical, and item must likewise not be null.
     */
    public void getAliPayParams(final RechargeTypeItem item, final String orderId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2114231932, new Object[]{item, orderId})) {
            $ledeIncementalChange.accessDispatch(this, 2114231932, item, orderId);
        } else {
            ApiClient.getInstance().newCall(new GetPayParamsRequest(item.getRechargeId(), "4", orderId)).enqueue(new ResponseCallback(AliPayParamsResponse.class) {
                @Override
                public void onSuccess(Object result, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{result, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 82381030, result, response, call);
                    } else {
                        this.handleAliPayParamsResponse((AliPayParamsResponse) result, response, call);
                    }

                }

                // A successful result reaches listeners only through getAliPayParamsSuccess;
                // failures share the pay-parameters failure path with the Wechat variant.
                public void handleAliPayParamsResponse(AliPayParamsResponse result, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 415110882, new Object[]{result, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 415110882, result, response, call);
                    } else if (result != null) {
                        if (result.isSuccess()) {
                            QuickRechargeModel.this.handleGetAliPayParamsSuccess(result);
                        } else if (result.getRetCode() != 2000) {
                            QuickRechargeModel.this.handleGetPayParamsFailed(result.getRetCode(), result.getErrorDesc());
                        }
                    } else {
                        QuickRechargeModel.this.handleGetPayParamsFailed(-100, "网络错误");
                    }

                }

                @Override
                public void onFailure(Exception e, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    } else {
                        QuickRechargeModel.this.handleGetPayParamsFailed(-100, "网络错误");
                    }

                }
            });
        }

    }

    /**
     * Fetches the outcome of one recharge by rechargeId; nothing here retries or schedules
     * repeats, so each check the caller wants costs a separate call and a separate round of
     * listener callbacks.
     */
    public void getRechargeResult(String rechargeId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 4723115, new Object[]{rechargeId})) {
            $ledeIncementalChange.accessDispatch(this, 4723115, rechargeId);
        } else {
            ApiClient.getInstance().newCall(new GetRechargeResultRequest(rechargeId)).enqueue(new ResponseCallback(GetRechargeResultResponse.class) {
                @Override
                public void onSuccess(Object result, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{result, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 82381030, result, response, call);
                    } else {
                        this.handleRechargeResultResponse((GetRechargeResultResponse) result, response, call);
                    }

                }

                public void handleRechargeResultResponse(GetRechargeResultResponse result, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2098531648, new Object[]{result, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 2098531648, result, response, call);
                    } else if (result != null) {
                        if (result.isSuccess()) {
                            // Only the payload from getRet() is passed on, not the whole response,
                            // unlike the other success paths in this class; a successful response
                            // with an empty payload reaches listeners as a null RechargeResult.
                            QuickRechargeModel.this.handleGetRechargeResultSuccess(result.getRet());
                        } else {
                            QuickRechargeModel.this.handleGetRechargeResultFailed(result.getRetCode(), result.getErrorDesc());
                        }
                    } else {
                        QuickRechargeModel.this.handleGetRechargeResultFailed(-100, "网络错误");
                    }

                }

                @Override
                public void onFailure(Exception e, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    } else {
                        QuickRechargeModel.this.handleGetRechargeResultFailed(-100, "网络错误");
                    }

                }
            });
        }

    }

    /**
     * rechargeId is final because the anonymous callback captures it. It is echoed to both the
     * success and the failure listeners, so each reply carries the id it concerns even when
     * several closes are in flight.
     */
    public void requestCloseRecharge(final String rechargeId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1338233599, new Object[]{rechargeId})) {
            $ledeIncementalChange.accessDispatch(this, -1338233599, rechargeId);
        } else {
            // The reply is parsed as the base ZwwBasicResponse, so only the common success flag,
            // code and description are read from it.
            ApiClient.getInstance().newCall(new RechargeCloseRequest(rechargeId)).enqueue(new ResponseCallback(ZwwBasicResponse.class) {
                @Override
                public void onSuccess(Object result, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{result, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 82381030, result, response, call);
                    } else {
                        this.handleCloseRechargeResponse((ZwwBasicResponse) result, response, call);
                    }

                }

                public void handleCloseRechargeResponse(ZwwBasicResponse result, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 920678963, new Object[]{result, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 920678963, result, response, call);
                    } else if (result != null) {
                        if (result.isSuccess()) {
                            QuickRechargeModel.this.handleCloseRechargeSuccess(result, rechargeId);
                        } else {
                            QuickRechargeModel.this.handleCloseRechargeFailed(result.getRetCode(), result.getErrorDesc(), rechargeId);
                        }
                    } else {
                        // Unlike the pay-parameter handlers, every non-success code, with no
                        // exception, produces closeRechargeFailed, and a null result uses the same
                        // -100 message as onFailure.
                        QuickRechargeModel.this.handleCloseRechargeFailed(-100, "网络错误!", rechargeId);
                    }

                }

                @Override
                public void onFailure(Exception e, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    } else {
                        QuickRechargeModel.this.handleCloseRechargeFailed(-100, "网络错误!", rechargeId);
                    }

                }
            });
        }

    }

    /**
     * Each handle* helper loops over the current listener list in order and calls one contract
     * method on each; with an empty list the outcome is simply discarded. Each helper also has its
     * own patch check, so a patch can change dispatch alone without touching the network code.
     */
    private void handleGetRechargeTypeListFailed(int retCode, String errorDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1365459292, new Object[]{retCode, errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1365459292, retCode, errorDesc);
        } else {
            for (QuickRechargeContract.Model.Callback callBack : this.getCallBacks()) {
                callBack.getRechargeTypeListFailed(retCode, errorDesc);
            }
        }

    }

    /**
     * The whole GetRechargeTypeResponse is passed through, leaving it to listeners to unpack the
     * type list.
     */
    private void handleGetRechargeTypeListSuccess(GetRechargeTypeResponse result) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2112513970, new Object[]{result})) {
            $ledeIncementalChange.accessDispatch(this, 2112513970, result);
        } else {
            for (QuickRechargeContract.Model.Callback callBack : this.getCallBacks()) {
                callBack.getRechargeTypeListSuccess(result);
            }
        }

    }

    /**
     * Reached only from the Wechat handler's success branch; the response object goes to listeners
     * unchanged.
     */
    private void handleGetWechatPayParamsSuccess(WechatPayParamsResponse result) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 677076142, new Object[]{result})) {
            $ledeIncementalChange.accessDispatch(this, 677076142, result);
        } else {
            for (QuickRechargeContract.Model.Callback callBack : this.getCallBacks()) {
                callBack.getWechatPayParamsSuccess(result);
            }
        }

    }

    /**
     * Reached only from the AliPay handler's success branch, mirroring the Wechat helper above.
     */
    private void handleGetAliPayParamsSuccess(AliPayParamsResponse result) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -754585852, new Object[]{result})) {
            $ledeIncementalChange.accessDispatch(this, -754585852, result);
        } else {
            for (QuickRechargeContract.Model.Callback callBack : this.getCallBacks()) {
                callBack.getAliPayParamsSuccess(result);
            }
        }

    }

    /**
     * Shared by both pay-parameter variants and by both null-result and transport-failure paths,
     * so its retCode is either the server's code or -100.
     */
    private void handleGetPayParamsFailed(int retCode, String errorDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1331409591, new Object[]{retCode, errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, -1331409591, retCode, errorDesc);
        } else {
            for (QuickRechargeContract.Model.Callback callBack : this.getCallBacks()) {
                callBack.getPayParamsFailed(retCode, errorDesc);
            }
        }

    }

    /**
     * Receives the RechargeResult already unwrapped by the result handler, which may be null if
     * the server sent no payload.
     */
    private void handleGetRechargeResultSuccess(RechargeResult rechargeResult) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2084627991, new Object[]{rechargeResult})) {
            $ledeIncementalChange.accessDispatch(this, 2084627991, rechargeResult);
        } else {
            for (QuickRechargeContract.Model.Callback callBack : this.getCallBacks()) {
                callBack.getRechargeResultSuccess(rechargeResult);
            }
        }

    }

    /**
     * Called with the server's code and errorDesc on a non-success reply, or with -100 when the
     * result is null or the call fails.
     */
    private void handleGetRechargeResultFailed(int retCode, String errorDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -877167337, new Object[]{retCode, errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, -877167337, retCode, errorDesc);
        } else {
            for (QuickRechargeContract.Model.Callback callBack : this.getCallBacks()) {
                callBack.getRechargeResultFailed(retCode, errorDesc);
            }
        }

    }

    /**
     * Passes the raw response along with the captured rechargeId, so listeners receive the id from
     * the request rather than from the reply.
     */
    private void handleCloseRechargeSuccess(ZwwBasicResponse result, String rechargeId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1907753078, new Object[]{result, rechargeId})) {
            $ledeIncementalChange.accessDispatch(this, 1907753078, result, rechargeId);
        } else {
            for (QuickRechargeContract.Model.Callback callBack : this.getCallBacks()) {
                callBack.closeRechargeSuccess(result, rechargeId);
            }
        }

    }

    /**
     * Takes rechargeId from the enclosing request as well, so a failure report names the same
     * recharge even when the server returned nothing.
     */
    private void handleCloseRechargeFailed(int retCode, String errorDesc, String rechargeId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -312895908, new Object[]{retCode, errorDesc, rechargeId})) {
            $ledeIncementalChange.accessDispatch(this, -312895908, retCode, errorDesc, rechargeId);
        } else {
            for (QuickRechargeContract.Model.Callback callBack : this.getCallBacks()) {
                callBack.closeRechargeFailed(retCode, errorDesc, rechargeId);
            }
        }

    }
}
