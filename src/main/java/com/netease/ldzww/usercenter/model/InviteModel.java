/*
 * Loads an invite code and invite-share info through ApiClient and forwards each outcome to every
 * callback from getCallBacks(). The two requests are independent, share no state, and may be
 * called in any order. For each request, a success response goes to its success handler and a
 * non-success response passes its retCode and errorDesc to its failure handler. A null response or
 * transport failure passes -100 with a fixed retry message.
 */
package com.netease.ldzww.usercenter.model;

import com.netease.ldzww.http.model.GetShareInfo;
import com.netease.ldzww.http.request.GetInviteCodeRequest;
import com.netease.ldzww.http.request.GetInviteShareRequest;
import com.netease.ldzww.http.response.GetInviteCodeResponse;
import com.netease.ldzww.http.response.GetShareResponse;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.InviteShareContract;
import plugin.webview.ResponseCallback;

public class InviteModel extends BaseModel<InviteShareContract.Callbacks.InviteShareCallback> implements InviteShareContract.Callbacks {

    /**
     * On success, callbacks receive the whole GetInviteCodeResponse rather than just its ret
     * payload, unlike getInviteShareInfo.
     */
    @Override
    public void getInviteCode() {
        GetInviteCodeRequest request = new GetInviteCodeRequest();
        ApiClient.getInstance().newCall(request)
                .enqueue(new ResponseCallback<GetInviteCodeResponse>(GetInviteCodeResponse.class) {
                    @Override
                    public void onSuccess(GetInviteCodeResponse response, Response response2, Call call) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                handleGetInviteCodeSuccess(response);
                            } else {
                                handleGetInviteCodeFailed(response.getRetCode(), response.getErrorDesc());
                            }
                        } else {
                            // A null parsed body is handled like a transport failure, with the
                            // same code and message as onFailure.
                            handleGetInviteCodeFailed(-100, "网络不给力，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, Call call) {
                        handleGetInviteCodeFailed(-100, "网络不给力，请重试");
                    }
                });
    }

    /**
     * On success, response.getRet() is unwrapped, so callbacks receive only the GetShareInfo
     * object.
     */
    @Override
    public void getInviteShareInfo() {
        GetInviteShareRequest request = new GetInviteShareRequest();
        ApiClient.getInstance().newCall(request)
                .enqueue(new ResponseCallback<GetShareResponse>(GetShareResponse.class) {
                    @Override
                    public void onSuccess(GetShareResponse response, Response response2, Call call) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                handleGetShareInfoSuccess(response.getRet());
                            } else {
                                handleGetShareInfoFail(response.getRetCode(), response.getErrorDesc());
                            }
                        } else {
                            handleGetShareInfoFail(-100, "网络不给力，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, Call call) {
                        handleGetShareInfoFail(-100, "网络不给力，请重试");
                    }
                });
    }

    private void handleGetInviteCodeSuccess(GetInviteCodeResponse response) {
        for (InviteShareContract.Callbacks.InviteShareCallback callback : getCallBacks()) {
            callback.getInviteCodeSuccess(response);
        }
    }

    /**
     * The code and msg come either from the server's retCode and errorDesc or from the fixed -100
     * pair, depending on which branch called this handler.
     */
    private void handleGetInviteCodeFailed(int code, String msg) {
        for (InviteShareContract.Callbacks.InviteShareCallback callback : getCallBacks()) {
            callback.getInviteCodeFailed(code, msg);
        }
    }


    private void handleGetShareInfoSuccess(GetShareInfo info) {
        for (InviteShareContract.Callbacks.InviteShareCallback callback : getCallBacks()) {
            callback.onGetShareInfoSuccess(info);
        }
    }


    /**
     * Mirrors handleGetInviteCodeFailed but calls onGetShareInfoFail, so each request reports
     * failure through its own callback method.
     */
    private void handleGetShareInfoFail(int code, String msg) {
        for (InviteShareContract.Callbacks.InviteShareCallback callback : getCallBacks()) {
            callback.onGetShareInfoFail(code, msg);
        }
    }
}
