/*
 * Model that sends the sign-info and sign-task requests through the shared ApiClient and reports
 * each outcome to every registered SignCallback. Both requests are enqueued, so the public methods
 * return at once and results arrive later in an anonymous ResponseCallback built with the expected
 * response class. Each callback sorts the result three ways: a non-null successful response passes
 * its getRet value to the success handler, a non-null failed one passes the server's retCode and
 * errorDesc, and a null response or a transport exception becomes code -100 with a fixed message.
 * The private handle methods then fan the result out to the callbacks.
 */
package com.netease.ldzww.sign.model;

import com.netease.ldzww.http.model.SignInfo;
import com.netease.ldzww.http.model.SignReward;
import com.netease.ldzww.http.request.ExecuteSignTaskRequest;
import com.netease.ldzww.http.request.GetSignTaskRequest;
import com.netease.ldzww.http.response.ExecuteSignTaskResponse;
import com.netease.ldzww.http.response.GetSignTaskResponse;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;
import plugin.webview.SignContract;
import plugin.webview.SignContract.Callbacks.SignCallback;

public class SignModel extends BaseModel<SignCallback> implements SignContract.Callbacks {
    /**
     * Static hook consulted at the start of every method: when it is set and isNeedPatch returns
     * true, accessDispatch receives the arguments and the method body is skipped. Each anonymous
     * callback class carries its own hook field.
     */
    static LedeIncementalChange $ledeIncementalChange;
    @Override
    public void doSignTask() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignModel.this, 539135124, //com.netease.ldzww.sign.model.SignModel.doSignTask()
                new Object[0])) {
            $ledeIncementalChange.accessDispatch(SignModel.this, 539135124, new Object[0]);
        } else {
            // Calling this again before the first reply arrives sends a second request, and each
            // reply reaches the callbacks on its own.
            ApiClient.getInstance()
                    .newCall(new ExecuteSignTaskRequest())
                    .enqueue(new ResponseCallback(ExecuteSignTaskResponse.class) {
                        static LedeIncementalChange $ledeIncementalChange;

                        @Override
                        public void onSuccess(Object response, Response rawResponse, Call call) {
                            if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 82381030, //com.netease.ldzww.sign.model.SignModel$1.onSuccess(java.lang.Object,okhttp3.Response,okhttp3.Call)
                                    new Object[]{response, rawResponse, call})) {
                                $ledeIncementalChange.accessDispatch(this, 82381030, new Object[]{response, rawResponse, call});
                            } else {
                                // The cast relies on the response being an
                                // ExecuteSignTaskResponse, matching the class passed to the
                                // ResponseCallback constructor; a null passes through the cast and
                                // is handled below.
                                handleSignTaskResponse((ExecuteSignTaskResponse) response,
                                        rawResponse, call);
                            }
                        }

                        public void handleSignTaskResponse(ExecuteSignTaskResponse response, Response rawResponse, Call call) {
                            if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -215813821, //com.netease.ldzww.sign.model.SignModel$1.handleSignTaskResponse(com.netease.ldzww.http.response.ExecuteSignTaskResponse,okhttp3.Response,okhttp3.Call)
                                    new Object[]{response, rawResponse, call})) {
                                $ledeIncementalChange.accessDispatch(this, -215813821, new Object[]{response, rawResponse, call});
                            } else {
                                // A null body is reported exactly like a network failure, code
                                // -100, so callbacks cannot tell the two apart.
                                if (response != null) {
                                    if (response.isSuccess()) {
                                        handleDoSignTaskSuccess(response.getRet());
                                    } else {
                                        // Server-side failures keep the server's own code and
                                        // description instead of the fixed -100.
                                        handleDoSignTaskFailed(response.getRetCode(), response.getErrorDesc());
                                    }
                                } else {
                                    handleDoSignTaskFailed(-100, "网络错误");
                                }
                            }

                        }

                        @Override
                        public void onFailure(Exception exception, Call call) {
                            if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1763645061, //com.netease.ldzww.sign.model.SignModel$1.onFailure(java.lang.Exception,okhttp3.Call)
                                    new Object[]{exception, call})) {
                                $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{exception, call});
                            } else {
                                // The exception is dropped; only the fixed code and message reach
                                // the callbacks.
                                handleDoSignTaskFailed(-100, "网络错误");
                            }
                        }
                    });
        }
    }

    @Override
    public void getSignInfo() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignModel.this, -186340984, //com.netease.ldzww.sign.model.SignModel.getSignInfo()
                new Object[0])) {
            $ledeIncementalChange.accessDispatch(SignModel.this, -186340984, new Object[0]);
        } else {
            // Same flow as doSignTask, but with GetSignTaskRequest, and the result goes to the
            // sign-info handlers, whose success payload is a SignInfo.
            ApiClient.getInstance()
                    .newCall(new GetSignTaskRequest())
                    .enqueue(new ResponseCallback(GetSignTaskResponse.class) {
                        static LedeIncementalChange $ledeIncementalChange;

                        @Override
                        public void onSuccess(Object response, Response rawResponse, Call call) {
                            if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 82381030, //com.netease.ldzww.sign.model.SignModel$2.onSuccess(java.lang.Object,okhttp3.Response,okhttp3.Call)
                                    new Object[]{response, rawResponse, call})) {
                                $ledeIncementalChange.accessDispatch(this, 82381030, new Object[]{response, rawResponse, call});
                            } else {
                                // Cast to GetSignTaskResponse, the class given to this callback's
                                // constructor; a null passes through to the null branch below.
                                handleSignInfoResponse((GetSignTaskResponse) response,
                                        rawResponse, call);
                            }
                        }

                        public void handleSignInfoResponse(GetSignTaskResponse response, Response rawResponse, Call call) {
                            if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1889476158, //com.netease.ldzww.sign.model.SignModel$2.handleSignInfoResponse(com.netease.ldzww.http.response.GetSignTaskResponse,okhttp3.Response,okhttp3.Call)
                                    new Object[]{response, rawResponse, call})) {
                                $ledeIncementalChange.accessDispatch(this, -1889476158, new Object[]{response, rawResponse, call});
                            } else {
                                // Example: a response with isSuccess false and retCode 500 reaches
                                // getSignInfoFailed(500, its errorDesc), while a null response
                                // reaches getSignInfoFailed(-100, the fixed message).
                                if (response != null) {
                                    if (response.isSuccess()) {
                                        handleGetSignInfoSuccess(response.getRet());
                                    } else {
                                        handleGetSignInfoFail(response.getRetCode(), response.getErrorDesc());
                                    }
                                } else {
                                    handleGetSignInfoFail(-100, "网络错误");
                                }
                            }

                        }

                        @Override
                        public void onFailure(Exception exception, Call call) {
                            if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1763645061, //com.netease.ldzww.sign.model.SignModel$2.onFailure(java.lang.Exception,okhttp3.Call)
                                    new Object[]{exception, call})) {
                                $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{exception, call});
                            } else {
                                // Every transport exception ends as getSignInfoFailed with -100,
                                // whatever its cause.
                                handleGetSignInfoFail(-100, "网络错误");
                            }
                        }
                    });
        }
    }

    /**
     * Each handler below walks getCallBacks and calls the matching method on every callback in
     * turn; with no callback registered the result is dropped, and the payload is passed on as
     * received.
     */
    private void handleGetSignInfoSuccess(SignInfo signInfo) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignModel.this, 2134703543, //com.netease.ldzww.sign.model.SignModel.handleGetSignInfoSuccess(com.netease.ldzww.http.model.SignInfo)
                new Object[]{signInfo})) {
            $ledeIncementalChange.accessDispatch(SignModel.this, 2134703543, new Object[]{signInfo});
        } else {
            for (SignCallback callback : getCallBacks()) {
                callback.getSignInfoSuccess(signInfo);
            }
        }
    }

    /**
     * Forwards the code and message unchanged; the -100 case comes from the request callbacks
     * above.
     */
    private void handleGetSignInfoFail(int errorCode, String msg) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignModel.this, -505364657, //com.netease.ldzww.sign.model.SignModel.handleGetSignInfoFail(int,java.lang.String)
                new Object[]{new Integer(errorCode), msg})) {
            $ledeIncementalChange.accessDispatch(SignModel.this, -505364657, new Object[]{new Integer(errorCode), msg});
        } else {
            for (SignCallback callback : getCallBacks()) {
                callback.getSignInfoFailed(errorCode, msg);
            }
        }
    }

    /**
     * Reached only for a non-null response whose isSuccess is true; the reward from getRet is
     * handed on without a null check.
     */
    private void handleDoSignTaskSuccess(SignReward rewardInfo) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignModel.this, -1064489230, //com.netease.ldzww.sign.model.SignModel.handleDoSignTaskSuccess(com.netease.ldzww.http.model.SignReward)
                new Object[]{rewardInfo})) {
            $ledeIncementalChange.accessDispatch(SignModel.this, -1064489230, new Object[]{rewardInfo});
        } else {
            for (SignCallback callback : getCallBacks()) {
                callback.doSignTaskSuccess(rewardInfo);
            }
        }
    }

    /**
     * Receives both server failures and the -100 case, so callbacks see one failure path for the
     * sign task.
     */
    private void handleDoSignTaskFailed(int errorCode, String msg) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(SignModel.this, -1325322636, //com.netease.ldzww.sign.model.SignModel.handleDoSignTaskFailed(int,java.lang.String)
                new Object[]{new Integer(errorCode), msg})) {
            $ledeIncementalChange.accessDispatch(SignModel.this, -1325322636, new Object[]{new Integer(errorCode), msg});
        } else {
            for (SignCallback callback : getCallBacks()) {
                callback.doSignTaskFailed(errorCode, msg);
            }
        }
    }

}
