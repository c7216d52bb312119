// Stand-in for the NRTC real-time AV engine: microphone capture through android.media.AudioRecord, read in 20 ms
// frames on its own thread and handed to the data listener.
package com.netease.nrtc.voice.device.capture;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;

import com.netease.nrtc.voice.device.AudioCapturer;

public final class DeviceCapturer extends AudioCapturer {
    private AudioRecord record;
    private Thread thread;
    private volatile boolean running;

    public DeviceCapturer(Context context, DataListener dataListener, StateListener stateListener) {
        super(dataListener, stateListener);
    }

    @Override
    public synchronized boolean start(int audioSource, final int sampleRate, final int channels) {
        if (running) {
            return true;
        }
        stateListener.onOpening();
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        final int frameBytes = sampleRate / 50 * channels * 2;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(audioSource, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, frameBytes * 2));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            record.startRecording();
        } catch (RuntimeException e) {
            releaseRecord();
            stateListener.onOpenError("start: " + e.getMessage());
            return false;
        }
        running = true;
        final AudioRecord current = record;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[frameBytes];
                while (running) {
                    int read = current.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        dataListener.onAudioData(buffer, read, sampleRate, channels);
                    } else if (read < 0) {
                        stateListener.onRuntimeError("read: " + read);
                        break;
                    }
                }
            }
        }, "nrtc_audio_capture");
        thread.start();
        stateListener.onOpened();
        return true;
    }

    @Override
    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        try {
            thread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        releaseRecord();
        stateListener.onClosed();
    }

    private void releaseRecord() {
        if (record != null) {
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
                // was not recording
            }
            record.release();
            record = null;
        }
    }
}
