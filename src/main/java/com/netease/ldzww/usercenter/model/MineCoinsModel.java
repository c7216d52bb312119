/*
 * Fetches coin transfer records through the HTTP client and reports the outcome to every callback
 * registered with the base model. There are two request paths: a first-page refresh with fixed
 * arguments, and a load-more call where the caller chooses the count and page. Each path has its
 * own success and failure notifications, so listeners can tell a reload from an appended page.
 * Both paths enqueue an asynchronous call, and a null body, a false success flag or a transport
 * exception each become that path's failure notification.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.ldzww.http.request.GetCoinsTransferRecordRequest;
import com.netease.ldzww.http.response.GetCoinsTransferRecordResponse;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.TransferRecordContract;
import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;

public class MineCoinsModel extends BaseModel<TransferRecordContract.Callbacks.TransferRecordCallback> implements
        TransferRecordContract.Callbacks {
    @Override
    public void requestCoinTransferRecordList() {
        // This is the same constructor that requestLoadMoreList uses, with arguments in the same
        // order, so a refresh amounts to requesting count "20" on page "1".
        GetCoinsTransferRecordRequest request = new GetCoinsTransferRecordRequest("20", "1");
        ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(GetCoinsTransferRecordResponse.class) {
            @Override
            public void onSuccess(Object data, Response response, Call call) {
                // The ResponseCallback was given the response class, so this cast expects data to
                // be that type or null; a null ends up in the else branch of
                // handleRefreshResponse.
                handleRefreshResponse((GetCoinsTransferRecordResponse) data, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                // The exception is dropped, and listeners get the fixed code -100 with the same
                // message used for an empty body, so they cannot tell these two cases apart.
                handleRefreshDataFailed(-100, "网络错误");
            }

            public void handleRefreshResponse(GetCoinsTransferRecordResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (!response.isSuccess()) {
                        // A parsed body whose success flag is false forwards the server's own code
                        // and description rather than the fixed -100.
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

    private void handleRefreshDataSuccess(GetCoinsTransferRecordResponse response) {
        // Listeners come from the base model's getCallBacks(); if none are registered, the result
        // is discarded.
        for (TransferRecordContract.Callbacks.TransferRecordCallback callback : getCallBacks()) {
            callback.refreshDataSuccess(response);
        }
    }

    private void handleRefreshDataFailed(int retcode, String errorDesc) {
        for (TransferRecordContract.Callbacks.TransferRecordCallback callback : getCallBacks()) {
            callback.refreshDataFailed(retcode, errorDesc);
        }
    }

    @Override
    public void requestLoadMoreList(String count, String page) {
        GetCoinsTransferRecordRequest request = new GetCoinsTransferRecordRequest(count, page);
        ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(GetCoinsTransferRecordResponse.class) {
            @Override
            public void onSuccess(Object data, Response response, Call call) {
                handleLoadMoreResponse((GetCoinsTransferRecordResponse) data, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                handleRequestLoadMoreFailed(-100, "网络错误");
            }

            // Works the same way as the refresh handler but routes to the load-more notifications,
            // which keeps page appends separate from a full reload.
            public void handleLoadMoreResponse(GetCoinsTransferRecordResponse response, Response httpResponse, Call call) {
                if (response != null) {
                    if (!response.isSuccess()) {
                        handleRequestLoadMoreFailed(response.getRetCode(), response.getErrorDesc());
                    } else {
                        handleRequestLoadMoreSuccess(response);
                    }
                } else {
                    handleRequestLoadMoreFailed(-100, "网络错误");
                }
            }
        });
    }

    private void handleRequestLoadMoreSuccess(GetCoinsTransferRecordResponse response) {
        for (TransferRecordContract.Callbacks.TransferRecordCallback callback : getCallBacks()) {
            callback.loadMoreDataSuccess(response);
        }
    }

    private void handleRequestLoadMoreFailed(int retcode, String errorDesc) {
        for (TransferRecordContract.Callbacks.TransferRecordCallback callback : getCallBacks()) {
            callback.loadMoreDataFailed(retcode, errorDesc);
        }
    }
}
