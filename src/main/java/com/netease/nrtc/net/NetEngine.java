/*
 * Wraps one Netlib instance and its handle, running each command on it only when the lifecycle
 * flags allow, all under a single lock. The expected order is init, login, optional setters and
 * stat queries, then logout and dispose. NetEngine is also the net_callback passed to
 * Netlib.create. Most callbacks are re-posted to the main handler as EngineListener calls, but
 * video, audio, I-frame and drop-frame events call the listener directly on the thread that
 * delivered them. The logined flag links the two sides: callbacks can clear it without the lock,
 * and dispose waits on it before releasing the handle.
 */
package com.netease.nrtc.net;

import android.os.Handler;
import android.os.HandlerThread;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.thread.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Internal Engine for the netcall
 */
public final class NetEngine implements net_callback {

    // listeners
    private EngineListener listener;

    /**
     * True only between an init whose create returned a non-zero handle and the dispose that
     * releases it. Every command method checks it before touching netlib.handle.
     */
    private boolean inited = false;

    /**
     * Set by a successful login. It is cleared by cb_login on a failed result, by
     * cb_logout_finish_callback, or by the dispose timeout. It is atomic because those callbacks
     * change it without holding lock.
     */
    public AtomicBoolean logined = new AtomicBoolean(false);

    /**
     * Set once netlib.logout has been sent, so later logout calls are skipped and relogin is
     * refused. init and login set it back to false.
     */
    private AtomicBoolean loggedOut = new AtomicBoolean(false);

    /**
     * The handle field keeps the value returned by create, and 0 means there is none. Every
     * command passes it back to netlib.
     */
    public Netlib netlib = new Netlib();

    /**
     * The three stat objects are reused: each getter resets and refills the same instance. A
     * reference kept by a caller therefore changes on the next call.
     */
    private NetStatInfo netStatInfo = new NetStatInfo();

    private NetSessionInfo sessionInfo = new NetSessionInfo();

    private NetRemoteStatInfo remoteStatInfo = new NetRemoteStatInfo();

    /**
     * Serializes every command method and dispose. Callback methods never take it.
     */
    private final Object lock = new Object();

    /**
     * Gets the engine's events. Methods reached through postCallback run on the main handler's
     * thread, while onVideoRecv, onAudioRecv, onRequestIFrame, onForceIFrame and onVideoDropFrame
     * run on the callback's own thread.
     */
    public interface EngineListener {

        void onLogin(auth_result result);

        void onLive(int code);

        void onConnected(rtc_parameter engineParam);

        void onUserJoin(long uid, user_info userInfo);

        void onUserLeave(long uid, int event);

        void onLiveOrP2pState(int state);

        void onRequestIFrame(long uid);

        void onForceIFrame();

        void onVideoDropFrame(int drop_count, int rate);

        void onServerDisconnected(int code);

        void onPeerDisconnected();

        void onVideoRecv(byte[] data, long timestamp, int width, int height);

        void onAudioRecv(byte[] data, long timestamp, int frame_num, int rate);

        void onNetStateChange(long uid, int type, NetStatInfo netStatInfo);

        void onProtocolIncompatible(int version);

        void onOtherNetChange(int type);

        void onSendFrequencyChange(int send_frequency);

        void onVideoSendrateChange(int sendrate, int fps, float loss);

        void onLogoutFinish();

        void onAudioSendrateChange(int sendrate);

        void onAppNotifyRecv(byte[] data, long time);
    }

    /**
     * Non-null only while the dispose-check thread started by dispose is alive. Its runnables quit
     * the looper and null the field when they finish.
     */
    Handler disposeChecker;

    public NetEngine(EngineListener listener) {
        this.listener = listener;
    }

    /**
     * Posts to the main handler and tries once more if the first post is refused. Handler.post
     * returns false when the looper is exiting, so false here means both attempts failed and the
     * listener call is lost.
     */
    private static boolean postCallback(Runnable runnable) {
        if (!ThreadUtils.getMainHandler().post(runnable)) {
            return ThreadUtils.getMainHandler().post(runnable);
        }
        return true;
    }

