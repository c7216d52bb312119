// Stand-in for the NRTC real-time AV engine: audio that the app pushes in (sendAudio) instead of the microphone.
package com.netease.nrtc.voice.device.capture;

import com.netease.nrtc.voice.device.AudioCapturer;

import java.util.Arrays;

public final class ExternalCapturer extends AudioCapturer {
    private volatile boolean started;

    public ExternalCapturer(DataListener dataListener, StateListener stateListener) {
        super(dataListener, stateListener);
    }

    @Override
    public boolean start(int audioSource, int sampleRate, int channels) {
        stateListener.onOpening();
        started = true;
        stateListener.onOpened();
        return true;
    }

    @Override
    public void stop() {
        if (started) {
            started = false;
            stateListener.onClosed();
        }
    }

    @Override
    public int pushData(byte[] data, int offset, int length, int sampleRate, int channels, boolean applyFrameCallback) {
        if (!started) {
            return -500;
        }
        if (data == null || offset < 0 || length <= 0 || offset + length > data.length || sampleRate <= 0
                || channels <= 0) {
            return -100;
        }
        return dataListener.onAudioData(Arrays.copyOfRange(data, offset, offset + length), length, sampleRate, channels);
    }
}
