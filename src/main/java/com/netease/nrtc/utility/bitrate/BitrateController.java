/*
 * Acts as the single shared controller: it listens for network type changes and pushes them into
 * the video and audio configs. Once a non-zero remote type is set, the effective type is the
 * larger of the local and remote types. Each change re-runs setPtime on both configs and then
 * notifies the registered listeners. Listener registration and notification share one lock.
 */
package com.netease.nrtc.utility.bitrate;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.utility.network.NetworkStateListener;

import java.util.HashSet;
import java.util.Set;

public class BitrateController implements NetworkStateListener {

    public static volatile BitrateController instance;

    public volatile int networkType;
    /**
     * Zero means no remote type is known, and applyConfig then uses only the local type.
     */
    private volatile int remoteNetworkType = 0;

    public Set<ChangeListener> listeners = new HashSet<>();
    public final Object lock = new Object();

    public VideoConfig videoConfig = new VideoConfig();
    public AudioConfig audioConfig = new AudioConfig();
    public NetworkConfig networkConfig = new NetworkConfig();

    private BitrateController() {
    }

    @Override
    public final void onNetworkTypeChanged(int type) {
        networkType = type;
        applyConfig();
    }

    /**
     * With append true the listener is added, with false it is removed; the set ignores
     * duplicates.
     */
    public final void registerListener(ChangeListener listener, boolean append) {
        synchronized (lock) {
            if (append) {
                listeners.add(listener);
            } else {
                listeners.remove(listener);
            }
        }
    }

    public static BitrateController getInstance() {
        // The instance is created on the first call; the inner check stops two threads that both
        // saw null from making two instances.
        if (instance == null) {
            synchronized (BitrateController.class) {
                if (instance == null) {
                    instance = new BitrateController();
                }
            }
        }
        return instance;
    }

    private void applyConfig() {
        int type = networkType;
        if (remoteNetworkType != 0) {
            // Example: local 20 and remote 40 give 40, so video uses its level-4 presets and audio
            // gets 48000 × 0.7 = 33600.
            type = Math.max(remoteNetworkType, type);
        }
        // The network type is passed as the ptime value, so only the values matched in each
        // setPtime pick specific settings.
        videoConfig.setPtime(type);
        audioConfig.setPtime(type);

        // 通知变更
        notifyListeners(true, false, false);
    }

    public final void setRemoteNetworkType(int type) {
        Trace.info("Controller", "update remote network type:" + type);
        remoteNetworkType = type;
        applyConfig();
    }

    public final void notifyListeners(boolean network, boolean audio, boolean video) {
        Trace.info("Controller", "notifyChange [network:" + network + ", audio:" + audio + ", video:" + video + "]");
        synchronized (lock) {
            // Listeners are called while lock is held, in no fixed order because the set is a
            // HashSet.
            for (ChangeListener listener : listeners) {
                listener.onConfigChanged(network, audio, video);
            }
        }
    }

    public final BitrateRange createRange() {
        // With the default ratios the range is min 12000, init the current audio bitrate and max
        // 48000. The bitrate never exceeds the sample rate and never drops below the floor, so the
        // range check passes.
        return new BitrateRange(audioConfig.minBitrate, audioConfig.bitrate, audioConfig.sampleRate);
    }

    public interface ChangeListener {
        /**
         * 配置变更时的回调
         */
        void onConfigChanged(boolean network, boolean audio, boolean video);
    }
}
