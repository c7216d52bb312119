/*
 * Runs the recharge screen's network requests and passes each outcome to every registered
 * listener. Each public method builds one request object, enqueues it on the shared ApiClient, and
 * gives an anonymous ResponseCallback the response class to expect. That callback sorts the
 * outcome into success or failure and calls a private handle method, which loops over
 * getCallBacks() and invokes the matching Callback method. Transport exceptions and null responses
 * are both reported as code -100 with a fixed message, while server-side refusals pass through
 * getRetCode() and getErrorDesc(). The class holds no per-request fields, so nothing links one
 * request to another except the orderId or channel passed in.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.model.RechargeResult;
import com.netease.ldzww.http.model.RechargeTypeItem;
import com.netease.ldzww.http.request.GetCoinsAmountRequest;
import com.netease.ldzww.http.request.GetPayParamsRequest;
import com.netease.ldzww.http.request.GetRechargeCouponRequest;
import com.netease.ldzww.http.request.GetRechargeResultRequest;
import com.netease.ldzww.http.request.GetRechargeTypeRequest;
import com.netease.ldzww.http.request.RechargeCloseRequest;
import com.netease.ldzww.http.response.AliPayParamsResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.GetCouponResponse;
import com.netease.ldzww.http.response.GetRechargeResultResponse;
import com.netease.ldzww.http.response.GetRechargeTypeResponse;
import com.netease.ldzww.http.response.WechatPayParamsResponse;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.RechargeContract;
import plugin.webview.ResponseCallback;

/**
 * Model half of RechargeContract: listeners register as Callback through BaseModel, and every
 * result reaches them only through the loops in the private handle methods below. Each public
 * method returns as soon as its request is enqueued.
 */
