// Stand-in for the NRTC real-time AV engine: a source of 16-bit PCM for the voice engine. It reports its state to a
// StateListener and each captured frame to a DataListener; pushData feeds a frame from outside.
package com.netease.nrtc.voice.device;

public abstract class AudioCapturer {
    private static volatile boolean lowLatency;

    protected final DataListener dataListener;
    protected final StateListener stateListener;

    protected AudioCapturer(DataListener dataListener, StateListener stateListener) {
        this.dataListener = dataListener;
        this.stateListener = stateListener;
    }

    /** Chooses low-latency capture for the capturers started from now on. */
    public static void configure(boolean lowLatencyMode) {
        lowLatency = lowLatencyMode;
    }

    protected static boolean isLowLatency() {
        return lowLatency;
    }

    public abstract boolean start(int audioSource, int sampleRate, int channels);

    public abstract void stop();

    /** Hands a frame from outside to the data listener; a negative result when this capturer takes none. */
    public int pushData(byte[] data, int offset, int length, int sampleRate, int channels, boolean applyFrameCallback) {
        return -501;
    }

    public interface DataListener {
        int onAudioData(byte[] data, int length, int samplesPerSec, int channels);
    }

    public interface StateListener {
        void onOpening();

        void onOpened();

        void onOpenError(String where);

        void onRuntimeError(String where);

        void onClosed();
    }
}