    /**
     * Calling init again while already inited is a no-op that returns true. A zero handle counts
     * as failure: the trace is closed again and the flags stay reset.
     */
    public final boolean init() {
        synchronized (lock) {
            if (!inited) {
                Trace.open();
                logined.set(false);
                loggedOut.set(false);
                netlib.handle = netlib.create(this);
                inited = netlib.handle != 0;
                Trace.info(NetEngine.class.getSimpleName(), "net engine init -> " + inited);
                if (!inited) {
                    Trace.close();
                }
            } else {
                Trace.info(NetEngine.class.getSimpleName(), "net engine is already init!");
            }

            return inited;
        }
    }

    /**
     * Returns false when not inited or when netlib.setMode returns anything other than 0.
     */
    public final boolean setRtcMode(int public_as_relay) {
        synchronized (lock) {
            boolean success = true;
            if (inited) {
                Trace.info(NetEngine.class.getSimpleName(), "set rtc mode " + public_as_relay);
                if (netlib.setMode(netlib.handle, public_as_relay) != 0) {
                    success = false;
                }
            } else {
                success = false;
                Trace.warn(NetEngine.class.getSimpleName(), "set rtc mode warning");
            }
            return success;
        }
    }

    public final boolean setAudience(boolean audience) {
        synchronized (lock) {
            boolean success = true;
            if (inited) {
                Trace.info(NetEngine.class.getSimpleName(), "set audience " + audience);
                if (netlib.setAudience(netlib.handle, audience) != 0) {
                    success = false;
                }
            } else {
                success = false;
                Trace.warn(NetEngine.class.getSimpleName(), "set audience warning");
            }
            return success;
        }
    }

    /**
     * Resets the stats before any query, so the caller gets the reset values when not logged in or
     * when the query fails. A failure is only logged.
     */
    public final NetStatInfo getNetStats() {
        synchronized (lock) {
            netStatInfo.reset();
            if (logined.get()) {
                if (netlib.netstat(netlib.handle, netStatInfo) != 0) {
                    Trace.warn(NetEngine.class.getSimpleName(), "get net stats error");
                }
            }
            return netStatInfo;
        }
    }

    public final NetSessionInfo getSessionInfo() {
        synchronized (lock) {
            sessionInfo.reset();
            if (logined.get()) {
                if (netlib.sessionInfo(netlib.handle, sessionInfo) != 0) {
                    Trace.warn(NetEngine.class.getSimpleName(), "get net session info error");
                }
            }
            return sessionInfo;
        }
    }

    /**
     * Per-uid query that fills the one shared remoteStatInfo, so results for different uids
     * overwrite each other.
     */
    public final NetRemoteStatInfo getRemoteStatInfo(long uid) {
        synchronized (lock) {
            remoteStatInfo.reset();
            if (logined.get()) {
                if (netlib.remoteStatInfo(netlib.handle, uid, remoteStatInfo) != 0) {
                    Trace.warn(NetEngine.class.getSimpleName(), "get net remote stat info error");
                }
            }
            return remoteStatInfo;
        }
    }

