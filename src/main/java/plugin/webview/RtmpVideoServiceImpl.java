/*
 * Plays two live video streams for a chat room in a pair of video views and passes chat-room
 * messages and playback events on to a listener. startPlay registers the message observer, stores
 * the views and URLs, enters the chat room and starts a network monitor. The players first start
 * when chat-room entry succeeds: the primary starts at once and the secondary waits for the
 * first-frame callback. Player errors and network loss release both players. Recovery restarts
 * them directly before the first frame; after it, the listener is told to call showRecoveryVideo
 * after a delay. stop undoes the callback, pending messages, players, observer and monitor.
 */
package plugin.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.nim.videoplayer.NEVideoView;
import com.netease.ldzww.playroom.tools.NetworkMonitor;
import com.netease.ldzww.utils.EventReporter;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nteszww.publicservice.NPMLogService;

import java.lang.ref.WeakReference;
import java.util.List;

public class RtmpVideoServiceImpl implements NEVideoView.CustomVideoCallBack, NetworkMonitor.NetworkListener, VideoPlayer {
    private NEVideoView mainVideoView;
    private NEVideoView subVideoView;

    /**
     * Only this player gets a RetryPlayerCallback, so only its errors schedule recovery.
     */
    private com.netease.ldzww.playroom.nim.videoplayer.VideoPlayer primaryPlayer;//主播放器
    private com.netease.ldzww.playroom.nim.videoplayer.VideoPlayer secondaryPlayer;//辅助播放器

    private Context context;
    /**
     * The full-size params use the screen size read once, when the instance is created; the 1x1
     * params shrink a render view instead of removing it.
     */
    private ViewGroup.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(StringUtils.getScreenWidth(AppServices.getInstance().getContext()), StringUtils.getScreenHeight(AppServices.getInstance().getContext()));
    private FrameLayout.LayoutParams smallLayoutParams = new FrameLayout.LayoutParams(1, 1);

    private String mainUrl = "";
    private String subUrl = "";
    private String chatRoomId = "";

    private long playStartTime;
    private long firstFrameTime;

    /**
     * Records which view currently fills the screen; switchCamera flips it and showRecoveryVideo
     * reapplies it.
     */
    private boolean mainFullscreen = true;
    private boolean rtmpShown = true;
    /**
     * Stays true until the first onFirstFrameReady; it chooses between the two recovery paths in
     * recoverRtmp and makes first-frame reporting happen once.
     */
    private boolean waitingFirstFrame = true;
    private boolean networkAvailable = true;

    private VideoEventListener listener;

    /**
     * Static, so the 3-second window checked in isRecentlyStopped covers releases made by any
     * instance.
     */
    private static long lastStopTime;

    private MainHandler mainHandler;

    private NetworkMonitor networkMonitor;

