/*
 * Fetches the user's coupon list with a single parameterless request and passes the result to
 * every registered CouponCallback. getCouponList sends a GetCouponRequest asynchronously. The
 * anonymous ResponseCallback sends a successful response to getCouponListSuccess and any failure
 * to getCouponListFailed.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.ldzww.http.request.GetCouponRequest;
import com.netease.ldzww.http.response.GetCouponResponse;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.CouponContract;
import plugin.webview.ResponseCallback;

public class CouponModel extends BaseModel<CouponContract.Callbacks.CouponCallback>
        implements CouponContract.Callbacks {
    @Override
    public void getCouponList() {
        GetCouponRequest request = new GetCouponRequest();
        ApiClient.getInstance().send(request).enqueue(new ResponseCallback<GetCouponResponse>(GetCouponResponse.class) {
            @Override
            public void onSuccess(GetCouponResponse response, Response httpResponse, Call httpCall) {
                handleCouponListResponse(response, httpResponse, httpCall);
            }

            @Override
            public void onFailure(Exception exception, Call httpCall) {
                // A transport error has no server code, so -100 with a fixed message is used. A
                // null parsed body below is reported the same way.
                handleGetCouponListFailed(-100, "网络错误!");
            }

            public void handleCouponListResponse(GetCouponResponse response, Response httpResponse, Call httpCall) {
                if (null != response) {
                    if (response.isSuccess()) {
                        handleGetCouponListSuccess(response);// 刷新页面

                    } else {
                        // On a server-side rejection, the response's own retCode and error
                        // description are forwarded unchanged.
                        handleGetCouponListFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {

                    handleGetCouponListFailed(-100, "网络错误!");

                }
            }
        });

    }

    private void handleGetCouponListSuccess(GetCouponResponse response) {
        for (CouponContract.Callbacks.CouponCallback callback : getCallBacks()) {
            callback.getCouponListSuccess(response);
        }
    }

    /**
     * Each callback receives the same code and message. If no callbacks are registered, the loop
     * does nothing and the failure goes unreported.
     */
    private void handleGetCouponListFailed(int errCode, String errMsg) {
        for (CouponContract.Callbacks.CouponCallback callback : getCallBacks()) {
            callback.getCouponListFailed(errCode, errMsg);
        }
    }
}
