/*
 * Runs audio and video calls on top of a real-time engine. Signalling requests (call, accept,
 * reject, hang up, join a named room) go through AVChatService, and once a request succeeds the
 * result becomes chatInfo and the engine joins the channel. Engine callbacks arrive with numeric
 * uids; rtcEventHandler turns them into account strings through accountUidMap and passes them to
 * the registered state observers. Sessions not yet answered are kept in pendingChatInfos, with
 * optional 45-second timeouts on mainHandler. Remote notification observers stay registered while
 * any session is pending. enableRtc must run before call2, accept2 or joinRoom2, and disableRtc
 * disposes of the engine.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatResCode;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.Pair;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.avchat.rtc.RtcConfigBuilder;
import com.netease.nimlib.avchat.rtc.RtcSupport;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.storage.dir.DirManager;
import com.netease.nimlib.storage.dir.DirType;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.RtcParameters;
import com.netease.nrtc.sdk.common.AudioFrame;
import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton reached through InstanceHolder.INSTANCE. Fields are read and written from
 * signalling callbacks, engine callbacks and main-thread tasks; only some of them use concurrent
 * collections.
 */
public final class AVChatManagerImpl extends AVChatManager {

    private final String tag = "AVChatManager";

    /**
     * Outstanding outgoing-call request. While it is non-null, call2 and joinRoom2 report busy
     * (9). It is cleared when the response arrives or when hangUp2(0) aborts it, and its onSuccess
     * handler treats an already-null value as "user hung up".
     */
    private AbortableFuture<ChatInfo> callFuture;
    /**
     * Outstanding named-room join request, handled like callFuture. leaveRoom2 aborts and clears
     * it, and a cleared value makes the late onSuccess return early.
     */
    private AbortableFuture<ChatInfo> joinRoomFuture;

    /**
     * 待处理的Session
     */
    private Map<Long, ChatInfo> pendingChatInfos = new ConcurrentHashMap<>();
    /**
     * 已经提示的Session
     */
    private List<Long> incomingChatIds = new ArrayList<>();
    /**
     * 来电超时任务
     */
    private List<TimeoutTask> timeoutTasks = new CopyOnWriteArrayList<>();

    /**
     * Maps account to engine uid for the current session. It is filled from
     * ChatInfo.getAccountUidMap and from mapping notifications, emptied by clearCurrentChat, and
     * scanned linearly for reverse lookups in the event handler.
     */
    private Map<String, Long> accountUidMap = new ConcurrentHashMap<>();
    /**
     * Reverse uid-to-account map used only for audio/video recording completion. startAVRecording
     * fills it and only disableRtc clears it, so a mapping outlives the session that created it.
     */
    private LongSparseArray<String> uidAccountMap = new LongSparseArray<>();

    /**
     * Null until enableRtc succeeds and again after disableRtc. Most public methods quietly return
     * false or do nothing while it is null; setParameter, setParameters and getParameters throw
     * instead.
     */
    private IRtcEngine rtcEngine;
    /**
     * Set by the engine's onCallEstablished callback and reset to false by clearCurrentChat.
     */
    private boolean callEstablished = false;
    /**
     * The one active session, or null. getCurrentChatId derives 0 from null, and that 0 is what
     * the busy checks in call2, accept2 and joinRoom2 test. It stays package-private for code in
     * the same package.
     */
    ChatInfo chatInfo;
    /**
     * Claimed by accept2 and by the reject branch of hangUp2 through compareAndSet. Only
     * clearCurrentChat sets it back to false, so one accept or reject is allowed per session.
     */
    private final AtomicBoolean actionInProgress = new AtomicBoolean(false);

    // flags
    private boolean serverAudioRecord = false;
    /**
     * serverAudioRecord, serverVideoRecord and liveMode copy the matching keys whenever parameters
     * are applied. joinRtcChannel reads the two recording flags, and joinRoom2 passes liveMode to
     * joinChannelByName.
     */
    private boolean serverVideoRecord = false;
    private boolean liveMode = false;

    /**
     * Observer lists are CopyOnWriteArrayList, so observers can register or unregister while a
     * notification loop is iterating.
     */
    private List<Observer<AVChatData>> incomingCallObservers = new CopyOnWriteArrayList<>();
    /**
     * Order matters here: index 0 is the only observer offered raw video and audio frames through
     * the frame filter callbacks.
     */
    private List<AVChatStateObserverLite> stateObservers = new CopyOnWriteArrayList<>();
    private List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new CopyOnWriteArrayList<>();
    private List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private List<Observer<AVChatControlEvent>> controlObservers = new CopyOnWriteArrayList<>();
    private List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new CopyOnWriteArrayList<>();
    /**
     * Receives the chat id of a session whose timeout fired. Registering here also turns on
     * timeoutEnabled.
     */
    private List<Observer<Long>> timeoutObservers = new CopyOnWriteArrayList<>();

    /**
     * 是否开启来电超时通知
     */
    private boolean timeoutEnabled = false;

    /**
     * Bound to the main looper. Every delayed task here (timeouts, keep-calling, uid queries) is
     * posted on it and cancelled by instance through removeCallbacks.
     */
    Handler mainHandler;
    /**
     * Replaced by joinRtcChannel on every join; the initial instance is never handed to the
     * engine.
     */
    private RtcConfig rtcConfig = new RtcConfig();

    /**
     * Uids the engine reported as joined before their account was known. Vector keeps each
     * add/remove synchronized between the engine callback thread and the notification thread.
     */
    Vector<Long> pendingUids = new Vector<>();

    /**
     * SystemClock.elapsedRealtime of the latest call2, accept2 or joinRoom2. joinRtcChannel passes
     * it to rtcEngine.joinChannel.
     */
    private long lastActionTime;

    /**
     * Single reused wrapper for frames handed to the first state observer, so the frame path does
     * not allocate once per frame. Observers must not keep the object across calls.
     */
    private AVChatVideoFrame videoFrameCache;
    private AVChatAudioFrame audioFrameCache;