    /**
     * Runs on the main looper and holds the service only weakly, so a queued retry message does
     * not keep a discarded service alive; message what 1 calls recoverRtmp.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<RtmpVideoServiceImpl> serviceRef;

        private MainHandler(RtmpVideoServiceImpl service, Context context) {
            super(context.getMainLooper());
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RtmpVideoServiceImpl service = serviceRef.get();
            if (service != null) {
                switch (msg.what) {
                    case 1:
                        service.recoverRtmp();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Created on first use with the stored context; stop and RetryPlayerCallback clear pending
     * messages through this same instance.
     */
    protected final Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new MainHandler(this, context);
        }
        return mainHandler;
    }

    /**
     * True when releasePlayers ran within the last 3000 ms; for example, a release at 10000 and a
     * check at 12500 gives 2500 <= 3000, so it is true.
     */
    private boolean isRecentlyStopped() {
        return System.currentTimeMillis() - lastStopTime <= 3000;
    }

    public RtmpVideoServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(VideoEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void startPlay(String chatRoomId, String mainUrl, String subUrl, NEVideoView mainView, NEVideoView subView) {
        // Fields are set before enterChatRoom because its success callback reads the URLs and both
        // views.
        this.chatRoomId = chatRoomId;
        observeMessages(true);
        mainVideoView = mainView;
        subVideoView = subView;
        this.mainUrl = mainUrl;
        this.subUrl = subUrl;
        enterChatRoom();
        // The monitor reports to onNetworkEvent; stop is the only place it is stopped and cleared.
        networkMonitor = new NetworkMonitor(AppServices.getInstance().getContext(), this);
        networkMonitor.start();
    }

    /**
     * 注册聊天室消息监听
     */
    private void observeMessages(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).
                observeReceiveMessage(chatMessageObserver, register);
    }

    /**
     * 消息监听器
     */
    Observer<List<ChatRoomMessage>> chatMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages != null) {
                for (ChatRoomMessage message : messages) {
                    if (listener != null) {
                        listener.onRtmpVideoEvent(2, message.getContent());
                    }
                }
            } else {
                Log.e("message", "receive messages null");
            }
        }
    };

    /**
     * Both players are stopped and nulled, and other methods use the null fields to detect that
     * nothing is playing. The stop time is recorded even when neither player existed.
     */
    private void releasePlayers() {
        if (primaryPlayer != null) {
            primaryPlayer.stop();
            primaryPlayer = null;
        }
        if (secondaryPlayer != null) {
            secondaryPlayer.stop();
            secondaryPlayer = null;
        }
        lastStopTime = System.currentTimeMillis();
    }


    @Override
    public void stop() {
        if (mainVideoView != null) {
            mainVideoView.setCustomVideoCallBack(null);
        }
        getHandler().removeCallbacksAndMessages(null);
        releasePlayers();
        observeMessages(false);
        try {
            if (networkMonitor != null) {
                networkMonitor.stop();
                networkMonitor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void enterChatRoom() {
        // Entry is asynchronous; the players are started from onSuccess.
        NIMChatRoomSDK.getChatRoomService().
                enterChatRoomEx(new EnterChatRoomData(chatRoomId), 1).
                setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        startPlayers();
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }

    private void startPlayers() {
        // Returns when both players exist, so a repeated call does not create a second pair.
        if (primaryPlayer != null && secondaryPlayer != null) {
            return;
        }
        // Layout and the first-frame callback are set up only on the initial start; a restart
        // keeps whatever layout the views already have.
        if (waitingFirstFrame) {
            mainVideoView.setRenderViewLayoutParams(fullLayoutParams);//设置全屏
            mainVideoView.setCustomVideoCallBack(this);//监听播放状态
            subVideoView.setRenderViewLayoutParams(smallLayoutParams);//设置小窗
        } else {
            logInfo("recovery rtmp video");
        }
        //通过callback来控制小视频的开始
        primaryPlayer = new com.netease.ldzww.playroom.nim.videoplayer.VideoPlayer(mainVideoView.getContext(), mainVideoView, mainUrl, 0, new RetryPlayerCallback(), 3, false);
        secondaryPlayer = new com.netease.ldzww.playroom.nim.videoplayer.VideoPlayer(subVideoView.getContext(), subVideoView, subUrl, 0, null, 3, false);
        primaryPlayer.start();
        // Start of the interval reported as first-frame latency.
        playStartTime = System.currentTimeMillis();
    }

    @Override
    public void onFirstFrameReady() {
        logInfo("onFirstFrameReady");
        // Runs on each first frame, including after a restart, because every restart creates a
        // new, unstarted secondary player.
        if (secondaryPlayer != null) {
            secondaryPlayer.start();
        }

        // A start at 1000 ms and a first frame at 1800 ms reports 800 ms, then sends event 1.
        // waitingFirstFrame becomes false whether or not a listener is set, so later frames skip
        // this block.
        if (listener != null && waitingFirstFrame) {
            firstFrameTime = System.currentTimeMillis();
            //第一帧播放时间
            EventReporter.reportFirstFrame(chatRoomId, firstFrameTime - playStartTime);
            listener.onRtmpVideoEvent(1, null);
        }
        waitingFirstFrame = false;
    }

    @Override
    public void switchCamera() {
        logInfo("switchCamera in audience");
        // Passes the inverted flag, so two calls put the main view back in full screen.
        showRtmpVideo(true, !mainFullscreen);
    }

    @Override
    public void showRtmpVideo(boolean show, boolean mainFullscreen) {
        logInfo("showRTMPVideo, show:" + show);
        rtmpShown = show;
        // Hiding shrinks both views and leaves mainFullscreen unchanged, so a later
        // showRecoveryVideo restores the previous arrangement.
        if (show) {
            if (mainFullscreen) {
                mainVideoView.setRenderViewLayoutParams(fullLayoutParams);
                subVideoView.setRenderViewLayoutParams(smallLayoutParams);
            } else {
                mainVideoView.setRenderViewLayoutParams(smallLayoutParams);
                subVideoView.setRenderViewLayoutParams(fullLayoutParams);
            }
            this.mainFullscreen = mainFullscreen;
        } else {
            mainVideoView.setRenderViewLayoutParams(smallLayoutParams);
            subVideoView.setRenderViewLayoutParams(smallLayoutParams);
        }
    }

    @Override
    public void onNetworkEvent(NetworkMonitor.NetworkEvent event) {
        logInfo("onNetworkEvent, event:" + event);
        switch (event) {
            case NETWORK_AVAILABLE:
                networkAvailable = true;
                recoverRtmp();
                break;
            case NETWORK_UNAVAILABLE:
                networkAvailable = false;
                releasePlayers();
                break;
        }
    }

    private void recoverRtmp() {
        // Before any first frame, a missing or half-built player pair is released and rebuilt at
        // once.
        if (waitingFirstFrame && networkAvailable && mainVideoView != null && (primaryPlayer == null || secondaryPlayer == null)) {
            releasePlayers();
            startPlayers();
            return;
        }
        // After the first frame, nothing is restarted here. The listener gets event 3 with a delay
        // of 300 ms if players were released within the last 3 s, or 0 otherwise;
        // showRecoveryVideo performs the restart when called.
        if (!waitingFirstFrame && networkAvailable && (primaryPlayer == null || secondaryPlayer == null)) {
            logInfo("recoveryRtmp");
            long delay = isRecentlyStopped() ? 300 : 0;
            if (listener != null) {
                listener.onRtmpVideoEvent(3, delay);
            }
        }
    }

    @Override
    public void showRecoveryVideo() {
        // Uses the same conditions as the second branch of recoverRtmp. It rebuilds the pair,
        // starts the primary, then reapplies the stored visibility and layout, because the new
        // players get no layout setup of their own.
        if (!waitingFirstFrame && networkAvailable && (primaryPlayer == null || secondaryPlayer == null)) {
            logInfo("showRecoveryVideo");
            primaryPlayer = new com.netease.ldzww.playroom.nim.videoplayer.VideoPlayer(mainVideoView.getContext(), mainVideoView, mainUrl, 0, new RetryPlayerCallback(), 3, false);
            secondaryPlayer = new com.netease.ldzww.playroom.nim.videoplayer.VideoPlayer(subVideoView.getContext(), subVideoView, subUrl, 0, null, 3, false);
            primaryPlayer.start();
            showRtmpVideo(rtmpShown, mainFullscreen);
        }
    }

    @Override
    public void sendBarrageMessage(String text) {
        // Nothing is sent before startPlay sets a room id; send results are only logged.
        if (!TextUtils.isEmpty(chatRoomId)) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(chatRoomId, text);
            NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                }

                @Override
                public void onFailed(int code) {
                    Log.e("message", "send message failed, code = " + code);
                }

                @Override
                public void onException(Throwable exception) {
                    Log.e("message", "send message exception, exception = " + exception.getMessage());
                }
            });
        }
    }

    /**
     * isActive always returns true. onError first clears pending retries so only one is queued,
     * then releases both players. When connected, it schedules message 1 (recoverRtmp) after 2000
     * ms; when offline, recovery waits for NETWORK_AVAILABLE instead.
     */
    private class RetryPlayerCallback implements com.netease.ldzww.playroom.nim.videoplayer.VideoPlayer.PlayerCallback {
        @Override
        public boolean isActive() {
            return true;
        }


        @Override
        public void onError() {
            getHandler().removeCallbacksAndMessages(null);
            releasePlayers();
            logInfo("rtmp video error");
            if (StringUtils.isNetworkConnected()) {
                getHandler().sendEmptyMessageDelayed(1, 2000);
            }
        }


        @Override
        public void onCompleted() {
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onInfo(NELivePlayer player, int what, int extra) {

        }
    }

    /**
     * Appends the user id and chat room id to each line; the line is dropped when no log service
     * is available.
     */
    private void logInfo(String log) {
        NPMLogService logService = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if (logService != null) {
            logService.i("RtmpVideoServiceImpl", log + " (uid:" + UserSession.getInstance().getUserId() +
                    ", chatRoomId:" + chatRoomId + ")");
        }
    }
}