public class RechargeModel extends BaseModel<RechargeContract.Model.Callback> implements RechargeContract.Model {
    // Hot-patch hook: when a patch is loaded, method calls are dispatched to it instead.
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public void getCoinsAmount() {
        // If a patch is loaded and claims this method's integer key, the patch runs with the same
        // arguments and the body below is skipped. Every method in the file opens with this guard
        // and its own key. The keys for onSuccess and onFailure repeat across the anonymous
        // callbacks, which works because each callback class has its own static hook field.
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1173938101, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1173938101);
            return;
        }
        // The literal "1" is passed as given; the request takes no caller input.
        GetCoinsAmountRequest request = new GetCoinsAmountRequest("1");
        // enqueue is asynchronous, so getCoinsAmount returns before any listener hears anything.
        // The outcome arrives later through either onSuccess or onFailure of this callback.
        ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(GetCoinsAmountResponse.class) {
            // Hook field for this anonymous class, separate from the outer class's field, so each
            // callback can be patched on its own.
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object resp, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{resp, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, resp, res, call);
                    return;
                }
                // The cast depends on GetCoinsAmountResponse.class being the type handed to the
                // ResponseCallback constructor above; changing one without the other would throw
                // ClassCastException here.
                handleCoinsAmountResponse((GetCoinsAmountResponse) resp, res, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    return;
                }
                // The exception is dropped. Listeners see only the fixed -100 code and message,
                // the same ones used for a null response, so the two cases cannot be told apart
                // downstream.
                handleGetCoinsAmountFailed(-100, "网络错误!");
            }

            public void handleCoinsAmountResponse(GetCoinsAmountResponse response, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 207406574, new Object[]{response, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 207406574, response, res, call);
                    return;
                }
                // Three outcomes. A null response becomes -100. isSuccess() forwards the whole
                // response. Any other response forwards the server's retCode and errorDesc
                // unchanged, for example a refusal with retCode 5 and its description.
                if (response != null) {
                    if (response.isSuccess()) {
                        handleGetCoinsAmountSuccess(response);
                    } else {
                        handleGetCoinsAmountFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    handleGetCoinsAmountFailed(-100, "网络错误!");
                }
            }
        });
    }

    /**
     * Hands the same response object to each listener in turn. If no listener is registered, the
     * result is silently lost.
     */
    private void handleGetCoinsAmountSuccess(GetCoinsAmountResponse response) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1860868990, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -1860868990, response);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.getCoinsAmountSuccess(response);
        }
    }

    /**
     * Shared by all three failure routes of the coins request, so listeners receive either -100 or
     * the server's own code.
     */
    private void handleGetCoinsAmountFailed(int retCode, String errorDesc) {
        // The int is boxed because the patch hook only accepts Object arguments.
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -710063459, new Object[]{new Integer(retCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, -710063459, new Integer(retCode), errorDesc);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.getCoinsAmountFailed(retCode, errorDesc);
        }
    }

    @Override
    public void getRechargeTypeList(String channel) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 376483590, new Object[]{channel})) {
            $ledeIncementalChange.accessDispatch(this, 376483590, channel);
            return;
        }
        // The caller's channel is passed straight into the request; this method does no validation
        // on it.
        GetRechargeTypeRequest request = new GetRechargeTypeRequest(channel);
        // Same asynchronous pattern as getCoinsAmount, with GetRechargeTypeResponse as the
        // expected class.
        ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(GetRechargeTypeResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object resp, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{resp, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, resp, res, call);
                    return;
                }
                // The cast must match the class given to the ResponseCallback constructor on the
                // enqueue line.
                handleRechargeTypeResponse((GetRechargeTypeResponse) resp, res, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    return;
                }
                // Network exceptions collapse into -100 with the fixed message, and the exception
                // itself is discarded.
                handleGetRechargeTypeListFailed(-100, "网络错误!");
            }

            public void handleRechargeTypeResponse(GetRechargeTypeResponse response, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1203572675, new Object[]{response, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1203572675, response, res, call);
                    return;
                }
                // A null response is treated like a transport failure. Only isSuccess() reaches
                // the success listeners, and every other response carries its server code to the
                // failure listeners.
                if (response != null) {
                    if (response.isSuccess()) {
                        handleGetRechargeTypeListSuccess(response);
                    } else {
                        handleGetRechargeTypeListFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    handleGetRechargeTypeListFailed(-100, "网络错误!");
                }
            }
        });
    }

    /**
     * Forwards the parsed type list unmodified to each registered listener, in registration order
     * as getCallBacks() yields them.
     */
    private void handleGetRechargeTypeListSuccess(GetRechargeTypeResponse response) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 2112513970, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 2112513970, response);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.getRechargeTypeListSuccess(response);
        }
    }

    /**
     * Receives either -100 or a server retCode; listeners get exactly the values passed in.
     */
    private void handleGetRechargeTypeListFailed(int retCode, String errorDesc) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1365459292, new Object[]{new Integer(retCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1365459292, new Integer(retCode), errorDesc);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.getRechargeTypeListFailed(retCode, errorDesc);
        }
    }

    @Override
    public void getWechatPayParams(RechargeTypeItem typeItem, String channel) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 606598960, new Object[]{typeItem, channel})) {
            $ledeIncementalChange.accessDispatch(this, 606598960, typeItem, channel);
            return;
        }
        // getRechargeId() is read immediately, so a null typeItem throws NullPointerException here
        // before any request is sent. The literal "1" is the only difference in the request from
        // the Alipay path, which passes "4".
        GetPayParamsRequest request = new GetPayParamsRequest(typeItem.getRechargeId(), "1", channel);
        ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(WechatPayParamsResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object resp, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{resp, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, resp, res, call);
                    return;
                }
                // Relies on WechatPayParamsResponse.class having been given to the
                // ResponseCallback constructor.
                handleWechatPayParamsResponse((WechatPayParamsResponse) resp, res, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    return;
                }
                // This path shares handleGetPayParamsFailed with the Alipay request, so listeners
                // receive the same -100 failure no matter which payment path failed.
                handleGetPayParamsFailed(-100, "网络错误");
            }

            public void handleWechatPayParamsResponse(WechatPayParamsResponse response, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 882804818, new Object[]{response, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 882804818, response, res, call);
                    return;
                }
                // Four outcomes instead of three. Success forwards the pay parameters, retCode
                // 2000 goes to handleCouponPaySuccess and is not reported as a failure, and every
                // other code goes to the shared pay failure.
                if (response != null) {
                    if (response.isSuccess()) {
                        handleGetWechatPayParamsSuccess(response);
                    } else if (response.getRetCode() == 2000) {
                        handleCouponPaySuccess();
                    } else {
                        handleGetPayParamsFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    handleGetPayParamsFailed(-100, "网络错误");
                }
            }
        });
    }


    @Override
    public void getAliPayParams(RechargeTypeItem typeItem, String channel) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 2114231932, new Object[]{typeItem, channel})) {
            $ledeIncementalChange.accessDispatch(this, 2114231932, typeItem, channel);
            return;
        }
        // Mirrors getWechatPayParams except for the literal "4" and the AliPayParamsResponse
        // class, and it also dereferences typeItem before sending.
        GetPayParamsRequest request = new GetPayParamsRequest(typeItem.getRechargeId(), "4", channel);
        ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(AliPayParamsResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object resp, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{resp, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, resp, res, call);
                    return;
                }
                // The cast matches the class given to the ResponseCallback constructor above.
                handleAliPayParamsResponse((AliPayParamsResponse) resp, res, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    return;
                }
                // Reports through the same failure method as the WeChat path, with the same code
                // and message.
                handleGetPayParamsFailed(-100, "网络错误");
            }

            public void handleAliPayParamsResponse(AliPayParamsResponse response, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 415110882, new Object[]{response, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 415110882, response, res, call);
                    return;
                }
                // Same ordering as the WeChat handler: isSuccess() first, then retCode 2000 to the
                // coupon-paid notice, then all other codes to the shared failure.
                if (response != null) {
                    if (response.isSuccess()) {
                        handleGetAliPayParamsSuccess(response);
                    } else if (response.getRetCode() == 2000) {
                        handleCouponPaySuccess();
                    } else {
                        handleGetPayParamsFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    handleGetPayParamsFailed(-100, "网络错误");
                }
            }

        });
    }

    /**
     * WeChat-only success path. Listeners get the full response so they can read the pay
     * parameters themselves.
     */
    private void handleGetWechatPayParamsSuccess(WechatPayParamsResponse response) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 677076142, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 677076142, response);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.getWechatPayParamsSuccess(response);
        }
    }

    /**
     * Alipay counterpart of the WeChat success handler, calling a separate listener method with
     * the Alipay response type.
     */
    private void handleGetAliPayParamsSuccess(AliPayParamsResponse response) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -754585852, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -754585852, response);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.getAliPayParamsSuccess(response);
        }
    }

    /**
     * The one failure sink for both pay-parameter requests. Listeners receive only the code and
     * text, with no marker for which payment path failed.
     */
    private void handleGetPayParamsFailed(int retCode, String errorDesc) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1331409591, new Object[]{new Integer(retCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, -1331409591, new Integer(retCode), errorDesc);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.getPayParamsFailed(retCode, errorDesc);
        }
    }


    @Override
    public void getRechargeResult(String orderId) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 4723115, new Object[]{orderId})) {
            $ledeIncementalChange.accessDispatch(this, 4723115, orderId);
            return;
        }
        // The orderId goes into the request unchanged; no check is made on null or empty values.
        GetRechargeResultRequest request = new GetRechargeResultRequest(orderId);
        ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(GetRechargeResultResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object resp, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{resp, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, resp, res, call);
                    return;
                }
                // Depends on GetRechargeResultResponse.class matching the class given to the
                // ResponseCallback constructor.
                handleRechargeResultResponse((GetRechargeResultResponse) resp, res, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    return;
                }
                // Transport failure becomes -100 with the fixed message.
                handleGetRechargeResultFailed(-100, "网络错误");
            }

            public void handleRechargeResultResponse(GetRechargeResultResponse response, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 2098531648, new Object[]{response, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 2098531648, response, res, call);
                    return;
                }
                // Unlike the other handlers, success passes only getRet() onward, so listeners get
                // the RechargeResult and never the response wrapper.
                if (response != null) {
                    if (response.isSuccess()) {
                        handleGetRechargeResultSuccess(response.getRet());
                    } else {
                        handleGetRechargeResultFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    handleGetRechargeResultFailed(-100, "网络错误");
                }
            }
        });
    }

    /**
     * Each listener receives the RechargeResult extracted by the response handler, which may be
     * whatever getRet() returned, including null.
     */
    private void handleGetRechargeResultSuccess(RechargeResult result) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 2084627991, new Object[]{result})) {
            $ledeIncementalChange.accessDispatch(this, 2084627991, result);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.getRechargeResultSuccess(result);
        }
    }

    /**
     * Reports either -100 or the server's code for the result query, without the orderId, so
     * listeners cannot tell which order's lookup failed.
     */
    private void handleGetRechargeResultFailed(int retCode, String errorDesc) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -877167337, new Object[]{new Integer(retCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, -877167337, new Integer(retCode), errorDesc);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.getRechargeResultFailed(retCode, errorDesc);
        }
    }

    @Override
    public void getRechargeCouponList(String channelId) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1552842162, new Object[]{channelId})) {
            $ledeIncementalChange.accessDispatch(this, 1552842162, channelId);
            return;
        }
        // channelId is also captured by the anonymous callback below and passed back with the
        // result.
        GetRechargeCouponRequest request = new GetRechargeCouponRequest(channelId);
        ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(GetCouponResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object resp, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{resp, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, resp, res, call);
                    return;
                }
                // Relies on GetCouponResponse.class being the class given to the ResponseCallback
                // constructor.
                handleCouponResponse((GetCouponResponse) resp, res, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    return;
                }
                // Transport exceptions become -100 with the fixed message, and the exception is
                // discarded.
                handleGetRechargeCouponListFailed(-100, "网络错误!");
            }

            public void handleCouponResponse(GetCouponResponse response, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 796110718, new Object[]{response, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 796110718, response, res, call);
                    return;
                }
                if (response != null) {
                    if (response.isSuccess()) {
                        // Passes the captured channelId along with the response, so listeners know
                        // which channel the coupon list belongs to. The failure path below does
                        // not include it.
                        handleGetRechargeCouponListSuccess(channelId, response);
                    } else {
                        handleGetRechargeCouponListFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    handleGetRechargeCouponListFailed(-100, "网络错误!");
                }
            }

        });
    }

    /**
     * Asks the server to close the given order. Both success and failure echo the orderId back so
     * listeners can match replies to orders.
     */
    @Override
    public void requestCloseRecharge(String orderId) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1338233599, new Object[]{orderId})) {
            $ledeIncementalChange.accessDispatch(this, -1338233599, orderId);
            return;
        }
        RechargeCloseRequest  closeRequest = new RechargeCloseRequest(orderId);
        // Parsed as the base ZwwBasicResponse because only the status fields are read.
        ApiClient.getInstance().newCall(closeRequest).enqueue(new ResponseCallback(ZwwBasicResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void onSuccess(Object resp, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{resp, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, resp, res, call);
                    return;
                }
                handleCloseRechargeResponse((ZwwBasicResponse) resp, res, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, e, call);
                    return;
                }
                // Includes the captured orderId even on transport failure, unlike the other
                // failure paths in this class.
                handleCloseRechargeFailed(-100, "网络错误!", orderId);
            }

            public void handleCloseRechargeResponse(ZwwBasicResponse response, Response res, Call call) {
                if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 920678963, new Object[]{response, res, call})) {
                    $ledeIncementalChange.accessDispatch(this, 920678963, response, res, call);
                    return;
                }
                // The usual three-way split, with orderId added to every outcome.
                if (response != null) {
                    if (response.isSuccess()) {
                        handleCloseRechargeSuccess(response, orderId);
                    } else {
                        handleCloseRechargeFailed(response.getRetCode(), response.getErrorDesc(), orderId);
                    }
                } else {
                    handleCloseRechargeFailed(-100, "网络错误!", orderId);
                }
            }

        });
    }

    /**
     * Gives each listener both the raw response and the orderId that was closed.
     */
    private void handleCloseRechargeSuccess(ZwwBasicResponse response, String orderId) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1907753078, new Object[]{response, orderId})) {
            $ledeIncementalChange.accessDispatch(this, 1907753078, response, orderId);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.closeRechargeSuccess(response,orderId);
        }
    }

    /**
     * Receives -100 or the server code, plus the orderId from the original call.
     */
    private void handleCloseRechargeFailed(int retCode, String errorDesc, String orderId) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -312895908, new Object[]{new Integer(retCode), errorDesc, orderId})) {
            $ledeIncementalChange.accessDispatch(this, -312895908, new Integer(retCode), errorDesc, orderId);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.closeRechargeFailed(retCode,errorDesc,orderId);
        }
    }

    /**
     * The parameter named couponId receives the channelId captured in getRechargeCouponList and is
     * forwarded under that name.
     */
    private void handleGetRechargeCouponListSuccess(String couponId, GetCouponResponse response) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -854011185, new Object[]{couponId, response})) {
            $ledeIncementalChange.accessDispatch(this, -854011185, couponId, response);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.getRechargeCouponListSuccess(couponId, response);
        }
    }

    /**
     * Failure for the coupon list carries no channel, only the code and text.
     */
    private void handleGetRechargeCouponListFailed(int retCode, String errorDesc) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -259758288, new Object[]{new Integer(retCode), errorDesc})) {
            $ledeIncementalChange.accessDispatch(this, -259758288, new Integer(retCode), errorDesc);
            return;
        }
        for (Callback callback : getCallBacks()) {
            callback.getRechargeCouponListFailed(retCode, errorDesc);
        }
    }

    /**
     * Reached only from the pay-parameter handlers when a non-successful response has retCode
     * 2000. It takes no arguments, so listeners get no response data.
     */
    private void handleCouponPaySuccess() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -623906480, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -623906480);
            return;
        }
        for (Callback callback : getCallBacks()) {
            // Each listener receives the same fixed message string instead of any server text.
            callback.getCouponPaySuccess("您已支付成功哦~");
        }
    }
}
