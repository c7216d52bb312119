/*
 * Runs one player's claw game in a room as a singleton state machine. Appoint and queue replies,
 * ready messages, user confirmation, a WebSocket control session and an RTC video stream all move
 * playStatus, and each move through setPlayStatus is reported to the registered listener. Server
 * replies arrive through request-model callbacks, and socket and video events through the
 * ControlService and CallVideoController callbacks. Timeouts and the one-second play countdown run
 * through a main-looper Handler keyed by message codes 1 to 9. init must run before play so
 * timeouts load and the ready receiver registers, and destroy undoes it. A game result is
 * delivered once per gameId, whether it is pushed or queried.
 */
package com.netease.ldzww.playroom.engine;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.AppointQueueInfo;
import com.netease.ldzww.http.model.GameResultInfo;
import com.netease.ldzww.http.model.QueryGameResultInfo;
import com.netease.ldzww.http.model.ReadyInfo;
import com.netease.ldzww.http.response.AppointResponse;
import com.netease.ldzww.http.response.QueryGameResultResponse;
import com.netease.ldzww.http.response.StartGameResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.nim.avchat.CustomAVChatSurfaceViewRenderer;
import com.netease.ldzww.playroom.tools.GameLogRecorder;
import com.netease.ldzww.playroom.tools.RoomSubscribeTool;
import com.netease.ldzww.playroom.tools.ServerClock;
import com.netease.ldzww.utils.EventReporter;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.ldzww.utils.TimingStats;
import com.netease.nteszww.publicservice.NPMLogService;

import java.lang.ref.WeakReference;
import java.util.List;

import plugin.webview.AvChatVideoManager;
import plugin.webview.CallVideoController;
import plugin.webview.ControlService;
import plugin.webview.ControlServiceImpl;
import plugin.webview.PatchInfo;
import plugin.webview.PlayRoomConstants;

/**
 * One object implements the request, socket and video callback interfaces, so every event lands on
 * the same fields shown below.
 */
public class GameEngineImpl implements GameEngineCallbacks.RequestCallbacks.ResultListener, GameEngineContracts.LifecycleController, GameEngineContracts.GameInfoListener, GameEngineContracts.GameEngineController, ControlService.ResultCallback, CallVideoController.RtcVideoListener {

    /**
     * Changed only through setPlayStatus, which also notifies the listener, except in destroy,
     * which resets it to UNKNOWN without notifying.
     */
    private PlayRoomConstants.RoomStatus playStatus = PlayRoomConstants.RoomStatus.UNKNOWN;

    /**
     * Hold the room id and goods id passed to the latest appoint call, so that onAppointResponse
     * can join that channel once the server accepts.
     */
    private String appointUid = "";
    private String appointParam = "";

    /**
     * Cleared to "" whenever the status becomes AUDIENCE and on destroy; getPlayStatus and every
     * log line compare against or print it.
     */
    private String roomId = "";
    private String goodsId = "";

    /**
     * Set from the start-game response and then used to tag socket operations, report start
     * failures, query results and deduplicate results.
     */
    private String gameId = "";

    private GameEngineContracts.GameEventListener listener;

    private GameEngineRequestModel requestModel;

    /**
     * One of the three readiness conditions checked by handleAllReady; cleared once startGame is
     * requested and on every reset.
     */
    private boolean userConfirmed = false;

    /**
     * gameTime defaults to 30 until a start-game response replaces it; leftTime is copied from it
     * and counted down once per second by message 9.
     */
    private int gameTime = 30;
    private int leftTime = 0;

    private ControlService wsClient = ControlServiceImpl.getInstance();
    /**
     * Static but created afresh in the private constructor, which runs once because of the
     * singleton.
     */
    private static CallVideoController rtcController;
    private ReadyMessageReceiver readyReceiver;

    /**
     * Created lazily by getHandler; always reach it through that method, never through the field
     * directly.
     */
    private EngineMessageHandler handler;

    /**
     * Guards init and destroy, so a repeated call to either does nothing until the other has run.
     */
    private boolean engineStarted = false;