    /**
     * Works in two phases. While logged in, it sends logout, starts a checker thread if none is
     * running, and returns false. Once logined is false, it releases the handle, closes the trace
     * and returns true. Calling it when not inited also returns true.
     */
    public final boolean dispose() {
        synchronized (lock) {
            if (inited) {
                if (logined.get()) {
                    if (disposeChecker == null) {
                        Trace.info(NetEngine.class.getSimpleName(), "net engine dispose checker start");
                        // A dedicated HandlerThread runs the retries, so the caller isn't blocked
                        // waiting for the logout callback.
                        HandlerThread thread = new HandlerThread("nrtc_check");
                        thread.start();
                        disposeChecker = new Handler(thread.getLooper());
                        final Runnable fixedDispose = new Runnable() {
                            @Override
                            public void run() {
                                // Re-enters dispose every 50 ms. While logined is still true, the
                                // inner logout is skipped because loggedOut is already set, and no
                                // second checker starts because disposeChecker is non-null. A true
                                // result means the handle is gone, so the looper is stopped.
                                if (dispose()) {
                                    // Quitting the looper also discards the pending 2000 ms
                                    // timeout runnable.
                                    disposeChecker.getLooper().quit();
                                    disposeChecker = null;
                                } else {
                                    disposeChecker.postDelayed(this, 50);
                                }
                            }
                        };
                        disposeChecker.postDelayed(fixedDispose, 50);
                        // If the logout-finish callback hasn't arrived after 2000 ms, logined is
                        // forced to false so the next dispose call takes the release branch.
                        // Quitting the looper afterwards stops the 50 ms retry loop.
                        disposeChecker.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Trace.warn(NetEngine.class.getSimpleName(), "net dispose timeout!");
                                logined.set(false);
                                dispose();
                                disposeChecker.getLooper().quit();
                                disposeChecker = null;
                            }
                        }, 2000);
                    }
                    // This runs on every dispose call made while logged in, including each retry.
                    // Only the first call sends anything, because logout skips once loggedOut is
                    // true.
                    logout(0, 0, 0);
                } else {
                    // Reached only when logined is false. Zeroing the handle afterwards keeps any
                    // later command from reusing the released value.
                    int ret = netlib.dispose(netlib.handle);
                    netlib.handle = 0;
                    Trace.info(NetEngine.class.getSimpleName(), "dispose result " + ret);
                    Trace.close();
                    inited = false;
                }
            } else {
                Trace.warn(NetEngine.class.getSimpleName(), "dispose warning, not inited!");
            }

            return !inited;
        }
    }

    /**
     * The result reflects logined. If already logged in, the call only warns and returns true. A
     * true return means netlib.login returned 0; cb_login can still clear logined later if the
     * server result is not code 200.
     */
    public final boolean login(net_config config) {
        synchronized (lock) {
            if (inited) {
                if (logined.get()) {
                    Trace.warn(NetEngine.class.getSimpleName(), "login warning, already logined!");
                } else {
                    int ret = netlib.login(netlib.handle, config);
                    for (String log : config.toLog()) {
                        Trace.info(NetEngine.class.getSimpleName(), log);
                    }
                    Trace.info(NetEngine.class.getSimpleName(), "login -> " + ret);
                    // Clearing loggedOut here lets logout and relogin work again for this new
                    // session.
                    loggedOut.set(false);
                    logined.set(ret == 0 /* OK */);
                }
            } else {
                Trace.error(NetEngine.class.getSimpleName(), "login error, not initialized!");
            }

            return logined.get();
        }
    }

    /**
     * Allowed only when inited, logged in and no logout has been sent. It returns true only when
     * netlib.relogin returns 0.
     */
    public final boolean relogin() {
        synchronized (lock) {
            boolean success = true;
            if (inited && logined.get() && !loggedOut.get()) {
                int res = netlib.relogin(netlib.handle);
                Trace.info(NetEngine.class.getSimpleName(), "relogin -> " + res);
                success = res == 0;
            } else {
                success = false;
            }

            return success;
        }
    }

    /**
     * Only requires init, not login. Returns false when not inited or when netlib.setLiveUrl
     * returns nonzero.
     */
    public final boolean setLiveUrl(String url) {
        synchronized (lock) {
            boolean success = true;
            if (inited) {
                if (netlib.setLiveUrl(netlib.handle, url) != 0) {
                    success = false;
                }
            } else {
                success = false;
                Trace.error(NetEngine.class.getSimpleName(), "set live url error, not initialized!");
            }

            return success;
        }
    }

    /**
     * The three arguments go unchanged, in order, to netlib.logout. logined stays true until
     * cb_logout_finish_callback clears it, which is what dispose's retry loop waits for.
     */
    public final void logout(int flag, int timeout, int retry) {
        Trace.info(NetEngine.class.getSimpleName(), "logout, freeze:" + flag
                + ", gap:" + timeout + ", timeout:" + retry);
        synchronized (lock) {
            if (inited) {
                if (logined.get()) {
                    if (!loggedOut.get()) {
                        netlib.logout(netlib.handle, flag, timeout, retry);
                        Trace.info(NetEngine.class.getSimpleName(), "logout -> OK");
                        loggedOut.set(true);
                    }
                } else {
                    Trace.warn(NetEngine.class.getSimpleName(), "logout warning, not logined!");
                }
            } else {
                Trace.warn(NetEngine.class.getSimpleName(), "logout warning, not initialized!");
            }
        }
    }

    /**
     * Returns 0 when not inited, so zero can't tell "no traffic" apart from "no engine".
     */
    public final long getTrafficRx() {
        synchronized (lock) {
            return inited ? netlib.trafficRx(netlib.handle) : 0;
        }
    }

    public final long getTrafficTx() {
        synchronized (lock) {
            return inited ? netlib.trafficTx(netlib.handle) : 0;
        }
    }

    /**
     * Logs before taking the lock, then succeeds only when netlib.setNetType returns 0.
     */
    public final boolean setNetType(int type) {
        Trace.info(NetEngine.class.getSimpleName(), "set net type:" + type);
        synchronized (lock) {
            boolean success = true;
            if (inited) {
                int ret = netlib.setNetType(netlib.handle, type);
                success = ret == 0;
            } else {
                success = false;
                Trace.error(NetEngine.class.getSimpleName(), "set net type error, not initialized!");
            }

            return success;
        }
    }

    /**
     * Passes both bitrate bounds and both rtt bounds through in one call. Success means a return
     * of exactly 0.
     */
    public final boolean setAudioBitrateAndRtt(int max, int min, int rttMax, int rttMin) {
        Trace.info(NetEngine.class.getSimpleName(), "set audio bitrate threshold and rtt, max:" + max
                + " kbps, min:" + min + " kbps, rtt_max:" + rttMax + ", rtt_min:" + rttMin);
        synchronized (lock) {
            boolean success = true;
            if (inited) {
                int ret = netlib.setAudioRateAndRttThreshold(netlib.handle, max, min, rttMax, rttMin);
                success = ret == 0;
            } else {
                success = false;
                Trace.error(NetEngine.class.getSimpleName(), "set audio bitrate and rtt error, not initialized!");
            }

            return success;
        }
    }

    /**
     * Only the maximum is configurable here. The minimum is always sent as -1, matching the logged
     * text.
     */
    public final boolean setVideoBitrateThreshold(int max) {
        Trace.info(NetEngine.class.getSimpleName(), "set video bitrate threshold, max:" + max
                + " kbps, min:-1 kbps");
        synchronized (lock) {
            boolean success = true;
            if (inited) {
                int ret = netlib.setVideoRateThreshold(netlib.handle, max, -1);
                success = ret == 0;
            } else {
                success = false;
                Trace.error(NetEngine.class.getSimpleName(), "set video bitrate error, not initialized!");
            }

            return success;
        }
    }

    /**
     * Unlike the other setters, any non-negative return counts as success. For example, a return
     * of 2 gives true and -1 gives false.
     */
    public final boolean setVideoQuality(int quality) {
        Trace.info(NetEngine.class.getSimpleName(), "set video quality:" + quality);
        synchronized (lock) {
            boolean success = true;
            if (inited) {
                int ret = netlib.setVideoQuality(netlib.handle, quality);
                success = ret >= 0;
            } else {
                success = false;
                Trace.error(NetEngine.class.getSimpleName(), "set video quality error, not initialized!");
            }

            return success;
        }
    }

    /**
     * All seven values go to setQosParams in the same positional order they arrive, and success
     * requires a return of 0.
     */
    public final boolean setQos(int period, int need, int energy, int fec_error_level, int fec_p,
            int pacing_interval, int audio_fec_rate) {
        Trace.info(NetEngine.class.getSimpleName(), "set qos, scene：" + period + ", mode:" + need
                + ", net:" + energy + ", qos:" + fec_error_level
                + ", fec:" + fec_p + ", pacing:" + pacing_interval
                + ",audio_fec_rate:" + audio_fec_rate);
        synchronized (lock) {
            boolean success = true;
            if (inited) {
                int ret = netlib.setQosParams(netlib.handle, period, need, energy, fec_error_level,
                        fec_p, pacing_interval, audio_fec_rate);
                success = ret == 0;
            } else {
                success = false;
                Trace.error(NetEngine.class.getSimpleName(), "set video qos params error, not initialized!");
            }
            return success;
        }
    }

    public final boolean setVideoRealBitrate(int bitrate) {
        synchronized (lock) {
            boolean success = true;
            if (inited) {
                int ret = netlib.setVideoRealBitrate(netlib.handle, bitrate);
                success = ret == 0;
            } else {
                success = false;
                Trace.error(NetEngine.class.getSimpleName(), "set video real bitrate error, not initialized!");
            }
            return success;
        }
    }

    /**
     * 800 is the fallback both when not inited and when the library returns zero or less. For
     * example, a return of 0 logs an error and yields 800, while a return of 1200 is passed
     * through unchanged.
     */
    public final int getVideoDefaultBitrate(int mode, int width, int height, int rate) {
        synchronized (lock) {
            int result = 800;
            if (inited) {
                result = netlib.getVideoDefaultBitrate(netlib.handle, mode, width, height, rate);
                if (result <= 0) {
                    Trace.error(NetEngine.class.getSimpleName(), "get video default bitrate internal error!!!!");
                    result = 800;
                }
            } else {
                Trace.error(NetEngine.class.getSimpleName(), "get video default bitrate error, not initialized!");
            }

            return result;
        }
    }

    /**
     * Returns 1 when not inited. When inited, the library's value is returned as is, without any
     * range check.
     */
    public final int getAudioJitterBufferSize() {
        synchronized (lock) {
            int result = 1;
            if (inited) {
                result = netlib.getAudioJitterBufferSize(netlib.handle);
            } else {
                Trace.error(NetEngine.class.getSimpleName(), "get audio jitter size error, not initialized!");
            }

            return result;
        }
    }

    @Override
    public int cb_login(String result) {
        Trace.info(NetEngine.class.getSimpleName(), "cb_login");
        final auth_result auth = auth_result.unflatten(result);
        if (auth == null || auth.code != 200) {
            logined.set(false);
        }
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLogin(auth);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_login post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_live(final int ok_or_failure) {
        Trace.info(NetEngine.class.getSimpleName(), "cb_live: " + ok_or_failure);
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLive(ok_or_failure);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_live post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_connected(String result) {
        Trace.info(NetEngine.class.getSimpleName(), "cb_connected");
        // The string is parsed on the callback thread, and only the parsed object is handed over
        // to the main thread.
        final rtc_parameter param = rtc_parameter.unflatten(result);
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnected(param);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_connected post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_user_join(final long id, final String info) {
        Trace.info(NetEngine.class.getSimpleName(), "cb_user_join: id " + id + " , info " + info);
        // The raw info string is logged before parsing, and the parsed user_info is what reaches
        // the listener.
        final user_info user = user_info.unflatten(info);
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUserJoin(id, user);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_user_join post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_user_leave(final long id, final int event) {
        Trace.info(NetEngine.class.getSimpleName(), "cb_user_leave: id " + id + " , event " + event);
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUserLeave(id, event);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_user_leave post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_p2p_state(final int connected) {
        Trace.info(NetEngine.class.getSimpleName(), "cb_p2p_state: " + connected);
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLiveOrP2pState(connected);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_p2p_state post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_video_recv(byte[] data, long timestamp, int width, int height, int sameWH) {
        if (listener != null) {
            listener.onVideoRecv(data, timestamp, width, height);
        }
        return 0;
    }

    @Override
    public int cb_request_I_frame(long id) {
        if (listener != null) {
            listener.onRequestIFrame(id);
        }
        return 0;
    }

    @Override
    public int cb_force_I_frame() {
        if (listener != null) {
            listener.onForceIFrame();
        }
        return 0;
    }

    @Override
    public int cb_voice_disrecv_callback() {
        return 0;
    }

    @Override
    public int cb_video_drop_frame(int num, int rate) {
        if (listener != null) {
            listener.onVideoDropFrame(num, rate);
        }
        return 0;
    }

    @Override
    public int cb_audio_recv(final byte[] data, final long timestamp, final int frame_num, final int rate) {
        if (listener != null) {
            listener.onAudioRecv(data, timestamp, frame_num, rate);
        }
        return 0;
    }

    @Override
    public int cb_server_disconnected(final int code) {
        Trace.info(NetEngine.class.getSimpleName(), "cb_server_disconnected: " + code);
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onServerDisconnected(code);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_server_disconnected post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_peer_disconnected() {
        Trace.info(NetEngine.class.getSimpleName(), "cb_peer_disconnected");
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPeerDisconnected();
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_peer_disconnected post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_mode_change(int mode) {
        return 0;
    }

    @Override
    public int cb_netstate_change(final long uid, final int type, final String info) {
        // Parsing happens before the post, so the listener gets a finished NetStatInfo object, not
        // the raw string.
        final NetStatInfo stat = NetStatInfo.fromString(info);
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNetStateChange(uid, type, stat);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_netstate_change post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_audio_key_change(long id, int up) {
        return 0;
    }

    @Override
    public int cb_video_key_change(long id, int up) {
        return 0;
    }

    @Override
    public int cb_protocal_incompatible(final int version) {
        Trace.info(NetEngine.class.getSimpleName(), "cb_protocal_incompatible: " + version);
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProtocolIncompatible(version);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_protocal_incompatible post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_other_net_change(final int type) {
        Trace.info(NetEngine.class.getSimpleName(), "cb_other_net_change: " + type);
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOtherNetChange(type);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_other_net_change post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_send_frequency_change_callback(final int frequency) {
        Trace.info(NetEngine.class.getSimpleName(), "cb_send_frequency_change_callback: " + frequency);
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSendFrequencyChange(frequency);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_send_frequency_change_callback post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_video_sendrate_change(final int sendrate, final int fps, final float lossrate) {
        // Logged at debug level rather than info, unlike the other posted callbacks.
        Trace.debug(NetEngine.class.getSimpleName(), "cb_video_sendrate_change: " + sendrate + "kbps, fps " + fps + ",scale " + lossrate);
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoSendrateChange(sendrate, fps, lossrate);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_video_sendrate_change post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_logout_finish_callback() {
        Trace.info(NetEngine.class.getSimpleName(), "cb_logout_finish_callback");
        logined.set(false);
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLogoutFinish();
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_logout_finish_callback post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_app_notify_recv(final byte[] data, final long time) {
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAppNotifyRecv(data, time);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_app_notify_recv post failed!!");
        }
        return 0;
    }

    @Override
    public int cb_audio_sendrate_change(final int sendrate) {
        Trace.info(NetEngine.class.getSimpleName(), "cb_audio_sendrate_change: " + sendrate + " kbps");
        if (!postCallback(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAudioSendrateChange(sendrate);
                }
            }
        })) {
            Trace.error(NetEngine.class.getSimpleName(), "cb_audio_sendrate_change post failed!!");
        }
        return 0;
    }
}
