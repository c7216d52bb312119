// Stand-in for the NRTC real-time AV engine: the engine behind IRtcEngine. It sends and receives no media: it keeps
// the call's state (channel, mutes, renderers, parameters, recordings) and reports to the IRtcEventHandler, on the
// main thread, what the IM server stand-in (com.netease.nimlib.StandInServer) says about the channel: joining it, the
// members already in it, and the first (empty) video frame of a member once a renderer is set up for it.
package com.netease.nrtc.engine.impl;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.SystemClock;

import com.netease.nimlib.StandInServer;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.RtcParameters;
import com.netease.nrtc.sdk.common.IVideoCapturer;
import com.netease.nrtc.sdk.common.statistics.SessionStats;
import com.netease.nrtc.video.render.IVideoRender;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class RtcEngineImpl extends IRtcEngine {
    private static final int OK = 0;
    private static final int FAILED = -1;

    final Object stateLock = new Object();

    private final Context context;
    private final String appKey;
    private final IRtcEventHandler handler;
    private final String logDir;

    private RtcConfig config;
    private long joinTime;
    private final Set<Long> peers = new HashSet<>();
    private final Map<Long, IVideoRender> remoteRenders = new HashMap<>();
    private IVideoRender localRender;
    private IVideoCapturer capturer;
    private final RtcParameters parameters = new RtcParameters();

    private boolean disposed;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private final Set<Long> mutedRemoteVideo = new HashSet<>();
    private final Set<Long> mutedRemoteAudio = new HashSet<>();
    private boolean microphoneMute;
    private boolean speakerphoneOn;
    private int role;
    private int channelProfile;
    private boolean voipMode;
    private boolean audioRecording;
    private boolean audioMixing;
    private boolean audioMixingPaused;
    private boolean playCapturedAudio;
    private float playCapturedVolume = 1f;
    private final Set<Long> avRecordings = new HashSet<>();

    public RtcEngineImpl(Context context, String appKey, IRtcEventHandler handler, String logDir) {
        if (context == null || handler == null) {
            throw new IllegalArgumentException("context and handler must be set");
        }
        this.context = context;
        this.appKey = appKey;
        this.handler = handler;
        this.logDir = logDir;
    }

    static void access$5200(RtcEngineImpl engine) {
        engine.voipMode = true;
    }

    void switchToVoipMode() {
        synchronized (stateLock) {
            channelProfile = 0;
        }
    }

    private boolean joined() {
        return config != null;
    }

    private void post(Runnable event) {
        StandInServer.runOnMain(event);
    }

    @Override
    public int dispose() {
        synchronized (stateLock) {
            if (disposed) {
                return FAILED;
            }
            leaveChannel();
            for (IVideoRender render : remoteRenders.values()) {
                render.release();
            }
            remoteRenders.clear();
            localRender = null;
            capturer = null;
            disposed = true;
            return OK;
        }
    }

    @Override
    public int joinChannel(final RtcConfig options, long roomId) {
        synchronized (stateLock) {
            if (options == null || options.channel == 0) {
                throw new IllegalArgumentException("channel config is not set");
            }
            if (disposed || joined()) {
                return FAILED;
            }
            config = options;
            joinTime = SystemClock.elapsedRealtime();
            final long channel = options.channel;
            final long self = options.userId;
            final int elapsed = roomId > 0 ? (int) Math.max(0, joinTime - roomId) : 0;
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onJoinedChannel(200, String.valueOf(channel), String.valueOf(self), elapsed);
                    for (long uid : StandInServer.getChannelMembers(channel)) {
                        if (uid != self) {
                            peerJoined(uid);
                        }
                    }
                }
            });
            return OK;
        }
    }

    private void peerJoined(long uid) {
        synchronized (stateLock) {
            if (!joined() || !peers.add(uid)) {
                return;
            }
        }
        handler.onUserJoined(uid);
        handler.onCallEstablished();
        maybeFirstFrame(uid);
    }

    /** A member whose renderer is set up shows its first frame (an empty one: the stand-in carries no media). */
    private void maybeFirstFrame(long uid) {
        IVideoRender render;
        synchronized (stateLock) {
            render = peers.contains(uid) && videoEnabled ? remoteRenders.get(uid) : null;
        }
        if (render != null) {
            handler.onFirstVideoFrameAvailable(uid);
            handler.onFirstVideoFrameRendered(uid);
        }
    }

    @Override
    public int leaveChannel() {
        synchronized (stateLock) {
            if (!joined()) {
                return FAILED;
            }
            final SessionStats stats = new SessionStats();
            stats.sessionDuration = (int) ((SystemClock.elapsedRealtime() - joinTime) / 1000);
            config = null;
            peers.clear();
            avRecordings.clear();
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onLeaveChannel(stats);
                }
            });
            return OK;
        }
    }

    @Override
    public int setChannelProfile(int profile) {
        synchronized (stateLock) {
            if (joined()) {
                return FAILED;
            }
            channelProfile = profile;
            return OK;
        }
    }

    @Override
    public int setRole(int role) {
        this.role = role;
        return OK;
    }

    @Override
    public int getRole() {
        return role;
    }

    @Override
    public int enableVideo() {
        videoEnabled = true;
        return OK;
    }

    @Override
    public int disableVideo() {
        videoEnabled = false;
        previewing = false;
        return OK;
    }

    @Override
    public int muteLocalVideoStream(boolean disabled) {
        localVideoMuted = disabled;
        return OK;
    }

    @Override
    public boolean localVideoStreamMuted() {
        return localVideoMuted;
    }

    @Override
    public int muteRemoteVideoStream(long userId, boolean disabled) {
        return mute(mutedRemoteVideo, userId, disabled);
    }

    @Override
    public boolean remoteVideoStreamMuted(long userId) {
        return mutedRemoteVideo.contains(userId);
    }

    @Override
    public int muteLocalAudioStream(boolean disabled) {
        localAudioMuted = disabled;
        return OK;
    }

    @Override
    public boolean localAudioStreamMuted() {
        return localAudioMuted;
    }

    @Override
    public int muteRemoteAudioStream(long userId, boolean disabled) {
        return mute(mutedRemoteAudio, userId, disabled);
    }

    @Override
    public boolean remoteAudioStreamMuted(long userId) {
        return mutedRemoteAudio.contains(userId);
    }

    private int mute(Set<Long> muted, long userId, boolean disabled) {
        synchronized (stateLock) {
            if (!peers.contains(userId)) {
                return FAILED;
            }
            if (disabled) {
                muted.add(userId);
            } else {
                muted.remove(userId);
            }
            return OK;
        }
    }

    @Override
    public int setVideoQualityStrategy(boolean best) {
        // The preference is ignored and OK is always returned here, whereas the real engine, which
        // encodes video, acts on it.
        return OK;
    }

    @Override
    public int startVideoPreview() {
        if (!videoEnabled) {
            return FAILED;
        }
        previewing = true;
        return OK;
    }

    @Override
    public int stopVideoPreview() {
        previewing = false;
        return OK;
    }

    @Override
    public int updateSharedEGLContext(EGLContext context) {
        return OK;
    }

    @Override
    public int updateSharedEGLContext(javax.microedition.khronos.egl.EGLContext context) {
        return OK;
    }

    @Override
    public int setupLocalVideoRenderer(IVideoRender renderer, int zOrder, boolean needExt) {
        localRender = renderer;
        return OK;
    }

    @Override
    public int setupRemoteVideoRenderer(IVideoRender renderer, final long uid, int zOrder, boolean needExt) {
        synchronized (stateLock) {
            if (renderer == null) {
                IVideoRender old = remoteRenders.remove(uid);
                if (old != null) {
                    old.release();
                }
                return OK;
            }
            if (!renderer.attachToSession(uid)) {
                return FAILED;
            }
            remoteRenders.put(uid, renderer);
        }
        post(new Runnable() {
            @Override
            public void run() {
                maybeFirstFrame(uid);
            }
        });
        return OK;
    }

    @Override
    public int setupVideoCapturer(IVideoCapturer videoCapturer) {
        capturer = videoCapturer;
        return OK;
    }

    @Override
    public int takeSnapshot(final long userId) {
        final boolean known;
        synchronized (stateLock) {
            known = peers.contains(userId) || (config != null && config.userId == userId);
        }
        if (!known) {
            return FAILED;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // no frame to save: the stand-in carries no media
                handler.onTakeSnapshotResult(userId, false, null);
            }
        });
        return OK;
    }

    @Override
    public int pushExternalAudioData(byte[] buffer, int type, int sampleRate, int channels, int bytesPerSample, boolean forcePush) {
        return buffer == null || !joined() ? FAILED : OK;
    }

    @Override
    public boolean isMicrophoneMute() {
        return microphoneMute;
    }

    @Override
    public boolean isSpeakerphoneOn() {
        return speakerphoneOn;
    }

    @Override
    public int setMicrophoneMute(boolean microphoneMute) {
        this.microphoneMute = microphoneMute;
        return OK;
    }

    @Override
    public int setSpeakerphoneOn(boolean speakerphoneOn) {
        this.speakerphoneOn = speakerphoneOn;
        return OK;
    }

    @Override
    public int stopAudioRecording() {
        if (!audioRecording) {
            return FAILED;
        }
        audioRecording = false;
        // Only a path is reported: nothing is recorded or written to it in this stub, whereas the
        // real engine reports a recording it has actually made.
        final String file = logDir == null ? null : new File(logDir, "audio_record.aac").getAbsolutePath();
        post(new Runnable() {
            @Override
            public void run() {
                handler.onAudioRecordingCompletion(file);
            }
        });
        return OK;
    }

    @Override
    public int startAudioRecording() {
        if (audioRecording || !joined()) {
            return FAILED;
        }
        audioRecording = true;
        return OK;
    }

    @Override
    public int stopAudioMixing() {
        if (!audioMixing) {
            return FAILED;
        }
        audioMixing = false;
        audioMixingPaused = false;
        return OK;
    }

    @Override
    public int startAudioMixing(String filename, boolean replace, boolean playback, int cycles, float volume) {
        if (filename == null || !joined()) {
            return FAILED;
        }
        audioMixing = true;
        audioMixingPaused = false;
        return OK;
    }

    @Override
    public int resumeAudioMixing() {
        if (!audioMixing || !audioMixingPaused) {
            return FAILED;
        }
        audioMixingPaused = false;
        return OK;
    }

    @Override
    public int pauseAudioMixing() {
        if (!audioMixing || audioMixingPaused) {
            return FAILED;
        }
        audioMixingPaused = true;
        return OK;
    }

    @Override
    public int startPlayCapturedAudio() {
        playCapturedAudio = true;
        return OK;
    }

    @Override
    public int stopPlayCapturedAudio() {
        playCapturedAudio = false;
        return OK;
    }

    @Override
    public int setPlayCapturedAudioVolume(float volume) {
        if (volume < 0f || volume > 1f) {
            return FAILED;
        }
        playCapturedVolume = volume;
        return OK;
    }

    @Override
    public int startAVRecording(long uid) {
        synchronized (stateLock) {
            return joined() && avRecordings.add(uid) ? OK : FAILED;
        }
    }

    @Override
    public int stopAVRecording(final long uid) {
        synchronized (stateLock) {
            if (!avRecordings.remove(uid)) {
                return FAILED;
            }
        }
        // As with audio recording, the path is only named and no file is written to it in this
        // stub, whereas the real engine hands back a recording it has made of that user.
        final String file = logDir == null ? null : new File(logDir, uid + ".mp4").getAbsolutePath();
        post(new Runnable() {
            @Override
            public void run() {
                handler.onAVRecordingCompletion(uid, file);
            }
        });
        return OK;
    }

    @Override
    public void setParameters(RtcParameters options) {
        if (options == null) {
            return;
        }
        synchronized (stateLock) {
            for (String key : options.keys()) {
                parameters.setObject(key, options.getObject(key));
            }
        }
    }

    @Override
    public RtcParameters getParameters(RtcParameters options) {
        RtcParameters result = new RtcParameters();
        synchronized (stateLock) {
            for (String key : options != null ? options.keys() : parameters.keys()) {
                if (parameters.containsKey(key)) {
                    result.setObject(key, parameters.getObject(key));
                }
            }
        }
        return result;
    }
}