    private static volatile GameEngineImpl sGameEngine = null;

    /**
     * Double-checked locking on the volatile field ensures that only one engine, and so only one
     * set of callback registrations, is created.
     */
    public static GameEngineImpl getInstance() {
        if (sGameEngine == null) {
            synchronized (GameEngineImpl.class) {
                if (sGameEngine == null) {
                    sGameEngine = new GameEngineImpl();
                }
            }
        }

        return sGameEngine;
    }

    /**
     * Registers this object as the callback of the socket client, the video controller and the
     * request model; the ready receiver is created here but registered only in init.
     */
    private GameEngineImpl() {
        // wsClient
        wsClient.setCallback(this);

        // avChat
        rtcController = new AvChatVideoManager(AppServices.getInstance().getContext());
        rtcController.setCallback(this);

        //request
        requestModel = new GameEngineRequestModel();
        requestModel.addCallBack(this);

        //ready
        readyReceiver = new ReadyMessageReceiver();
    }

    /**
     * Enables video observers, loads timeouts from config and registers the ready receiver, once
     * per init/destroy cycle.
     */
    @Override
    public void init() {
        if (!engineStarted) {
            // init rtcController
            rtcController.setCallObservers(true);

            // init time config
            loadTimeConfig();

            // init readyReceiver
            registerReadyReceiver();

            engineStarted = true;
            logEngine("init game Engine");
        }
    }

    @Override
    public void destroy() {
        // Drops the listener so that later notify calls become no-ops, and reverses the observer
        // and receiver registrations made by init.
        if (engineStarted) {
            roomId = "";
            listener = null;

            playStatus = PlayRoomConstants.RoomStatus.UNKNOWN;
            if (readyReceiver != null) {
                AppServices.getInstance().getContext().unregisterReceiver(readyReceiver);
            }
            rtcController.setCallObservers(false);

            engineStarted = false;
            logEngine("destroy game Engine");
        }
    }

    /**
     * register or unregister listener
     */

    @Override
    public void setEventListener(GameEngineContracts.GameEventListener listener) {
        this.listener = listener;
    }

    // step 1
    @Override
    public void joinChannel(String roomId, String goodsId) {
        // Stores the ids used by later requests and logs, then subscribes to the room.
        this.roomId = roomId;
        this.goodsId = goodsId;

        RoomSubscribeTool.getInstance().subscribe(this.roomId);
    }

    // step 2 bind Stream
    @Override
    public void bindStream(String uid, PlayRoomConstants.RoomStatus status) {
        // Re-subscribes using the roomId and goodsId already stored; the uid argument is not read
        // here.
        setPlayStatus(status);
        joinChannel(roomId, goodsId);
    }

    @Override
    public String getChannelId() {
        return roomId;
    }

    // step 2: appoint
    @Override
    public void appoint(String roomId, String goodsId) {
        // check if is already APPOINTING
        if (playStatus == PlayRoomConstants.RoomStatus.APPOINTING) {
            logEngine("has been APPOINTING, ignore appoint request");
            return;
        }

        // The ids are saved because the response callback carries no room, and onAppointResponse
        // joins the channel with them.
        requestModel.appoint(roomId, goodsId);
        appointUid = roomId;
        appointParam = goodsId;

        setPlayStatus(PlayRoomConstants.RoomStatus.APPOINTING);
    }

