/*
 * Voice controller that ties the native engine wrapper, a packet transport and a VoiceCallback
 * together. Most methods bracket one native call with engine.acquire(false) and engine.release(),
 * returning a fallback when no engine is alive. Capture runs through the inner Sender, which owns
 * an AudioCapturer and, for each captured frame, copies the PCM into a direct buffer, offers it to
 * the frame callback and hands it to the native engine. stateLock guards the enabled flag and the
 * sender reference; outbound native packets go to the transport, and native events and capturer
 * state changes go to the callback.
 */
package com.netease.nrtc.voice;

import android.content.Context;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.engine.impl.PacketTransport;
import com.netease.nrtc.sdk.common.AudioFrame;
import com.netease.nrtc.voice.device.AudioCapturer;
import com.netease.nrtc.voice.device.capture.DeviceCapturer;
import com.netease.nrtc.voice.device.capture.ExternalCapturer;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VoiceEngine implements VoiceEngineNative.Listener, AudioCapturer.StateListener {

    /**
     * Chooses the capture source: true means an ExternalCapturer fed through sendAudio, false a
     * DeviceCapturer; it is read when a Sender is built and on every sendAudio.
     */
    private boolean enabled = false;
    public Sender sender = null;
    private final Object stateLock = new Object();
    private PacketTransport transport;
    Context context;
    public VoiceEngineNative engine;
    VoiceCallback callback;
    /**
     * When true, each captured frame is offered to callback.onRecordFrame before it reaches the
     * native engine.
     */
    public AtomicBoolean frameCallbackEnabled = new AtomicBoolean(false);

    public VoiceEngine(Context context, PacketTransport mTransport, VoiceCallback mCallback) {
        this.context = context.getApplicationContext();
        engine = new VoiceEngineNative(this);
        transport = mTransport;
        callback = mCallback;
        enabled = false;
        AudioCapturer.configure(false);
    }

    /**
     * 初始化音频引擎
     * @return true设置成功 false设置失败
     */
    public final boolean initialize2(boolean loadSo) {
        boolean ret = false;
        // Succeeds only while another holder keeps the native engine alive, since acquire(false)
        // never creates it; loadSo goes to native initialize as autoMixing and a result of 0 means
        // success. release runs even when acquire failed, which the count reset in release
        // absorbs.
        if(engine.acquire(false)) {
            ret = (0 == engine.initialize(engine.nativeHandle, loadSo));
        }
        engine.release();
        return ret;
    }

    final int getInputSampleRate() {
        // This default, like those in the next two methods, is returned unchanged when no native
        // engine is alive.
        int ret = 16000;
        if(engine.acquire(false)) {
            ret = engine.inputSampleRate(engine.nativeHandle);
        }
        engine.release();
        return ret;
    }

    final int getInputChannels() {
        int ret = 1;
        if(engine.acquire(false)) {
            ret = engine.inputChannels(engine.nativeHandle);
        }
        engine.release();
        return ret;
    }

    /**
     * Sender.start passes mode == 1 here, and the value goes to native inputAudioSource as
     * useVolumeControlType.
     */
    final int getInputAudioSource(boolean isHeadphonesPlugged) {
        int ret = 7;
        if(engine.acquire(false)) {
            ret = engine.inputAudioSource(engine.nativeHandle, isHeadphonesPlugged);
        }
        engine.release();
        return ret;
    }

    /**
     * （不）使用Sender采集
     * @param enabled true使用 false不使用
     * @return true设置成功
     */
    public final boolean setEnabled(boolean enabled) {
        synchronized (stateLock) {
            // An existing Sender keeps the capturer type fixed when it was built, so the change
            // applies to the next Sender and at once to the check in sendAudio.
            this.enabled = enabled;
        }
        return true;
    }

    /**
     * 检查是否使用Sender采集
     * @return true使用了 false没有使用
     */
    public final boolean isEnabled() {
        synchronized (stateLock) {
            return enabled;
        }
    }
    
    /**
     * 初始化音频采集器并开启发送
     * @param mode 采集设备模式
     * @return true设置成功 false设置失败
     */
    public final boolean startSender(int mode) {
        boolean ret = false;
        synchronized (stateLock) {
            // An existing Sender is reused even if its mode differs from the argument; only
            // switchSenderMode rebuilds it for a new mode.
            if (sender == null) {
                sender = new Sender(enabled, mode);
            }
            if (!sender.running.get()) {
                // Native sending starts first: the capturer is started only when startSend returns
                // 0, and the result reflects startSend, not whether the capturer opened.
                if(engine.acquire(false)) {
                    ret = (0 == engine.startSend(engine.nativeHandle));
                }
                engine.release();
                if (ret) {
                    sender.start();
                }
            } else {
                Trace.info("VoiceEngine", "sender is already running");
            }
            return ret;
        }
    }

    /**
     * 切换音频采集器
     * @param mode 采集设备模式
     * @return true设置成功 false设置失败
     */
    public final boolean switchSenderMode(int mode) {
        boolean ret = true;
        synchronized (stateLock) {
            // Returns false when there is no Sender or external capture is enabled, so switching
            // applies only to device capture; the same mode is a no-op that returns true.
            if (sender == null || enabled) {
                Trace.info("VoiceEngine", "sender is null");
                return false;
            }
            if (sender.mode == mode) {
                Trace.info("VoiceEngine", "sender is already mode: " + mode);
            } else {
                // A running Sender is stopped before replacement; the new one is started without a
                // native startSend call and its start result is ignored, so this path returns
                // true.
                if (sender.running.get()) {
                    sender.stop();
                    sender = null;
                }
                sender = new Sender(enabled, mode);
                sender.start();
            }
        }
        return ret;
    }

    /**
     * 停止音频采集和发送
     * @return true设置成功 false设置失败
     */
    public final boolean stopSender() {
        boolean ret = false;
        synchronized (stateLock) {
            if (sender != null) {
                // Only a running Sender is stopped and dropped; a stopped one stays and is reused
                // by the next startSender.
                if (sender.running.get()) {
                    sender.stop();
                    sender = null;
                }
            }
        }
        // Native stopSend runs outside stateLock and whatever the Sender's state.
        if(engine.acquire(false)) {
            ret = (0 == engine.stopSend(engine.nativeHandle));
        }
        engine.release();
        return ret;
    }

    /**
     * 开始接收
     * @param channelId 频道号
     * @return true设置成功 false设置失败
     */
    public final boolean startReceiving2(long channelId) {
        boolean ret = false;
        if(engine.acquire(false)) {
            ret = (0 == engine.startReceiving(engine.nativeHandle, channelId));
        }
        engine.release();
        return ret;
    }

    /**
     * 停止接收
     * @param channelId 频道号
     * @return true设置成功 false设置失败
     */
    public final boolean stopReceiving2(long channelId) {
        boolean ret = false;
        if(engine.acquire(false)) {
            ret = (0 == engine.stopReceiving(engine.nativeHandle, channelId));
        }
        engine.release();
        return ret;
    }

    /**
     * 创建频道
     * @param channelId 频道号
     * @param channelType 频道类型
     */
    public final void createChannel2(long channelId, int channelType) {
        if(engine.acquire(false)) {
            engine.createChannel(engine.nativeHandle, channelId, channelType);
        }
        engine.release();
    }
    /**
     * 删除某个频道
     * @param channelId 频道号
     */
    public final void deleteChannel2(long channelId) {
        if(engine.acquire(false)) {
            engine.deleteChannel(engine.nativeHandle, channelId);
        }
        engine.release();
    }

    /**
     * 停止播放
     * @param channelId 频道号
     * @return true设置成功 false设置失败
     */
    public final boolean stopPlayout2(long channelId) {
        // The && skips stopChannelPlayout when acquire fails, which matters because
        // stopChannelPlayout uses nativeHandle without acquiring; any non-negative native result
        // counts as success.
        boolean ret = (engine.acquire(false) && engine.stopChannelPlayout(channelId) >= 0);
        engine.release();
        return ret;
    }

    /**
     * 设置静音
     * @param mute true静音 false不静音
     */
    public final void setMute2(boolean mute) {
        if(engine.acquire(false)) {
            engine.setMute(engine.nativeHandle, mute);
        }
        engine.release();
    }

    /**
     * 注册vie
     * @param channelId 频道号
     * @param msg 待注册的vie
     * @return true设置成功 false设置失败
     */
    public final boolean registerAVRecording2(long channelId, long msg) {
        boolean ret = false;
        if(engine.acquire(false)) {
            // Unlike the other calls, the native boolean is returned as is rather than compared
            // with 0.
            ret = engine.registerAVRecording(engine.nativeHandle, channelId, msg);
        }
        engine.release();
        return ret;
    }

    /**
     * 发送音频
     * @param data 音频
     * @param offset 音频起始位置
     * @param length 音频长度
     * @param sampleRate 音频采集率
     * @param channels 音频通道数
     * @param applyFrameCallback 是否应用采集回调
     * @return <0表示异常
     */
    public final int sendAudio(byte[] data, int offset, int length, int sampleRate, int channels, boolean applyFrameCallback) {
        // Result codes: -700 when external capture is off, -500 when the Sender exists but is
        // stopped, the -501 default when there is no Sender or capturer, otherwise the result of
        // capturer.pushData. Holding stateLock keeps the Sender from being swapped mid-push.
        int ret = -501;
        synchronized (stateLock) {
            if (!enabled) {
                ret = -700;
            } else if (this.sender != null) {
                if (!this.sender.running.get()) {
                    ret = -500;
                } else if (this.sender.capturer != null) {
                    ret = this.sender.capturer.pushData(data, offset, length, sampleRate, channels, applyFrameCallback);
                }
            }
        }
        return ret;
    }

    @Override
    public final void onSendPacket(byte[] data, int offset, int length) {
        if (transport != null) {
            transport.sendPacket(data, offset, length);
        }
    }

    @Override
    public final void onReportSpeaker2(int slen, long[] slist, int[] nlist, int mixedEnergy) {
        if (callback != null) {
            callback.onReportSpeaker(slen, slist, nlist, mixedEnergy);
        }
    }

    @Override
    public final void onAudioMixingEvent2(int what) {
        if (callback != null) {
            callback.onAudioMixingEvent(what);
        }
    }

    @Override
    public final void onOpenError(String where) {
        // Capturer states map onto callback.onMessage codes: 1 opening, 2 open error, 3 runtime
        // error, 4 closed, 5 opened; only the error codes pass on the capturer's where string.
        if (callback != null) {
            callback.onMessage(2, where);
        }
    }

    @Override
    public final void onRuntimeError(String where) {
        if (callback != null) {
            callback.onMessage(3, where);
        }
    }

    @Override
    public final void onOpening() {
        if (callback != null) {
            callback.onMessage(1, "opening");
        }
    }

    @Override
    public final void onClosed() {
        if (callback != null) {
            callback.onMessage(4, "closed");
        }
    }

    @Override
    public final void onOpened() {
        if (callback != null) {
            callback.onMessage(5, "opened");
        }
    }


    public final class Sender implements AudioCapturer.DataListener {

        /**
         * Set by start and cleared by stop through compareAndSet, so each transition happens once
         * even if either is called repeatedly.
         */
        AtomicBoolean running = new AtomicBoolean(false);
        final int mode;
        /**
         * Reused for every frame offered to the callback, so the callback sees the same object
         * each time.
         */
        private AudioFrame bytearray = new AudioFrame();
        /**
         * Direct buffer grown to the largest frame seen and never shrunk; the initial capacity of
         * 1 forces an allocation on the first frame.
         */
        private ByteBuffer buffer = null;
        private boolean firstFrame = true;
        AudioCapturer capturer;

        Sender(boolean isEnabled, int audioCaptureType) {
            this.mode = audioCaptureType;
            buffer = ByteBuffer.allocateDirect(1);
            // The enabled flag at construction fixes the capture source; both capturers report
            // data to this Sender and state changes to the enclosing VoiceEngine.
            if (isEnabled) {
                capturer = new ExternalCapturer(this, VoiceEngine.this);
            } else {
                capturer = new DeviceCapturer(context, this, VoiceEngine.this);
            }
        }

        public final boolean start() {
            // If running was already true this returns true without restarting; otherwise it
            // returns the capturer's start result, with source, rate and channels read from the
            // native engine or their defaults.
            return (!running.compareAndSet(false, true)
                    || (capturer != null && capturer.start(getInputAudioSource(this.mode == 1), getInputSampleRate(), getInputChannels())));
        }

        public final void stop() {
            // The capturer is stopped only on the true-to-false transition, so a second stop does
            // nothing.
            if (running.compareAndSet(true, false) && capturer != null) {
                capturer.stop();
            }
        }

        @Override
        public final int onAudioData(byte[] data, int length, int samplesPerSec, int channels) {
            if (!running.get()) {
                return -500;
            }
            // Frame duration for 16-bit PCM, where bytes per second is samplesPerSec * channels *
            // 2 (the shift applies after the multiply): 640 bytes at 16000 Hz mono gives 640000 /
            // 32000 = 20 ms. samplesPerSec and channels must be nonzero, or the division throws
            // ArithmeticException.
            int msec = length * 1000 / (samplesPerSec * channels << 1);
            // Frames longer than 100 ms are rejected with -600 and never reach the engine.
            if (msec > 100) {
                return -600;
            }
            if (firstFrame) {
                Trace.info("VoiceEngine", ("onFirstAudioFrameCaptured: len:" + length) + (", sampleRate:" + samplesPerSec) + (", channels:" + channels));
                firstFrame = false;
            }
            // Drift and delay are always passed to the engine as 0.
            int clockDrift = 0;
            int totalDelayMS = 0;
            if (buffer.capacity() < length) {
                buffer = ByteBuffer.allocateDirect(length);
            }
            // clear resets the position to 0 so put writes from the start; capacity may exceed
            // length after an earlier, larger frame.
            buffer.clear();
            buffer.put(data, 0, length);
            // Sample count across all channels at 2 bytes each; this value, or the one the
            // callback sets, gives the byte length k << 1 handed to the engine.
            int k = length / 2;

            // The frame wraps the same direct buffer, so the callback edits the data in place.
            // Only when it returns true are its rate, sample count and channels read back; setting
            // samplesPerChannel to 160 makes the engine read 320 bytes.
            if (frameCallbackEnabled.get() && callback != null) {
                bytearray.data = buffer;
                bytearray.channels = channels;
                bytearray.bytesPerSample = 2;
                bytearray.samplesPerChannel = k;
                bytearray.samplesPerSec = samplesPerSec;
                bytearray.renderTimeMs = 0L;
                if (callback.onRecordFrame(bytearray)) {
                    samplesPerSec = bytearray.samplesPerSec;
                    k = bytearray.samplesPerChannel;
                    channels = bytearray.channels;
                }
            }
            // Here release runs only after a successful acquire; with no live engine the frame is
            // dropped and 0 is still returned.
            if (engine.acquire(false)) {
                try {
                    engine.recordDataIsAvailable(engine.nativeHandle, buffer, k << 1, totalDelayMS, channels, samplesPerSec, clockDrift);
                } finally {
                    engine.release();
                }
            }
            return 0;
        }
    }
}
