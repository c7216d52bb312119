/*
 * Serves as the play room's data layer: it sends HTTP requests to enter and leave a room, read the
 * server timestamp and coin balance, queue or unqueue, start, fail and end a game, and fetch
 * recent catches, then hands each result to every registered callback. Socket pushes on a per-room
 * topic reach one shared subscriber, which reads a numeric "type" field and forwards the typed
 * payload the same way. For most requests, a null body and a transport failure both become a built
 * response with code -100 flagged as a network error, so callbacks always get a non-null object.
 * resumeSubscription must run before pauseSubscription, because pauseSubscription removes the
 * topic that resumeSubscription stored.
 */
package com.netease.ldzww.playroom.model;

import com.netease.basiclib.json.JsonUtils;
import com.netease.basiclib.http.HttpClient;
import com.netease.basiclib.http.ResponseCallback;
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
import com.netease.ldzww.http.model.PlayingPlayerInfo;
import com.netease.ldzww.http.model.PlayingPlayerInfoMessage;
import com.netease.ldzww.http.model.ReadyInfo;
import com.netease.ldzww.http.model.ReadyInfoMessage;
import com.netease.ldzww.http.request.AppointRequest;
import com.netease.ldzww.http.request.CancelAppointRequest;
import com.netease.ldzww.http.request.EndGameRequest;
import com.netease.ldzww.http.request.EnterRoomRequest;
import com.netease.ldzww.http.request.GameUserInfoRequest;
import com.netease.ldzww.http.request.GetCoinsAmountRequest;
import com.netease.ldzww.http.request.GetTimestampRequest;
import com.netease.ldzww.http.request.LeaveRoomRequest;
import com.netease.ldzww.http.request.RecentCatchRequest;
import com.netease.ldzww.http.request.StartGameFailRequest;
import com.netease.ldzww.http.request.StartGameRequest;
import com.netease.ldzww.http.response.AppointResponse;
import com.netease.ldzww.http.response.EnterRoomResponse;
import com.netease.ldzww.http.response.GameUserInfoResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.RecentCatchResponse;
import com.netease.ldzww.http.response.StartGameResponse;
import com.netease.ldzww.http.response.TimestampResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.contract.PlayerRoomContract;
import com.netease.ldzww.utils.ServiceLocator;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.nteszww.publicservice.NPMLogService;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class PlayerRoomModel extends BaseModel<PlayerRoomContract.Model.Callback> implements PlayerRoomContract.Model {
    /**
     * Topic set by the latest resumeSubscription and read by pauseSubscription; stays null until
     * resumeSubscription first runs.
     */
    private Topic mTopic;
    private Topic mTopic2;
    /**
     * One subscriber instance, passed both when subscribing and when unsubscribing, so both calls
     * name the same listener.
     */
    private Subscriber mSubscriber = new Subscriber() {
        @Override
        public void onReceive(String message) {
            // Logs every raw push before parsing, so dropped or malformed messages still show up
            // in the log.
            doLog("Subscriber message:" + message);
            try {
                // The message is parsed twice: once into a plain Map to read "type", then again
                // into the message class chosen by that type.
                Map map = JsonUtils.getInstance().fromJson(message, Map.class);
                // A null parse result means there is nothing to dispatch, so the message is
                // dropped silently.
                if (map == null) {
                    return;
                }
                // Dispatch the push message by its "type" field
                Set set = map.entrySet();
                // Walks every entry but acts only on the "type" key. For example,
                // {"type":2,"message":{...}} is parsed again as AppointQueueInfoMessage and its
                // inner message goes to onAppointQueueMessage.
                for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if ("type".equals(entry.getKey())) {
                        // A "type" value that is not an Integer makes this cast throw; the catch
                        // below absorbs the error and no callback is notified.
                        int type = (Integer) entry.getValue();
                        // Handles types 1, 2, 3, 5, 6 and 7; any other value, 4 included, falls to
                        // default and is ignored.
                        switch (type) {
                            case 1:
                                AudienceNumInfoMessage audienceNumInfoMessage = JsonUtils.getInstance().fromJson(message, AudienceNumInfoMessage.class);
                                handleAudienceChangeMessage(audienceNumInfoMessage.getMessage());
                                break;
                            case 2:
                                AppointQueueInfoMessage appointQueueInfoMessage = JsonUtils.getInstance().fromJson(message, AppointQueueInfoMessage.class);
                                handleAppointQueueMessage(appointQueueInfoMessage.getMessage());
                                break;
                            case 3:
                                ReadyInfoMessage readyInfoMessage = JsonUtils.getInstance().fromJson(message, ReadyInfoMessage.class);
                                // For type 3 the callbacks fire only when both the wrapper and its
                                // inner message are present; otherwise onReceive returns at once.
                                if (readyInfoMessage != null && readyInfoMessage.getMessage() != null) {
                                    handleReadyMessage(readyInfoMessage.getMessage());
                                    break;
                                }
                                return;
                            case 5:
                                GameResultInfoMessage gameResultInfoMessage = JsonUtils.getInstance().fromJson(message, GameResultInfoMessage.class);
                                handleGameResultMessage(gameResultInfoMessage.getMessage());
                                break;
                            case 6:
                                // Type 6 carries no payload that the code reads, so it is not
                                // parsed a second time.
                                handleRoomMaintainMessage();
                                break;
                            case 7:
                                PlayingPlayerInfoMessage playingPlayerInfoMessage = JsonUtils.getInstance().fromJson(message, PlayingPlayerInfoMessage.class);
                                handlePlayingPlayerMessage(playingPlayerInfoMessage.getMessage());
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing, casting or a callback is printed and swallowed. If a
                // callback throws partway through the fan-out, the callbacks after it miss that
                // message.
                e.printStackTrace();
            }
        }
    };

    /**
     * Asynchronous: enqueue returns at once, and the result later reaches the callbacks through
     * handleGetRoomResponse.
     */
    @Override
    public void getEnterRoomInfo(String roomId) {
        HttpClient.getInstance().newCall(
                new EnterRoomRequest(roomId)
        ).enqueue(new ResponseCallback(EnterRoomResponse.class) {
            @Override
            public void onSuccess(Object response, Response rawResponse, Call call) {
                handleEnterRoomResponse((EnterRoomResponse) response, rawResponse, call);
            }

            // A null parsed body is replaced by a built response with code -100 and the
            // network-error flag, the same as onFailure, so callbacks never see null.
            public void handleEnterRoomResponse(EnterRoomResponse response, Response rawResponse, Call call) {
                if (response != null) {
                    handleGetRoomResponse(response);
                } else {
                    EnterRoomResponse enterRoomResponse = new EnterRoomResponse();
                    enterRoomResponse.setRetCode(-100);
                    enterRoomResponse.setNetworkError();
                    handleGetRoomResponse(enterRoomResponse);
                }
            }

            // A transport failure produces the same -100 network-error response as a null body, so
            // callers can handle both in one place.
            @Override
            public void onFailure(Exception exception, Call call) {
                EnterRoomResponse enterRoomResponse = new EnterRoomResponse();
                enterRoomResponse.setRetCode(-100);
                enterRoomResponse.setNetworkError();
                handleGetRoomResponse(enterRoomResponse);
            }
        });
    }

    /**
     * Sends the leave request; neither success nor failure is forwarded to the callbacks.
     */
    @Override
    public void leaveRoom(String roomId) {
        HttpClient.getInstance().newCall(
                new LeaveRoomRequest(roomId)
        ).enqueue(new ResponseCallback(ZwwBasicResponse.class) {
            @Override
            public void onSuccess(Object response, Response rawResponse, Call call) {
                handleLeaveRoomResponse((ZwwBasicResponse) response, rawResponse, call);
            }

            public void handleLeaveRoomResponse(ZwwBasicResponse response, Response rawResponse, Call call) {
            }

            @Override
            public void onFailure(Exception exception, Call call) {
            }
        });
    }

    /**
     * Asks the server for its current time; only a successful response is forwarded.
     */
    @Override
    public void getTimestamp() {
        HttpClient.getInstance().newCall(
                new GetTimestampRequest()
        ).enqueue(new ResponseCallback(TimestampResponse.class) {
            @Override
            public void onSuccess(Object response, Response rawResponse, Call call) {
                handleTimestampResponse((TimestampResponse) response, rawResponse, call);
            }

            public void handleTimestampResponse(TimestampResponse response, Response rawResponse, Call call) {
                // A null response, an unsuccessful one and a transport failure all end without
                // notifying any callback; on success, the long from getRet().getTimestamp() is
                // passed on.
                if (response != null && response.isSuccess()) {
                    handleGetTimestampResponse(response.getRet().getTimestamp());
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
            }
        });
    }

    /**
     * Fetches the coin balance; the result is always forwarded, as a -100 network-error response
     * when no body arrives.
     */
    @Override
    public void getCoinAmount() {
        HttpClient.getInstance().newCall(
                new GetCoinsAmountRequest()
        ).enqueue(new ResponseCallback(GetCoinsAmountResponse.class) {
            @Override
            public void onSuccess(Object response, Response rawResponse, Call call) {
                handleCoinAmountResponse((GetCoinsAmountResponse) response, rawResponse, call);
            }

            public void handleCoinAmountResponse(GetCoinsAmountResponse response, Response rawResponse, Call call) {
                // Null-body handling mirrors onFailure below: both send callbacks a built -100
                // response flagged as a network error.
                if (response != null) {
                    handleGetCoinResponse(response);
                } else {
                    GetCoinsAmountResponse getCoinsAmountResponse = new GetCoinsAmountResponse();
                    getCoinsAmountResponse.setRetCode(-100);
                    getCoinsAmountResponse.setNetworkError();
                    handleGetCoinResponse(getCoinsAmountResponse);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                GetCoinsAmountResponse getCoinsAmountResponse = new GetCoinsAmountResponse();
                getCoinsAmountResponse.setRetCode(-100);
                getCoinsAmountResponse.setNetworkError();
                handleGetCoinResponse(getCoinsAmountResponse);
            }
        });
    }

    /**
     * Joins the room's queue; the outcome goes to onAppointResponse on every callback.
     */
    @Override
    public void appoint(String roomId) {
        HttpClient.getInstance().newCall(
                new AppointRequest(roomId)
        ).enqueue(new ResponseCallback(AppointResponse.class) {
            @Override
            public void onSuccess(Object response, Response rawResponse, Call call) {
                handleAppointResponse2((AppointResponse) response, rawResponse, call);
            }

            // The "2" suffix keeps this inner method from shadowing the outer
            // handleAppointResponse. A method of the same name and parameter type inside the
            // anonymous class would be chosen for the unqualified call and would recurse into
            // itself.
            public void handleAppointResponse2(AppointResponse response, Response rawResponse, Call call) {
                if (response != null) {
                    handleAppointResponse(response);
                } else {
                    AppointResponse appointResponse = new AppointResponse();
                    appointResponse.setRetCode(-100);
                    appointResponse.setNetworkError();
                    handleAppointResponse(appointResponse);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                AppointResponse appointResponse = new AppointResponse();
                appointResponse.setRetCode(-100);
                appointResponse.setNetworkError();
                handleAppointResponse(appointResponse);
            }
        });
    }

    /**
     * Leaves the room's queue; the outcome goes to onCancelAppointResponse.
     */
    @Override
    public void cancelAppoint(String roomId) {
        HttpClient.getInstance().newCall(
                new CancelAppointRequest(roomId)
        ).enqueue(new ResponseCallback(ZwwBasicResponse.class) {
            @Override
            public void onSuccess(Object response, Response rawResponse, Call call) {
                handleCancelAppointResponse2((ZwwBasicResponse) response, rawResponse, call);
            }

            // Suffixed for the same reason as in appoint: it calls the outer
            // handleCancelAppointResponse, which has the same parameter type.
            public void handleCancelAppointResponse2(ZwwBasicResponse response, Response rawResponse, Call call) {
                if (response != null) {
                    handleCancelAppointResponse(response);
                } else {
                    ZwwBasicResponse basicResponse = new ZwwBasicResponse();
                    basicResponse.setRetCode(-100);
                    basicResponse.setNetworkError();
                    handleCancelAppointResponse(basicResponse);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                ZwwBasicResponse basicResponse = new ZwwBasicResponse();
                basicResponse.setRetCode(-100);
                basicResponse.setNetworkError();
                handleCancelAppointResponse(basicResponse);
            }
        });
    }

    /**
     * recognize is passed unchanged to StartGameRequest next to roomId; the outcome goes to
     * onStartGameResponse.
     */
    @Override
    public void startGame(String roomId, String recognize) {
        HttpClient.getInstance().newCall(
                new StartGameRequest(roomId, recognize)
        ).enqueue(new ResponseCallback(StartGameResponse.class) {
            @Override
            public void onSuccess(Object response, Response rawResponse, Call call) {
                handleStartGameResponse2((StartGameResponse) response, rawResponse, call);
            }

            // Suffixed so the call below resolves to the outer handleStartGameResponse rather than
            // to this method.
            public void handleStartGameResponse2(StartGameResponse response, Response rawResponse, Call call) {
                if (response != null) {
                    handleStartGameResponse(response);
                } else {
                    StartGameResponse startGameResponse = new StartGameResponse();
                    startGameResponse.setRetCode(-100);
                    startGameResponse.setNetworkError();
                    handleStartGameResponse(startGameResponse);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                StartGameResponse startGameResponse = new StartGameResponse();
                startGameResponse.setRetCode(-100);
                startGameResponse.setNetworkError();
                handleStartGameResponse(startGameResponse);
            }
        });
    }

    /**
     * Reports a failed game start with roomId and a message text; the server's reply is not
     * forwarded to callbacks.
     */
    @Override
    public void startGameFail(String roomId, String msg) {
        HttpClient.getInstance().newCall(
                new StartGameFailRequest(roomId, msg)
        ).enqueue(new ResponseCallback(ZwwBasicResponse.class) {
            @Override
            public void onSuccess(Object response, Response rawResponse, Call call) {
                handleStartGameFailResponse((ZwwBasicResponse) response, rawResponse, call);
            }

            public void handleStartGameFailResponse(ZwwBasicResponse response, Response rawResponse, Call call) {
            }

            @Override
            public void onFailure(Exception exception, Call call) {
            }
        });
    }

    /**
     * Ends the current game; the outcome goes to onEndGameResponse, with a -100 network-error
     * response for a null body or a failure.
     */
    @Override
    public void endGame(String roomId) {
        HttpClient.getInstance().newCall(
                new EndGameRequest(roomId)
        ).enqueue(new ResponseCallback(ZwwBasicResponse.class) {
            @Override
            public void onSuccess(Object response, Response rawResponse, Call call) {
                handleEndGameResponse2((ZwwBasicResponse) response, rawResponse, call);
            }

            // Suffixed so the unqualified call resolves to the outer handleEndGameResponse instead
            // of recursing.
            public void handleEndGameResponse2(ZwwBasicResponse response, Response rawResponse, Call call) {
                if (response != null) {
                    handleEndGameResponse(response);
                } else {
                    ZwwBasicResponse basicResponse = new ZwwBasicResponse();
                    basicResponse.setRetCode(-100);
                    basicResponse.setNetworkError();
                    handleEndGameResponse(basicResponse);
                }
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                ZwwBasicResponse basicResponse = new ZwwBasicResponse();
                basicResponse.setRetCode(-100);
                basicResponse.setNetworkError();
                handleEndGameResponse(basicResponse);
            }
        });
    }

    /**
     * Fetches recent catches for the room; callbacks always get a non-null RecentCatchResponse.
     */
    @Override
    public void getRecentCatchList(String roomId) {
        HttpClient.getInstance().newCall(
                new RecentCatchRequest(roomId)
        ).enqueue(new ResponseCallback(RecentCatchResponse.class) {
            @Override
            public void onSuccess(Object response, Response rawResponse, Call call) {
                handleRecentCatchResponse((RecentCatchResponse) response, rawResponse, call);
            }

            public void handleRecentCatchResponse(RecentCatchResponse response, Response rawResponse, Call call) {
                // Here the parameter itself is replaced by the built -100 response, so one
                // forwarding call covers both the real and the null case.
                if (response == null) {
                    response = new RecentCatchResponse();
                    response.setRetCode(-100);
                    response.setNetworkError();
                }
                handleGetRecentCatch(response);
            }

            @Override
            public void onFailure(Exception exception, Call call) {
                RecentCatchResponse recentCatchResponse = new RecentCatchResponse();
                recentCatchResponse.setRetCode(-100);
                recentCatchResponse.setNetworkError();
                handleGetRecentCatch(recentCatchResponse);
            }
        });
    }

    /**
     * Requests a user's game info by uid; the result is not forwarded to callbacks.
     */
    @Override
    public void getUserInfo(String uid) {
        HttpClient.getInstance().newCall(
                new GameUserInfoRequest(uid)
        ).enqueue(new ResponseCallback(GameUserInfoResponse.class) {
            @Override
            public void onSuccess(Object response, Response rawResponse, Call call) {
                handleUserInfoResponse((GameUserInfoResponse) response, rawResponse, call);
            }

            public void handleUserInfoResponse(GameUserInfoResponse response, Response rawResponse, Call call) {
            }

            @Override
            public void onFailure(Exception exception, Call call) {
            }
        });
    }

    /**
     * Topic names follow "zww_room_push_" plus the room id; room "42", for example, subscribes
     * "zww_room_push_42". Each call replaces mTopic, so pauseSubscription can only reach the topic
     * from the most recent call.
     */
    @Override
    public void resumeSubscription(String roomId) {
        mTopic = new Topic("zww_room_push_" + roomId);
        SocketPushManager.getInstance().subscribeTopic(mTopic, mSubscriber);
    }

    /**
     * roomId is not used; the stored mTopic is unsubscribed, so this is only meaningful after
     * resumeSubscription.
     */
    @Override
    public void pauseSubscription(String roomId) {
        SocketPushManager.getInstance().unsubscribeTopic(mTopic, mSubscriber);
    }

    /**
     * Logging is skipped when no NPMLogService can be found. Each line goes to its "e" method
     * under the tag "PlayRoomModel", with the current user id from UserSession appended.
     */
    private void doLog(String text) {
        NPMLogService service = (NPMLogService) ServiceLocator.getService(NPMLogService.class.getName());
        if (service != null) {
            service.e("PlayRoomModel", text + " (uid:" + UserSession.getInstance().getUserId() + ")");
        }
    }

    /**
     * Every handleX method below follows this pattern: it passes one result to each callback from
     * getCallBacks(), in that collection's order, on whatever thread invoked it.
     */
    private void handleGetRoomResponse(EnterRoomResponse response) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onGetRoomInfoResponse(response);
        }
    }

    /**
     * Receives only timestamps from successful responses, since getTimestamp filters out failures
     * before calling this.
     */
    private void handleGetTimestampResponse(long timestamp) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onTimestampResponse(timestamp);
        }
    }

    private void handleGetCoinResponse(GetCoinsAmountResponse response) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onGetCoinResponse(response);
        }
    }

    /**
     * Called from both the success and failure paths of appoint, so each appoint call produces
     * exactly one notification.
     */
    private void handleAppointResponse(AppointResponse response) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onAppointResponse(response);
        }
    }

    /**
     * Receives the cancel-appointment outcome from either callback path of cancelAppoint.
     */
    private void handleCancelAppointResponse(ZwwBasicResponse response) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onCancelAppointResponse(response);
        }
    }

    /**
     * Receives the start-game outcome; a failed request reaches callbacks here with code -100
     * rather than being dropped.
     */
    private void handleStartGameResponse(StartGameResponse response) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onStartGameResponse(response);
        }
    }

    /**
     * Receives the end-game outcome from either callback path of endGame.
     */
    private void handleEndGameResponse(ZwwBasicResponse response) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onEndGameResponse(response);
        }
    }

    /**
     * Push type 1: forwards the inner message of an AudienceNumInfoMessage as it was parsed.
     */
    private void handleAudienceChangeMessage(AudienceNumInfo audienceNumInfo) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onAudienceChange(audienceNumInfo);
        }
    }

    /**
     * Push type 2: forwards the parsed queue information.
     */
    private void handleAppointQueueMessage(AppointQueueInfo appointQueueInfo) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onAppointQueueMessage(appointQueueInfo);
        }
    }

    /**
     * Push type 3: the argument is never null, because the subscriber checks it first.
     */
    private void handleReadyMessage(ReadyInfo readyInfo) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onReadyMessage(readyInfo);
        }
    }

    /**
     * Push type 5: forwards the parsed game result information.
     */
    private void handleGameResultMessage(GameResultInfo gameResultInfo) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onGameResultMessage(gameResultInfo);
        }
    }

    /**
     * Push type 6: a signal with no argument, since nothing from the message is read.
     */
    private void handleRoomMaintainMessage() {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onRoomMaintainMessage();
        }
    }

    /**
     * Push type 7: forwards the parsed information about the player now playing.
     */
    private void handlePlayingPlayerMessage(PlayingPlayerInfo playingPlayerInfo) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onPlayingPlayerChange(playingPlayerInfo);
        }
    }

    /**
     * Receives recent catches from both the success and failure paths of getRecentCatchList.
     */
    private void handleGetRecentCatch(RecentCatchResponse response) {
        for (PlayerRoomContract.Model.Callback callback : getCallBacks()) {
            callback.onGetRecentCatchResponse(response);
        }
    }

}