    // step 2
    @Override
    public void onAppointResponse(AppointResponse response) {
        logEngine("onAppointResponse retCode:" + response.getRetCode() + ", retDesc:" + response.getResultDesc());

        if (response.isSuccess()) {
            logEngine("onAppointResponse type:" + response.getRet().getType());
            // join channel
            joinChannel(appointUid, appointParam);

            // Type 1 arms message 5 unless a ready message already arrived: with the default 5000
            // ms, no onReadyInfo within 5 s means onWaitReadyTimeout reports error 7/-101 and ends
            // the game.
            if (response.getRet().getType() == 1) {  //type 为1时开始等待readyMessage
                // waitting for ready msg
                if (playStatus != PlayRoomConstants.RoomStatus.READY) {
                    getHandler().sendEmptyMessageDelayed(5, waitReadyTimeout);
                    setPlayStatus(PlayRoomConstants.RoomStatus.START_IMMEDIATELY);
                }

                TimingStats.getInstance().setStartImmediatelyTime(System.currentTimeMillis());
            } else {  //type 为非1时等到appointQueueInfo才开始等待readyMessage
                // For the other types, the wait-ready timer is armed later in onAppointQueueInfo,
                // once this user reaches the head of the queue.
                setPlayStatus(PlayRoomConstants.RoomStatus.APPOINTED);
            }
            // 更新 pre number
            notifyAheadNum(response.getRet().getAheadNum());
        } else {
            // bizFlow 1 marks an appoint failure; switching to AUDIENCE also clears roomId.
            notifyError(1, response.getRetCode(), response.getResultDesc());
            setPlayStatus(PlayRoomConstants.RoomStatus.AUDIENCE);
        }
    }

    // cancel appoint
    @Override
    public void cancelAppoint() {
        // check if is already CANCEL_APPOINTING
        if (playStatus == PlayRoomConstants.RoomStatus.CANCEL_APPOINTING) {
            logEngine("has been CANCEL_APPOINTING, ignore cancelAppoint request");
            return;
        }
        // Uses the room currently stored; the status stays CANCEL_APPOINTING if the cancel fails.
        requestModel.cancelAppoint(roomId);
        setPlayStatus(PlayRoomConstants.RoomStatus.CANCEL_APPOINTING);
    }

    @Override
    public void onCancelAppointResponse(ZwwBasicResponse response) {
        logEngine("onCancelAppointResponse retCode:" + response.getRetCode() + ", retDesc:" + response.getResultDesc());
        // Success runs the full reset: hang up, disconnect, cancel-order broadcast and AUDIENCE.
        if (response.isSuccess()) {
            resetGameState();
        } else {
            notifyError(2, response.getRetCode(), response.getResultDesc());
        }
    }

    /**
     * start game
     */

    // step5
    @Override
    public void onStartGameResponse(StartGameResponse response) {
        logEngine("onStartGameResponse retCode:" + response.getRetCode() + ", retDesc:" + response.getResultDesc());
        TimingStats.getInstance().setStartGameResponseTime(System.currentTimeMillis());
        // Sends OPERATION_START over the socket and arms message 4; if onWwjSessionOpen does not
        // remove it within waitStartPlayRespTimeout (default 5000 ms), startGameFail runs.
        if (response.isSuccess()) {
            gameId = response.getRet().getGameId();
            notifyOperationStart();
            getHandler().sendEmptyMessageDelayed(4, waitStartPlayRespTimeout);
            // gameTime arrives as a string, so a non-numeric value throws NumberFormatException
            // here; "30" gives a 30-tick countdown.
            gameTime = Integer.parseInt(response.getRet().getGameTime());
            leftTime = gameTime;
        } else {
            notifyError(4, response.getRetCode(), response.getResultDesc());
            setPlayStatus(PlayRoomConstants.RoomStatus.AUDIENCE);
        }
    }

    /**
     * end game and reset the game state
     */

    public void endGame() {
        // Tells the server and resets locally at once, without waiting; onEndGameResponse only
        // logs.
        logEngine("endGame");

        requestModel.endGame(roomId);

        resetGameState();
    }

    @Override
    public void onEndGameResponse(ZwwBasicResponse response) {
        // only for log
        logEngine("onEndGameResponse retCode:" + response.getRetCode() + ", retDesc:" + response.getResultDesc());
    }

    // step6: get game result by self
    private void queryGameResultBySelf() {
        logEngine("queryGameResult by self");

        // Fallback path, reached when message 6 fires because no result was pushed within
        // waitGameResultTimeout.
        requestModel.queryGameResult(gameId);
    }

