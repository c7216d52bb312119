/*
 * Loads the detail of a single order by id through an asynchronous HTTP call and tells every
 * registered callback whether it worked. A non-null body with the success flag set goes to
 * refreshDataSuccess. A transport exception, a null body or a false flag goes to
 * refreshDataFailed, carrying the server's code and text when a body exists and the fixed code
 * -100 otherwise.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.ldzww.http.request.GetMorderInfoRequest;
import com.netease.ldzww.http.response.GetMorderInfoResponse;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.OrderDetailContract;
import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;

public class OrderDetailModel extends BaseModel<OrderDetailContract.Callbacks.OrderDetailCallback> implements OrderDetailContract.Callbacks{
    @Override
    public void requestMorderInfo(String orderId) {
        GetMorderInfoRequest request = new GetMorderInfoRequest(orderId);
        ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(GetMorderInfoResponse.class) {
            @Override
            public void onSuccess(Object data, Response response, Call call) {
                handleOrderDetailResponse((GetMorderInfoResponse) data, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                // Only the fixed code and message are forwarded; the exception itself is not
                // passed to listeners.
                handleRefreshDataFailed(-100, "网络错误");
            }

            public void handleOrderDetailResponse(GetMorderInfoResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (!response.isSuccess()) {
                        handleRefreshDataFailed(response.getRetCode(), response.getErrorDesc());
                    } else {
                        handleRefreshDataSuccess(response);
                    }
                } else {
                    handleRefreshDataFailed(-100, "网络错误");
                }
            }
        });
    }

    private void handleRefreshDataSuccess(GetMorderInfoResponse response) {
        // Every callback receives the same response object, so a change one listener makes to it
        // is seen by the listeners after it.
        for (OrderDetailContract.Callbacks.OrderDetailCallback callback : getCallBacks()) {
            callback.refreshDataSuccess(response);
        }
    }

    private void handleRefreshDataFailed(int retcode, String errorDesc) {
        for (OrderDetailContract.Callbacks.OrderDetailCallback callback : getCallBacks()) {
            callback.refreshDataFailed(retcode, errorDesc);
        }
    }
}
