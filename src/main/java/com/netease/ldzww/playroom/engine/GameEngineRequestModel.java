/*
 * Sends the play-room game requests (appoint, cancel appointment, start, start failure, end and
 * result query) through the shared ApiClient. It delivers each parsed response to the listeners
 * registered with the BaseModel. Each public method enqueues its request and returns at once, and
 * the answer arrives later in a ResponseCallback. Except for startGameFail, a parsed body is
 * passed on as it is. A null body or a failure is replaced by a newly built response of the same
 * type, with retCode -100 and the network-error flag set. Listeners must therefore check the
 * return code rather than treat every callback as success.
 */
package com.netease.ldzww.playroom.engine;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.http.request.AppointRequest;
import com.netease.ldzww.http.request.CancelAppointRequest;
import com.netease.ldzww.http.request.EndGameRequest;
import com.netease.ldzww.http.request.QueryGameResultRequest;
import com.netease.ldzww.http.request.StartGameFailRequest;
import com.netease.ldzww.http.request.StartGameRequest;
import com.netease.ldzww.http.response.AppointResponse;
import com.netease.ldzww.http.response.QueryGameResultResponse;
import com.netease.ldzww.http.response.StartGameResponse;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;

/**
 * The generic parameter binds the BaseModel callbacks to ResultListener, which is why
 * getCallBacks() yields ResultListener instances in the handle methods below.
 */