    // step7 deal with the queried result
    @Override
    public void onQueryGameResultResponse(QueryGameResultResponse response) {
        logEngine("onQueryGameResultResponse, retCode:" + response.getRetCode() + ", retDesc:" + response.getResultDesc());

        // Skipped when onGameResultInfo or an earlier query already delivered this gameId's
        // result.
        if (!lastResultGameId.equals(gameId)) {
            GameLogRecorder.getInstance().stop();
            if (response.isSuccess() && response.getRet() != null) {
                QueryGameResultInfo resultInfo = response.getRet();
                notifyGameResult(resultInfo.getResult() == 1, resultInfo.getBalance(), response.getRet().getWinGoodsId(),
                        response.getRet().getWinGoodsName(), response.getRet().getWinGoodsUrl(),
                        gameId);
            } else {
                // bizFlow 6 marks a failed query; the game is then ended on both the server and
                // the client.
                notifyError(6, response.getRetCode(),
                        "查询游戏结果失败:(" + response.getErrorDesc() + ")");
                endGame();
            }

            // Set in both branches, so a result pushed later for the same game is dropped by
            // onGameResultInfo.
            lastResultGameId = gameId;
        }
    }

    // step3 setUserConfirm
    @Override
    public void setUserConfirm(boolean confirmed) {
        logEngine("setUserConfirm:" + confirmed);

        userConfirmed = confirmed;

        // user confirmed: check other ready states
        if (userConfirmed) {
            // May send startGame at once if the socket and video are already ready, which clears
            // userConfirmed again.
            handleAllReady();

            //开始等待readyMessage
            if (playStatus != PlayRoomConstants.RoomStatus.READY) {
                // waitting for ready msg
                getHandler().sendEmptyMessageDelayed(5, waitReadyTimeout);
                setPlayStatus(PlayRoomConstants.RoomStatus.PLAY_AGAIN_WAITING_READY);
            }
        }
        // user not confirmed: stop waiting and fail
        else {
            // Cancels the ready timeout (message 3) and fails the preparation, which ends the
            // game.
            getHandler().removeMessages(3);
            prepareGameFail();
        }
    }

    private void handleAllReady() {
        logEngine("handleAllReady" +", mWsReadyMask:" + (wsClient.getState() == ControlService.PlayState.CONNECTED)
                + ", mRtcVideoReadyMask:" + rtcController.isFirstFrameRendered()
                + ", mUserConfirmReadyMask:" + userConfirmed);
        // Called from setUserConfirm, from message 1 (socket action 1) and from message 7 (video
        // event 5); whichever condition arrives last triggers the request.
        if (wsClient.getState() == ControlService.PlayState.CONNECTED
                && rtcController.isFirstFrameRendered()
                && userConfirmed) {
            // request startGame
            logEngine("startGame request");
            // Removing message 3 stops the ready timeout from failing a game that is already
            // starting.
            getHandler().removeMessages(3);
            requestModel.startGame(roomId, rtcController.getChatId()+"");
            TimingStats.getInstance().setStartGameRequestTime(System.currentTimeMillis());
            // Cleared so that later calls to handleAllReady cannot send a second startGame without
            // a new confirmation.
            userConfirmed = false;
        }
    }

    /**
     * start operation WS and RTC
     */

