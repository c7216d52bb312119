/*
 * Java side of a native voice engine: the engine lives behind nativeHandle, and almost every
 * method is a native call that takes that handle as pEngine. acquire and release keep a reference
 * count under one lock, so the engine is created only by the first acquire(true) and disposed when
 * the count falls back to zero. Callers bracket each native call with acquire(false) and release
 * so the handle cannot be disposed mid-call. The three private @Keep methods forward engine events
 * to the Listener given at construction, which VoiceEngine implements.
 */
package com.netease.nrtc.voice;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.annotation.Keep;
import com.netease.nrtc.engine.impl.SdkState;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class VoiceEngineNative {

    /**
     * Receiver of engine events; sendPacket, onReportSpeaker and onAudioMixingEvent below forward
     * to it one-to-one.
     */
    interface Listener {
      void onSendPacket(byte[] data, int offset, int length);
      void onReportSpeaker2(int size, long slist[], int nlist[], int mixedEnergy);
      void onAudioMixingEvent2(int what);
    }

    /**
     * Zero before the first successful create and after dispose; read it only while holding a
     * reference from acquire.
     */
    public long nativeHandle;
    /**
     * Number of outstanding holders; release resets it to zero if it goes negative, so it never
     * stays below zero after a call returns.
     */
    private int refCount = 0;
    private ReentrantLock lock = new ReentrantLock();
    private Listener listener;

    VoiceEngineNative(final Listener listener) {
        this.listener = listener;
    }

    /**
     * Returns the new engine handle, and acquire treats 0 as failure.
     */
    private native long create(long firstTimestamp);

    private native void dispose(long pEngine);

    public native int adjustPlaybackSignalVolume(long pEngine, int volume);

    public native boolean getJitterRTStatistics(long pEngine,long channelId,  JitterRTStatistics statistics);

    public native boolean getJitterStatistics(long pEngine,long channelId, JitterStatistics statistics);

    public native int getMixedChannels(long pEngine, long[] channels);

    public native int getSentMaxAmplitude(long pEngine);

    native int initialize(long pEngine, boolean autoMixing);

    native int inputSampleRate(long pEngine);

    native int inputChannels(long pEngine);

    native int inputAudioSource(long pEngine, boolean useVolumeControlType);

    public native boolean isMute(long pEngine);

    public native void notifyAudioRouter(long pEngine, int audioDeviceType);

    public native void pauseAudioMixing(long pEngine);

    public native boolean playing(long pEngine, long channelId);

    public native boolean receivePacket(long pEngine,long channelId, byte[] data, int len, int startPos, long timestamp);

    native int recordDataIsAvailable(long pEngine, ByteBuffer data,  int dataLen, int totalDelayMS, int channels, int samplesPerSec, int clockDrift);

    public native boolean registerAudioRecording(long pEngine, long channelId, boolean sync);

    native boolean registerAVRecording(long pEngine,long channelId, long msg);

    native void createChannel(long pEngine,long channelId, int channelType);

    native void deleteChannel(long pEngine,long channelId);

    public native void resumeAudioMixing(long pEngine);

    public native void setDtx(long pEngine, boolean on);

    public native void setMixingStreamVolume(long pEngine, float volume);

    native void setMute(long pEngine, boolean on);

    public native void setOsCategory(long pEngine, int ost);

    public native int setPacketLossRate(long pEngine, float rate);

    public native boolean isDeviceHighQualityAudioSupported(long pEngine);

    public native int setPlayCaptureAudioVolume(long pEngine, float volume);

    public native void setReportSpeaker(long pEngine, boolean enabled);

    public native boolean isReportSpeakerEnabled(long pEngine);

    public native void setSendCodec(long pEngine, short codec, long freq, short channels, short siblings, long rate, boolean recycling, int packets, boolean param1, boolean param2, int maxpps, int minppi);

    public native void setSendCodecRate(long pEngine, long rate);

    public native int startAudioMixing(long pEngine, String filePath, boolean loop, boolean replace, int cycle, float sendLevel);

    public native int startPlayCaptureAudio(long pEngine);

    public native int startPlayout(long pEngine);

    private native int startPlayoutOnChannel(long pEngine, long channelId);

    native int startReceiving(long pEngine, long channelId);

    native int startSend(long pEngine);

    public native int stopAudioMixing(long pEngine);

    public native int stopPlayCaptureAudio(long pEngine);

    public native int stopPlayout(long pEngine);

    private native int stopPlayoutOnChannel(long pEngine,long channelId);

    native int stopReceiving(long pEngine, long channelId);

    native int stopSend(long pEngine);

    // 引用计数减一；归零时销毁native引擎
    public final void release() {
        try {
            lock.lock();
            // Decrement and test happen in one step, so only the holder that takes the count from
            // 1 to 0 disposes the engine. A release after a failed acquire(false) takes the count
            // from 0 to -1, which the else branch resets to 0, so callers may call release
            // unconditionally.
            if (--refCount == 0) {
                Trace.info("VoiceEngineNative", "dispose voe");
                long now = System.currentTimeMillis();
                // Dispose is timed and the duration logged below; nativeHandle is zeroed
                // afterwards so later reads see 0 instead of the disposed handle.
                dispose(nativeHandle);
                Trace.onNativeDispose();
                nativeHandle = 0;
                long diff = System.currentTimeMillis() - now;
                Trace.info("VoiceEngineNative", "dispose voe done (" + diff + ")");
            } else if (refCount < 0) {
                refCount = 0;
            }
        } finally {
            lock.unlock();
        }
    }

    // 引用计数加一；首次引用且create为true时创建native引擎
    public final boolean acquire(boolean create) {
        try {
            lock.lock();
            // The increment always comes first, and every failure path below undoes it, so a
            // failed acquire leaves the count as it found it.
            refCount++;
            if (refCount == 1) {
                // Only the first holder can create the engine, and only when asked: with the count
                // at 0, acquire(false) bumps it to 1, finds create false, drops it back to 0 and
                // returns false, so acquire(false) succeeds only while another holder keeps the
                // engine alive.
                if (create) {
                    Trace.info("VoiceEngineNative", "create voe start");
                    long firstTimestamp = SdkState.firstTimestamp;
                    Trace.onNativeCreate();
                    nativeHandle = create(firstTimestamp);
                    // A zero handle means native creation failed; the count is rolled back so a
                    // later acquire(true) can try again.
                    if (nativeHandle == 0) {
                        Trace.info("VoiceEngineNative", "create voe error");
                        refCount--;
                        return false;
                    }
                    Trace.info("VoiceEngineNative", "create voe done");
                } else {
                    refCount--;
                    return false;
                }
            } else if (refCount <= 1) {
                return false;
            }
            return true;
        } finally {
            lock.unlock();
        }
    }

    @Keep
    private void sendPacket(byte[] data, int offset, int length) {
        // Read once into a local so the null check and the call use the same reference; the next
        // two methods follow the same pattern.
        Listener listener = this.listener;
        if (listener != null) {
            listener.onSendPacket(data, offset, length);
        }
    }

    @Keep
    private void onReportSpeaker(int slen, long[] slist, int[] nlist, int mixedEnergy) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onReportSpeaker2(slen, slist, nlist, mixedEnergy);
        }
    }

    @Keep
    private void onAudioMixingEvent(int what) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onAudioMixingEvent2(what);
        }
    }

    /**
     * Uses nativeHandle directly without acquire, so the caller must already hold a reference, as
     * VoiceEngine.stopPlayout2 does.
     */
    public final int stopChannelPlayout(long channelId) {
        return stopPlayoutOnChannel(this.nativeHandle, channelId);
    }

    /**
     * Same rule as stopChannelPlayout: hold a reference from acquire before calling.
     */
    public final int startChannelPlayout(long channelId) {
        return startPlayoutOnChannel(this.nativeHandle, channelId);
    }

}
