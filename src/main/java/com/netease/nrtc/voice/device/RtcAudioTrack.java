/*
 * Plays PCM audio pulled from native code through an Android AudioTrack. initPlayout allocates a
 * direct buffer holding 10 ms of 16-bit samples, registers its address with native code and
 * creates the track. startPlayout launches a playout thread that repeatedly asks native code to
 * fill that buffer and writes it to the track, and stopPlayout stops the thread and releases the
 * track. The buffer and track are shared between the caller's thread and the playout thread, and
 * the calls must come in the order initPlayout, startPlayout, stopPlayout.
 */
package com.netease.nrtc.voice.device;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.VersionUtils;
import com.netease.nrtc.base.annotation.Keep;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@Keep
public class RtcAudioTrack {
    private PlayoutThread playoutThread = null;
    private AudioTrack audioTrack = null;
    private ByteBuffer buffer;

    private final long nativeHandle;

    @Keep
    RtcAudioTrack(long nativeHandle) {
        Trace.warn("RtcAudioTrack", "ctor");
        this.nativeHandle = nativeHandle;
    }

    @Keep
    private boolean initPlayout(int sampleRate, int channels) {
        Trace.warn("RtcAudioTrack", "initPlayout(sampleRate=" + sampleRate + ", channels=" + channels + ")");
        // Ten milliseconds of audio: 48000 Hz stereo gives 480 frames, and 2 × 2 × 480 = 1920
        // bytes.
        int framesPerBuffer = sampleRate / 100;
        buffer = ByteBuffer.allocateDirect(2 * channels * framesPerBuffer);

        Trace.warn("RtcAudioTrack", "byteBuffer.capacity: " + buffer.capacity());
        // Native code is given this buffer's address, and the playout thread later writes the same
        // buffer to the track.
        nativeCacheDirectBufferAddress(buffer, nativeHandle);

        final int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO :
                AudioFormat.CHANNEL_OUT_STEREO;
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                channelConfig,
                AudioFormat.ENCODING_PCM_16BIT);
        Trace.warn("RtcAudioTrack", "AudioTrack.getMinBufferSize: " + minBufferSize);

        // The track's buffer must hold at least one 10 ms chunk. A negative error code from
        // getMinBufferSize also fails this check.
        if (minBufferSize < buffer.capacity()) {
            Trace.error("RtcAudioTrack", "AudioTrack.getMinBufferSize returns an invalid value.");
            return false;
        }

        // A second initPlayout without an intervening stopPlayout is rejected rather than
        // replacing the existing track.
        if (audioTrack != null) {
            Trace.error("RtcAudioTrack", "Conflict with existing AudioTrack.");
            return false;
        }

        try {
            audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL,
                    sampleRate,
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize,
                    AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {
            Trace.warn("RtcAudioTrack", e.getMessage());

            releaseAudioResources();
            return false;
        }

        // An AudioTrack can be constructed yet left uninitialized, so its state is checked before
        // it is kept.
        if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            Trace.error("RtcAudioTrack", "Initialization of audio track failed.");
            releaseAudioResources();
            return false;
        }

        Trace.warn("RtcAudioTrack", "AudioTrack: "
                + "session ID: " + audioTrack.getAudioSessionId() + ", "
                + "channels: " + audioTrack.getChannelCount() + ", "
                + "sample rate: " + audioTrack.getSampleRate() + ", "
                + "max gain: " + AudioTrack.getMaxVolume());
        if (VersionUtils.isAtLeast(Build.VERSION_CODES.M)) {
            Trace.warn("RtcAudioTrack", "AudioTrack: buffer size in frames: " + audioTrack.getBufferSizeInFrames());
        }
        if (VersionUtils.isAtLeast(Build.VERSION_CODES.N)) {
            Trace.warn("RtcAudioTrack", "AudioTrack: buffer capacity in frames: " + audioTrack.getBufferCapacityInFrames());
        }
        return true;
    }

    @Keep
    private boolean startPlayout() {
        Trace.warn("RtcAudioTrack", "startPlayout");
        // initPlayout must have succeeded and no playout thread may be running; checkState
        // enforces both.
        Preconditions.checkState(audioTrack != null);
        Preconditions.checkState(playoutThread == null);

        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            Trace.error("RtcAudioTrack", "AudioTrack instance is not successfully initialized.");
            return false;
        }

        playoutThread = new PlayoutThread("nrtc_audio_output");
        playoutThread.start();
        return true;
    }

    @Keep
    private boolean stopPlayout() {
        Trace.warn("RtcAudioTrack", "stopPlayout");
        Preconditions.checkState(playoutThread != null);

        // The thread is joined before the track is released, so the release never happens while
        // the loop is still writing.
        playoutThread.stopThread();
        playoutThread = null;

        if (VersionUtils.isAtLeast(Build.VERSION_CODES.N) && audioTrack != null) {
            Trace.info("RtcAudioTrack", "underrun count: " + audioTrack.getUnderrunCount());
        }

        releaseAudioResources();
        return true;
    }

    private void releaseAudioResources() {
        Trace.warn("RtcAudioTrack", "releaseAudioResources");

        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    private final class PlayoutThread extends Thread {
        /**
         * Volatile so the loop sees stopThread's write from the caller's thread.
         */
        private volatile boolean running = true;

        PlayoutThread(String name) {
            super(name);
        }

        @Override
        public final void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            Trace.warn("RtcAudioTrack", "audio track thread run");

            try {
                audioTrack.play();
                Preconditions.checkState(audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
            } catch (IllegalStateException e) {
                Trace.error("RtcAudioTrack", "AudioTrack.play failed: " + e.getMessage());

                releaseAudioResources();
                return;
            }

            int sizeInBytes = buffer.capacity();
            while (running) {
                // Native code fills sizeInBytes bytes into the shared buffer. The check requires
                // the buffer to be back at position 0, which the rewind at the end of each pass
                // ensures after the write advances the position.
                nativeGetPlayoutData(sizeInBytes, nativeHandle);
                Preconditions.checkState(sizeInBytes <= buffer.remaining());

                int bytesWritten = 0;
                if (VersionUtils.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                    // A blocking write returns only once all bytes are queued or an error occurs,
                    // so the loop runs at playback speed.
                    bytesWritten = audioTrack.write(buffer, sizeInBytes, AudioTrack.WRITE_BLOCKING);
                } else {
                    bytesWritten = audioTrack.write(buffer.array(), buffer.arrayOffset(), sizeInBytes);
                }
                if (bytesWritten != sizeInBytes) {
                    Trace.error("RtcAudioTrack", "AudioTrack.write failed: " + bytesWritten);
                    // Only an invalid-operation error ends the loop; other short writes are logged
                    // and the next chunk is tried.
                    if (bytesWritten == AudioTrack.ERROR_INVALID_OPERATION) {
                        running = false;
                    }
                }

                ((Buffer) buffer).rewind();
            }

            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {
                Trace.error("RtcAudioTrack", "AudioTrack.stop failed: " + e.getMessage());
            }
            Preconditions.checkState(audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
            audioTrack.flush();
        }

        final void stopThread() {
            running = false;
            // Keeps joining until the thread has ended, ignoring interrupts. stopPlayout therefore
            // returns only after the loop has finished its last write and stopped and flushed the
            // track.
            while (isAlive()) {
                try {
                    join();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    private native void nativeCacheDirectBufferAddress(ByteBuffer byteBuffer, long nativeHandler);

    private native void nativeGetPlayoutData(int bytes, long nativeHandler);
}