    // step4 readyMsg
    @Override
    public void onReadyInfo(ReadyInfo info) {
        // Only the first ready message counts; later ones are ignored until the status leaves
        // READY.
        if (playStatus == PlayRoomConstants.RoomStatus.READY) {
            logEngine("user has ready, ignore other ready msg");
            return;
        }
        setPlayStatus(PlayRoomConstants.RoomStatus.READY);
        sendCancelOrderBroadcast();

        // get readyMessage leftTime
        int leftTime = (int) ServerClock.getInstance().millisUntil(info.getExpireTime());
        // Replaces the wait-ready timer (5) with the ready timeout (3).
        getHandler().removeMessages(5);
        getHandler().sendEmptyMessageDelayed(3, leftTime);
        logEngine("onReadyMessage, leftTime:" + leftTime);

        // webSocket connect
        joinWsRoom(roomId, info.getToken());

        // cancel hangUp delayTime
        rtcController.cancelHangUpDelay();
        TimingStats.getInstance().setReadyTime(System.currentTimeMillis());

        // Type 1 confirms automatically; types 2 and 3 are only recorded, leaving confirmation to
        // an external setUserConfirm call.
        if (info.getType() == 1) {
            setUserConfirm(true);
            TimingStats.getInstance().setReadyType(1);
        } else if (info.getType() == 2) {
            TimingStats.getInstance().setReadyType(2);
        } else if (info.getType() == 3) {
            TimingStats.getInstance().setReadyType(3);
        }
        // send broadcast
        Intent intent = new Intent();
        // Uses the same action the ready receiver is registered for in registerReadyReceiver.
        intent.setAction("action_ready_info");
        intent.putExtra(READY_TYPE, info.getType());
        // Integer division gives whole seconds: 8999 ms gives 8.
        intent.putExtra(LEFT_TIME, leftTime / 1000);
        intent.putExtra(ROOM_ID, roomId);
        intent.putExtra("goodsId", goodsId);
        AppServices.getInstance().getContext().sendBroadcast(intent);
    }

    /**
     * The gameId whose result was last delivered; it starts as "" and is compared by both result
     * paths.
     */
    private String lastResultGameId = "";

    @Override
    public void onGameResultInfo(GameResultInfo info) {
        // Deduplicates against the self query in onQueryGameResultResponse.
        if (lastResultGameId.equals(gameId)) {
            return;
        }
        GameLogRecorder.getInstance().stop();

        setPlayStatus(PlayRoomConstants.RoomStatus.HANDLING_RESULT);
        TimingStats.getInstance().setLastResultTime(System.currentTimeMillis());

        logEngine("onGameResultMessage result:" + info.getResult() + ", balance:" + info.getBalance());

        TimingStats.getInstance().setResultTime(System.currentTimeMillis());
        EventReporter.reportWatchGame(TimingStats.getInstance());
        // Removing message 6 cancels the fallback query, and the control socket is no longer
        // needed once a result is known.
        getHandler().removeMessages(6);
        wsClient.disconnect();

        // A result of 1 means a win; the listener receives the gameId from the message, while
        // deduplication keys on the engine's gameId.
        notifyGameResult(info.getResult() == 1, info.getBalance(), info.getWinGoodsId(), info.getWinGoodsName(), info.getWinGoodsUrl(), info.getGameId());

        lastResultGameId = gameId;

    }

    @Override
    public void onAppointQueueInfo(AppointQueueInfo info) {
        // Acts only when the current user is first in the queue (index 0).
        List<String> list = info.getAppointUsers();
        String activeUser = UserSession.getInstance().getUserId();
        if (list.contains(activeUser) && list.indexOf(activeUser) == 0) {
            TimingStats.getInstance().setAppointQueueHeadTime(System.currentTimeMillis());
            // Arms the wait-ready timer only while still APPOINTED, so it does not fire after the
            // state has moved on.
            if (playStatus == PlayRoomConstants.RoomStatus.APPOINTED) {
                // waitting for ready msg
                getHandler().sendEmptyMessageDelayed(5, waitReadyTimeout);
            }
        }
    }

    private void onWaitReadyTimeout() {
        logEngine("wait ready timeout");
        // Code -101 marks the ready-message timeout under bizFlow 7.
        notifyError(7, -101, " wait ready timeout");
        endGame();
    }

