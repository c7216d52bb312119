/*
 * Sends two kinds of network request, one confirming an order by key and one fetching package info
 * by gift log id and open id, then passes each outcome on to every registered listener. Each
 * public method builds a request, enqueues it asynchronously through the shared ApiClient, and
 * routes the parsed body through an anonymous callback's handleResponse. A success flag selects
 * the success notifier. A failure flag passes on the server's code and description, while a null
 * body or a transport failure reports code -100 with a fixed message. Each private notifier loops
 * over getCallBacks at reply time, so listeners must be registered before the reply arrives.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.request.ConfirmOrderRequest;
import com.netease.ldzww.http.request.GetPackageInfoRequest;
import com.netease.ldzww.http.response.GetPackageInfoResponse;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.PackageDetailContract;
import plugin.webview.ResponseCallback;

public class PackageDetailModel extends BaseModel<PackageDetailContract.Model.Listener>
        implements PackageDetailContract.Model {

    @Override
    public void confirmOrderRequest(String key) {
        ConfirmOrderRequest request = new ConfirmOrderRequest(key);
        // The call returns immediately and nothing is returned to the caller; listeners hear the
        // result later from this callback.
        ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(ZwwBasicResponse.class) {
            @Override
            public void onSuccess(Object o, Response response, Call call) {
                // the callback delivers the parsed body as a plain Object
                handleResponse((ZwwBasicResponse) o, response, call);
            }

            public void handleResponse(ZwwBasicResponse result, Response okHttpResponse, Call call) {
                if (result != null) {
                    if (result.isSuccess()) {
                        handleConfirmOrderSuccess();
                    } else {
                        handleConfirmOrderFailed(result.getRetCode(), result.getErrorDesc());
                    }
                } else {
                    // A null parsed body is treated like a transport failure, with the same -100
                    // code and message as onFailure, so listeners cannot tell the two cases apart.
                    handleConfirmOrderFailed(-100, "\u7f51\u7edc\u9519\u8bef");
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                // The exception is dropped here; only the fixed code and message reach listeners.
                handleConfirmOrderFailed(-100, "\u7f51\u7edc\u9519\u8bef");
            }
        });
    }

    @Override
    public void requestPackageInfo(String giftLogId, String openId) {
        GetPackageInfoRequest infoRequest = new GetPackageInfoRequest(giftLogId, openId);
        // This follows the same flow as confirmOrderRequest, except that the success path passes
        // the parsed response on to the listeners.
        ApiClient.getInstance().newCall(infoRequest).enqueue(new ResponseCallback(GetPackageInfoResponse.class) {
            @Override
            public void onSuccess(Object o, Response response, Call call) {
                // the callback delivers the parsed body as a plain Object
                handleResponse((GetPackageInfoResponse) o, response, call);
            }

            public void handleResponse(GetPackageInfoResponse result, Response okHttpResponse, Call call) {
                if (result != null) {
                    if (result.isSuccess()) {
                        handleRefreshDataSuccess(result);
                    } else {
                        handleRefreshDataFailed(result.getRetCode(), result.getErrorDesc());
                    }
                } else {
                    handleRefreshDataFailed(-100, "\u7f51\u7edc\u9519\u8bef");
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                handleRefreshDataFailed(-100, "\u7f51\u7edc\u9519\u8bef");
            }
        });
    }

    private void handleConfirmOrderSuccess() {
        // If no listeners are registered, the outcome is discarded without any notice.
        for (PackageDetailContract.Model.Listener listener : this.getCallBacks()) {
            listener.confirmOrderSuccess();
        }
    }

    private void handleConfirmOrderFailed(int errorCode, String errorMsg) {
        for (PackageDetailContract.Model.Listener listener : this.getCallBacks()) {
            listener.confirmOrderFailed(errorCode, errorMsg);
        }
    }

    private void handleRefreshDataSuccess(GetPackageInfoResponse response) {
        for (PackageDetailContract.Model.Listener listener : this.getCallBacks()) {
            listener.refreshDataSuccess(response);
        }
    }

    private void handleRefreshDataFailed(int errorCode, String errorMsg) {
        for (PackageDetailContract.Model.Listener listener : this.getCallBacks()) {
            listener.refreshDataFailed(errorCode, errorMsg);
        }
    }
}