    /**
     * Merges server-sent account-to-uid mappings and completes any deferred joins. For example,
     * the engine reports uid 7 with no account, so pendingUids becomes [7]; a mapping {"a"=7} then
     * arrives, 7 is removed and onUserJoined("a") is sent. Empty or null maps are ignored.
     */
    private Observer<Map<String, Long>> uidMappingObserver = new Observer<Map<String, Long>>() {
        @Override
        public void onEvent(Map<String, Long> id2Uids) {
            if (id2Uids != null && !id2Uids.isEmpty()) {
                putAccountUidMapping(id2Uids);
                for (Map.Entry<String, Long> entry : id2Uids.entrySet()) {
                    // getValue() is a Long, so Vector.remove(Object) is chosen rather than
                    // remove(int index). It returns true only if the uid was waiting, which keeps
                    // a uid already announced from being announced again.
                    if (entry.getValue() != null && pendingUids.remove(entry.getValue())) {
                        NimLog.info(tag, "onUserJoin, id=" + entry.getValue() + ", account=" + entry.getKey());
                        for (AVChatStateObserverLite observer : stateObservers) {
                            observer.onUserJoined(entry.getKey());
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles the callee's answer to an outgoing call. The timeout is always cancelled, and a
     * refusal also tears the session down before observers hear about it.
     */
    private Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer() {

        @Override
        public void onEvent(Object data) {
            AVChatCalleeAckEvent calleeAckEvent = (AVChatCalleeAckEvent) data;
            boolean agree = calleeAckEvent.getEvent() == AVChatEventType.CALLEE_ACK_AGREE;
            if (agree) {
                NimLog.info(tag, "callee agree");
            } else {
                NimLog.info(tag, "callee not agree");
            }
            // Cancels the timeout for both answers: an agreed call must not expire at 45 seconds,
            // and a refused one is removed just below anyway.
            removeTimeout(calleeAckEvent.getChatId());

            if (!agree) {
                removeSession(calleeAckEvent.getChatId());
            }

            // notify event
            notifyObservers(calleeAckObservers, calleeAckEvent);
            NimLog.info(tag, "received callee ack " + (agree ? "agree" : "reject"));
        }
    };

    /**
     * Another client of the same account answered or refused the incoming call. The local session
     * is removed either way, before observers are told.
     */
    private Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {

        @Override
        public void onEvent(AVChatOnlineAckEvent data) {
            AVChatOnlineAckEvent ackEvent = data;

            removeSession(ackEvent.getChatId());

            // notify event
            notifyObservers(onlineAckObservers, ackEvent);
            boolean agree = ackEvent.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE;
            NimLog.info(tag, "received online client " + ackEvent.getClientType() + " ack " + (agree ? "agree" : "reject"));
        }
    };

    /**
     * Runs only for statuses where wontAutoLogin is true. Signalling state is dropped first:
     * timeouts, remote observers, then the current chat. After that the engine is shut down:
     * preview stopped, video disabled, channel left, engine disposed. The try/catch keeps an
     * engine exception from escaping the status observer.
     */
    private Observer<StatusCode> kickOutObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                NimLog.info(tag, "received kick out");
                NimLog.error(tag, "force interrupted!!");
                cancelAllTimeouts();
                registerRemoteObservers(false);
                clearCurrentChat();
                NimLog.info(tag, "leaveAndDestroyRtc");
                try {
                    stopVideoPreview();
                    disableVideo();
                    leaveRtcChannel();
                    disableRtc();
                } catch (Exception e) {
                    NimLog.warn(tag, "leaveAndDestroyRtc ex: " + e.getMessage());
                }
            }
        }

    };

    /**
     * Remote side hung up: removes that session and its timeout, then notifies the hang-up
     * observers.
     */
    private Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent data) {
            AVChatCommonEvent hangUpEvent = data;

            removeSession(hangUpEvent.getChatId());

            // notify event
            notifyObservers(hangUpObservers, hangUpEvent);
            NimLog.info(tag, "received hang up notification");
        }
    };

    /**
     * Command 9 is not passed on as a control event. It becomes a CALLEE_ACK_BUSY ack for the
     * callee-ack observers, carrying a fresh ChatInfo built from the event, and the session is
     * removed after those observers run. Every other command goes to the control observers
     * unchanged.
     */
    private Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent data) {
            final AVChatControlEvent controlEvent = data;
            NimLog.info(tag, "received control notification " + controlEvent.getControlCommand());
            // 9: callee busy
            if (controlEvent.getControlCommand() == 9) {
                for (Observer observer : calleeAckObservers) {
                    observer.onEvent(new AVChatCalleeAckEvent(AVChatEventType.CALLEE_ACK_BUSY, new ChatInfo(controlEvent.getChatId(), controlEvent.getAccount(), controlEvent.getChatType())));
                }
                removeSession(controlEvent.getChatId());
                NimLog.info(tag, " callee busy");
            } else {
                notifyObservers(controlObservers, controlEvent);
            }
        }
    };

    /**
     * Cancels every scheduled timeout and empties the list. It runs when no session is pending, on
     * kick-out, and whenever a timeout observer unregisters.
     */
    private void cancelAllTimeouts() {
        NimLog.info(tag, "remove all timeout");
        for (TimeoutTask timeoutTask : timeoutTasks) {
            mainHandler.removeCallbacks(timeoutTask);
        }
        timeoutTasks.clear();
    }

    /**
     * Central teardown for one chat id: cancels its timeout and forgets the pending info. If the
     * id is the active chat, it also clears chatInfo and leaves the engine channel. When nothing
     * is pending afterwards, it cancels every timeout and unregisters the remote observers.
     */
    private void removeSession(long chatId) {
        NimLog.info(tag, "remove session " + chatId);
        removeTimeout(chatId);
        NimLog.info(tag, "remove chat info " + chatId);
        pendingChatInfos.remove(chatId);
        // A null chatInfo also counts as a match, so the clear-and-leave step still runs when no
        // chat is active. leaveRtcChannel only logs a warning when there is no engine.
        if (chatInfo == null || chatInfo.getChatId() == chatId) {
            clearCurrentChat();
            leaveRtcChannel();
        }

        // Example: with pending ids {5, 8}, removing 5 leaves {8}, so the remote observers stay
        // registered; removing 8 next empties the map and unregisters them.
        if (pendingChatInfos.isEmpty()) {
            NimLog.info(tag, "pending chat info is empty!");
            cancelAllTimeouts();
            registerRemoteObservers(false);
        }
    }

    /**
     * Posted 5000 ms after a successful call2 that has push targets. Each run cancels any other
     * queued copy and sends one keep-calling notification for chatInfo. It returns early when
     * chatInfo is gone or has no push targets, and it does not post itself again.
     */
    Runnable keepCallingTask = new Runnable() {
        @Override
        public void run() {
            mainHandler.removeCallbacks(keepCallingTask);
            if (chatInfo == null || chatInfo.getPushTargets() == null || chatInfo.getPushTargets().isEmpty()) {
                return;
            }
            NIMClient.getService(AVChatService.class).sendKeepCallingNotifyToIOS(chatInfo).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    NimLog.info(tag, "notify ios keep calling success");
                }

                @Override
                public void onFailed(int code) {
                    NimLog.info(tag, "notify ios keep calling failed, code=" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    NimLog.info(tag, "notify ios keep calling exception, e=" + exception.getMessage());
                }
            });
        }
    };


    /**
     * Cancels only the first task found for the chat id. Removing it from the list and from the
     * handler keeps cancelAllTimeouts from touching it later.
     */
    private void removeTimeout(long chatId) {
        NimLog.info(tag, "remove timeout: " + chatId);

        TimeoutTask timeoutTask = null;
        for (TimeoutTask task : timeoutTasks) {
            if (task.chatId == chatId) {
                timeoutTask = task;
                break;
            }
        }

        if (timeoutTask != null) {
            timeoutTasks.remove(timeoutTask);
            mainHandler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * Asks the server for account mappings of uids in pendingUids, using the current room name,
     * and repeats every 1000 ms until the set is empty. uidMappingObserver drains the set and
     * clearCurrentChat stops the task.
     */
    private Runnable uidQueryTask = new Runnable() {
        @Override
        public void run() {
            if (pendingUids.size() == 0) {
                return;
            }
            NIMClient.getService(AVChatService.class).queryUserAccountUidMapping(chatInfo.getRoomName(), pendingUids);
            mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Adapts engine callbacks to AVChatStateObserverLite. Most per-user events find the account by
     * scanning accountUidMap for the uid and drop the event when there is none; only onUserJoined
     * queues the uid for a later lookup.
     */
    IRtcEventHandler rtcEventHandler = new IRtcEventHandler() {

        @Override
        public void onJoinedChannel(int res, String channel_name, String user_id, int elapsed) {
            NimLog.info(tag, "onJoinedChannel, res=" + res + ", elapsed=" + elapsed);
            // Any result other than 200 removes the current session (its channel is left), and
            // observers then receive the same result code.
            if (res != 200) {
                removeSession(chatInfo.getChatId());
            }
            for (AVChatStateObserverLite observer : stateObservers) {
                observer.onJoinedChannel(res, channel_name, user_id, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(SessionStats stats) {
            NimLog.error(tag, "onLeaveChannel");

            for (AVChatStateObserverLite observer : stateObservers) {
                observer.onLeaveChannel();
            }
        }

        // A known uid is announced at once. An unknown one is queued and resolved by uidQueryTask,
        // and then announced by uidMappingObserver.
        @Override
        public void onUserJoined(long uid) {
            String account = null;
            for (Map.Entry<String, Long> entry : accountUidMap.entrySet()) {
                // The Long value is unboxed here, so this is a numeric comparison, not a reference
                // comparison.
                if (entry.getValue() == uid) {
                    account = entry.getKey();
                    break;
                }
            }
            if (TextUtils.isEmpty(account)) {
                NimLog.warn(tag, "onUserJoin, id=" + uid + ", pending for account!");
                pendingUids.add(uid);
                // Removing before posting keeps a single pending query. Several unknown joins
                // within 500 ms push the first query back and send all their uids together.
                mainHandler.removeCallbacks(uidQueryTask);
                mainHandler.postDelayed(uidQueryTask, 500);
            } else {
                NimLog.info(tag, "onUserJoin, id=" + uid + ", account=" + account);
                for (AVChatStateObserverLite observer : stateObservers) {
                    observer.onUserJoined(account);
                }
            }
        }

        @Override
        public void onUserLeave(long uid, RtcStats stats, int event) {
            String account = null;
            for (Map.Entry<String, Long> entry : accountUidMap.entrySet()) {
                if (entry.getValue() == uid) {
                    account = entry.getKey();
                    break;
                }
            }

            if (!TextUtils.isEmpty(account)) {
                NimLog.info(tag, "onUserLeave, id=" + uid + ", event=" + event + ", account=" + account);
                for (AVChatStateObserverLite observer : stateObservers) {
                    observer.onUserLeave(account, event);
                }
            } else {
                NimLog.warn(tag, "onUserLeave, id=" + uid + ", event=" + event + ", account=unknown!");
            }
            // In a one-to-one call, the peer leaving ends the call for this side too, so the
            // channel is left. Multi-mode rooms, and the case with no current chat, stay as they
            // are.
            if (chatInfo == null || chatInfo.isMultiMode()) {
                return;
            }
            leaveRtcChannel();
        }

        // The set argument is not passed on; observers get only the device type.
        @Override
        public void onAudioDeviceChanged(int deviceType, Set set) {
            NimLog.info(tag, "onAudioOutputDeviceChanged->" + deviceType);
            for (AVChatStateObserverLite observer : stateObservers) {
                observer.onAudioDeviceChanged(deviceType);
            }
        }

        @Override
        public void onConnectionTypeChanged(int newConnectionType) {
            NimLog.info(tag, "onConnectionTypeChanged->" + newConnectionType);
            for (AVChatStateObserverLite observer : stateObservers) {
                observer.onConnectionTypeChanged(newConnectionType);
            }
        }

        // Only packet loss for audio and video plus round-trip time are copied out of NetStats.
        // Reports for uids with no known account are dropped.
        @Override
        public void onNetworkQuality(long uid, int quality, NetStats stats) {
            NimLog.info(tag, "onNetworkQuality->" + uid + "#" + quality);

            String account = null;
            for (Map.Entry<String, Long> entry : accountUidMap.entrySet()) {
                if (entry.getValue() == uid) {
                    account = entry.getKey();
                    break;
                }
            }
            if (!TextUtils.isEmpty(account)) {
                AVChatNetworkStats networkStats = new AVChatNetworkStats();
                networkStats.audioLostRate = stats.audioLostRate;
                networkStats.videoLostRate = stats.videoLostRate;
                networkStats.rtt = stats.rtt;
                for (AVChatStateObserverLite observer : stateObservers) {
                    observer.onNetworkQuality(account, quality, networkStats);
                }
            }
        }

        // The event code is passed through without translation.
        @Override
        public void onLiveEvent(final int event) {
            NimLog.error(tag, "onLiveEvent = " + event);
            for (AVChatStateObserverLite observer : stateObservers) {
                observer.onLiveEvent(event);
            }
        }

        // Logs an error instead of notifying when the uid has no account yet.
        @Override
        public void onFirstVideoFrameAvailable(long uid) {
            NimLog.info(tag, "onFirstVideoFrameAvailable->" + uid);

            String account = null;
            for (Map.Entry<String, Long> entry : accountUidMap.entrySet()) {
                if (entry.getValue() == uid) {
                    account = entry.getKey();
                    break;
                }
            }
            if (!TextUtils.isEmpty(account)) {
                for (AVChatStateObserverLite observer : stateObservers) {
                    observer.onFirstVideoFrameAvailable(account);
                }
            } else {
                NimLog.error(tag, "onFirstVideoFrameAvailable # account is null");
            }
        }

        @Override
        public void onFirstVideoFrameRendered(long uid) {
            String account = null;
            for (Map.Entry<String, Long> entry : accountUidMap.entrySet()) {
                if (entry.getValue() == uid) {
                    account = entry.getKey();
                    break;
                }
            }
            if (!TextUtils.isEmpty(account)) {
                for (AVChatStateObserverLite observer : stateObservers) {
                    observer.onFirstVideoFrameRendered(account);
                }
            }
        }

        @Override
        public void onVideoFrameResolutionChanged(long uid, int width, int height, int rotation) {
            String account = null;
            for (Map.Entry<String, Long> entry : accountUidMap.entrySet()) {
                if (entry.getValue() == uid) {
                    account = entry.getKey();
                    break;
                }
            }
            if (!TextUtils.isEmpty(account)) {
                for (AVChatStateObserverLite observer : stateObservers) {
                    observer.onVideoFrameResolutionChanged(account, width, height, rotation);
                }
            }
        }

        @Override
        public void onVideoFpsReported(long uid, int fps) {
            String account = null;
            for (Map.Entry<String, Long> entry : accountUidMap.entrySet()) {
                if (entry.getValue() == uid) {
                    account = entry.getKey();
                    break;
                }
            }
            if (!TextUtils.isEmpty(account)) {
                for (AVChatStateObserverLite observer : stateObservers) {
                    observer.onVideoFpsReported(account, fps);
                }
            }
        }

        @Override
        public void onVideoCapturerStarted(boolean success) {
        }

        @Override
        public void onVideoCapturerStopped() {

        }

        @Override
        public void onUserEnableVideo(final long uid, final boolean enabled) {

        }

        @Override
        public void onUserMuteAudio(final long uid, final boolean muted) {

        }

        @Override
        public void onUserMuteVideo(final long uid, final boolean muted) {

        }

        // Only observers that implement the full AVChatStateObserver get recording, snapshot,
        // audio mixing and low-storage events. Lite observers are skipped.
        @Override
        public void onAudioRecordingCompletion(String filePath) {
            NimLog.info(tag, "onAudioRecordingCompletion->filePath:" + filePath);

            for (AVChatStateObserverLite avChatStateObserverLite : stateObservers) {
                AVChatStateObserver observer = null;
                if (avChatStateObserverLite != null && avChatStateObserverLite instanceof AVChatStateObserver) {
                    observer = (AVChatStateObserver) avChatStateObserverLite;
                }
                if (observer != null) {
                    observer.onAudioRecordingCompletion(filePath);
                }
            }
        }

        // Looks up uidAccountMap, not accountUidMap. That map is cleared only by disableRtc, so a
        // recording that finishes after clearCurrentChat still finds its account.
        @Override
        public void onAVRecordingCompletion(long uid, String filePath) {
            NimLog.info(tag, "onAVRecordingCompletion->uid:" + uid + "#filePath:" + filePath);

            String account = uidAccountMap.get(uid);
            if (TextUtils.isEmpty(account)) {
                NimLog.error(tag, "onAVRecordingCompletion # account is null");
                return;
            }

            for (AVChatStateObserverLite avChatStateObserverLite : stateObservers) {
                AVChatStateObserver observer = null;
                if (avChatStateObserverLite != null && avChatStateObserverLite instanceof AVChatStateObserver) {
                    observer = (AVChatStateObserver) avChatStateObserverLite;
                }
                if (observer != null) {
                    observer.onAVRecordingCompletion(account, filePath);
                }
            }
        }

        // Offers each captured frame to the first state observer only. Fields are copied into the
        // reused wrapper and copied back only when the observer returns true, and the boolean goes
        // back to the engine. With no observers the frame stays unchanged and true is returned.
        @Override
        public boolean onVideoFrameFilter(VideoFrame videoFrame, boolean maybeDualInput) {
            boolean result = true;
            AVChatStateObserverLite observer = null;
            if (!stateObservers.isEmpty()) {
                observer = stateObservers.get(0);
            }

            if (observer != null) {
                if (videoFrameCache == null) {
                    videoFrameCache = new AVChatVideoFrame();
                }
                videoFrameCache.data = videoFrame.data;
                videoFrameCache.dataMirror = videoFrame.dataMirror;
                videoFrameCache.dataLen = videoFrame.dataLen;
                videoFrameCache.format = videoFrame.format;
                videoFrameCache.height = videoFrame.height;
                videoFrameCache.rotation = videoFrame.rotation;
                videoFrameCache.width = videoFrame.width;
                videoFrameCache.dualInput = videoFrame.dualInput;
                result = observer.onVideoFrameFilter(videoFrameCache, maybeDualInput);
                if (result) {
                    videoFrame.data = videoFrameCache.data;
                    videoFrame.dataMirror = videoFrameCache.dataMirror;
                    videoFrame.dataLen = videoFrameCache.dataLen;
                    videoFrame.format = videoFrameCache.format;
                    videoFrame.height = videoFrameCache.height;
                    videoFrame.rotation = videoFrameCache.rotation;
                    videoFrame.width = videoFrameCache.width;
                    videoFrame.dualInput = videoFrameCache.dualInput;
                }
            }
            return result;
        }

        // Same copy-in, copy-back scheme as the video filter, applied to the audio buffer and its
        // sample format fields, with only the first observer involved.
        @Override
        public boolean onAudioFrameFilter(AudioFrame audioFrame) {
            boolean result = true;
            AVChatStateObserverLite observer = null;
            if (!stateObservers.isEmpty()) {
                observer = stateObservers.get(0);
            }
            if (observer != null) {
                if (audioFrameCache == null) {
                    audioFrameCache = new AVChatAudioFrame();
                }
                audioFrameCache.data = audioFrame.data;
                audioFrameCache.samplesPerChannel = audioFrame.samplesPerChannel;
                audioFrameCache.samplesPerSec = audioFrame.samplesPerSec;
                audioFrameCache.channels = audioFrame.channels;
                audioFrameCache.bytesPerSample = audioFrame.bytesPerSample;
                result = observer.onAudioFrameFilter(audioFrameCache);
                if (result) {
                    audioFrame.data = audioFrameCache.data;
                    audioFrame.samplesPerChannel = audioFrameCache.samplesPerChannel;
                    audioFrame.samplesPerSec = audioFrameCache.samplesPerSec;
                    audioFrame.channels = audioFrameCache.channels;
                    audioFrame.bytesPerSample = audioFrameCache.bytesPerSample;
                }
            }
            return result;
        }

        // The flag is set before observers are notified, so an observer reading state sees the
        // call as established.
        @Override
        public void onCallEstablished() {
            NimLog.info(tag, "onCallEstablished");
            callEstablished = true;
            for (AVChatStateObserverLite observer : stateObservers) {
                observer.onCallEstablished();
            }
        }

        @Override
        public void onDeviceEvent(int code, String desc) {
            NimLog.info(tag, "onDeviceEvent->" + code + "#" + desc);

            for (AVChatStateObserverLite observer : stateObservers) {
                observer.onDeviceEvent(code, desc);
            }
        }

        @Override
        public void onTakeSnapshotResult(long uid, boolean success, String filePath) {
            NimLog.info(tag, "onTakeSnapshotResult->" + uid + "#" + success);

            String account = null;
            for (Map.Entry<String, Long> entry : accountUidMap.entrySet()) {
                if (entry.getValue() == uid) {
                    account = entry.getKey();
                    break;
                }
            }

            if (TextUtils.isEmpty(account)) {
                NimLog.error(tag, "onTakeSnapshotResult # account is null");
            } else {
                for (AVChatStateObserverLite avChatStateObserverLite : stateObservers) {
                    AVChatStateObserver observer = null;
                    if (avChatStateObserverLite != null && avChatStateObserverLite instanceof AVChatStateObserver) {
                        observer = (AVChatStateObserver) avChatStateObserverLite;
                    }
                    if (observer != null) {
                        observer.onTakeSnapshotResult(account, success, filePath);
                    }
                }
            }
        }

        @Override
        public void onAudioMixingEvent(int event) {
            for (AVChatStateObserverLite avChatStateObserverLite : stateObservers) {
                AVChatStateObserver observer = null;
                if (avChatStateObserverLite != null && avChatStateObserverLite instanceof AVChatStateObserver) {
                    observer = (AVChatStateObserver) avChatStateObserverLite;
                }
                if (observer != null) {
                    observer.onAudioMixingEvent(event);
                }
            }
        }

        // Engine reason 1 becomes ERROR_DISCONNECT_SERVER_TIMEOUT and 2 becomes
        // ERROR_DISCONNECT_SERVER_CHANNEL_CLOSED. Any other reason is passed on as its raw value.
        @Override
        public void onDisconnectServer(int reason) {
            NimLog.error(tag, "onDisconnectServer " + reason);

            int avChatStatusCode = reason;
            switch (reason) {
                case 1:
                    avChatStatusCode = AVChatResCode.ERROR_DISCONNECT_SERVER_TIMEOUT;
                    break;
                case 2:
                    avChatStatusCode = AVChatResCode.ERROR_DISCONNECT_SERVER_CHANNEL_CLOSED;
                    break;
            }

            for (AVChatStateObserverLite observer : stateObservers) {
                observer.onDisconnectServer(avChatStatusCode);
            }
        }

        // Builds a new AVChatSessionStats for each report by copying the engine's counters field
        // by field; all observers share that one instance.
        @Override
        public void onSessionStats(SessionStats stats) {
            AVChatSessionStats avChatSessionStats = new AVChatSessionStats();

            avChatSessionStats.audioFreeze = stats.audioFreeze;
            avChatSessionStats.audioGapPacket = stats.audioGapPacket;
            avChatSessionStats.audioTotalPacket = stats.audioTotalPacket;
            avChatSessionStats.rxAudioPacketsPerSecond = stats.rxAudioPacketsPerSecond;
            avChatSessionStats.rxVideoPacketsPerSecond = stats.rxVideoPacketsPerSecond;
            avChatSessionStats.txAudioPacketsPerSecond = stats.txAudioPacketsPerSecond;
            avChatSessionStats.txVideoPacketsPerSecond = stats.txVideoPacketsPerSecond;
            avChatSessionStats.txAudioEncodedBitrate = stats.txAudioEncodedBitrate;
            avChatSessionStats.txVideoEncodedBitrate = stats.txVideoEncodedBitrate;
            avChatSessionStats.txAudioSentBitrate = stats.txAudioSentBitrate;
            avChatSessionStats.txVideoSentBitrate = stats.txVideoSentBitrate;
            avChatSessionStats.rxBytes = stats.rxBytes;
            avChatSessionStats.txBytes = stats.txBytes;
            avChatSessionStats.appCpuFreq = stats.appCpuFreq;
            avChatSessionStats.appCpuRate = stats.appCpuRate;
            avChatSessionStats.appMemoryUse = stats.appMemoryUse;
            avChatSessionStats.sysMemoryAvailable = stats.sysMemoryAvailable;
            avChatSessionStats.sessionDuration = stats.sessionDuration;
            avChatSessionStats.sysCpuRate = stats.sysCpuRate;

            for (AVChatStateObserverLite observer : stateObservers) {
                observer.onSessionStats(avChatSessionStats);
            }
        }
        // Engine status 0 becomes ERROR_PROTO_INCOMPATIBLE_LOCAL_LOW and 1 becomes
        // ERROR_PROTO_INCOMPATIBLE_REMOTE_LOW. Other values pass through unchanged.
        @Override
        public void onProtocolIncompatible(int status) {
            NimLog.error(tag, "onProtocolIncompatible " + status);

            int instatus = status;
            switch(status){
                case 0:
                    instatus = AVChatResCode.ERROR_PROTO_INCOMPATIBLE_LOCAL_LOW;
                    break;
                case 1:
                    instatus = AVChatResCode.ERROR_PROTO_INCOMPATIBLE_REMOTE_LOW;
                    break;
            }

            for (AVChatStateObserverLite observer : stateObservers) {
                observer.onProtocolIncompatible(instatus);
            }
        }

        @Override
        public void onLowStorageSpaceWarning(long remainingSpace) {
            NimLog.info(tag, "onLowStorageSpaceWarning->availableSize:" + remainingSpace);

            for (AVChatStateObserverLite avChatStateObserverLite : stateObservers) {
                AVChatStateObserver observer = null;
                if (avChatStateObserverLite != null && avChatStateObserverLite instanceof AVChatStateObserver) {
                    observer = (AVChatStateObserver) avChatStateObserverLite;
                }
                if (observer != null) {
                    observer.onLowStorageSpaceWarning(remainingSpace);
                }
            }
        }

        // Reads the first speakerNumber entries of both arrays and keys volumes by account,
        // skipping uids with no account. For example, uids [3, 9] with volumes [40, 10], where
        // only 3 is mapped to "a", gives {"a"=40}. Observers are called only when the map is
        // non-empty.
        @Override
        public void onReportSpeaker(final int speakerNumber, final long[] speakerUids, final int[] speakerVolumes, int totalVolume) {
            Map<String, Integer> speakerMap = new HashMap<>();
            for (int i = 0; i < speakerNumber; i++) {
                String account = null;
                for (Map.Entry<String, Long> entry : accountUidMap.entrySet()) {
                    if (entry.getValue() == speakerUids[i]) {
                        account = entry.getKey();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(account)) {
                    speakerMap.put(account, speakerVolumes[i]);
                }
            }

            if (!speakerMap.isEmpty()) {
                for (AVChatStateObserverLite observer : stateObservers) {
                    observer.onReportSpeaker(speakerMap, totalVolume);
                }
            }

        }
    };

    /**
     * Returns null for a null account or an account with no mapping in the current session.
     * Callers treat null as "account is null" and skip the engine call.
     */
    private Long getUid(String account) {
        if (account == null) {
            return null;
        }
        return accountUidMap.get(account);
    }

    /**
     * Throws NullPointerException with the message text when obj is null; otherwise returns obj
     * unchanged.
     */
    private static <T> T checkNotNull(T obj, Object errorMessage) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return obj;
    }

    /**
     * Wraps a single key/value pair in a fresh AVChatParameters. The local flags are updated even
     * when no engine exists, and the value reaches the engine only if one does.
     */
    private <T> void applyParameter(AVChatParameters.Key<T> key, T value) {
        AVChatParameters parameters = new AVChatParameters();
        parameters.set(key, value);
        syncFlagsFromParameters(parameters);

        if (rtcEngine != null) {
            rtcEngine.setParameters(parameters.getRawParameters());
        }
    }

    /**
     * Tests for the raw key strings, so a parameter set that leaves out a key keeps the matching
     * flag as it was.
     */
    private void syncFlagsFromParameters(AVChatParameters avChatParameters) {
        RtcParameters params = avChatParameters.getRawParameters();
        if (params.containsKey("key_server_audio_record")) {
            serverAudioRecord = avChatParameters.getBoolean(AVChatParameters.KEY_SERVER_AUDIO_RECORD);
        }
        if (params.containsKey("key_server_video_record")) {
            serverVideoRecord = avChatParameters.getBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD);
        }
        if (params.containsKey("key_session_live_mode")) {
            liveMode = avChatParameters.getBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE);
        }
    }

    /**
     * Null lists or observers are ignored. Adding the same observer twice makes it notified twice,
     * and unregistering removes one occurrence.
     */
    private static <T> void registerObserver(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observers == null) {
            return;
        }
        if (observer == null) {
            return;
        }
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private void putAccountUidMapping(Map<String, Long> id2Uids) {
        accountUidMap.putAll(id2Uids);
    }

    /**
     * Switches all six remote subscriptions together: callee ack, hang up, control, online status
     * for kick-out, uid mapping and online ack. It is called with true when a session starts and
     * with false when no session is pending or on kick-out.
     */
    private void registerRemoteObservers(boolean register) {
        NimLog.info(tag, "register remote observer " + register);
        NIMClient.getService(AVChatObserver.class).observeCalleeAckNotification(calleeAckObserver, register);
        NIMClient.getService(AVChatObserver.class).observeHangUpNotification(hangUpObserver, register);
        NIMClient.getService(AVChatObserver.class).observeControlNotification(controlObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(kickOutObserver, register);
        NIMClient.getService(AVChatObserver.class).observeUserAccountUidMappingNotification(uidMappingObserver, register);
        NIMClient.getService(AVChatObserver.class).observeOnlineAckNotification(onlineAckObserver, register);
    }

    /**
     * Holder class: INSTANCE is built during class initialization, the first time the holder is
     * used.
     */
    public static final class InstanceHolder {

        public static final AVChatManagerImpl INSTANCE = new AVChatManagerImpl(NimContext.getContext());
    }

    /**
     * Only the main looper is taken from the context; later engine creation uses
     * NimContext.getContext() again.
     */
    private AVChatManagerImpl(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * notifyFailed, notifySuccess and notifyException each accept a null callback and then do
     * nothing, which lets internal callers pass null.
     */
    private static <T> void notifyFailed(AVChatCallback<T> callback, int errorCode) {
        if (callback != null) {
            callback.onFailed(errorCode);
        }
    }

    private static <T> void notifySuccess(AVChatCallback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    private static <T> void notifyException(AVChatCallback<T> callback, Throwable e) {
        if (callback != null) {
            callback.onException(e);
        }
    }

    /**
     * Delivers synchronously, one observer at a time, in registration order.
     */
    private static <T> void notifyObservers(List<Observer<T>> observers, T notification) {
        if (observers != null && !observers.isEmpty()) {
            for (Observer<T> observer : observers) {
                observer.onEvent(notification);
            }
        }
    }

    /**
     * Needs both an engine and chatInfo; if either is missing it returns false without touching
     * the engine. It builds a fresh RtcConfig from the session's server and channel info, pushes
     * the session parameters, then joins. Callers that get false call removeSession.
     */
    private boolean joinRtcChannel() {
        boolean result = true;
        NimLog.info(tag, "join channel " + threadInfo());
        if (rtcEngine == null) {
            NimLog.error(tag, "join channel error, rtc engine is null");
            result = false;
        } else if (chatInfo == null) {
            NimLog.error(tag, "join channel error, chat info is null");
            result = false;
        } else {
            RtcConfigBuilder builder = new RtcConfigBuilder();
            builder.setServerInfo(chatInfo.getServerInfo());
            builder.setChannelConfig(chatInfo.getChannelConfig());

            rtcConfig = builder.build();
            rtcConfig.userId = chatInfo.getUid();
            rtcConfig.channel = chatInfo.getChatId();
            // 用户类型, for av chat is 2
            rtcConfig.userType = 2;
            rtcConfig.peerUserType = 2;
            // The token is the chat id written in decimal and encoded with the platform default
            // charset; for example, chat id 123 gives the bytes of "123".
            rtcConfig.encryptToken = Long.toString(chatInfo.getChatId()).getBytes();
            rtcConfig.encrypt_type = 0;

            RtcParameters params = new RtcParameters();
            params.setBoolean("key_session_multi_mode", chatInfo.isMultiMode());
            // Server-side recording is requested only when the user flag is set and the builder
            // reports recording enabled for this channel.
            params.setBoolean("key_server_audio_record", serverAudioRecord && builder.isServerRecordEnabled());
            params.setBoolean("key_server_video_record", serverVideoRecord && builder.isServerRecordEnabled());
            // A failure to set the parameters is only logged; the join is still attempted.
            try {
                rtcEngine.setParameters(params);
            } catch (Exception e) {
                NimLog.error(tag, "join channel, set parameters exception: " + e.getMessage());
            }

            try {
                // Any nonzero return counts as failure. IllegalArgumentException from the engine
                // is caught and also treated as failure.
                if (rtcEngine.joinChannel(rtcConfig, lastActionTime) != 0) {
                    result = false;
                }
            } catch (IllegalArgumentException e) {
                NimLog.error(tag, "join channel exception: " + e.getMessage());
                result = false;
            }

            if (result) {
                NimLog.info(tag, "join  channel success, " + chatInfo.toString());
            } else {
                NimLog.error(tag, "join channel failed!!");
            }
        }
        return result;
    }

    /**
     * A nonzero return from leaveChannel is only logged; callers never see the result.
     */
    private void leaveRtcChannel() {
        NimLog.info(tag, "leave channel " + threadInfo());
        if (rtcEngine != null) {
            boolean result = rtcEngine.leaveChannel() == 0;
            NimLog.info(tag, "leave channel " + result);
        } else {
            NimLog.warn(tag, "leave channel error, rtc engine is null!!");
        }
    }

    /**
     * Resets every per-session field. Cancelling the keep-calling and uid-query tasks here means
     * they cannot run against a later session's chatInfo. The accept/reject guard is released so
     * the next session can claim it.
     */
    private void clearCurrentChat() {
        NimLog.info(tag, "remove current chat info");
        if (keepCallingTask != null) {
            mainHandler.removeCallbacks(keepCallingTask);
        }
        if (uidQueryTask != null) {
            mainHandler.removeCallbacks(uidQueryTask);
        }
        pendingUids.clear();
        accountUidMap.clear();
        chatInfo = null;
        callEstablished = false;
        actionInProgress.set(false);
    }

    /**
     * Adds the current thread's name and id to log lines, to help trace which thread called each
     * API.
     */
    private static String threadInfo() {
        return " @[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }

    /**
     * Each instance is posted as its own Runnable, so removeCallbacks with the same instance
     * cancels exactly that chat's timeout. When it fires, the session is removed before
     * timeoutObservers receive the chat id.
     */
    private final class TimeoutTask implements Runnable {
        private long chatId;

        TimeoutTask(long chatId) {
            this.chatId = chatId;
        }

        @Override
        public void run() {
            NimLog.info(tag, "notify timeout [" + chatId + "]");
            removeSession(chatId);
            notifyObservers(timeoutObservers, chatId);
        }
    }

    /**
     * Adapts a void RequestCallback to an optional AVChatCallback and logs the outcome under
     * description. A null callback only logs, and an empty description only notifies.
     */
    private final class ReportingCallback implements RequestCallback<Void> {

        private AVChatCallback<Void> callback;
        private String description;

        ReportingCallback(AVChatCallback<Void> callback, String description) {
            this.callback = callback;
            this.description = description;
        }

        @Override
        public void onSuccess(Void param) {
            notifySuccess(callback, null);
            if (!TextUtils.isEmpty(description)) {
                NimLog.info(tag, description + " success");
            }
        }

        @Override
        public void onFailed(int code) {
            notifyFailed(callback, code);
            if (!TextUtils.isEmpty(description)) {
                NimLog.error(tag, description + " failed, code=" + code);
            }
        }

        @Override
        public void onException(Throwable exception) {
            notifyException(callback, exception);
            if (!TextUtils.isEmpty(description)) {
                NimLog.info(tag, description + " throws exception, e=" + exception.getMessage());
            }
        }
    }

    /**
     * **************************************** 被调接口 ******************************************
     */

    public void notifyIncomingCall(ChatInfo info) {
        // Registers a new incoming call: records it as pending, enables the remote observers,
        // optionally starts its timeout, then tells the incoming-call observers. A null info is
        // rejected.
        NimLog.info(tag, "notify incoming call " + threadInfo());

        if (info == null) {
            NimLog.error(tag, "chat is null!");
            return;
        }

        // 重复通知
        if (incomingChatIds.contains(info.getChatId())) {
            // Chat ids are only ever added to incomingChatIds, so each id is announced at most
            // once for the life of the manager.
            NimLog.info(tag, "chat " + info.getChatId() + " is already notify");
            return;
        }

        // 添加待处理的session
        pendingChatInfos.put(info.getChatId(), info);
        // Registration happens before the timeout is scheduled and before observers are notified,
        // so an observer that accepts or hangs up at once finds the pending info.
        incomingChatIds.add(info.getChatId());

        // register remote observers
        registerRemoteObservers(true);

        // The timeout is armed only when a timeout observer was registered before the call
        // arrived.
        long chatId = info.getChatId();
        // 超时检查 45s
        if (timeoutEnabled) {
            TimeoutTask timeoutTask = new TimeoutTask(chatId);
            timeoutTasks.add(timeoutTask);
            mainHandler.postDelayed(timeoutTask, 45000);
        }

        // 通知来电
        notifyObservers(incomingCallObservers, info);
        NimLog.info(tag, "received incoming call, chat info = " + info.toString());
    }

    /**
     * **************************************** AVChatManager 实现 ******************************************
     */

    @Override
    public void call2(final String account, final AVChatType callTypeEnum, AVChatNotifyOption notifyOption, final AVChatCallback<AVChatData> callback) {
        // Starts an outgoing one-to-one call. RtcSupport must pass (-10 otherwise), nothing may be
        // active or outstanding (9 otherwise), and an engine must exist (exception otherwise). The
        // asynchronous success path sets the session and joins the channel.
        NimLog.info(tag, "call2 " + threadInfo());
        // Recorded before any check, so even a rejected attempt updates the time that the next
        // join sends.
        lastActionTime = SystemClock.elapsedRealtime();
        if (!RtcSupport.isSupported(16)) {
            notifyFailed(callback, -10);
        } else if (getCurrentChatId() != 0 || callFuture != null || joinRoomFuture != null) {
            notifyFailed(callback, 9);
            NimLog.info(tag, "call2 busy");
        } else {

            if (rtcEngine == null) {
                NimLog.error(tag, "call2 error, rtc engine is null");
                notifyException(callback, new RuntimeException("rtc engine is null, please call enableRtc()"));
            } else {

                // Stored so hangUp2(0) can abort the request before the server answers.
                callFuture = NIMClient.getService(AVChatService.class).call(account, callTypeEnum, notifyOption, ClientConfig.getInstance().getCallParams());

                callFuture.setCallback(new RequestCallback<ChatInfo>() {
                    @Override
                    public void onSuccess(final ChatInfo info) {
                        NimLog.info(tag, "call2 onSuccess");

                        // hangUp2(0) clears callFuture when it aborts, so a response that still
                        // arrives is dropped here.
                        if (callFuture == null) {
                            NimLog.info(tag, "User has hangup");
                            return;
                        }
                        callFuture = null;

                        if (info == null) {
                            NimLog.info(tag, "call2 onSuccess，but info is null");
                            return;
                        }

                        // Added to pending before the busy check, so a failed attempt still leaves
                        // this chat id pending.
                        pendingChatInfos.put(info.getChatId(), info);

                        boolean res = true;
                        // Another path, such as accept2, may have set chatInfo while this request
                        // was in flight. In that case the call reports 9 instead of replacing the
                        // active session.
                        if (chatInfo != null) {
                            NimLog.info(tag, "call2 failed，busy");
                            res = false;
                        } else {
                            chatInfo = info;
                            pendingUids.clear();
                            putAccountUidMapping(info.getAccountUidMap());
                        }

                        if (!res) {
                            notifyFailed(callback, 9);
                        } else {
                            // The type and account are written onto the shared info before
                            // joining, so chatInfo and the AVChatData passed to the callback carry
                            // them.
                            info.setChatType(callTypeEnum);
                            info.setAccount(account);
                            res = joinRtcChannel();
                            NimLog.info(tag, "joinChannel " + res);
                            if (res) {
                                registerRemoteObservers(true);
                                // Push targets get a single keep-calling notification 5000 ms
                                // later, through keepCallingTask.
                                if (chatInfo.getPushTargets() != null && chatInfo.getPushTargets().size() > 0) {
                                    mainHandler.postDelayed(keepCallingTask, 5000);
                                }
                                if (timeoutEnabled) {
                                    TimeoutTask timeoutTask = new TimeoutTask(info.getChatId());
                                    timeoutTasks.add(timeoutTask);
                                    mainHandler.postDelayed(timeoutTask, 45000);
                                }
                                notifySuccess(callback, info);
                                NimLog.info(tag, "call success");
                            } else {
                                // If the engine join fails, the session is torn down and -1 is
                                // reported.
                                removeSession(info.getChatId());
                                notifyFailed(callback, -1);
                                NimLog.info(tag, "call startEngine failed");
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Clearing the future on failure lets a new call2 or joinRoom2 go ahead.
                        callFuture = null;
                        notifyFailed(callback, code);
                        NimLog.info(tag, "call failed " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callFuture = null;
                        notifyException(callback, exception);
                        NimLog.info(tag, "call ex " + exception.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void accept2(final long chatId, final AVChatCallback<Void> callback) {
        // Accepts a pending incoming one-to-one call by chat id. Unknown ids fail with -1, room
        // chats with -2, busy with 9, and a missing engine raises an exception. Only then does the
        // accept request go out, and success joins the channel.
        NimLog.info(tag, "accept2 " + chatId + threadInfo());
        lastActionTime = SystemClock.elapsedRealtime();
        final ChatInfo info = pendingChatInfos.get(chatId);
        if (info == null) {
            notifyFailed(callback, -1);
            NimLog.info(tag, "accept error, chat info is null ");
            return;
        }
        // The timeout is cancelled before the remaining checks, so a rejected accept also stops
        // the timeout.
        removeTimeout(chatId);
        if (!TextUtils.isEmpty(info.getRoomName())) {
            notifyFailed(callback, -2);
            NimLog.info(tag, "accept error, chat is meeting ");
            return;
        }

        if (getCurrentChatId() != 0) {
            notifyFailed(callback, 9);
            NimLog.info(tag, "accept2 busy");
            return;
        }

        if (rtcEngine == null) {
            NimLog.error(tag, "accept2 error, rtc engine is null");
            notifyException(callback, new RuntimeException("rtc engine is null, please call enableRtc()"));
            return;
        }

        // Only one accept or reject per session. A second attempt returns without calling its
        // callback.
        if (!actionInProgress.compareAndSet(false, true)) {
            return;
        }

        NIMClient.getService(AVChatService.class).accept(info, ClientConfig.getInstance().getCallParams()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Re-put because a hang-up or ack notification may have removed the entry while
                // the request was in flight.
                pendingChatInfos.put(info.getChatId(), info);

                boolean res = true;
                // A chat that became active in the meantime wins; this accept reports 9 and does
                // not join.
                if (chatInfo != null) {
                    res = false;
                } else {
                    chatInfo = info;
                    pendingUids.clear();
                    putAccountUidMapping(info.getAccountUidMap());
                }

                if (!res) {
                    notifyFailed(callback, 9);
                    NimLog.error(tag, "accept2 chat failed!");
                } else {
                    res = joinRtcChannel();
                    NimLog.info(tag, "joinChannel " + res);
                    if (res) {
                        notifySuccess(callback, null);
                        NimLog.info(tag, "accept success");
                    } else {
                        removeSession(chatId);
                        notifyFailed(callback, -1);
                        NimLog.info(tag, "accept failed");
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                // Any server failure or exception removes the pending session before the callback
                // runs.
                removeSession(chatId);
                notifyFailed(callback, code);
                NimLog.info(tag, "accept failed " + code);
            }

            @Override
            public void onException(Throwable exception) {
                removeSession(chatId);
                notifyException(callback, exception);
                NimLog.info(tag, "accept exception " + exception.getMessage());
            }
        });
    }

    @Override
    public void hangUp2(long chatId, final AVChatCallback<Void> callback) {
        // Ends a call. With chat id 0 it can only abort an outgoing request that has no answer
        // yet. Otherwise it sends either a reject or a hang-up and removes the session locally at
        // once.
        NimLog.info(tag, "hangUp2 " + chatId + " " + threadInfo());
        if (chatId == 0) {
            if (callFuture != null) {
                NimLog.info(tag, "hang up before call has response, now abort call and hang up automatically");
                // The callback is cleared before abort, so the success handler installed by call2
                // is no longer attached to this request.
                callFuture.setCallback(null);
                callFuture.abort();
                callFuture = null;
                notifySuccess(callback, null);
            } else {
                NimLog.info(tag, "hang up error, Can not find call with ID 0");
                notifyException(callback, new RuntimeException("Can not find call with ID 0"));
            }
            return;
        }

        ChatInfo info = pendingChatInfos.get(chatId);
        if (info == null) {
            // An unknown chat id counts as success, since nothing remains to hang up.
            notifySuccess(callback, null);
            NimLog.info(tag, "hangUp2 error, chat info is null ");
            return;
        }
        if (!TextUtils.isEmpty(info.getRoomName())) {
            notifyException(callback, new RuntimeException("hangUp2 error, chat is meeting "));
            NimLog.info(tag, "hangUp2 error, chat is meeting ");
            return;
        }

        // An incoming call that has not been accepted yet, so the guard can still be claimed, is
        // rejected. An accepted or outgoing call, or a second attempt, sends a plain hang-up
        // instead.
        if (info.isIncoming() && actionInProgress.compareAndSet(false, true)) {
            NIMClient.getService(AVChatService.class).reject(info, ClientConfig.getInstance().getCallParams()).setCallback(new ReportingCallback(callback, "reject"));
        } else {
            NIMClient.getService(AVChatService.class).hangUp(chatId).setCallback(new ReportingCallback(callback, "hang up"));
        }
        // Runs right after the request is sent, without waiting for the server, so local state is
        // cleared even if the request fails.
        removeSession(chatId);
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        NimLog.info(tag, "mute local video" + threadInfo());
        if (rtcEngine == null) {
            return;
        }
        if (chatInfo == null) {
            return;
        }
        rtcEngine.muteLocalVideoStream(mute);
        byte command = mute ? (byte) 4 : (byte) 3;
        NIMClient.getService(AVChatService.class).sendControlCommand(chatInfo.getChatId(), command)
                .setCallback(new ReportingCallback(null, "mute local video " + (mute ? "on" : "off")));
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        NimLog.info(tag, "mute local audio" + threadInfo());
        if (rtcEngine == null) {
            return;
        }
        if (chatInfo == null) {
            return;
        }
        rtcEngine.muteLocalAudioStream(mute);
        byte command = mute ? (byte) 2 : (byte) 1;
        NIMClient.getService(AVChatService.class).sendControlCommand(chatInfo.getChatId(), command)
                .setCallback(new ReportingCallback(null, "mute local audio " + (mute ? "on" : "off")));
    }

    @Override
    public void muteRemoteAudio(String account, boolean mute) {
        NimLog.info(tag, "mute remote audio " + mute + threadInfo());

        Long uid = getUid(account);
        if (uid == null) {
            NimLog.error(tag, "muteRemoteAudio # account is null");
        } else {
            if (rtcEngine != null) {
                rtcEngine.muteRemoteAudioStream(uid, mute);
            }
        }
    }

    @Override
    public void muteRemoteVideo(String account, boolean mute) {
        NimLog.info(tag, "mute remote video " + mute + threadInfo());

        Long uid = getUid(account);
        if (uid == null) {
            NimLog.error(tag, "muteRemoteVideo # account is null");
        } else {
            if (rtcEngine != null) {
                rtcEngine.muteRemoteVideoStream(uid, mute);
            }
        }
    }

    @Override
    public void sendControlCommand(long chatId, byte event, AVChatCallback<Void> callBack) {
        NimLog.info(tag, "sendControlCommand " + chatId + "#" + event + threadInfo());
        if (chatId == 0) {
            notifyFailed(callBack, -1);
            NimLog.info(tag, "sendControlCommand request failed, chatId error");
            return;
        }

        if (!TextUtils.isEmpty("feature_statistics_call_control")) {
            // Records a feature-statistics entry in the engine parameters through applyParameter
            // before the command goes out.
            AVChatParameters.Key<Pair<String, String>> key = (AVChatParameters.Key<Pair<String, String>>) AVChatParameters.Key.createSpecializedKey("key_sdk_feature_statistics");
            Pair<String, String> feature = Pair.create("feature_statistics_call_control", null);
            applyParameter(key, feature);
        }
        NIMClient.getService(AVChatService.class).sendControlCommand(chatId, event).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                notifySuccess(callBack, null);
                NimLog.info(tag, "sendControlCommand request success");
            }

            @Override
            public void onFailed(int code) {
                notifyFailed(callBack, code);
                NimLog.info(tag, "sendControlCommand request failed, code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                notifyException(callBack, exception);
                NimLog.info(tag, "sendControlCommand request throws exception, e=" + exception.getMessage());
            }
        });

        // 9: callee busy
        if (event == 9) {
            removeSession(chatId);
        }
    }

    @Override
    public void createRoom(final String roomName, String extension, final AVChatCallback<AVChatChannelInfo> callback) {
        createRoom(roomName, extension, false, callback);
    }

    @Override
    public void createRoom(final String roomName, String extension, boolean openM, final AVChatCallback<AVChatChannelInfo> callback) {
        // Creates the named channel on the server only; no engine is needed and the local state
        // does not change. Joining is a separate step.
        NimLog.info(tag, "createRoom " + roomName + threadInfo());
        if (!RtcSupport.isSupported(16)) {
            notifyFailed(callback, -10);
        } else {
            NIMClient.getService(AVChatService.class).createChannelByName(roomName, openM, extension).setCallback(new RequestCallback<ChannelInfo>() {
                @Override
                public void onSuccess(ChannelInfo avChatChannelInfo) {
                    notifySuccess(callback, avChatChannelInfo);
                }

                @Override
                public void onFailed(int i) {
                    notifyFailed(callback, i);
                }

                @Override
                public void onException(Throwable e) {
                    notifyException(callback, e);
                }
            });
        }
    }

    @Override
    public void joinRoom2(final String roomName, final AVChatType callTypeEnum, final AVChatCallback<AVChatData> callback) {
        // Joins a named multi-party room. The checks match call2 (-10, 9, missing engine), and
        // liveMode is sent with the join request. On success the room name and type are stored on
        // the session before the channel is joined.
        NimLog.info(tag, "joinRoom2 " + roomName + threadInfo());
        lastActionTime = SystemClock.elapsedRealtime();
        if (!RtcSupport.isSupported(16)) {
            notifyFailed(callback, -10);
        } else if (getCurrentChatId() != 0 || callFuture != null || joinRoomFuture != null) {
            notifyFailed(callback, 9);
            NimLog.info(tag, "joinRoom2 busy");
        } else {

            if (rtcEngine == null) {
                NimLog.error(tag, "joinRoom2 error, rtc engine is null");
                notifyException(callback, new RuntimeException("rtc engine is null, please call enableRtc()"));
            } else {

                joinRoomFuture = NIMClient.getService(AVChatService.class).joinChannelByName(roomName, liveMode, ClientConfig.getInstance().getCallParams());
                joinRoomFuture.setCallback(new RequestCallback<ChatInfo>() {
                    @Override
                    public void onSuccess(final ChatInfo info) {
                        NimLog.info(tag, "joinRoom2 onSuccess");

                        // leaveRoom2 clears joinRoomFuture when it aborts, so a late success is
                        // dropped here.
                        if (joinRoomFuture == null) {
                            NimLog.info(tag, "User has leave room");
                            return;
                        }
                        joinRoomFuture = null;

                        pendingChatInfos.put(info.getChatId(), info);

                        boolean res = true;
                        // If another session became active meanwhile, the join reports 9 but the
                        // info stays in pendingChatInfos.
                        if (chatInfo != null) {
                            res = false;
                        } else {
                            chatInfo = info;
                            pendingUids.clear();
                            putAccountUidMapping(info.getAccountUidMap());
                        }

                        if (!res) {
                            notifyFailed(callback, 9);
                            NimLog.info(tag, "joinRoom2 failed");
                        } else {
                            info.setChatType(callTypeEnum);
                            info.setRoomName(roomName);
                            // Room joins register the remote observers but schedule no timeout or
                            // keep-calling task.
                            res = joinRtcChannel();
                            if (res) {
                                registerRemoteObservers(true);
                                notifySuccess(callback, info);
                                NimLog.info(tag, "joinRoom2 success");
                            } else {
                                removeSession(info.getChatId());
                                notifyFailed(callback, -1);
                                NimLog.info(tag, "joinRoom2 failed");
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                        joinRoomFuture = null;
                        notifyFailed(callback, code);
                        NimLog.info(tag, "joinRoom2 failed " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {

                        joinRoomFuture = null;
                        notifyException(callback, exception);
                        NimLog.error(tag, "joinRoom2 failed " + exception.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        // Leaves a named room. An outstanding join is aborted first. The current session must have
        // this room name, or the callback gets an exception.
        NimLog.info(tag, "leaveRoom2 " + roomName + threadInfo());
        if (TextUtils.isEmpty(roomName)) {
            notifyException(callback, new RuntimeException("leave room exception, room name is null"));
            return;
        }
        if (joinRoomFuture != null) {
            joinRoomFuture.abort();
            joinRoomFuture.setCallback(null);
            joinRoomFuture = null;
        }
        if (chatInfo == null || !roomName.equals(chatInfo.getRoomName())) {
            NimLog.info(tag, "leaveRoom " + roomName + "exception:room " + roomName + " not exist.");
            notifyException(callback, new RuntimeException("room " + roomName + " not exist."));
            return;
        }
        // Goes through removeSession, which also leaves the engine channel and may unregister the
        // remote observers.
        removeSession(chatInfo.getChatId());
        notifySuccess(callback, null);
    }

    @Override
    public void setSpeaker(boolean enable) {
        NimLog.info(tag, "set speaker " + enable + threadInfo());
        if (rtcEngine != null) {
            rtcEngine.setSpeakerphoneOn(enable);
        }
    }

    @Override
    public boolean speakerEnabled() {
        boolean result = false;
        NimLog.info(tag, "speaker enabled" + threadInfo());
        if (rtcEngine != null) {
            result = rtcEngine.isSpeakerphoneOn();
        }
        return result;
    }

    @Override
    public boolean setVideoQualityStrategy(boolean isHdStrategy) {
        boolean result = false;
        NimLog.info(tag, "set video quality params " + isHdStrategy + threadInfo());
        if (rtcEngine == null) {
            NimLog.error(tag, "rtc engine is null!!");
        } else {
            result = rtcEngine.setVideoQualityStrategy(isHdStrategy) == 0;
        }
        return result;
    }

    @Override
    public void setMicrophoneMute(boolean on) {
        NimLog.info(tag, "set microphone mute " + on + threadInfo());
        if (rtcEngine != null) {
            rtcEngine.setMicrophoneMute(on);
        }
    }

    @Override
    public boolean isMicrophoneMute() {
        boolean result = false;
        NimLog.info(tag, "is microphone mute" + threadInfo());
        if (rtcEngine != null) {
            result = rtcEngine.isMicrophoneMute();
        }
        return result;
    }

    @Override
    public boolean isLocalVideoMuted() {
        boolean result = false;
        NimLog.info(tag, "is local video muted" + threadInfo());
        if (rtcEngine != null) {
            result = rtcEngine.localVideoStreamMuted();
        }
        return result;
    }

    @Override
    public boolean isLocalAudioMuted() {
        boolean result = false;
        NimLog.info(tag, "is local audio muted" + threadInfo());
        if (rtcEngine != null) {
            result = rtcEngine.localAudioStreamMuted();
        }
        return result;
    }

    @Override
    public boolean isRemoteVideoMuted(String account) {
        boolean result = false;
        NimLog.info(tag, "is remote video muted " + account + threadInfo());
        Long uid = getUid(account);
        if (uid == null) {
            NimLog.error(tag, "isRemoteVideoMuted # account is null");
        } else {
            if (rtcEngine != null) {
                result = rtcEngine.remoteVideoStreamMuted(uid);
            }
        }
        return result;
    }

    @Override
    public boolean isRemoteAudioMuted(String account) {
        boolean result = false;
        NimLog.info(tag, "is remote audio muted " + account + threadInfo());
        Long uid = getUid(account);
        if (uid == null) {
            NimLog.error(tag, "isRemoteAudioMuted # account is null");
        } else {
            if (rtcEngine != null) {
                result = rtcEngine.remoteAudioStreamMuted(uid);
            }
        }
        return result;
    }

    @Override
    public boolean setPlayCapturedAudioVolume(float volume) {
        NimLog.info(tag, "set play capture audio volume " + threadInfo());
        return rtcEngine != null && rtcEngine.setPlayCapturedAudioVolume(volume) == 0;
    }

    @Override
    public boolean startPlayCapturedAudio() {
        NimLog.info(tag, "start play capture audio " + threadInfo());
        return rtcEngine != null && rtcEngine.startPlayCapturedAudio() == 0;
    }

    @Override
    public boolean stopPlayCapturedAudio() {
        NimLog.info(tag, "stop play capture audio " + threadInfo());
        return rtcEngine != null && rtcEngine.stopPlayCapturedAudio() == 0;
    }

    @Override
    public boolean startAudioMixing(String filePath, boolean mixSlience, boolean pathNotPrefix, int loopCount, float msRemoteVol) {
        NimLog.info(tag, "start audio mixing " + threadInfo());
        return rtcEngine != null && rtcEngine.startAudioMixing(filePath, mixSlience, pathNotPrefix, loopCount, msRemoteVol) == 0;
    }

    @Override
    public boolean pauseAudioMixing() {
        NimLog.info(tag, "pause audio mixing" + threadInfo());
        return rtcEngine != null && rtcEngine.pauseAudioMixing() == 0;
    }

    @Override
    public boolean resumeAudioMixing() {
        NimLog.info(tag, "resume audio mixing" + threadInfo());
        return rtcEngine != null && rtcEngine.resumeAudioMixing() == 0;
    }

    @Override
    public boolean stopAudioMixing() {
        NimLog.info(tag, "stop audio mixing" + threadInfo());
        return rtcEngine != null && rtcEngine.stopAudioMixing() == 0;
    }

    @Override
    public boolean disableVideo() {
        NimLog.info(tag, "disable video " + threadInfo());
        boolean result = true;
        if (rtcEngine == null) {
            NimLog.error(tag, "rtc engine is null");
            result = false;
        } else {
            rtcEngine.disableVideo();
            if (chatInfo != null) {
                chatInfo.setChatType(AVChatType.AUDIO);
            }
        }
        return result;
    }

    @Override
    public boolean enableVideo() {
        NimLog.info(tag, "enable video " + threadInfo());
        boolean result = true;
        if (rtcEngine == null) {
            NimLog.error(tag, "rtc engine is null");
            result = false;
        } else {
            rtcEngine.enableVideo();
            if (chatInfo != null) {
                chatInfo.setChatType(AVChatType.VIDEO);
            }
        }
        return result;
    }

    @Override
    public boolean disableRtc() {
        NimLog.info(tag, "disable rtc " + threadInfo());
        if (rtcEngine != null) {
            rtcEngine.dispose();
            rtcEngine = null;
        } else {
            NimLog.warn(tag, "rtc engine is already disabled!!!");
        }
        uidAccountMap.clear();
        return rtcEngine == null;
    }

    @Override
    public boolean enableRtc() {
        NimLog.info(tag, "enable rtc " + threadInfo());
        if (rtcEngine == null) {
            Context applicationContext = NimContext.getContext();
            if (applicationContext != null) {
                try {
                    rtcEngine = IRtcEngine.create(applicationContext, NimContext.getAppKey(), rtcEventHandler,
                            DirManager.getInstance().getDirectory(DirType.TYPE_LOG));
                } catch (Exception e) {
                    NimLog.error(tag, "rtc engine create throw exception, e=" + e.getMessage());
                }
            } else {
                NimLog.warn(tag, "enable rtc error: applicationContext is null!!");
            }
        } else {
            NimLog.warn(tag, "rtc engine is already enabled!!!");
        }
        return rtcEngine != null;
    }

    @Override
    public boolean startVideoPreview() {
        boolean result = false;
        NimLog.info(tag, "start video preview " + threadInfo());
        if (rtcEngine == null) {
            NimLog.error(tag, "rtc engine is null");
        } else {
            result = rtcEngine.startVideoPreview() == 0;
        }
        return result;
    }

    @Override
    public boolean stopVideoPreview() {
        boolean result = false;
        NimLog.info(tag, "stop video preview " + threadInfo());
        if (rtcEngine == null) {
            NimLog.error(tag, "rtc engine is null");
        } else {
            result = rtcEngine.stopVideoPreview() == 0;
        }
        return result;
    }

    @Override
    public <T> void setParameter(AVChatParameters.Key<T> key, T value) {
        NimLog.info(tag, "set parameters " + threadInfo());

        checkNotNull(rtcEngine, "rtc engine is null");
        applyParameter(key, value);
    }

    @Override
    public void setParameters(AVChatParameters parameters) {
        NimLog.info(tag, "set parameters " + threadInfo());

        checkNotNull(rtcEngine, "rtc engine is null");
        syncFlagsFromParameters(parameters);
        if (rtcEngine != null) {
            rtcEngine.setParameters(parameters.getRawParameters());
        }
    }

    @Override
    public <T> T getParameter(AVChatParameters.Key<T> key) {
        AVChatParameters params = new AVChatParameters();
        params.setRequestKey(key);
        AVChatParameters result = getParameters(params);
        return result != null && result.containsKey(key) ? result.get(key) : null;
    }

    @Override
    public AVChatParameters getParameters(AVChatParameters params) {
        NimLog.info(tag, "get parameters " + threadInfo());

        checkNotNull(rtcEngine, "rtc engine is null");
        AVChatParameters result = null;
        if (rtcEngine != null) {
            result = new AVChatParameters();
            RtcParameters rawResult = rtcEngine.getParameters(params != null ? params.getRawParameters() : null);
            result.setRawParameters(rawResult);
        }
        return result;
    }

    @Override
    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        NimLog.info(tag, "observeIncomingCall->" + observer + "#" + register + threadInfo());
        registerObserver(incomingCallObservers, observer, register);
    }

    @Override
    public void observeAVChatState(AVChatStateObserverLite observer, boolean register) {
        NimLog.info(tag, "observeAVChatState->" + observer + "#" + register + threadInfo());
        if (observer == null) {
            return;
        }
        if (register) {
            stateObservers.add(observer);
        } else {
            stateObservers.remove(observer);
        }
    }

    @Override
    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        NimLog.info(tag, "observeOnlineAckNotification->" + observer + "#" + register + threadInfo());
        registerObserver(onlineAckObservers, observer, register);
    }

    @Override
    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        NimLog.info(tag, "observeHangUpNotification->" + observer + "#" + register + threadInfo());
        registerObserver(hangUpObservers, observer, register);
    }

    @Override
    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        NimLog.info(tag, "observeCalleeAckNotification->" + observer + "#" + register + threadInfo());
        registerObserver(calleeAckObservers, observer, register);
    }

    @Override
    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        NimLog.info(tag, "observeControlNotification->" + observer + "#" + register + threadInfo());
        registerObserver(controlObservers, observer, register);
    }

    @Override
    public void observeTimeoutNotification(Observer<Long> observer, boolean register) {
        NimLog.info(tag, "observeTimeoutNotification->" + observer + "#" + register + threadInfo());
        registerObserver(timeoutObservers, observer, register);
        if (register) {
            timeoutEnabled = true;
        } else {
            timeoutEnabled = !timeoutObservers.isEmpty();
            cancelAllTimeouts();
        }
    }

    @Override
    public int pushExternalAudioData(byte[] data, int samples, int bytesPerSample, int sampleRate, int channels, long ts) {
        if (rtcEngine != null) {
            return rtcEngine.pushExternalAudioData(data, samples, bytesPerSample, sampleRate, channels, true);
        }
        return -1;
    }

    @Override
    public int pushExternalAudioData(byte[] data, int samples, int bytesPerSample, int sampleRate, int channels,boolean forcePush) {
        if (rtcEngine != null) {
            return rtcEngine.pushExternalAudioData(data, samples, bytesPerSample, sampleRate, channels,forcePush);
        }
        return -1;
    }

    @Override
    public boolean takeSnapshot(String account){
        boolean result = false;
        NimLog.info(tag, "take snapshot " + threadInfo());
        Long uid = getUid(account);
        if (uid == null) {
            NimLog.error(tag, "takeSnapshot # account is null");
        } else {
            if(rtcEngine != null){
                result = rtcEngine.takeSnapshot(uid) == 0;
            }
        }
        return result;
    }

    @Override
    public boolean setChannelProfile(int profile){
        NimLog.info(tag, "set channel profile " + profile + threadInfo());

        boolean result = false;
        if (rtcEngine == null) {
            NimLog.error(tag, "rtc engine is null");
        } else {
            result = rtcEngine.setChannelProfile(profile) == 0;
        }
        return result;
    }

    @Override
    public boolean enableAudienceRole(boolean enable){
        NimLog.info(tag, "enable audience role " + enable + threadInfo());

        boolean result = true;
        if (rtcEngine != null) {
            result = rtcEngine.setRole(enable?1:0) == 0;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean isAudienceRole(){
        NimLog.info(tag, "is audience role" + threadInfo());

        boolean result = true;
        if (rtcEngine != null) {
            result = rtcEngine.getRole()== 1;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int remoteRenderMode) {
        NimLog.info(tag, "setup remote video render" + threadInfo());

        if (rtcEngine == null) {
            NimLog.error(tag, "setupRemoteVideoRender error: engine is null");
            return false;
        }
        if (getUid(account) == null) {
            NimLog.error(tag, "setupRemoteVideoRender error: find account is null");
            return false;
        }

        return rtcEngine != null && rtcEngine.setupRemoteVideoRenderer(render, getUid(account), remoteRenderMode, mirror) == 0;
    }

    @Override
    public boolean setupVideoCapturer(AVChatVideoCapturer capturer) {
        boolean result = false;
        NimLog.info(tag, "setupVideoCapturer " + threadInfo());
        if (rtcEngine == null) {
            NimLog.error(tag, "rtc engine is null");
        } else {
            result = rtcEngine.setupVideoCapturer(capturer.asVideoCapturer()) == 0;
        }
        return result;
    }

    @Override
    public boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int localRenderMode) {
        NimLog.info(tag, "setup local video render" + threadInfo());

        return rtcEngine != null && rtcEngine.setupLocalVideoRenderer(render, localRenderMode, mirror) == 0;
    }

    @Override
    public long getCurrentChatId() {
        return chatInfo == null ? 0 : chatInfo.getChatId();
    }

    @Override
    public boolean startAudioRecording() {
        NimLog.info(tag, "start audio record" + threadInfo());
        return rtcEngine != null && rtcEngine.startAudioRecording() == 0;
    }

    @Override
    public boolean stopAudioRecording() {
        NimLog.info(tag, "stop audio record" + threadInfo());
        return rtcEngine != null && rtcEngine.stopAudioRecording() == 0;
    }

    @Override
    public boolean startAVRecording(String account) {
        boolean result = false;
        NimLog.info(tag, "start av record" + threadInfo());
        Long uid = getUid(account);
        if (uid == null) {
            NimLog.error(tag, "startAVRecording # account is null");
        } else {
            if (rtcEngine != null) {
                int code = rtcEngine.startAVRecording(uid);
                result = code == 0;
            }
            if(result){
                uidAccountMap.put(uid, account);
            }
        }

        return result;
    }

    @Override
    public boolean stopAVRecording(String account) {
        boolean result = false;
        NimLog.info(tag, "stop av record " + threadInfo());
        Long uid = getUid(account);
        if (uid == null) {
            NimLog.error(tag, "stopAVRecording # account is null");
        } else {
            if (rtcEngine != null) {
                result = rtcEngine.stopAVRecording(uid) == 0;
            }
        }

        return result;
    }
}
