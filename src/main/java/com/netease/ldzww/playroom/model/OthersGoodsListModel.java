/*
 * Fetches one page of another user's goods list over the network and passes the outcome to every
 * callback registered on the model. requestDollList enqueues the request asynchronously. The
 * anonymous ResponseCallback then turns each reply into one of two broadcasts: a success carrying
 * the parsed response, or a failure carrying a code and a message.
 */
package com.netease.ldzww.playroom.model;

import com.netease.ldzww.http.request.GetOthersGoodsListRequest;
import com.netease.ldzww.http.response.GetOthersGoodsListResponse;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;
import plugin.webview.WinsListContract.GoodsListContract;
import plugin.webview.WinsListContract.GoodsListContract.GoodsListCallback;

public class OthersGoodsListModel extends BaseModel<GoodsListCallback> implements
                                                                       GoodsListContract {

    public void requestDollList(int pageNo, int pageSize, String userId) {
        GetOthersGoodsListRequest request = new GetOthersGoodsListRequest(pageNo, pageSize, userId);
        ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(GetOthersGoodsListResponse.class) {
            @Override
            public void onSuccess(Object response, Response httpResponse, Call call) {
                handleResponse((GetOthersGoodsListResponse) response, httpResponse, call);
            }
            public void handleResponse(GetOthersGoodsListResponse response, Response httpResponse,
                                       Call call) {
                // A null parsed response is reported with the same -100 code and message as a
                // transport failure, so callbacks cannot tell the two cases apart.
                if (response != null) {
                    if (response.isSuccess()) {
                        handleRefreshDataSuccess(response);
                    } else {
                        // This branch is a rejection by the server, so it forwards the server's
                        // own return code and error text.
                        handleRefreshDataFailed(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    handleRefreshDataFailed(-100, "网络错误");
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                handleRefreshDataFailed(-100, "网络错误");
            }
        });
    }

    private void handleRefreshDataSuccess(GetOthersGoodsListResponse response) {
        // Iterates whatever callbacks the base model holds when the reply arrives; if none are
        // registered, the result is dropped.
        for (GoodsListCallback callback : getCallBacks()) {
            callback.refreshDataSuccess(response);
        }
    }

    private void handleRefreshDataFailed(int code, String msg) {
        for (GoodsListCallback callback : getCallBacks()) {
            callback.refreshDataFailed(code, msg);
        }
    }
}
