/*
 * Runs the play-room screen. initPresenter asks the model for room info, goods info and a server
 * timestamp, and the model answers through the PlayRoomCallBack methods below. A successful room
 * response starts the RTMP video service and arms a timeout message. The first video-ready event
 * cancels that timeout and posts a success message, and PresenterHandler handles both on the main
 * looper. Game state lives in the shared engine singleton: this presenter queries it by room id,
 * and the engine calls back through GameEventListener. handleUserStatusBtn turns that state, plus
 * the cached appoint and ahead counts, into buttons; most engine callbacks are dropped unless the
 * engine's channel is empty or equals this room.
 */
package com.netease.ldzww.playroom.presenter;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.AppointQueueInfo;
import com.netease.ldzww.http.model.AudienceNumInfo;
import com.netease.ldzww.http.model.EnterRoomInfo;
import com.netease.ldzww.http.model.GameResultInfo;
import com.netease.ldzww.http.model.GoodsInfo;
import com.netease.ldzww.http.model.OperationFloat;
import com.netease.ldzww.http.model.PlayingPlayerInfo;
import com.netease.ldzww.http.response.EnterRoomResponse;
import com.netease.ldzww.http.response.GetCoinsAmountResponse;
import com.netease.ldzww.http.response.QueryGoodsInfoResponse;
import com.netease.ldzww.http.response.RecentCatchResponse;
import com.netease.ldzww.playroom.activity.PlayRoomActivity;
import com.netease.ldzww.playroom.engine.GameEngineContracts;
import com.netease.ldzww.playroom.engine.GameEngineImpl;
import com.netease.ldzww.playroom.model.PlayRoomModel;
import com.netease.ldzww.playroom.nim.avchat.CustomAVChatSurfaceViewRenderer;
import com.netease.ldzww.playroom.nim.videoplayer.NEVideoView;
import com.netease.ldzww.playroom.tools.ServerClock;
import com.netease.ldzww.utils.EventReporter;
import com.netease.ldzww.utils.ExtendIniManager;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.ldzww.utils.RechargeGuideManager;
import com.netease.ldzww.utils.TimingStats;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.nteszww.publicservice.NPMLogService;

import java.lang.ref.WeakReference;
import java.util.List;

import plugin.webview.AppPreferences;
import plugin.webview.PatchInfo;
import plugin.webview.PlayRoomApi;
import plugin.webview.PlayRoomConstants.Direction;
import plugin.webview.PlayRoomConstants.OperationType;
import plugin.webview.PlayRoomConstants.RoomReadyGoEvent;
import plugin.webview.PlayRoomConstants.RoomStatus;
import plugin.webview.RtmpVideoServiceImpl;
import plugin.webview.VideoPlayer;

/**
 * Function: 房间Presenter
 */