    /**
     * Lists every unmet condition in the log, but raises an error only if the user confirmed; a
     * socket failure (-102) takes precedence over a video failure (-103). The game is ended either
     * way.
     */
    private void prepareGameFail() {
        String reason = "prepareGameFail, failReason:";
        // failCheck
        if (wsClient.getState() != ControlService.PlayState.CONNECTED) {
            reason += "webSocket failed,";
        }

        if (!rtcController.isFirstFrameRendered()) {
            reason += "rtcVideo failed,";
        }

        if (!userConfirmed) {
            reason += "user not confirmed";
        }
        logEngine(reason);

        // send error only if the user confirmed but connect or render failed
        if (userConfirmed) {
            if (wsClient.getState() != ControlService.PlayState.CONNECTED) {
                notifyError(3, -102, "websocket fail");
            } else if (!rtcController.isFirstFrameRendered()) {
                notifyError(3, -103, "video fail");
            }
        }

        endGame();
    }

    /**
     * Reached from message 4; reports roomId and gameId to the server, raises 4/-104 and resets
     * without any end-game request.
     */
    private void startGameFail() {
        logEngine("startGameFail");
        // report start game fail
        requestModel.startGameFail(roomId, gameId);

        notifyError(4, -104, "start game fail");
        resetGameState();
    }

    private void sendCancelOrderBroadcast() {
        // The null is cast to select the PatchInfo overload, clearing the appointed room before
        // the cancel-order broadcast goes out.
        ServerClock.getInstance().setAppointedRoom((PatchInfo) null);
        Intent intent = new Intent();
        intent.setAction("action_cancel_order");
        AppServices.getInstance().getContext().sendBroadcast(intent);
    }

    /**
     * reset to audience state
     */

    private void resetGameState() {
        // Local teardown is shared by cancel, endGame and startGameFail; setting AUDIENCE last
        // also clears roomId and notifies the listener.
        userConfirmed = false;
        rtcController.hangUp();
        wsClient.disconnect();

        sendCancelOrderBroadcast();
        setPlayStatus(PlayRoomConstants.RoomStatus.AUDIENCE);
    }

    // set playStatus and notify PlayStatusChange
    private void setPlayStatus(PlayRoomConstants.RoomStatus status) {
        playStatus = status;
        logEngine("current playStatus:" + playStatus);

        // Clearing roomId here means that getPlayStatus for any specific room then answers
        // AUDIENCE.
        if (playStatus == PlayRoomConstants.RoomStatus.AUDIENCE) {
            roomId = "";
        }

        if (listener != null) {
            listener.onUserStatusChangeEvent();
        }
    }

    @Override
    public PlayRoomConstants.RoomStatus getPlayStatus(String roomId) {
        // Example: in room "A" while PLAYING, "A" and "" return PLAYING, while "B" returns
        // AUDIENCE.
        if (TextUtils.isEmpty(roomId) || roomId.equals(this.roomId)) {
            return playStatus;
        } else {
            return PlayRoomConstants.RoomStatus.AUDIENCE;
        }
    }

    /**
     * rtc stream
     */

    @Override
    public void setRenderer(CustomAVChatSurfaceViewRenderer renderer) {
        rtcController.setRenderer(renderer);
    }

    @Override
    public void switchCamera() {
        rtcController.switchCamera();
    }

    @Override
    public void onVideoEvent(int type, Bundle data) {
        // Types 2 and 3 toggle the bad-quality hint; 4 arms message 8 after gameStartTimeout (6000
        // ms); 5 posts message 7 after 300 ms; 6 restarts message 8 with 3000 ms.
        switch (type) {
            case 2:
                notifyRtcBadQuality(false);
                break;
            case 3:
                notifyRtcBadQuality(true);
                break;
            case 4:
                getHandler().sendEmptyMessageDelayed(8, gameStartTimeout);
                break;
            case 5:
                getHandler().sendEmptyMessageDelayed(7, 300);
                break;
            case 6:
                getHandler().removeMessages(8);
                getHandler().sendEmptyMessageDelayed(8, 3000);
                break;
            default:
                break;
        }
    }

    /**
     * wwj flow action
     * open session -> op_config -> op_do -> stop session
     */

