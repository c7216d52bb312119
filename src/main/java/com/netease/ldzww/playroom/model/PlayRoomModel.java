/*
 * Bridges a play room's server calls and live push channel to the callbacks registered on this
 * model. Each request method enqueues an HTTP call through the shared ApiClient. When the call
 * completes, a private handle method passes the response to every callback returned by
 * getCallBacks(). For most requests, transport failures and null bodies become a synthetic
 * response with retcode -100 marked by setNetworkError, so callbacks see one object shape for both
 * outcomes. subscribe stores a room topic in mTopic and registers mSubscriber, which sorts each
 * pushed JSON message by its type field and fans it out the same way; unSubscribe then removes
 * that stored topic.
 */
package com.netease.ldzww.playroom.model;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.basiclib.socket.SocketPushManager;
import com.netease.basiclib.socket.Subscriber;
import com.netease.basiclib.socket.Topic;
import com.netease.ldzww.http.model.AppointQueueInfo;
import com.netease.ldzww.http.model.AppointQueueInfoMessage;
import com.netease.ldzww.http.model.AudienceNumInfo;
import com.netease.ldzww.http.model.AudienceNumInfoMessage;
import com.netease.ldzww.http.model.GameResultInfo;
import com.netease.ldzww.http.model.GameResultInfoMessage;
import com.netease.ldzww.http.model.OperationFloat;
import com.netease.ldzww.http.model.PlayingPlayerInfo;
import com.netease.ldzww.http.model.PlayingPlayerInfoMessage;
import com.netease.ldzww.http.request.EnterRoomWithGoodsIdRequest;
import com.netease.ldzww.http.request.EnterRoomWithRoomIdRequest;
import com.netease.ldzww.http.request.GetCoinsAmountRequest;
import com.netease.ldzww.http.request.GetTimestampRequest;
import com.netease.ldzww.http.request.LeaveRoomRequest;
import com.netease.ldzww.http.request.PlayRoomFloatRequest;
import com.netease.ldzww.http.request.QueryGoodsInfoRequest;
import com.netease.ldzww.http.request.RecentCatchRequest;
import com.netease.ldzww.http.response.EnterRoomResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.PlayRoomFloatResponse;
import com.netease.ldzww.http.response.QueryGoodsInfoResponse;
import com.netease.ldzww.http.response.RecentCatchResponse;
import com.netease.ldzww.http.response.TimestampResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.nteszww.publicservice.NPMLogService;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.PlayRoomApi;
import plugin.webview.JsonParser;
import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;

/**
 * Callbacks of type PlayRoomCallBack are held by BaseModel and reached through getCallBacks().
 * Every handle method below loops over all of them, so when none are registered, results are
 * simply dropped.
 */
public class PlayRoomModel extends BaseModel<PlayRoomApi.PlayRoomModelApi.PlayRoomCallBack> implements  PlayRoomApi.PlayRoomModelApi{