public class PlayRoomPresenter extends Presenter<PlayRoomActivity>
        implements GameEngineContracts.GameEventListener, PlayRoomApi.PlayRoomModelApi.PlayRoomCallBack,
        VideoPlayer.VideoEventListener {

    public static final int TYPE_GAME_OVER_TO_READY = 3;
    public static final int TYPE_QUEUE_FIRST_TO_READY = 1;
    public static final int TYPE_QUEUE_MIDDLE_TO_READY = 2;
    /**
     * Sentinel meaning the coin balance has not been loaded yet; checkCoinsEnough treats it as
     * enough, so the first appoint is not blocked before the balance arrives.
     */
    private static final int DEFAULT_COINS = -1;
    /**
     * Message codes for PresenterHandler; each must stay distinct because removeMessages and the
     * handler switch match on them.
     */
    private static final int MSG_HIDE_READY_GO_ICON = 4;
    private static final int MSG_INIT_RTMP_VIDEO_FAIL = 1;
    private static final int MSG_INIT_RTMP_VIDEO_SUCCESS = 2;
    private static final int MSG_SHOW_GO_ICON = 3;
    /**
     * Queue position of this user; 0 makes the APPOINTED state show the connecting button instead
     * of a cancel button with a count.
     */
    private int mAheadNum;
    /**
     * Queue length shown to an audience member; 0 shows the plain start button.
     */
    private int mAppointNum;
    private int mAudienceNum;

    private NEVideoView mBackVideoView;
    private ScrollView mBaseScrollView;
    private NEVideoView mFrontVideoView;

    private PresenterHandler mHandler;

    private PlayRoomModel mModel;
    private GameEngineContracts.GameEngineController mEngine;
    private CustomAVChatSurfaceViewRenderer mRtcView;
    private VideoPlayer mRtmpVideoService;
    private int mGoodPrice;
    private String mGoodsId = "";
    private String mRoomId = "";
    /**
     * Holds DEFAULT_COINS until onGetCoinResponse or onGameResult supplies a real balance.
     */
    private int mTotalCoins = DEFAULT_COINS;
    private String mGoodsWinPicUrl = "";

    /**
     * Set once the RTMP video reports ready; onShowRtmpVideoEvent reads it to decide whether the
     * loading views still need hiding.
     */
    private boolean mRtmpVideoReady = false;
    /**
     * Starts true, so switchCamera goes to the RTMP service until the engine reports that RTMP
     * video is hidden.
     */
    private boolean mRtmpVideoShowing = true;
    /**
     * Set by setUserConfirm and cleared on READY or AUDIENCE; only PLAY_AGAIN_WAITING_READY reads
     * it.
     */
    private boolean mUserConfirmReady = false;

    /**
     * Milliseconds to wait for the RTMP video before reporting failure; initTimeParams may replace
     * it from the ini file.
     */
    private int mVideoInitTimeOutTime = 5000;
    /**
     * Makes the user-confirm resume in the room response happen at most once per presenter.
     */
    private boolean mFirstInit = true;

    public PlayRoomPresenter() {
        initTimeParams();

        // The presenter registers itself as the model's callback, so every model response below
        // arrives through this object.
        mModel = new PlayRoomModel();
        mModel.addCallBack(this);
        // The engine is a process-wide singleton that other rooms may also drive, which is why
        // callbacks check isGameRoomId.
        mEngine = GameEngineImpl.getInstance();
        mRtmpVideoService = new RtmpVideoServiceImpl(AppServices.getInstance().getContext());
    }

    /**
     * The ini value is in seconds, so "8" becomes 8000 ms; an empty value gives 5000. If parseInt
     * throws, the exception comes before the assignment, so the field keeps its initial 5000.
     */
    private void initTimeParams(){
        try {
            String timeIntervalStr = ExtendIniManager.getInstance().getValue("GameTimeProperty", "loadVideoTimeInterval");
            mVideoInitTimeOutTime = TextUtils.isEmpty(timeIntervalStr)
                    ? 5000
                    : Integer.parseInt(timeIntervalStr) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mRtmpVideoService != null) {
            // Restores the video when the screen returns to the foreground.
            mRtmpVideoService.showRecoveryVideo();
        }
    }

    @Override
    protected void onDropView() {
        super.onDropView();

        doBiggerLog("onDropView");

        EventReporter.reportWatchGame(TimingStats.getInstance());

        // Clears the pending timeout, success and ready/go messages so none of them fire against a
        // dropped view.
        getHandler().removeCallbacksAndMessages(null);

        if (mRtmpVideoService != null) {
            // The listener is detached before stop so events raised while stopping do not reach
            // this presenter.
            mRtmpVideoService.setListener(null);
            mRtmpVideoService.stop();
        }

        // Leave and unsubscribe only when a room id is known; a room id resolved from the room
        // response is also covered here.
        if (!TextUtils.isEmpty(mRoomId)) {
            mModel.leaveRoom(mRoomId);
            mModel.unSubscribe(mRoomId);
        }

        // The engine singleton outlives this presenter, so its listener and renderer are cleared
        // to release this view.
        mEngine.setEventListener(null);
        mEngine.setRenderer(null);
    }

    public void initPresenter(String source, String goodsId, String roomId, NEVideoView frontRtmpVideoView, NEVideoView backRtmpVideoView, CustomAVChatSurfaceViewRenderer rtc, ScrollView baseScrollView) {
        mGoodsId = goodsId;
        mRoomId = roomId;
        mFrontVideoView = frontRtmpVideoView;
        mBackVideoView = backRtmpVideoView;
        mRtcView = rtc;
        mBaseScrollView = baseScrollView;

        doBiggerLog("initPresenter");

        // Without a room id the room is looked up by goods id, and the response may then supply
        // the real room id.
        if (TextUtils.isEmpty(mRoomId)) {
            mModel.getEnterRoomInfoByGoodsId(mGoodsId);
        } else {
            mModel.getEnterRoomInfoByRoomId(mRoomId);
        }

        mModel.queryGoodsInfo(mGoodsId);

        mModel.getTimestamp();
        // The request time is recorded right after the timestamp request is sent;
        // onTimestampResponse pairs the server value with the receive time to calibrate
        // ServerClock.
        ServerClock.getInstance().setRequestTime(System.currentTimeMillis());
    }

    //callbacks
    @Override
    public void onGetRoomInfoResponseWithRoomId(EnterRoomResponse response) {
        if (getView() == null) {
            return;
        }

        // Code 411 logs the user out and skips all other handling.
        if (response.getRetCode() == 411) {
            UserSession.getInstance().logout();
        } else {
            doBiggerLog("onGetRoomInfoResponseWithRoomId,  retCode:" + response.getRetCode() + ", retDesc:" + response.getResultDesc());

            if (response.isSuccess()) {
                EnterRoomInfo enterRoomInfo = response.getRet();

                TimingStats.getInstance().setTag(enterRoomInfo.getChannel1Accid());

                // Status -1 switches the screen to the maintenance state, and nothing else is set
                // up.
                if (enterRoomInfo.getStatus() == -1) {
                    getView().onRoomMaintance();
                } else {
                    doBiggerLog("onGetRoomInfoResponseWithRoomId, user status:" + enterRoomInfo.getUserStatus());

                    // An empty server room id keeps the id passed to initPresenter.
                    if (!TextUtils.isEmpty(enterRoomInfo.getRoomId())) {
                        mRoomId = enterRoomInfo.getRoomId();
                    }

                    getView().setCurrentRoomId(mRoomId);

                    initRtmpService(enterRoomInfo.getChatRoomId(), enterRoomInfo.getChannel1RtmpPullUrl(), enterRoomInfo.getChannel2RtmpPullUrl());

                    // If onRtmpVideoEvent type 1 does not remove this message within
                    // mVideoInitTimeOutTime, initRtmpVideoFail runs.
                    getHandler().sendEmptyMessageDelayed(MSG_INIT_RTMP_VIDEO_FAIL, mVideoInitTimeOutTime);

                    doBiggerLog("start count down to connect to rtmp video");

                    mAudienceNum = enterRoomInfo.getAudienceNum();
                    mAppointNum = enterRoomInfo.getAppointNum();
                    mAheadNum = enterRoomInfo.getAheadNum();

                    // For any user status other than 0, the engine draws into this view's renderer
                    // and reports to this presenter.
                    if (enterRoomInfo.getUserStatus() != 0) {
                        mEngine.setRenderer(mRtcView);
                        mEngine.setEventListener(this);
                    }

                    // Status 1 binds the stream as APPOINTED and records the appointed room.
                    // Status 2 resumes confirmation only on the first response and only when the
                    // view says it came from user confirmation; otherwise it shows the playing
                    // error. Status 3 refreshes the buttons only if the engine already reports
                    // PLAYING. Other statuses skip this step.
                    switch (enterRoomInfo.getUserStatus()) {
                        case 1:
                            mEngine.bindStream(mRoomId, RoomStatus.APPOINTED);
                            markOrderRoomInfo();
                            break;
                        case 2:
                            if (getView().fromUserConfirm() && mFirstInit) {
                                mFirstInit = false;

                                mEngine.setUserConfirm(true);
                            } else {
                                getView().showPlayingError();
                            }
                            break;
                        case 3:
                            if (mEngine.getPlayStatus(mRoomId) == RoomStatus.PLAYING) {
                                handleUserStatusBtn();
                            } else {
                                getView().showPlayingError();
                            }
                            break;
                    }

                    // Subscribes after mRoomId is final, so push messages are tied to the resolved
                    // room.
                    mModel.subscribe(mRoomId);

                    getView().showAudienceInfo(mAudienceNum, enterRoomInfo.getAudienceList());

                    getView().setPlayingUserId(enterRoomInfo.getPlayer());
                    getView().setPlayingUserPic(enterRoomInfo.getPlayerPic());

                    // An empty player id means nobody is playing, so the player layout is hidden.
                    if (TextUtils.isEmpty(enterRoomInfo.getPlayer())) {
                        getView().hidePlayingPlayerLayout();
                    } else {
                        getView().showPlayerPicAndName(enterRoomInfo.getPlayerPic(), enterRoomInfo.getPlayerName());
                    }
                }
            } else if (response.getRetCode() == 251) {
                getView().showNoRoomError(response.getErrorDesc());
            } else {
                if (getView() != null) {
                    getView().onGetEnterRoomInfoFail(response.getErrorDesc());
                }
            }
        }
    }

    @Override
    public void onQueryGoodsInfo(QueryGoodsInfoResponse response) {
        if (getView() == null) {
            return;
        }

        doBiggerLog("onQueryGoodsInfo,  retCode:" + response.getRetCode() + ", retDesc:" + response.getResultDesc());

        if (response.isSuccess()) {
            GoodsInfo goodsInfo = response.getRet();

            // The price is what checkCoinsEnough compares against, and the picture url goes into
            // markOrderRoomInfo.
            mGoodPrice = goodsInfo.getRealPrice();
            mGoodsWinPicUrl = goodsInfo.getGoodsWinPicUrl();

            getView().handleGoodsInfo(goodsInfo);

            // The goods response can arrive after the room response has already recorded the
            // appointed room with an empty picture url, so the record is rewritten here.
            if (!TextUtils.isEmpty(mRoomId) && GameEngineImpl.getInstance().getPlayStatus(mRoomId) == RoomStatus.APPOINTED) {
                markOrderRoomInfo();
            }
        } else {
            // A goods failure is reported through the same enter-room failure callback.
            getView().onGetEnterRoomInfoFail(response.getErrorDesc());
        }
    }

    //初始化rtmp视频
    private void initRtmpService(String chatRoomId, String rtmpId1, String rtmpId2) {
        // The listener is set before playback starts, so the ready event can cancel the timeout
        // armed by the room response.
        mRtmpVideoService.setListener(this);
        mRtmpVideoService.startPlay(chatRoomId, rtmpId1, rtmpId2, mFrontVideoView, mBackVideoView);
    }

    //开始游戏
    public void doClickStatusBtn() {
        if (getView() == null) {
            return;
        }

        //顶号
        if (needShowOrderConflictDialog()) {
            // The conflict dialog is shown once: clearing the flag makes later clicks go straight
            // to the status switch.
            AppPreferences.getInstance().setFirstTimeAppoint(false);
            getView().showOrderConflictDialog();
        } else {
            RoomStatus roomStatus = mEngine.getPlayStatus(mRoomId);
            switch (roomStatus) {
                case AUDIENCE:
                    // Only an audience member can appoint, and only after the coin check passes;
                    // the listener is set first so onAppointSuccess reaches this presenter.
                    if (!checkCoinsEnough()) {
                        getView().showNotEnoughCoinsDialog();
                    } else {
                        doBiggerLog("start game or appoint");

                        mEngine.setEventListener(this);
                        mEngine.appoint(mRoomId, mGoodsId);

                    }
                    break;
                case APPOINTED:
                    doBiggerLog("cancel appoint");

                    // For any status other than AUDIENCE or APPOINTED, a click does nothing.
                    mEngine.cancelAppoint(); //取消预约
                    break;
                default:
                    break;
            }
        }
    }

    //是否需要显示顶号的提示
    private boolean needShowOrderConflictDialog() {
        // True only on the first-ever appoint when this room is known and the user is audience
        // here, while the engine reports APPOINTED for a null room id.
        return AppPreferences.getInstance().isFirstTimeAppoint()
                && !TextUtils.isEmpty(mRoomId)
                && mEngine.getPlayStatus(mRoomId) == RoomStatus.AUDIENCE
                && mEngine.getPlayStatus(null) == RoomStatus.APPOINTED;
    }

    //预约人数变化
    private void changeAppointAndAheadNum(int appointNum, int aheadNum) {
        if (getView() == null) {
            return;
        }

        // Stores both counts before handleUserStatusBtn, which reads them for the AUDIENCE and
        // APPOINTED buttons.
        mAppointNum = appointNum;
        mAheadNum = aheadNum;

        handleUserStatusBtn();
    }

    //标记开始游戏的状态
    private void markOrderRoomInfo() {
        // The appointed room is stored on the ServerClock singleton: first text is the room id,
        // second the goods id, fourth the win picture url.
        PatchInfo patchInfo = new PatchInfo();
        patchInfo.setSecondText(mGoodsId);
        patchInfo.setFirstText(mRoomId);
        patchInfo.setFourthText(mGoodsWinPicUrl);
        ServerClock.getInstance().setAppointedRoom(patchInfo);
    }

    //处理不同用户状态对应的按钮文案
    private void handleUserStatusBtn() {
        if (getView() == null) {
            return;
        }

        // Maps the engine's status for this room to buttons and whether the play layout is shown.
        // READY clears confirmation and shows the layout; PLAY_AGAIN_WAITING_READY changes the
        // screen only after the user confirmed. AUDIENCE and APPOINTED pick their buttons from
        // mAppointNum and mAheadNum. Statuses not listed leave the screen as it is.
        RoomStatus roomStatus = mEngine.getPlayStatus(mRoomId);

        doBiggerLog("user status:" + roomStatus);

        switch (roomStatus) {
            case START_IMMEDIATELY:
            case HANDLING_RESULT:
                getView().showConnectingBtn();
                getView().showPlayLayout(false);
                break;
            case READY:
                mUserConfirmReady = false;
                getView().hideStatusBtn();
                getView().showPlayLayout(true);
                break;
            case PLAY_AGAIN_WAITING_READY:
                if (mUserConfirmReady) {
                    getView().showConnectingBtn();
                    getView().showPlayLayout(false);
                }
                break;
            case PLAYING:
                getView().showCatchingViews();
                break;
            case AUDIENCE:
                mUserConfirmReady = false;
                if (mAppointNum == 0) {
                    getView().showStartStatusBtn();

                } else {
                    getView().showOrderStatusBtn(mAppointNum);
                }
                getView().showPlayLayout(false);
                break;
            case APPOINTED:
                if (mAheadNum == 0) {
                    getView().showConnectingBtn();

                } else {
                    getView().showCancelOrderBtn(mAheadNum);
                }
                getView().showPlayLayout(false);
                break;
        }
    }

    //房间内是否处于游戏的各个阶段
    public boolean isGaming() {
        // The five listed states count as gaming; AUDIENCE, APPOINTED and any other status return
        // false.
        boolean isGaming = false;
        RoomStatus roomStatus = mEngine.getPlayStatus(mRoomId);
        switch (roomStatus) {
            case START_IMMEDIATELY:
            case HANDLING_RESULT:
            case READY:
            case PLAY_AGAIN_WAITING_READY:
            case PLAYING:
                isGaming = true;
                break;
        }
        return isGaming;
    }

    //用户游戏前确认准备或者取消准备
    public void setUserConfirm(boolean ready) {
        // The flag is set before handleUserStatusBtn, so a confirmation in
        // PLAY_AGAIN_WAITING_READY immediately shows the connecting button.
        mUserConfirmReady = ready;

        mEngine.setUserConfirm(ready);

        handleUserStatusBtn();
    }

    //切换摄像头
    public void switchCamera() {
        if (getView() == null) {
            return;
        }

        // When the engine has hidden RTMP video, the camera switch goes to the engine; otherwise
        // it goes to the RTMP service.
        if (!mRtmpVideoShowing) {
            mEngine.switchCamera();
        } else {
            mRtmpVideoService.switchCamera();
        }
    }

    @Override
    public void onRtmpVideoEvent(int type, Object ext) {
        if (getView() == null) {
            return;
        }

        try {
            switch (type) {
                case 1:
                    // Type 1 is the ready signal: it cancels the pending timeout, then posts
                    // success so initRtmpVideoSuccess runs on the main looper. Type 3 restores the
                    // video. Type 2 carries a String barrage message in ext, and empty messages
                    // are dropped.
                    getHandler().removeMessages(MSG_INIT_RTMP_VIDEO_FAIL);
                    getHandler().sendEmptyMessage(MSG_INIT_RTMP_VIDEO_SUCCESS);
                    break;
                case 3:
                    mRtmpVideoService.showRecoveryVideo();
                    break;

                case 2:
                    String message = (String) ext;
                    if (!TextUtils.isEmpty(message)) {
                        getView().addBarrageMessage(message, false);
                    }
                    break;

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //init rtmp video fail
    private void initRtmpVideoFail() {
        if (getView() == null) {
            return;
        }
        doBiggerLog("init rtmp video fail");
        getView().onRtmpVideoConnectFail();
    }

    //init rtmp video success
    private void initRtmpVideoSuccess() {
        if (getView() == null) {
            return;
        }

        // Marks the video ready before the buttons refresh; onShowRtmpVideoEvent later reads this
        // flag.
        mRtmpVideoReady = true;

        doBiggerLog("init rtmp video success");
        getView().hideLoadingRtmpVideoViews();
        handleUserStatusBtn();

    }

    //move
    public void doWwjMove(Direction direction) {
        // Move and stop are sent whatever the status; only catch checks for PLAYING.
        mEngine.sendOperation(OperationType.OPERATION_MOVE, direction);
    }

    //stop
    public void doWWjStop() {
        mEngine.sendOperation(OperationType.OPERATION_STOP, null);
    }

    //catch
    public void doWwjCatch() {
        doBiggerLog("doWwjCatch");

        // A catch outside PLAYING is dropped without any message.
        if (mEngine.getPlayStatus(mRoomId) == RoomStatus.PLAYING) {
            mEngine.sendOperation(OperationType.OPERATION_CATCH, null);
        }
    }

    //用户状态变化
    @Override
    public void onUserStatusChangeEvent() {
        if (getView() == null) {
            return;
        }

        handleUserStatusBtn();
    }

    @Override
    public void onAppointSuccess(int aheadNum) {
        // An appoint result for a room other than this one is ignored, so its counts never reach
        // this screen.
        if (!isGameRoomId()) {
            return;
        }

        mAheadNum = aheadNum;

        handleUserStatusBtn();

        // Once appointed, the engine renders into this room's view, and the appointed room is
        // recorded for ServerClock.
        mEngine.setRenderer(mRtcView);

        markOrderRoomInfo();
    }

    @Override
    public void onPlayingTimeEvent(int totalTime, int remainTime) {
        if (getView() == null || !isGameRoomId()) {
            return;
        }

        // The first tick, where remaining time equals total time, starts the sequence: ready shows
        // at once, go after 750 ms (showGoIcon), and everything hides after another 750 ms, at
        // 1500 ms.
        if (remainTime == totalTime) {
            getView().handleReadyGoEvent(RoomReadyGoEvent.EVENT_SHOW_READY);
            getHandler().sendEmptyMessageDelayed(MSG_SHOW_GO_ICON, 750);
        }

        getView().handleCountTime(remainTime);
    }

    //显示go
    private void showGoIcon() {
        if (getView() != null) {
            getView().handleReadyGoEvent(RoomReadyGoEvent.EVENT_SHOW_GO);

            getHandler().sendEmptyMessageDelayed(MSG_HIDE_READY_GO_ICON, 750);
        }
    }

    //隐藏go
    private void hideReadyGoIcon() {
        if (getView() != null) {
            getView().handleReadyGoEvent(RoomReadyGoEvent.EVENT_HIDE_READY_GO);
        }
    }

    //游戏结果
    @Override
    public void onGameResult(boolean success, int totalCoins, String winGoodsId, String winGoodsName, String winGoodsUrl, String gameId) {
        if (getView() == null || !isGameRoomId()) {
            return;
        }

        // The new balance is stored before checkCoinsEnough, so both dialogs judge a replay
        // against the post-game coins.
        mTotalCoins = totalCoins;

        if (success) {
            getView().showGameSuccessDialog(checkCoinsEnough(), winGoodsId, winGoodsName, winGoodsUrl, gameId);
        } else {
            getView().showGameFailDialog(checkCoinsEnough());
        }

        getView().showTotalCoins(mTotalCoins, RechargeGuideManager.getInstance().getGuideText());

        // The recharge guide manager is told the new balance after the current guide text has been
        // shown.
        RechargeGuideManager.getInstance().setType(mTotalCoins);
    }

    @Override
    public void onShowRtmpVideoEvent(boolean show, boolean usingFrontCamera) {
        if (getView() == null || !isGameRoomId()) {
            return;
        }

        // The flag is stored for switchCamera, which picks the camera source from it.
        mRtmpVideoShowing = show;

        mRtmpVideoService.showRtmpVideo(mRtmpVideoShowing, usingFrontCamera);

        // If the RTMP video never reported ready, the loading views are hidden here anyway,
        // because the engine now decides what video shows.
        if (!mRtmpVideoReady) {
            getView().hideLoadingRtmpVideoViews();
        }
    }

    @Override
    public void onShowRtcBadQuality(boolean bad) {
        if (getView() == null || !isGameRoomId()) {
            return;
        }

        getView().showBadNetwork(bad);
    }

    @Override
    public void onErrorEvent(int type, int code, String desc) {
        if (getView() == null) {
            return;
        }

        // Code 411 logs out and skips all other handling. Type 1 errors are shown for any room:
        // code 241 as a dialog, anything else as a toast.
        if (code == 411) {
            UserSession.getInstance().logout();
        } else {
            if (type == 1) {
                if (code == 241) {
                    getView().showErrDialog(desc);
                } else {
                    getView().showToast(desc);
                }
            }

            // The remaining types show only for this room. Types 3, 4 and 7 show a dialog with a
            // fixed text and the code, e.g. type 7 with code 503 shows the wait-ready timeout text
            // followed by "(503)". Types 2, 5 and 6 show desc as a toast.
            if (isGameRoomId()) {
                switch (type) {
                    case 2:
                    case 5:
                        getView().showToast(desc);
                        break;
                    case 7:

                        getView().showErrDialog(getString(R.string.wait_ready_timeout_tip) + "(" + code + ")");
                        break;
                    case 3:

                        getView().showErrDialog(getString(R.string.game_prepare_fail_tip) + "(" + code + ")");
                        break;
                    case 4:

                        getView().showErrDialog(getString(R.string.game_start_fail_tip) + "(" + code + ")");
                        break;
                    case 6:
                        if (isGameRoomId()) {
                            getView().showToast(desc);
                        }
                        break;
                }
            }
        }
    }

    /**
     * An empty engine channel counts as a match. For example, channel "r2" with mRoomId "r1" gives
     * false, and the callback that called this returns early.
     */
    private boolean isGameRoomId() {
        String playerRoomId = mEngine.getChannelId();

        return TextUtils.isEmpty(playerRoomId) || playerRoomId.equals(mRoomId);
    }

    public void getTotalCoins() {
        mModel.getCoinAmount();
    }

    /**
     * With no view the result is false. The sentinel counts as enough; otherwise the balance must
     * be at least the price, so 30 coins pass for price 30 and 29 do not. Until goods info arrives
     * the price is 0, so any non-negative balance passes.
     */
    private boolean checkCoinsEnough() {
        boolean coinsEnough = false;
        if (getView() != null) {
            if (mTotalCoins == DEFAULT_COINS) {
                coinsEnough = true;
            } else if (mTotalCoins > mGoodPrice || mTotalCoins == mGoodPrice) {
                coinsEnough = true;
            }
        }

        return coinsEnough;
    }

    public void getRecentCatchList(String goodsId) {
        if (getView() != null && goodsId != null) {
            mModel.getRecentCatchList(goodsId);
        }
    }

    @Override
    public void onGetCoinResponse(GetCoinsAmountResponse response) {
        if (getView() == null) {
            return;
        }

        // Logout on 411 is done first; the success branch below is still checked afterwards.
        if (response.getRetCode() == 411) {
            UserSession.getInstance().logout();
        }

        if (response.isSuccess()) {
            if (response.getRet() != null) {
                mTotalCoins = response.getRet().getTotalAmount();

                // The guide text is null when the response has no recharge group.
                getView().showTotalCoins(mTotalCoins, response.getRet().getRechargeGroup() != null ? response.getRet().getRechargeGroup().getGuideText() : null);

                RechargeGuideManager.getInstance().setGuide(response.getRet().getRechargeGroup(), mTotalCoins);
            }
        }
    }

    @Override
    public void onTimestampResponse(long timestamp) {
        // Needs no view, because it only updates the ServerClock singleton.
        doBiggerLog("onTimestampResponse, timestamp:" + timestamp);

        ServerClock.getInstance().calibrate(timestamp, System.currentTimeMillis());
    }

    @Override
    public void onGetRecentCatchResponse(RecentCatchResponse response) {
        if (getView() == null) {
            return;
        }

        // On 411 the user is logged out and the list is not shown.
        if (response.getRetCode() == 411) {
            UserSession.getInstance().logout();
        } else {
            if (response.isSuccess()) {
                getView().showRecentCatchList(response.getRet());
            }
        }
    }

    @Override
    public void onRoomMaintainMessage() {
        if (getView() == null) {
            return;
        }

        getView().onRoomMaintance();
    }

    @Override
    public void onPlayingPlayerChangeMessage(PlayingPlayerInfo playingPlayerInfo) {
        if (getView() == null) {
            return;
        }

        // The player id and picture are always stored; an empty id hides the player layout,
        // otherwise the picture and name are shown.
        getView().setPlayingUserId(playingPlayerInfo.getUserId());
        getView().setPlayingUserPic(playingPlayerInfo.getUserPic());

        if (TextUtils.isEmpty(playingPlayerInfo.getUserId())) {
            getView().hidePlayingPlayerLayout();
        } else {
            getView().showPlayerPicAndName(playingPlayerInfo.getUserPic(), playingPlayerInfo.getUserName());
        }

        getView().onPlayingUserChanged(playingPlayerInfo.getUserId());
    }

    @Override
    public void onAudienceChangeMessage(AudienceNumInfo audienceNumInfo) {
        if (getView() == null) {
            return;
        }

        // The count is cached together with the list the view shows.
        mAudienceNum = audienceNumInfo.getAudienceNum();
        getView().showAudienceInfo(mAudienceNum, audienceNumInfo.getAudienceList());
    }

    @Override
    public void onAppointQueueMessage(AppointQueueInfo appointQueueInfo) {
        if (getView() == null) {
            return;
        }

        // ahead is the user's index in the queue, and appoint is the queue size, except 0 when the
        // user is alone in it. For example, [a, me, b] gives ahead 1 and appoint 3; [me] gives 0
        // and 0; [a, b] gives ahead 0 and appoint 2.
        List<String> appointUsers = appointQueueInfo.getAppointUsers();

        String userId = UserSession.getInstance().getUserId();

        int aheadNum = 0;

        if (appointUsers.contains(userId)) {
            aheadNum = appointUsers.indexOf(userId);
        }

        int appointNum = (appointUsers.contains(userId) && appointUsers.size() == 1)
                ? 0 : appointUsers.size();

        changeAppointAndAheadNum(appointNum, aheadNum);
    }

    @Override
    public void onGameResultMessage(GameResultInfo gameResultInfo) {
        if (getView() == null) {
            return;
        }

        // Only a result value of 1 refreshes the recent catch list; a null message is ignored.
        if (gameResultInfo == null || gameResultInfo.getResult() != 1) {
            return;
        }

        if (!TextUtils.isEmpty(mGoodsId)) {
            mModel.getRecentCatchList(mGoodsId);
        }
    }

    /**
     * Created lazily, on first use, and reused afterwards, so removeCallbacksAndMessages in
     * onDropView clears every message this presenter posted.
     */
    private PresenterHandler getHandler() {
        if (mHandler == null) {
            mHandler = new PresenterHandler(this);
        }

        return mHandler;
    }

    private String getString(@StringRes int resId) {
        return AppServices.getInstance().getContext().getString(resId);
    }

    //输出带uid和roomId的日志
    private void doBiggerLog(String content) {
        // The logging service comes from the plugin registry; if it is absent, nothing is logged.
        // Each line carries the user id and the current room id.
        NPMLogService npmLogService = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if (npmLogService != null) {
            npmLogService.i("PlayRoomPresenter", content + " (uid:" + UserSession.getInstance().getUserId() + ", roomId:" + mRoomId + ")");
        }
    }


    /**
     * chat
     */
    public void sendBarrageMessage(String message) {
        // Forwards the message to the RTMP service; nothing is sent when that service is null.
        if (mRtmpVideoService != null) {
            mRtmpVideoService.sendBarrageMessage(message);
        }
    }

    /**
     * 主线程Handler：视频连接超时、连接成功和ready/go图标的消息
     */
    private static class PresenterHandler extends Handler {
        /**
         * A weak reference keeps delayed messages, such as the video timeout, from holding the
         * presenter alive after it is dropped.
         */
        private final WeakReference<PlayRoomPresenter> presenterRef;

        private PresenterHandler(PlayRoomPresenter presenter) {
            // Bound to the main looper, so every handler method runs on the UI thread whichever
            // thread posted the message.
            super(AppServices.getInstance().getContext().getMainLooper());
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayRoomPresenter presenter = presenterRef.get();
            // Messages that arrive after the presenter is collected or its view is detached are
            // dropped.
            if (presenter != null && presenter.getView() != null) {
                switch (msg.what) {
                    case MSG_INIT_RTMP_VIDEO_FAIL:
                        presenter.initRtmpVideoFail();
                        break;
                    case MSG_INIT_RTMP_VIDEO_SUCCESS:
                        presenter.initRtmpVideoSuccess();
                        break;
                    case MSG_SHOW_GO_ICON:
                        presenter.showGoIcon();
                        break;
                    case MSG_HIDE_READY_GO_ICON:
                        presenter.hideReadyGoIcon();
                        break;
                }
            }
        }

    }

    public void getPlayRoomFloat(String accountId){
        // The result comes back through getPlayRoomFloatSuccess or getPlayRoomFloatFailed.
        mModel.getPlayRoomFloat(accountId);
    }

    @Override
    public void getPlayRoomFloatSuccess(List<OperationFloat> floats){
        // Only the first float is shown; a null or empty list changes nothing.
        if (getView() != null && floats != null && floats.size() > 0) {
            getView().refreshPlayRoomFloat(floats.get(0));
        }
    }

    @Override
    public void getPlayRoomFloatFailed(int retCode, String desc){
        if (getView() == null) {
            return;
        }

        // Only 411 is acted on, by logging out; other failure codes are ignored.
        switch (retCode) {
            case 411:
                UserSession.getInstance().logout();
                break;
        }

    }
}
