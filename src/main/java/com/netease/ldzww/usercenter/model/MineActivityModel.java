/*
 * Asynchronously fetches three pieces of account data for listeners: the coins amount, account
 * info and coupon count. Each public method sends its request through the shared ApiClient and
 * returns at once. The anonymous ResponseCallback then routes a successful reply to a success
 * handler. A server error, a null parsed result or a transport failure goes to a failure handler.
 * Each handler forwards the outcome to every AccountCallback that getCallBacks() returns.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.request.GetAccountInfoRequest;
import com.netease.ldzww.http.request.GetCoinsAmountRequest;
import com.netease.ldzww.http.request.GetCouponsCountRequest;
import com.netease.ldzww.http.response.GetAccountInfoResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.GetCouponCountResponse;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.AccountContract;
import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;

public class MineActivityModel extends BaseModel<AccountContract.Callbacks.AccountCallback> implements AccountContract.Callbacks {

    /**
     * Every call builds the request with the same fixed argument "1".
     */
    public void getCoinsAmount() {
        GetCoinsAmountRequest request = new GetCoinsAmountRequest("1");
        ApiClient.getInstance().send(request).enqueue(new ResponseCallback(GetCoinsAmountResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                handleResponse((GetCoinsAmountResponse) result, httpResponse, call);
            }

            // A reply that parsed but was not successful passes on the server's retCode and
            // errorDesc. A null result is treated exactly like onFailure: code -100 with a fixed
            // literal message.
            public void handleResponse(GetCoinsAmountResponse response, Response httpResponse, Call call) {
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

            @Override
            public void onFailure(Exception exception, Call call) {
                handleGetCoinsAmountFailed(-100, "网络错误!");
            }
        });
    }

    /**
     * These two handlers forward to getCoinsAmountSuccess and getCoinsAmountFailed on each
     * registered callback. Listeners that register after the reply get nothing.
     */
    private void handleGetCoinsAmountSuccess(GetCoinsAmountResponse response) {
        for (AccountContract.Callbacks.AccountCallback cb : getCallBacks()) {
            cb.getCoinsAmountSuccess(response);
        }
    }

    private void handleGetCoinsAmountFailed(int retCode, String errorDesc) {
        for (AccountContract.Callbacks.AccountCallback cb : getCallBacks()) {
            cb.getCoinsAmountFailed(retCode, errorDesc);
        }
    }

    /**
     * The failure path here differs from the other two requests. Its message is read from the
     * network_disable string resource through AppServices' context when the callback runs, so that
     * context must be available at that point.
     */
    public void queryAccountInfo() {
        GetAccountInfoRequest getAccountInfoRequest = new GetAccountInfoRequest();
        ApiClient.getInstance().send(getAccountInfoRequest).enqueue(new ResponseCallback(GetAccountInfoResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                handleResponse((GetAccountInfoResponse) result, httpResponse, call);
            }

            // Same three-way split as getCoinsAmount. Success goes to
            // handleQueryAccountInfoSuccess, and both failure kinds go to
            // handleQueryAccountInfoFail.
            public void handleResponse(GetAccountInfoResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (response.isSuccess()) {
                        handleQueryAccountInfoSuccess(response);
                    } else {
                        handleQueryAccountInfoFail(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    handleQueryAccountInfoFail(-100, AppServices.getInstance().getContext().getString(R.string.network_disable));
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                handleQueryAccountInfoFail(-100, AppServices.getInstance().getContext().getString(R.string.network_disable));
            }
        });
    }

    /**
     * Notifies listeners through onQueryAccountInfoSuccess and onQueryAccountInfoFail, the only
     * methods in this model whose callback names carry an "on" prefix.
     */
    private void handleQueryAccountInfoSuccess(GetAccountInfoResponse response) {
        for (AccountContract.Callbacks.AccountCallback cb : getCallBacks()) {
            cb.onQueryAccountInfoSuccess(response);
        }
    }

    private void handleQueryAccountInfoFail(int retCode, String errorDesc) {
        for (AccountContract.Callbacks.AccountCallback cb : getCallBacks()) {
            cb.onQueryAccountInfoFail(retCode, errorDesc);
        }
    }

    /**
     * The request takes no arguments. Outcomes go through the handlers named
     * handleGetCouponsAmount*, which call the listeners' getCouponCount* methods.
     */
    public void getCouponCount() {
        GetCouponsCountRequest request = new GetCouponsCountRequest();
        ApiClient.getInstance().send(request).enqueue(new ResponseCallback(GetCouponCountResponse.class) {
            @Override
            public void onSuccess(Object result, Response httpResponse, Call call) {
                handleResponse((GetCouponCountResponse) result, httpResponse, call);
            }

            // Null result and transport failure share code -100 and the fixed literal message used
            // by getCoinsAmount.
            public void handleResponse(GetCouponCountResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (response.isSuccess()) {
                        handleGetCouponsAmountSuccess(response);
                    } else {
                        handleGetCouponsAmountFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    handleGetCouponsAmountFailed(-100, "网络错误!");
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                handleGetCouponsAmountFailed(-100, "网络错误!");
            }
        });
    }

    private void handleGetCouponsAmountSuccess(GetCouponCountResponse response) {
        for (AccountContract.Callbacks.AccountCallback cb : getCallBacks()) {
            cb.getCouponCountSuccess(response);
        }
    }

    /**
     * The retCode and errorDesc come either from the server or from the -100 fallback, and
     * listeners cannot tell these apart except by the code.
     */
    private void handleGetCouponsAmountFailed(int retCode, String errorDesc) {
        for (AccountContract.Callbacks.AccountCallback cb : getCallBacks()) {
            cb.getCouponCountFailed(retCode, errorDesc);
        }
    }
}
