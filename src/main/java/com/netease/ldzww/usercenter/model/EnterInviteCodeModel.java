/*
 * Queries the user's invite status and submits an invite code, passing each server reply to every
 * registered InviteCallback. queryInviteStatus and sendInviteCode each send one request
 * asynchronously through ApiClient. Unlike the list models, this class does not split success from
 * failure. Transport errors and null bodies are turned into a response object with code -100 and
 * the network-error mark applied. Callbacks therefore always receive a single response object and
 * must check its result themselves.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.ldzww.http.request.QueryInviteStatusRequest;
import com.netease.ldzww.http.request.SendInviteCodeRequest;
import com.netease.ldzww.http.response.QueryInviteStatusResponse;
import com.netease.ldzww.http.response.SendInviteCodeResponse;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.InviteCodeContract;
import plugin.webview.ResponseCallback;

/**
 *
 * 填写邀请码
 */

public class EnterInviteCodeModel extends BaseModel<InviteCodeContract.Callbacks.InviteCallback> implements InviteCodeContract.Callbacks {

    /**
     * Takes no arguments, and the result is delivered only later, through onQueryInviteStatus.
     */
    public void queryInviteStatus () {
        QueryInviteStatusRequest request = new QueryInviteStatusRequest();
        ApiClient.getInstance().send(request).enqueue(new ResponseCallback<QueryInviteStatusResponse>(QueryInviteStatusResponse.class) {
            @Override
            public void onSuccess(QueryInviteStatusResponse response, Response httpResponse, Call httpCall) {
                handleInviteStatusResponse(response, httpResponse, httpCall);
            }

            @Override
            public void onFailure(Exception exception, Call httpCall) {
                // A transport exception is reported as a QueryInviteStatusResponse with retCode
                // -100 and setNetworkError applied, so callbacks read these errors the same way as
                // server replies.
                QueryInviteStatusResponse errResponse = new QueryInviteStatusResponse();
                errResponse.setRetCode(-100);
                errResponse.setNetworkError();
                handleQueryInviteStatusResponse(errResponse);
            }

            public void handleInviteStatusResponse(QueryInviteStatusResponse response, Response httpResponse, Call httpCall) {
                // A null parsed body gets the same -100 network-error response as a transport
                // failure. Otherwise the server's response, successful or not, is forwarded
                // unchanged.
                if (null == response) {
                    response = new QueryInviteStatusResponse();
                    response.setRetCode(-100);
                    response.setNetworkError();
                }
                handleQueryInviteStatusResponse(response);
            }
        });
    }

    /**
     * The code string goes into SendInviteCodeRequest as given, with no empty or null check here.
     */
    public void sendInviteCode(String inviteCode) {
        SendInviteCodeRequest request = new SendInviteCodeRequest(inviteCode);
        ApiClient.getInstance().send(request).enqueue(new ResponseCallback<SendInviteCodeResponse>(SendInviteCodeResponse.class) {
            @Override
            public void onSuccess(SendInviteCodeResponse response, Response httpResponse, Call httpCall) {
                handleSendInviteResponse(response, httpResponse, httpCall);
            }

            @Override
            public void onFailure(Exception exception, Call httpCall) {
                SendInviteCodeResponse errorResponse = new SendInviteCodeResponse();
                errorResponse.setRetCode(-100);
                errorResponse.setNetworkError();
                handleSendInviteCodeResponse(errorResponse);
            }

            public void handleSendInviteResponse(SendInviteCodeResponse response, Response httpResponse, Call httpCall) {
                if (null == response) {
                    response = new SendInviteCodeResponse();
                    response.setRetCode(-100);
                    response.setNetworkError();
                }
                handleSendInviteCodeResponse(response);
            }
        });
    }

    private void handleQueryInviteStatusResponse(QueryInviteStatusResponse response) {
        for (InviteCodeContract.Callbacks.InviteCallback callback : getCallBacks()) {
            callback.onQueryInviteStatus(response);
        }
    }

    /**
     * Every callback receives the same response object, so a callback that changes it affects the
     * callbacks after it.
     */
    private void handleSendInviteCodeResponse(SendInviteCodeResponse response) {
        for (InviteCodeContract.Callbacks.InviteCallback callback : getCallBacks()) {
            callback.onSendInviteCodeResult(response);
        }
    }
}