public class GameEngineRequestModel extends BaseModel<GameEngineCallbacks.RequestCallbacks.ResultListener>
        implements GameEngineCallbacks.RequestCallbacks {

    /**
     * The result goes to onAppointResponse. Both the null-body path and the failure path build a
     * substitute AppointResponse, so listeners are called on those paths too.
     */
    public void appoint(String roomId, String goodsId) {
        ApiClient.getInstance().send(new AppointRequest(roomId, goodsId))
                .enqueue(new ResponseCallback<AppointResponse>(AppointResponse.class) {
                    @Override
                    public void onSuccess(AppointResponse response, Response httpResponse, Call call) {
                        // A successful call can still produce no parsed body. That case is
                        // reported the same way as a network failure, so listeners never receive a
                        // null response.
                        if (response != null) {
                            handleAppointResponse(response);
                        } else {
                            AppointResponse errorResponse = new AppointResponse();
                            errorResponse.setRetCode(-100);
                            errorResponse.setNetworkError();
                            handleAppointResponse(errorResponse);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        // The exception itself is dropped; listeners see only retCode -100 and the
                        // network-error flag, not the cause.
                        AppointResponse errorResponse = new AppointResponse();
                        errorResponse.setRetCode(-100);
                        errorResponse.setNetworkError();
                        handleAppointResponse(errorResponse);
                    }
                });
    }


    /**
     * Only goodsId is sent to identify what to cancel. The reply goes to onCancelAppointResponse,
     * with the same null-body and failure substitution as appoint.
     */
    public void cancelAppoint(String goodsId) {
        ApiClient.getInstance().send(new CancelAppointRequest(goodsId))
                .enqueue(new ResponseCallback<ZwwBasicResponse>(ZwwBasicResponse.class) {
                    @Override
                    public void onSuccess(ZwwBasicResponse response, Response httpResponse, Call call) {
                        if (response != null) {
                            handleCancelAppointResponse(response);
                        } else {
                            ZwwBasicResponse errorResponse = new ZwwBasicResponse();
                            errorResponse.setRetCode(-100);
                            errorResponse.setNetworkError();
                            handleCancelAppointResponse(errorResponse);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        ZwwBasicResponse errorResponse = new ZwwBasicResponse();
                        errorResponse.setRetCode(-100);
                        errorResponse.setNetworkError();
                        handleCancelAppointResponse(errorResponse);
                    }
                });
    }


    /**
     * The reply goes to onStartGameResponse. Error paths substitute a StartGameResponse, so
     * listeners always receive the type they declared.
     */
    public void startGame(String roomId, String goodsId) {
        ApiClient.getInstance().send(new StartGameRequest(roomId, goodsId))
                .enqueue(new ResponseCallback<StartGameResponse>(StartGameResponse.class) {
                    @Override
                    public void onSuccess(StartGameResponse response, Response httpResponse, Call call) {
                        if (response != null) {
                            handleStartGameResponse(response);
                        } else {
                            StartGameResponse errorResponse = new StartGameResponse();
                            errorResponse.setRetCode(-100);
                            errorResponse.setNetworkError();
                            handleStartGameResponse(errorResponse);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        StartGameResponse errorResponse = new StartGameResponse();
                        errorResponse.setRetCode(-100);
                        errorResponse.setNetworkError();
                        handleStartGameResponse(errorResponse);
                    }
                });
    }

    /**
     * Neither callback forwards anything, so no listener hears about this request and callers get
     * no confirmation that it reached the server.
     */
    public void startGameFail(String roomId, String goodsId) {
        ApiClient.getInstance().send(new StartGameFailRequest(roomId, goodsId))
                .enqueue(new ResponseCallback<ZwwBasicResponse>(ZwwBasicResponse.class) {
                    @Override
                    public void onSuccess(ZwwBasicResponse response, Response httpResponse, Call call) {

                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                    }
                });
    }

    /**
     * In the null-body case this method reassigns the response parameter and then falls through to
     * one shared handleEndGameResponse call. Listeners get the same result as in the other
     * methods.
     */
    public void endGame(String roomId) {
        ApiClient.getInstance().send(new EndGameRequest(roomId))
                .enqueue(new ResponseCallback<ZwwBasicResponse>(ZwwBasicResponse.class) {
                    @Override
                    public void onSuccess(ZwwBasicResponse response, Response httpResponse, Call call) {
                        if (response == null) {
                            response = new ZwwBasicResponse();
                            response.setRetCode(-100);
                            response.setNetworkError();
                        }
                        handleEndGameResponse(response);
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        ZwwBasicResponse errorResponse = new ZwwBasicResponse();
                        errorResponse.setRetCode(-100);
                        errorResponse.setNetworkError();
                        handleEndGameResponse(errorResponse);
                    }
                });
    }

    /**
     * Follows the same pattern as endGame, with the result delivered through
     * onQueryGameResultResponse.
     */
    public void queryGameResult(String roomId) {
        ApiClient.getInstance().send(new QueryGameResultRequest(roomId))
                .enqueue(new ResponseCallback<QueryGameResultResponse>(QueryGameResultResponse.class) {
                    @Override
                    public void onSuccess(QueryGameResultResponse response, Response httpResponse, Call call) {
                        if (response == null) {
                            response = new QueryGameResultResponse();
                            response.setRetCode(-100);
                            response.setNetworkError();
                        }
                        handleQueryGameResultResponse(response);
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        QueryGameResultResponse errorResponse = new QueryGameResultResponse();
                        errorResponse.setRetCode(-100);
                        errorResponse.setNetworkError();
                        handleQueryGameResultResponse(errorResponse);
                    }
                });
    }

    /**
     * Each handle method loops over getCallBacks(), so every registered listener receives the same
     * response object. If no listener is registered, the result is discarded without notice.
     */
    private void handleAppointResponse(AppointResponse response) {
        for (ResultListener resultListener : getCallBacks()) {
            resultListener.onAppointResponse(response);
        }
    }

    private void handleCancelAppointResponse(ZwwBasicResponse response) {
        for (ResultListener resultListener : getCallBacks()) {
            resultListener.onCancelAppointResponse(response);
        }
    }

    private void handleStartGameResponse(StartGameResponse response) {
        for (ResultListener resultListener : getCallBacks()) {
            resultListener.onStartGameResponse(response);
        }
    }

    private void handleEndGameResponse(ZwwBasicResponse response) {
        for (ResultListener resultListener : getCallBacks()) {
            resultListener.onEndGameResponse(response);
        }
    }

    private void handleQueryGameResultResponse(QueryGameResultResponse response) {
        for (ResultListener resultListener : getCallBacks()) {
            resultListener.onQueryGameResultResponse(response);
        }
    }
}