    @Override
    public void sendOperation(@NonNull PlayRoomConstants.OperationType operationType, PlayRoomConstants.Direction direction) {
        // A catch first stops the countdown and arms the result timeout, and is then sent like any
        // other operation with gameId and the camera flag.
        if (operationType == PlayRoomConstants.OperationType.OPERATION_CATCH) {
            doWwjCatch();
        }
        wsClient.sendOperation(operationType, direction, gameId, rtcController.isUsingFrontCamera());
    }

    // webSocket open session and end session
    @Override
    public void onResult(int action, String message) {
        // Action 1 posts message 1 (readiness recheck) and action 2 posts message 2 (session
        // open), so both run on the handler's main looper.
        switch (action) {
            case 1:
                getHandler().sendEmptyMessage(1);
                break;
            case 2:
                TimingStats.getInstance().setStartPlayAcknowledgedTime(System.currentTimeMillis());
                getHandler().sendEmptyMessage(2);
                break;
            default:
                break;
        }
    }

    // catch: stop the countdown and wait for the game result
    private void doWwjCatch() {
        // Only a PLAYING game can catch, so the auto-catch at zero and a manual catch cannot both
        // arm the result timeout; waitGameResultTimeout defaults to 12000 ms.
        if (playStatus == PlayRoomConstants.RoomStatus.PLAYING) {
            getHandler().removeMessages(9);
            getHandler().sendEmptyMessageDelayed(6, waitGameResultTimeout);
            logEngine("doWwjCatch");

            setPlayStatus(PlayRoomConstants.RoomStatus.WAITING_RESULT);
            TimingStats.getInstance().setCatchTime(System.currentTimeMillis());
        }
    }

    /**
     * Starts the game log recorder for this gameId, cancels the start-play timeout (message 4) and
     * starts the countdown at once with message 9.
     */
    private void onWwjSessionOpen() {
        GameLogRecorder.getInstance().start(gameId);
        logEngine("wwj open session success");

        setPlayStatus(PlayRoomConstants.RoomStatus.PLAYING);
        getHandler().removeMessages(4);
        getHandler().sendEmptyMessage(9);
    }

    /**
     * Extra keys read by receivers of the ready broadcast.
     */
    private final static String READY_TYPE = "readyType";
    private final static String LEFT_TIME = "leftTime";
    private final static String ROOM_ID = "roomId";

    private void notifyRtcBadQuality(boolean isBadQuality) {
        if (listener != null) {
            listener.onShowRtcBadQuality(isBadQuality);
        }
    }

    private void notifyAheadNum(int length) {
        if (listener != null) {
            listener.onAppointSuccess(length);
        }
    }

    private void notifyPlayingTime() {
        if (listener != null) {
            listener.onPlayingTimeEvent(gameTime, leftTime);
        }
    }

    private void notifyGameResult(boolean result, int balance, String winGoodsId, String winGoodsName, String winGoodsUrl, String gameId) {
        if (listener != null) {
            listener.onGameResult(result, balance, winGoodsId, winGoodsName, winGoodsUrl, gameId);
        }
    }

    private void notifyError(int bizFlow, int retCode, String errorDesc) {
        if (listener != null) {
            listener.onErrorEvent(bizFlow, retCode, errorDesc);
        }
    }

    private void hideRtmpVideo() {
        // Shows the RTC video and tells the listener to hide the RTMP view; reached from message
        // 7.
        rtcController.showVideo();
        if (listener != null) {
            listener.onShowRtmpVideoEvent(false, rtcController.isUsingFrontCamera());
        }
    }

    private void showRtmpVideo() {
        // Applies the hidden layout on the RTC side and tells the listener to show the RTMP view;
        // reached from message 8.
        rtcController.applyHiddenLayout();
        if (listener != null) {
            listener.onShowRtmpVideoEvent(true, rtcController.isUsingFrontCamera());
        }
    }

    // connect webSocket to the room
    private void joinWsRoom(String cid, String token) {
        wsClient.connect(cid, token);
    }

    // send start operation
    private void notifyOperationStart() {
        sendOperation(PlayRoomConstants.OperationType.OPERATION_START, null);
        TimingStats.getInstance().setStartPlaySentTime(System.currentTimeMillis());
    }

