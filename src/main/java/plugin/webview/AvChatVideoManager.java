/*
 * Runs the receiving side of a one-to-one video call through AVChatManager and draws the remote
 * user's video into a CustomAVChatSurfaceViewRenderer. After setCallObservers(true), an incoming
 * call with a new chat id is auto-accepted. The state observer then binds the remote stream to the
 * renderer and may schedule a delayed hang-up through the main-thread handler. mChatId is the
 * shared marker of an active call: non-zero while a call is live and reset to 0 on local or remote
 * hang-up. Camera switches go out as CallSignalling commands, and the confirmations that come back
 * update mUseFrontCamera. Call lifecycle, first-frame and network-quality changes are reported to
 * the RtcVideoListener as integer event codes.
 */
package plugin.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.PCNotification;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.engine.GameEngineImpl;
import com.netease.ldzww.playroom.nim.avchat.AVChatStateObserverAdapter;
import com.netease.ldzww.playroom.nim.avchat.CustomAVChatSurfaceViewRenderer;
import com.netease.ldzww.playroom.tools.GameLogRecorder;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.ldzww.utils.TimingStats;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nrtc.video.render.RenderCommon;
import com.netease.nteszww.publicservice.NPMLogService;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AvChatVideoManager
    implements CustomAVChatSurfaceViewRenderer.FrameRateCallback, CallVideoController {

    /**
     * Static hook consulted at the start of almost every method: when it is non-null and
     * isNeedPatch returns true for that method's numeric key, the call and its boxed arguments go
     * to accessDispatch and the normal body is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Delivers the delayed hang-up message on the main thread of the context given to the manager,
     * so doHangUpDelay and hangUp run on that looper.
     */
    private static class HangUpDelayHandler extends Handler {
        static LedeIncementalChange $ledeIncementalChange;
        /**
         * Held weakly so a queued delayed message does not keep the manager reachable; if the
         * manager has been collected, the message is dropped.
         */
        private final WeakReference<AvChatVideoManager> ownerRef;

        private HangUpDelayHandler(AvChatVideoManager owner, Context context) {
            // Binding to the main looper means the message is handled on the UI thread, whichever
            // thread scheduled it.
            super(context.getMainLooper());
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage( Message message ) {
            if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 673877017, new Object[]{message} )) {
                $ledeIncementalChange.accessDispatch(this, 673877017, message);
            } else {
                super.handleMessage(message);
                AvChatVideoManager manager = ownerRef.get();
                if (manager != null) {
                    // Message what 1 is the only code handled; it is the same code scheduled in
                    // onUserJoined and removed in cancelHangUpDelay.
                    switch (message.what) {
                        case 1:
                            //挂断delay
                            manager.doHangUpDelay();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Carries camera-switch commands to the remote side and supplies the notification stream whose
     * replies confirm those switches.
     */
    private CallSignalling mCallSignalling = new CallSignalling();
    //挂断delay时间
    private int mHangUpDelayMs = 5000;
    /**
     * Id of the active call, 0 when there is none; hangUpCall, the remote hang-up observer,
     * switchCamera and the notification observer all test or reset it.
     */
    private long mChatId;

    /**
     * Set once the first remote frame is drawn and cleared on every hang-up path, so
     * isFirstFrameRendered reports only the current call.
     */
    private boolean mFirstFrameRendered;
    private CustomAVChatSurfaceViewRenderer mRenderer;
    /**
     * Layout params used for the full-size video view; setVideoVisible captures them from the
     * renderer, and showVideo resizes and reapplies them.
     */
    private ViewGroup.LayoutParams mOriginalParams;
    private ViewGroup.LayoutParams mHiddenParams;
    /**
     * Starts true, is reset to true whenever a remote user joins, and flips only when a
     * camera-switch confirmation arrives.
     */
    private boolean mUseFrontCamera = true;
    //account of the remote user whose video is rendered
    private String mAccount;
    /**
     * Last quality reported for the remote account; networkQualityLabel maps 0..4 to a text label
     * for the frame-rate log.
     */
    private int mNetworkQuality = 0;
    /**
     * Created lazily by getHangUpHandler; use that accessor rather than this field directly.
     */
    private HangUpDelayHandler mHandler;
    private RtcVideoListener mCallback;
    private Context mContext;

    public AvChatVideoManager(Context context) {
        mContext = context;
    }

    /**
     * Handles incoming calls: a call whose chat id differs from mChatId becomes the active call
     * and is accepted at once, while a repeat event for the same id is ignored.
     */
    private Observer<AVChatData> mIncomingObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1208502878, new Object[]{data} )) {
                $ledeIncementalChange.accessDispatch(this, 1208502878, data);
            } else {
                handleIncomingCall(data);
            }
        }

        public void handleIncomingCall(AVChatData data) {
            if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -1840104783, new Object[]{data} )) {
                $ledeIncementalChange.accessDispatch(this, -1840104783, data);
            } else {
                logInfo("incomingObserver onEvent, mChatId:" + mChatId);

                // Dedupes repeated incoming events: with mChatId 42 and another event for 42,
                // nothing happens, so the call is not accepted twice.
                if (mChatId != data.getChatId()) {
                    mChatId = data.getChatId();
                    // The signalling account is only overwritten when the call carries a non-empty
                    // account, so an empty value keeps the previous target.
                    if (!TextUtils.isEmpty(data.getAccount())) {
                        mCallSignalling.setAccount(data.getAccount());
                    }
                    TimingStats.getInstance().setVideoChatReceivedTime(System.currentTimeMillis());

                    // RTC and video are enabled, and in-render rotation is turned off, before
                    // accepting, so the session is configured before media starts.
                    AVChatManager.getInstance().enableRtc();
                    AVChatManager.getInstance().enableVideo();
                    AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);

                    acceptCall();
                }
            }
        }
    };

    /**
     * Registers (true) or unregisters (false) all four listeners together; they are meant to be
     * toggled as a set so no callback outlives the others.
     */
    @Override
    public void setCallObservers(boolean register) {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 925809875, new Object[]{new Boolean(register)} )) {
            $ledeIncementalChange.accessDispatch(this, 925809875, new Boolean(register));
        } else {
            AVChatManager.getInstance().observeIncomingCall(mIncomingObserver, register);
            AVChatManager.getInstance().observeAVChatState(mAvChatStateObserver, register);
            AVChatManager.getInstance().observeHangUpNotification(mHangUpObserver, register);
            mCallSignalling.observeNotification(mNotificationObserver, register);
        }
    }

    /**
     * When visible is true, sizes the renderer to the computed video width and height and makes it
     * visible; when false, it reapplies the stored params. In both cases it sets aspect-fill
     * scaling.
     */
    public void setVideoVisible( boolean visible )
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -2090044946, new Object[]{new Boolean(visible)} )) {
            $ledeIncementalChange.accessDispatch(this, -2090044946, new Boolean(visible));
        } else {
            if ( visible )
            {
                mOriginalParams = mRenderer.getLayoutParams();
                mHiddenParams = mOriginalParams;
                mHiddenParams.width = 1;
                mHiddenParams.height = 1;

                // Width comes from the screen size less a margin, and height keeps a 480:548 ratio
                // (see getVideoWidth and getVideoHeight).
                mOriginalParams.width = getVideoWidth();
                mOriginalParams.height = getVideoHeight();
                mRenderer.setVisibility( View.VISIBLE );
                mRenderer.setLayoutParams( mOriginalParams );
            }
            else
            {
                mRenderer.setLayoutParams( mOriginalParams );
            }

            mRenderer.setScalingType(RenderCommon.ScalingType.SCALE_ASPECT_FILL);
        }
    }

    /**
     * Attaches or detaches the view that draws remote video. A newly attached renderer gets this
     * manager as its frame-rate callback, is sized visible, and is bound to the remote stream if a
     * call is active.
     */
    @Override
    public void setRenderer(CustomAVChatSurfaceViewRenderer renderer) {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -378156797, new Object[]{renderer} )) {
            $ledeIncementalChange.accessDispatch(this, -378156797, renderer);
        } else {
            // Passing null releases the previous renderer's callback, so frame-rate reports stop
            // reaching this manager.
            if ( null == renderer && null != mRenderer )
            {
                mRenderer.setAVChatRendererCallback( null );
                mRenderer = null;
            }
            else if ( null != renderer && null == mRenderer ) {
                mRenderer = renderer;
                mRenderer.setAVChatRendererCallback(this);
            }

            mRenderer = renderer;

            if ( null != mRenderer )
            {
                setVideoVisible( true );
            }

            // mChatId 0 means no call, so there is no remote stream to bind; during a call, the
            // new view is rebound to mAccount.
            if (mChatId != 0)
            {
                // Binding failures are only printed, so setRenderer never throws from this step.
                try {
                    AVChatManager.getInstance().setupRemoteVideoRender( mAccount, mRenderer, false, 2 );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Restores the full video size on the current renderer; does nothing when no renderer is
     * attached.
     */
    @Override
    public void showVideo()
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 867353656, new Object[0] )) {
            $ledeIncementalChange.accessDispatch(this, 867353656);
        } else {
            logInfo("showAVChatVideo");
            if (mRenderer != null) {
                mOriginalParams.width = getVideoWidth();
                mOriginalParams.height = getVideoHeight();
                mRenderer.setLayoutParams(mOriginalParams);
            }
        }
    }

    /**
     * Shrinks the renderer to a 1×1 layout instead of changing its visibility, so the view stays
     * attached while showing nothing.
     */
    @Override
    public void applyHiddenLayout()
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 169706291, new Object[0] )) {
            $ledeIncementalChange.accessDispatch(this, 169706291);
        } else {
            if( mRenderer != null ) {
                mHiddenParams.width = 1;
                mHiddenParams.height = 1;
                mRenderer.setLayoutParams(mHiddenParams);
            }
        }
    }

    /**
     * Only works during a call; it asks the remote side to switch, and mUseFrontCamera changes
     * later, when the confirmation notification arrives.
     */
    @Override
    public void switchCamera() {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1179144064, new Object[0] )) {
            $ledeIncementalChange.accessDispatch(this, 1179144064);
        } else {
            if (mChatId != 0) {
                logInfo("switchCamera in gaming");
                // Requests the camera that is not currently marked in use: front (true) sends the
                // camera-2 command, otherwise the camera-1 command.
                if (mUseFrontCamera) {
                    mCallSignalling.sendCommand(CallSignalling.Command.switchToCamera2(), null);
                } else {
                    mCallSignalling.sendCommand(CallSignalling.Command.switchToCamera1(), null);
                }
            }
        }
    }

    /**
     * Reacts to a hang-up from the remote side. It clears the active call, stops renderer stats,
     * resets the first-frame flag and reports event 4 to the listener.
     */
    private Observer<AVChatCommonEvent> mHangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent data) {
            if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1208502878, new Object[]{data} )) {
                $ledeIncementalChange.accessDispatch(this, 1208502878, data);
            } else {
                handleHangUp(data);
            }
        }

        public void handleHangUp(AVChatCommonEvent data) {
            if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 379019718, new Object[]{data} )) {
                $ledeIncementalChange.accessDispatch(this, 379019718, data);
            } else {
                logInfo("hangUpObserver onEvent");
                // Clearing the id first makes later notifications, camera switches and local
                // hang-ups treat the call as already over.
                mChatId = 0;
                stopRendering();
                mFirstFrameRendered = false;
                if (mCallback != null) {
                    mCallback.onVideoEvent(4, null);
                }
            }
        }
    };

    /**
     * Local hang-up, used directly and by the delayed and user-leave paths. If no call is active,
     * hangUpCall returns early, but stats are still stopped and event 6 is still sent, so repeated
     * calls each notify the listener.
     */
    @Override
    public void hangUp() {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -1711111712, new Object[0] )) {
            $ledeIncementalChange.accessDispatch(this, -1711111712);
        } else {
            // 挂断时，要把第一帧标志设为false
            mFirstFrameRendered = false;
            // hangUpCall resets mChatId to 0, so anything after this line sees no active call.
            hangUpCall();
            stopRendering();
            if (mCallback != null) {
                mCallback.onVideoEvent(6, null);
            }
        }
    }

    /**
     * Turns off renderer statistics, which onFirstVideoFrameRendered turns on; safe to call with
     * no renderer attached.
     */
    private void stopRendering() {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1232158067, new Object[0] )) {
            $ledeIncementalChange.accessDispatch(this, 1232158067);
        } else {
            if (mRenderer != null) mRenderer.setStatsEnabled(false);
        }
    }

    /**
     * Accepts the call stored in mChatId; success and failure are only logged, and on failure
     * mChatId keeps the call id.
     */
    private void acceptCall() {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 240290650, new Object[0] )) {
            $ledeIncementalChange.accessDispatch(this, 240290650);
        } else {
            logInfo("acceptAvChatCall, mChatId:" + mChatId);
            // A 0 id means no call is pending, so nothing is sent to AVChatManager.
            if ( 0 != mChatId )
            {
                AVChatManager.getInstance().accept2(mChatId,
                        new AVChatCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -363327801, new Object[]{aVoid} )) {
                                    $ledeIncementalChange.accessDispatch(this, -363327801, aVoid);
                                } else {
                                    onAcceptSuccess(aVoid);
                                }
                            }

                            public void onAcceptSuccess(Void aVoid) {
                                if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1783337938, new Object[]{aVoid} )) {
                                    $ledeIncementalChange.accessDispatch(this, 1783337938, aVoid);
                                } else {
                                    logInfo("acceptAvChatCall success, mChatId:" + mChatId);
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 782733792, new Object[]{new Integer(code)} )) {
                                    $ledeIncementalChange.accessDispatch(this, 782733792, new Integer(code));
                                } else {
                                    logInfo("acceptAvChatCall fail, code:" + code + ", mChatId:" + mChatId);
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });
            }
        }
    }

    /**
     * Handles signalling replies. It ignores everything while no call is active and otherwise
     * reacts only to camera-switch confirmations.
     */
    private Observer<PCNotification> mNotificationObserver = new Observer<PCNotification>() {
        @Override
        public void onEvent(PCNotification s) {
            if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1208502878, new Object[]{s} )) {
                $ledeIncementalChange.accessDispatch(this, 1208502878, s);
            } else {
                handleNotification(s);
            }
        }

        public void handleNotification(PCNotification s) {
            if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -1799505229, new Object[]{s} )) {
                $ledeIncementalChange.accessDispatch(this, -1799505229, s);
            } else {
                try
                {
                    logInfo("notification:" + s.toString());
                    // Replies arriving after a hang-up are dropped, so a late confirmation cannot
                    // change mUseFrontCamera for a finished call.
                    if ( 0 == mChatId )
                    {
                        logInfo( "mChatId is 0, ignore message" );
                        return;
                    }

                        // Only notifications with command 5 are inspected; inside them, code 200
                        // with inner command 3 marks a successful camera switch.
                        if ( 5 == s.getCommand() )
                        {
                            Map<String, Object> data = s.getData();
                            // A missing key or wrong type throws on unboxing or casting; the
                            // surrounding catch prints it, and the notification is then ignored.
                            int code = (Integer)data.get( "code" );
                            int command = (Integer)data.get( "command" );
                            String value = (String)data.get( "data" );

                            // Example: code 200, command 3, data "2" selects camera 2 and clears
                            // mUseFrontCamera; any other data value changes nothing.
                            if ( 200 == code && 3 == command )
                            {
                                if ( "2".equals( value ) )
                                {
                                    onSwitchedToCamera2();
                                }
                                else if ( "1".equals( value ) )
                                {
                                    onSwitchedToCamera1();
                                }
                            }
                        }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Removes any pending message 1, which stops the delayed hang-up scheduled in onUserJoined;
     * this does nothing if none is queued.
     */
    @Override
    public void cancelHangUpDelay() {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -1761845304, new Object[0] )) {
            $ledeIncementalChange.accessDispatch(this, -1761845304);
        } else {
            logInfo("cancel hangup delay task");
            getHangUpHandler().removeMessages(1);
        }
    }

    /**
     * Runs on the handler's looper once the delay expires and takes the full hangUp path,
     * including event 6.
     */
    private void doHangUpDelay() {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -1705619828, new Object[0] )) {
            $ledeIncementalChange.accessDispatch(this, -1705619828);
        } else {
            logInfo("do hangup delay");
            hangUp();
        }
    }

    /**
     * Sends hang-up for the active call without waiting for the result, whose callbacks are empty,
     * and clears mChatId at once.
     */
    private void hangUpCall() {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -294462284, new Object[0] )) {
            $ledeIncementalChange.accessDispatch(this, -294462284);
        } else {
            logInfo("hangUp, mChatId:" + mChatId);
            if ( 0 == mChatId )
            {
                return;
            }

            AVChatManager.getInstance().hangUp2(mChatId,
                        new AVChatCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -363327801, new Object[]{aVoid} )) {
                                    $ledeIncementalChange.accessDispatch(this, -363327801, aVoid);
                                } else {
                                    onHangUpSuccess(aVoid);
                                }
                            }

                            public void onHangUpSuccess(Void aVoid) {
                            }

                            @Override
                            public void onFailed(int code) {
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });

            // Reset right after the request is issued, not in the callback, so the manager leaves
            // the call state even if the request later fails.
            mChatId = 0;
        }
    }

    /**
     * Follows the call session: binds the remote video when a user joins, records first-frame and
     * network-quality changes, and hangs up when a user leaves with event -1.
     */
    private AVChatStateObserverAdapter mAvChatStateObserver = new AVChatStateObserverAdapter()
    {
        @Override
        public void onUserJoined(final String s) {
            if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 504528004, new Object[]{s} )) {
                $ledeIncementalChange.accessDispatch(this, 504528004, s);
            } else {
                // A newly joined session starts on the front camera, matching the initial value of
                // mUseFrontCamera.
                mUseFrontCamera = true;
                mAccount = s;
                TimingStats.getInstance().setVideoChatEstablishedTime(System.currentTimeMillis());
                // Binds to the current renderer; mAccount is kept so a renderer attached later can
                // be bound to the same stream in setRenderer.
                AVChatManager.getInstance().setupRemoteVideoRender(s, mRenderer, false,
                        2);
                logInfo("onUserJoined, playStatus:" + GameEngineImpl.getInstance().getPlayStatus((String) null));
                // If the game status is anything other than READY when the remote user joins, a
                // hang-up is queued; cancelHangUpDelay must be called within the delay to keep the
                // call.
                if (GameEngineImpl.getInstance().getPlayStatus((String) null) != PlayRoomConstants.RoomStatus.READY) {
                    logInfo("prepare to hangup delay");
                    // With mHangUpDelayMs at 5000, message 1 arrives about 5 seconds later and
                    // leads to hangUp.
                    getHangUpHandler().sendEmptyMessageDelayed(1, mHangUpDelayMs);
                }
            }
        }

        // Marks the moment video actually appears: it records the time, sends event 5, sets
        // mFirstFrameRendered and turns on renderer stats, which stopRendering turns off again.
        @Override
        public void onFirstVideoFrameRendered(String s) {
            if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1539014409, new Object[]{s} )) {
                $ledeIncementalChange.accessDispatch(this, 1539014409, s);
            } else {
                super.onFirstVideoFrameRendered(s);
                TimingStats.getInstance().setFirstFrameTime(System.currentTimeMillis());
                //通知android屏幕首帧加载成功
                if (mCallback != null) {
                    mCallback.onVideoEvent(5, null);
                }
                logInfo("onFirstVideoFrameRendered");
                mFirstFrameRendered = true;
                if (mRenderer != null) {
                    mRenderer.setStatsEnabled(true);
                }
            }
        }

        // Stores and reports only the remote party's quality, skipping the local user's own
        // account.
        @Override
        public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
            if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 539593162, new Object[]{account,new Integer(quality),stats} )) {
                $ledeIncementalChange.accessDispatch(this, 539593162, account, new Integer(quality), stats);
            } else {
                super.onNetworkQuality(account, quality, stats);
                if (!UserSession.getInstance().getUserId().equals(account)) {
                    mNetworkQuality = quality;
                    logInfo("Rtc networkQuality, quality:" + quality);
                    // Per the labels in networkQualityLabel, 0 or 1 (excellent, good) sends event
                    // 2, and 2 or above (poor or worse) sends event 3; a value of 1 counts as
                    // good.
                    if ( quality > 1)
                    {
                        if (mCallback != null) {
                            mCallback.onVideoEvent(3, null);
                        }
                    }
                    else {
                        if (mCallback != null) {
                            mCallback.onVideoEvent(2, null);
                        }
                    }
                }
            }
        }

        // Only event -1 triggers a local hang-up; other leave events are only logged.
        @Override
        public void onUserLeave(String account, int event)
        {
            if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 127083877, new Object[]{account,new Integer(event)} )) {
                $ledeIncementalChange.accessDispatch(this, 127083877, account, new Integer(event));
            } else {
                super.onUserLeave(account, event);
                logInfo("onUserLeave, event:" + event);
                if (event == -1) {
                    hangUp();
                }
            }
        }
    };

    /**
     * Called by the renderer with its frame value; it writes one log line pairing that value with
     * the last remote network quality.
     */
    @Override
    public void onFrameRate(int sysFrameQuality) {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1553428942, new Object[]{new Integer(sysFrameQuality)} )) {
            $ledeIncementalChange.accessDispatch(this, 1553428942, new Integer(sysFrameQuality));
        } else {
            GameLogRecorder.getInstance().log("frame:" + sysFrameQuality + ", " + networkQualityLabel());
        }
    }


    /**
     * Turns mNetworkQuality into text for the frame log; values outside 0..4 give an empty string.
     */
    private String networkQualityLabel() {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 301708325, new Object[0] )) {
            return (String) $ledeIncementalChange.accessDispatch(this, 301708325);
        }
        String print;
        switch (mNetworkQuality) {
            case 0:
                print = "EXCELLENT";
                break;
            case 1:
                print = "GOOD";
                break;
            case 2:
                print = "POOR";
                break;
            case 3:
                print = "BAD";
                break;
            case 4:
                print = "VERY_BAD";
                break;
            default:
                print = "";
                break;
        }
        return print;
    }

    /**
     * Applies a confirmed switch to camera 2, so the next switchCamera call requests camera 1.
     */
    private void onSwitchedToCamera2() {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 50151835, new Object[0] )) {
            $ledeIncementalChange.accessDispatch(this, 50151835);
        } else {
            mUseFrontCamera = false;
            logInfo("switch to camera 2 in gaming success");
        }
    }

    private void onSwitchedToCamera1() {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -78930884, new Object[0] )) {
            $ledeIncementalChange.accessDispatch(this, -78930884);
        } else {
            mUseFrontCamera = true;
            logInfo("switch to camera 1 in gaming success");
        }
    }

    /**
     * Screen width minus 20 dp of margin. For example, if the width is 1080 px and dpToPx gives
     * 60, the result is 1020.
     */
    private int getVideoWidth() {
        return ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -1773327771, new Object[0] )
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -1773327771 )).intValue() :
        StringUtils.getScreenWidth(AppServices.getInstance().getContext()) - StringUtils.dpToPx(AppServices.getInstance().getContext(), 20));
    }

    /**
     * Keeps a 480:548 width-to-height ratio with integer division: width 1020 gives 1020*548/480 =
     * 558960/480 = 1164.
     */
    private int getVideoHeight() {
        return ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -309673060, new Object[0] )
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -309673060 )).intValue()
                : getVideoWidth() * 548 / 480);
    }

    /**
     * Reports the camera state confirmed by the latest switch notification, not the state of a
     * switch still pending.
     */
    @Override
    public boolean isUsingFrontCamera() {
        return (boolean) ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1999744517, new Object[0] )
                ? ( $ledeIncementalChange.accessDispatch(this, 1999744517 ) )
                : mUseFrontCamera);
    }

    /**
     * Creates the handler on first use, bound to the context passed to the constructor; later
     * calls return the same instance, so queued messages can be removed.
     */
    protected final Handler getHangUpHandler() {
        return  (Handler) ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -426709685, new Object[0] )
                ? ( $ledeIncementalChange.accessDispatch(this, -426709685 ) )
                :
                (mHandler != null ? ( mHandler ):
                    ( mHandler = new HangUpDelayHandler(this, mContext)
                )));
    }

    /**
     * Returns 0 when no call is active or after any hang-up path has run.
     */
    @Override
    public long getChatId() {
        return ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 2034360708, new Object[0] )
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 2034360708 )).longValue()
                : mChatId);
    }

    /**
     * True only between the first rendered frame and the next hang-up.
     */
    @Override
    public boolean isFirstFrameRendered() {
        return (boolean) ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 182382378, new Object[0] )
                ? ( $ledeIncementalChange.accessDispatch(this, 182382378 ) )
                : mFirstFrameRendered);
    }

    /**
     * A single listener slot: a new call replaces the previous listener, and null stops all event
     * reports.
     */
    @Override
    public void setCallback(RtcVideoListener callback) {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -992384018, new Object[]{callback} )) {
            $ledeIncementalChange.accessDispatch(this, -992384018, callback);
        } else {
            mCallback = callback;
        }
    }

    /**
     * Every log line carries the fixed tag RtcVideoServiceImpl with the current user id appended.
     */
    private void logInfo(String log) {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 115106006, new Object[]{log} )) {
            $ledeIncementalChange.accessDispatch(this, 115106006, log);
        } else {
            // The log service is looked up on each call, and the message is dropped when the
            // lookup returns null.
            NPMLogService clientLogService = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
            if (clientLogService != null) {
                clientLogService.i("RtcVideoServiceImpl", log + " (uid:" + UserSession.getInstance().getUserId() + ")");
            }
        }
    }
}