    /**
     * Topic from the most recent subscribe call. unSubscribe reads this field instead of
     * rebuilding a topic from its argument, so it is null until subscribe runs and each new
     * subscribe replaces it.
     */
    private Topic mTopic;
    /**
     * A single listener instance used by both subscribe and unSubscribe, so the object that was
     * registered is the same one that is removed.
     */
    private Subscriber mSubscriber = new Subscriber() {
        @Override
        public void onReceive(String message) {
            try {
                // The message is first read as a generic map only to find its type. The matching
                // typed class is then parsed again from the same full string.
                Map<String,Object> map = JsonParser.getInstance().fromJson(message,Map.class);
                if (null != map) {
                    // Entries are scanned and only the key "type" triggers dispatch, so a message
                    // without that key is ignored. Its value must be an Integer for the cast below
                    // to pass.
                    for (Object entry : map.entrySet()) {
                        if ("type".equals((((Map.Entry)entry).getKey()))) {
                            int msgType = (Integer)(((Map.Entry)entry).getValue());
                            // Type 1 is parsed as AudienceNumInfoMessage, 2 as
                            // AppointQueueInfoMessage, 7 as PlayingPlayerInfoMessage and 5 as
                            // GameResultInfoMessage, each unwrapped with getMessage() before
                            // dispatch. Type 6 is dispatched with no body parsed, and any other
                            // value hits default and is dropped.
                            switch (msgType) {
                                case 1:
                                    AudienceNumInfoMessage mAudienceNumInfo = JsonParser.getInstance().fromJson(message, AudienceNumInfoMessage.class);
                                    handleAudienceChangeMessage(mAudienceNumInfo.getMessage());
                                    break;
                                case 2:
                                    AppointQueueInfoMessage mAppointQueueInfoMessage = JsonParser.getInstance().fromJson(message, AppointQueueInfoMessage.class);
                                    handleAppointQueueMessage(mAppointQueueInfoMessage.getMessage());
                                    break;
                                case 7:
                                    PlayingPlayerInfoMessage mPlayingPlayerInfoMessage = JsonParser.getInstance().fromJson(message, PlayingPlayerInfoMessage.class);
                                    handlePlayingPlayerChangeMessage(mPlayingPlayerInfoMessage.getMessage());
                                    break;
                                case 6:
                                    handleRoomMaintainMessage();
                                    break;
                                case 5:
                                    GameResultInfoMessage gameResultInfoMessage = JsonParser.getInstance().fromJson(message, GameResultInfoMessage.class);
                                    handleResultMessage(gameResultInfoMessage.getMessage());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception e){
                // Any exception from parsing, the cast or a callback lands here. The bad message
                // is printed as a stack trace and dropped, and nothing here removes the
                // subscriber, so later messages are still handled.
                e.printStackTrace();
            }
        }
    };


    /**
     * Enters a room by goods id. The result, real or synthetic, reaches callbacks through
     * onGetRoomInfoResponseWithRoomId, the same route getEnterRoomInfoByRoomId uses, so callbacks
     * cannot tell which entry path produced it.
     */
    @Override
    public void getEnterRoomInfoByGoodsId(String goodsId) {
        ApiClient.getInstance().newCall(new EnterRoomWithGoodsIdRequest(goodsId)).enqueue(new ResponseCallback(EnterRoomResponse.class) {
            @Override
            public void onSuccess(Object object, Response response, Call call) {
                handleResponse((EnterRoomResponse)object, response, call);
            }

            // A transport failure is reported as a fresh EnterRoomResponse with retcode -100
            // flagged by setNetworkError. Callbacks therefore receive a response object instead of
            // an exception.
            @Override
            public void onFailure(Exception e, Call call) {
                EnterRoomResponse enterRoomResponse = new EnterRoomResponse();
                enterRoomResponse.setRetCode(-100);
                enterRoomResponse.setNetworkError();
                handleGetRoomResponse(enterRoomResponse);
            }

            // A null parsed body gets the same -100 network-error response as onFailure. Any
            // non-null body is passed on whatever its retcode, leaving success checks to the
            // callbacks.
            public void handleResponse(EnterRoomResponse response, Response rawResponse, Call call) {
                if (response != null ) {
                    handleGetRoomResponse(response);
                } else {
                    EnterRoomResponse enterRoomResponse = new EnterRoomResponse();
                    enterRoomResponse.setRetCode(-100);
                    enterRoomResponse.setNetworkError();
                    handleGetRoomResponse(enterRoomResponse);

                }
            }
        });
    }

    /**
     * Follows the same pattern as room entry but is routed to onQueryGoodsInfo. Failures and null
     * bodies become a -100 network-error QueryGoodsInfoResponse.
     */
    @Override
    public void queryGoodsInfo(String goodsId) {
        ApiClient.getInstance().newCall(new QueryGoodsInfoRequest(goodsId)).enqueue(new ResponseCallback(QueryGoodsInfoResponse.class) {
            @Override
            public void onSuccess(Object object, Response response, Call call) {
                handleResponse((QueryGoodsInfoResponse)object, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                QueryGoodsInfoResponse enterRoomResponse = new QueryGoodsInfoResponse();
                enterRoomResponse.setRetCode(-100);
                enterRoomResponse.setNetworkError();
                handleQueryGoodsInfoResponse(enterRoomResponse);
            }

            public void handleResponse(QueryGoodsInfoResponse response, Response rawResponse, Call call) {
                if (response != null ) {
                    handleQueryGoodsInfoResponse(response);
                } else {
                    QueryGoodsInfoResponse enterRoomResponse = new QueryGoodsInfoResponse();
                    enterRoomResponse.setRetCode(-100);
                    enterRoomResponse.setNetworkError();
                    handleQueryGoodsInfoResponse(enterRoomResponse);
                }
            }
        });
    }

    /**
     * Room-id counterpart of getEnterRoomInfoByGoodsId, with identical failure and null handling
     * and the same callback.
     */
    @Override
    public void getEnterRoomInfoByRoomId(String roomId) {
        ApiClient.getInstance().newCall(new EnterRoomWithRoomIdRequest(roomId)).enqueue(new ResponseCallback(EnterRoomResponse.class) {
            @Override
            public void onSuccess(Object object, Response response, Call call) {
                handleResponse((EnterRoomResponse)object, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                EnterRoomResponse enterRoomResponse = new EnterRoomResponse();
                enterRoomResponse.setRetCode(-100);
                enterRoomResponse.setNetworkError();
                handleGetRoomResponse(enterRoomResponse);
            }

            public void handleResponse(EnterRoomResponse response, Response rawResponse, Call call) {
                if (response != null ) {
                    handleGetRoomResponse(response);
                } else {
                    EnterRoomResponse enterRoomResponse = new EnterRoomResponse();
                    enterRoomResponse.setRetCode(-100);
                    enterRoomResponse.setNetworkError();
                    handleGetRoomResponse(enterRoomResponse);
                }
            }
        });
    }

    /**
     * Sends the leave request without reporting back. Success, failure and null bodies are all
     * ignored, so no callback learns the outcome.
     */
    @Override
    public void leaveRoom(String roomId) {
        ApiClient.getInstance().newCall(new LeaveRoomRequest(roomId)).enqueue(new ResponseCallback(ZwwBasicResponse.class) {
            @Override
            public void onSuccess(Object object, Response response, Call call) {
                handleResponse((ZwwBasicResponse)object, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {

            }

            public void handleResponse(ZwwBasicResponse response, Response rawResponse, Call call) {

            }
        });
    }

    /**
     * Unlike the other requests, only a non-null successful response reaches callbacks, and only
     * its timestamp value. Failures, null bodies and unsuccessful retcodes produce no callback at
     * all.
     */
    @Override
    public void getTimestamp() {
        ApiClient.getInstance().newCall(new GetTimestampRequest()).enqueue(new ResponseCallback(TimestampResponse.class) {
            @Override
            public void onSuccess(Object object, Response response, Call call) {
                handleResponse((TimestampResponse)object, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
            }

            public void handleResponse(TimestampResponse response, Response rawResponse, Call call) {
                if (response != null && response.isSuccess()) {
                    handleGetTimestampResponse(response.getRet().getTimestamp());
                }
            }
        });
    }

    @Override
    public void getCoinAmount() {
        // The request is built with the fixed argument "1", and results go to onGetCoinResponse.
        ApiClient.getInstance().newCall(new GetCoinsAmountRequest("1")).enqueue(new ResponseCallback(GetCoinsAmountResponse.class) {
            @Override
            public void onSuccess(Object object, Response response, Call call) {
                handleResponse((GetCoinsAmountResponse)object, response, call);
            }

            // A failure and a null body both produce a -100 network-error GetCoinsAmountResponse,
            // matching the room-entry requests.
            @Override
            public void onFailure(Exception e, Call call) {
                GetCoinsAmountResponse response = new GetCoinsAmountResponse();
                response.setRetCode(-100);
                response.setNetworkError();
                handleGetCoinResponse(response);
            }

            public void handleResponse(GetCoinsAmountResponse response, Response rawResponse, Call call) {
                if (response != null ) {
                    handleGetCoinResponse(response);
                } else {
                    GetCoinsAmountResponse vcResponse = new GetCoinsAmountResponse();
                    vcResponse.setRetCode(-100);
                    vcResponse.setNetworkError();
                    handleGetCoinResponse(vcResponse);
                }
            }
        });
    }

    /**
     * Recent catches follow the same rule as coins: every outcome reaches onGetRecentCatchResponse
     * exactly once.
     */
    @Override
    public void getRecentCatchList(String roomId) {
        ApiClient.getInstance().newCall(new RecentCatchRequest(roomId)).enqueue(new ResponseCallback(RecentCatchResponse.class) {
            @Override
            public void onSuccess(Object object, Response response, Call call) {
                handleResponse((RecentCatchResponse)object, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                RecentCatchResponse response = new RecentCatchResponse();
                response.setRetCode(-100);
                response.setNetworkError();
                handleGetRecentCatch(response);
            }

            // A null body is replaced in place with a -100 network-error response, so the single
            // dispatch call below covers both cases.
            public void handleResponse(RecentCatchResponse response, Response rawResponse, Call call) {
                if (response == null ) {
                    response = new RecentCatchResponse();
                    response.setRetCode(-100);
                    response.setNetworkError();

                }
                handleGetRecentCatch(response);
            }
        });
    }

    /**
     * Unlike the other requests, results are split into a success callback carrying the list from
     * getRet() and a failure callback carrying a code and a message.
     */
    @Override
    public void getPlayRoomFloat(String roomId) {
        ApiClient.getInstance().newCall(new PlayRoomFloatRequest(roomId)).enqueue(new ResponseCallback(PlayRoomFloatResponse.class) {
            @Override
            public void onSuccess(Object object, Response response, Call call) {
                handleResponse((PlayRoomFloatResponse)object, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                // A transport failure maps to code -100 with the same fixed message string used
                // for a null body.
                handleGetPlayRoomFloatFail(-100,"网络错误");
            }

            public void handleResponse(PlayRoomFloatResponse response, Response rawResponse, Call call) {
                if (response != null ) {
                    // A non-null but unsuccessful response forwards the server's own retcode and
                    // error description instead of -100.
                    if(response.isSuccess()){
                        handleGetPlayRoomFloatSuccess(response.getRet());
                    } else {
                        handleGetPlayRoomFloatFail(response.getRetCode(), response.getErrorDesc());
                    }
                } else {
                    handleGetPlayRoomFloatFail(-100,"网络错误");
                }
            }
        });
    }

    /**
     * Fan-out helpers from here down each forward one value unchanged to every registered
     * callback, in the order getCallBacks() returns them.
     */
    private void handleGetPlayRoomFloatSuccess(List<OperationFloat> beans) {
        for (PlayRoomCallBack callBack : getCallBacks()) {
            callBack.getPlayRoomFloatSuccess(beans);
        }
    }

    private void handleGetPlayRoomFloatFail(int code, String msg){
        for (PlayRoomCallBack callBack : getCallBacks()) {
            callBack.getPlayRoomFloatFailed(code,msg);
        }

    }

    /**
     * 查房接口返回
     */
    private void handleGetRoomResponse(EnterRoomResponse response) {
        // Shared by both room-entry requests, whichever id they were called with.
        for (PlayRoomCallBack callBack : getCallBacks()) {
            callBack.onGetRoomInfoResponseWithRoomId(response);
        }
    }

    private void handleQueryGoodsInfoResponse(QueryGoodsInfoResponse response) {
        for (PlayRoomCallBack callBack : getCallBacks()) {
            callBack.onQueryGoodsInfo(response);
        }
    }

    private void handleGetTimestampResponse(long timestamp) {
        for (PlayRoomCallBack callBack : getCallBacks()) {
            callBack.onTimestampResponse(timestamp);
        }
    }

    private void handleGetCoinResponse(GetCoinsAmountResponse response) {
        for (PlayRoomCallBack callBack : getCallBacks()) {
            callBack.onGetCoinResponse(response);
        }
    }

    private void handleGetRecentCatch(RecentCatchResponse response) {
        for (PlayRoomCallBack callBack : getCallBacks()) {
            callBack.onGetRecentCatchResponse(response);
        }
    }


    /**
     * The topic name is the fixed prefix plus the room id; for example, roomId "1001" gives
     * "zww_room_push_1001". It is kept in mTopic for the later unSubscribe.
     */
    @Override
    public void subscribe(String roomId) {
        mTopic = new Topic( "zww_room_push_" + roomId);
        doBiggerLog("subscribe roomId:" + roomId);
        // Registers the shared mSubscriber so that pushed messages for this topic reach onReceive.
        SocketPushManager.getInstance().subscribeTopic(mTopic , mSubscriber);
    }

    /**
     * The roomId is used only in the log line. Removal uses mTopic, so this unsubscribes whatever
     * room the latest subscribe chose, and calling it before any subscribe passes a null topic.
     */
    @Override
    public void unSubscribe(String roomId) {
        doBiggerLog("unSubscribe roomId:" + roomId);
        SocketPushManager.getInstance().unsubscribeTopic(mTopic ,mSubscriber);
    }

    /**
     * Push handlers receive payloads that mSubscriber has already unwrapped with getMessage().
     */
    private void handleAudienceChangeMessage(AudienceNumInfo message) {
        for (PlayRoomCallBack callBack : getCallBacks()) {
            callBack.onAudienceChangeMessage(message);
        }
    }

    private void handleAppointQueueMessage(AppointQueueInfo message) {
        for (PlayRoomCallBack callBack : getCallBacks()) {
            callBack.onAppointQueueMessage(message);
        }
    }

    /**
     * The maintenance notice carries no data, so callbacks get a bare signal.
     */
    private void handleRoomMaintainMessage() {
        for (PlayRoomCallBack callBack : getCallBacks()) {
            callBack.onRoomMaintainMessage();
        }
    }

    private void handlePlayingPlayerChangeMessage(PlayingPlayerInfo message) {
        for (PlayRoomCallBack callBack : getCallBacks()) {
            callBack.onPlayingPlayerChangeMessage(message);
        }
    }

    private void handleResultMessage(GameResultInfo message) {
        for (PlayRoomCallBack callBack : getCallBacks()) {
            callBack.onGameResultMessage(message);
        }
    }
    /**
     * Writes an info log tagged PlayRoomModel with the current user id appended, as in "subscribe
     * roomId:1001 (uid:…)". The log service is looked up through PluginUtils on every call.
     */
    private void doBiggerLog(String log) {
        NPMLogService logService = ((NPMLogService) PluginUtils.getService(NPMLogService.class.getName()));
        // When no log service is found, the message is silently skipped, so subscribe and
        // unSubscribe go ahead without logging.
        if (logService != null) {
            logService.i("PlayRoomModel", log + " (uid:" + UserSession.getInstance().getUserId() + ")");
        }
    }

}