    /**
     * Holds the engine weakly so that queued delayed messages do not keep it reachable.
     */
    private static class EngineMessageHandler extends Handler {

        private final WeakReference<GameEngineImpl> engineRef;

        private EngineMessageHandler(GameEngineImpl engine) {
            // Binds to the main looper, so every timeout and countdown step runs on the main
            // thread.
            super(AppServices.getInstance().getContext().getMainLooper());
            engineRef = new WeakReference<>(engine);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            GameEngineImpl engine = engineRef.get();

            switch (msg.what) {
                case 1: // session opened
                    engine.handleAllReady();
                    break;
                case 2: // session ended
                    engine.onWwjSessionOpen();
                    break;
                case 3: // ready timeout
                    engine.prepareGameFail();
                    break;
                case 4: // start play timeout
                    engine.startGameFail();
                    break;
                case 5: // wait ready message timeout
                    engine.onWaitReadyTimeout();
                    break;
                case 6: // wait game result timeout
                    engine.queryGameResultBySelf();
                    break;
                case 7:
                    // Message 7 cancels any pending message 8, so the RTMP fallback is not shown
                    // once RTC video is up.
                    removeMessages(8);
                    engine.hideRtmpVideo();
                    engine.handleAllReady();
                    break;
                case 8:
                    engine.showRtmpVideo();
                    break;
                case 9: // playing countdown
                    // With leftTime 30, each tick reports 30 down to 1 one second apart; the tick
                    // that finds 0 auto-catches and does not reschedule.
                    if (engine.leftTime > 0) {
                        engine.notifyPlayingTime();
                        engine.leftTime -= 1;
                        sendEmptyMessageDelayed(9, 1000);
                    } else if (engine.leftTime == 0) {
                        engine.logEngine("do auto catch");
                        engine.doWwjCatch();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private EngineMessageHandler getHandler() {
        if (handler == null) {
            handler = new EngineMessageHandler(this);
        }

        return handler;
    }

    private void logEngine(String msg) {
        // Logging is skipped when the plugin service is absent; each line carries the uid and the
        // current roomId.
        NPMLogService logService = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if (logService != null) {
            logService.i("GameEngineImpl", msg + " (uid:" + UserSession.getInstance().getUserId() +
                    ", roomId:" + roomId + ")");
        }
    }

    /**
     * time config
     */

    private int gameStartTimeout = 6000;
    /**
     * Defaults in milliseconds; loadTimeConfig overrides the three waits below, while
     * gameStartTimeout always stays 6000.
     */
    private int waitStartPlayRespTimeout = 5000;
    private int waitReadyTimeout = 5000;
    private int waitGameResultTimeout = 12000;

    private void loadTimeConfig() {
        try {
            String readyTimeout = ExtendIniManager.getInstance().getValue("GameTimeProperty", "waitReadyMsgTimeInterval");
            String readyResTimeout = ExtendIniManager.getInstance().getValue("GameTimeProperty", "waitStartPlayRespTimeInterval");
            String resultTimeout = ExtendIniManager.getInstance().getValue("GameTimeProperty", "waitGameResultTimeInterval");

            // Config values are in seconds: "8" gives 8000. Empty keeps the default; a parse
            // failure is caught, leaving later fields at their earlier values.
            waitReadyTimeout = TextUtils.isEmpty(readyTimeout) ? 5000 : Integer.parseInt(readyTimeout) * 1000;
            waitStartPlayRespTimeout = TextUtils.isEmpty(readyResTimeout) ? 5000 : Integer.parseInt(readyResTimeout) * 1000;
            waitGameResultTimeout = TextUtils.isEmpty(resultTimeout) ? 12000 : Integer.parseInt(resultTimeout) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerReadyReceiver() {
        // ready receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_ready_info");
        // Listens for the action onReadyInfo broadcasts; destroy unregisters this receiver.
        AppServices.getInstance().getContext().registerReceiver(readyReceiver, intentFilter);
    }
}
