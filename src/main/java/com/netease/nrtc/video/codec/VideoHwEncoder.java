/*
 * Runs an Android MediaCodec as a polled H.264 encoder that native code drives. init asks
 * VideoHwEncoderHelper for an encoder and color format, configures a constant-bitrate codec and
 * records the calling thread. Every later buffer call must come from that same thread, because
 * checkThread throws otherwise. Callers fill input buffers, submit them with encodeBuffer, poll
 * dequeueOutputBuffer and hand each returned index back to releaseOutputBuffer. The codec-config
 * output is kept and prepended to every key frame, and release stops the codec on a helper thread
 * before it clears the shared state.
 */
package com.netease.nrtc.video.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.annotation.Keep;
import com.netease.nrtc.base.thread.ThreadUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * hardware encode
 */
@Keep
@TargetApi(19)
public class VideoHwEncoder {

    private static final String TAG = "VideoHwEncoder";
    /**
     * A zero timeout makes every dequeue return at once: -1 for input, or INFO_TRY_AGAIN_LATER for
     * output, when nothing is ready.
     */
    private static final int DEQUEUE_TIMEOUT = 0;  // Timeout for dequeueing encoder buffers.
    /**
     * Passed as KEY_I_FRAME_INTERVAL, which MediaCodec reads in seconds, so periodic key frames
     * are 30 seconds apart unless encodeBuffer asks for one.
     */
    private static final int REQUEST_KEY_FRAME_INTERVAL = 30;

    @Keep
    private MediaCodec mediaCodec = null;
    @Keep
    private int videoCodecType;
    @Keep
    private ByteBuffer[] outputBuffers = null;
    @Keep
    private int width;
    @Keep
    private int height;
    @Keep
    private int colorFormat;
    @Keep
    private ByteBuffer configData = null;
    @Keep
    private Thread mediaCodecThread = null;

    /**
     * The index must be passed back to releaseOutputBuffer. An index of -1 with a null buffer
     * reports an exception inside dequeueOutputBuffer, while a plain null return means no output.
     */
    @Keep
    static class EncodedOutputBufferInfo {
        @Keep
        public final int index;
        @Keep
        public final ByteBuffer buffer;
        @Keep
        public final boolean isKeyFrame;
        @Keep
        public final long presentationTimestampUs;

        public EncodedOutputBufferInfo(
                int index, ByteBuffer buffer, boolean isKeyFrame, long presentationTimestampUs) {
            this.index = index;
            this.buffer = buffer;
            this.isKeyFrame = isKeyFrame;
            this.presentationTimestampUs = presentationTimestampUs;
        }
    }

    @Keep
    private static VideoHwEncoder runningInstance = null;

    @Keep
    boolean init(
            int videoCodecType,
            int width,
            int height,
            int bitrateBps,
            int fps) {
        Trace.info(TAG, "init hw encoder: " + videoCodecType + " : " + width + " x " + height +
                ". @ " + bitrateBps + " bps. Fps: " + fps + ".");

        boolean result = true;
        this.width = width;
        this.height = height;

        if (mediaCodecThread != null) {
            Trace.error(TAG, "HW Encoder already exist!");
            result = false;
        } else {
            String mime = null;
            VideoHwEncoderHelper.EncoderInfo encoderInof = null;

            if (videoCodecType == 4) {
                mime = "video/avc";
                encoderInof = VideoHwEncoderHelper.findEncoder(mime,
                        VideoHwEncoderHelper.h264EncoderCandidates, VideoHwEncoderHelper.encoderColorFormats);
            }

            if (encoderInof == null) {
                Trace.error(TAG, "Can not find HW encoder for " + videoCodecType);
                result = false;
            } else {
                VideoHwEncoder.runningInstance = this; // Encoder is now running
                this.colorFormat = encoderInof.colorFormat;
                // All later buffer operations compare the current thread against this one.
                mediaCodecThread = Thread.currentThread();
                try {

                    MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
                    format.setInteger(MediaFormat.KEY_BIT_RATE, bitrateBps);
                    format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
                    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, encoderInof.colorFormat);
                    format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
                    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, REQUEST_KEY_FRAME_INTERVAL);
                    // Applied after the standard keys, so an extra with the same key replaces the
                    // bitrate, color or frame-rate value set above.
                    applyFormatExtras(format, encoderInof.formatExtras);
                    Trace.info(TAG, "Format: " + format);
                    this.mediaCodec = VideoHwEncoderHelper.createCodec(encoderInof.codecName);
                    this.videoCodecType = videoCodecType;
                    if (this.mediaCodec == null) {
                        Trace.error(TAG, "Can not create media encoder");
                        result = false;
                    } else {

                        this.mediaCodec.configure(
                                format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                        this.mediaCodec.start();
                        // Fetched after start, because the array exists only once the codec is
                        // running.
                        outputBuffers = this.mediaCodec.getOutputBuffers();
                        Trace.info(TAG, "Output buffers: " + outputBuffers.length);
                    }
                } catch (Exception e) {
                    Trace.error(TAG, "init hw encoder failed" + e);
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Copies only Integer, Long, Float and String values and skips nulls and any other type
     * without notice; for example, a map of a key to 8 and another key to true sets only the
     * first.
     */
    private static void applyFormatExtras(MediaFormat format, Map<String, Object> extras) {
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value == null) {
                continue;
            }
            if (value instanceof Integer) {
                format.setInteger(key, (int) value);
            } else if (value instanceof Long) {
                format.setLong(key, (long) value);
            } else if (value instanceof Float) {
                format.setFloat(key, (float) value);
            } else if (value instanceof String) {
                format.setString(key, (String) value);
            }
        }
    }

    @Keep
    void release() {
        Trace.info(TAG, "release encoder");
        checkThread();

        final CountDownLatch releaseDone = new CountDownLatch(1);
        final MediaCodec codecToRelease = this.mediaCodec;
        Runnable runMediaCodecRelease = new Runnable() {
            @Override
            public void run() {
                try {
                    Trace.debug(TAG, "release hw encoder on release thread");
                    codecToRelease.stop();
                    codecToRelease.release();
                    Trace.info(TAG, "release hw encoder on release thread done");
                } catch (Exception e) {
                    Trace.error(TAG, "encoder release failed" + e);
                }
                // Counted down after the catch, so the waiting caller is freed even when stop or
                // release throws.
                releaseDone.countDown();
            }
        };
        new Thread(runMediaCodecRelease).start();
        if (!ThreadUtils.awaitLatch(releaseDone, 1000L)) {
            Trace.error(TAG, "encoder release timeout");
        }

        this.mediaCodec = null;
        this.mediaCodecThread = null;
        VideoHwEncoder.runningInstance = null;
        Trace.info(TAG, "releaseEncoder done");
    }

    private void checkThread() {
        if (this.mediaCodecThread.getId() != Thread.currentThread().getId()) {
            throw new RuntimeException("VideoHwEncoder previously operated on " + this.mediaCodecThread +
                    " but is now called on " + Thread.currentThread());
        }
    }

    @Keep
    ByteBuffer[] getInputBuffers() {
        ByteBuffer[] inputBuffers = this.mediaCodec.getInputBuffers();
        Trace.info(TAG, "Input buffers: " + inputBuffers.length);
        return inputBuffers;
    }

    @Keep
    int dequeueInputBuffer() {
        checkThread();
        try {
            return this.mediaCodec.dequeueInputBuffer(DEQUEUE_TIMEOUT);
        } catch (IllegalStateException e) {
            return -2;
        }
    }

    @Keep
    boolean encodeBuffer(
            boolean isKeyframe, int index, int size,
            long presentationTimestampUs) {
        checkThread();
        try {
            if (isKeyframe) {
                Trace.debug(TAG, "Sync frame request");
                Bundle b = new Bundle();
                b.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                this.mediaCodec.setParameters(b);
            }
            this.mediaCodec.queueInputBuffer(index, 0, size, presentationTimestampUs, 0);
            return true;
        } catch (IllegalStateException e) {
            Trace.error(TAG, "encodeBuffer failed" + e);
            return false;
        }
    }

    @Keep
    boolean setBitrates(int bitRate) {
        checkThread();

        Trace.info(TAG, "setRates: " + bitRate + " bps.");

        try {
            Bundle b = new Bundle();
            b.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitRate);
            this.mediaCodec.setParameters(b);
            return true;
        } catch (IllegalStateException e) {
            Trace.error(TAG, "setRates failed" + e);
            return false;
        }
    }

    static native void nativeRunDeliverPendingOutputsTask(long contextPtr);

    @Keep
    void deliverPendingOutputs(long contextPtr, int delayMs) {
        this.nativeContext = contextPtr;
        this.handler.postDelayed(this.deliverRunnable, delayMs);
    }

    @Keep
    void clearDeliverRunnable() {
        Trace.info(TAG, "clear pending deliver");
        this.handler.removeCallbacks(this.deliverRunnable);
        this.nativeContext = 0;
    }

    @Keep
    EncodedOutputBufferInfo dequeueOutputBuffer() {
        checkThread();
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int result = this.mediaCodec.dequeueOutputBuffer(info, DEQUEUE_TIMEOUT);

            if (result >= 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {

                // Sized to exactly info.size; the position and limit below restrict the copy to
                // the valid bytes.
                this.configData = ByteBuffer.allocateDirect(info.size);
                ((Buffer) this.outputBuffers[result]).position(info.offset);
                ((Buffer) this.outputBuffers[result]).limit(info.offset + info.size);
                this.configData.put(this.outputBuffers[result]);
                this.mediaCodec.releaseOutputBuffer(result, false);
                result = this.mediaCodec.dequeueOutputBuffer(info, DEQUEUE_TIMEOUT);
            }

            if (result >= 0) {
                // The duplicate has its own position and limit, so the shared array entry is left
                // as it was.
                ByteBuffer outputBuffer = this.outputBuffers[result].duplicate();
                ((Buffer) outputBuffer).position(info.offset);
                ((Buffer) outputBuffer).limit(info.offset + info.size);
                boolean isKeyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                if (isKeyFrame && this.videoCodecType == 4) {
                    // For example, 30 config bytes and a 5000-byte frame give a 5030-byte buffer
                    // holding config then frame, with position 0. It is a copy, but the codec
                    // index must still be released.
                    ByteBuffer tempWithConfig = ByteBuffer.allocateDirect(this.configData.capacity() + info.size);
                    ((Buffer) this.configData).rewind();
                    tempWithConfig.put(this.configData);
                    tempWithConfig.put(outputBuffer);
                    ((Buffer) tempWithConfig).position(0);
                    return new EncodedOutputBufferInfo(
                            result, tempWithConfig, true, info.presentationTimeUs);
                }
                // slice makes position 0 of the returned buffer the first valid byte at
                // info.offset.
                return new EncodedOutputBufferInfo(
                        result, outputBuffer.slice(), isKeyFrame, info.presentationTimeUs);
            } else if (result == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                this.outputBuffers = this.mediaCodec.getOutputBuffers();
                // Retries on the refreshed array; each refresh or format change costs one
                // recursion level.
                return dequeueOutputBuffer();
            } else if (result == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A format change carries no data, so the method polls again at once.
                return dequeueOutputBuffer();
            } else if (result == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return null;
            } else {
                Trace.error(TAG, "dequeueOutputBuffer: " + result);
                return null;
            }
        } catch (Exception e) {
            Trace.error(TAG, "dequeueOutputBuffer failed" + e);
            return new EncodedOutputBufferInfo(-1, null, false, -1);
        }
    }

    @Keep
    boolean releaseOutputBuffer(int index) {
        checkThread();
        try {
            this.mediaCodec.releaseOutputBuffer(index, false);
            return true;
        } catch (IllegalStateException e) {
            Trace.error(TAG, "releaseOutputBuffer failed" + e);
            return false;
        }
    }

    private long nativeContext;
    /**
     * Bound to the looper of the thread that constructs the encoder, so deliverRunnable always
     * runs there.
     */
    Handler handler = new Handler(Looper.myLooper());
    private Runnable deliverRunnable = new Runnable() {
        @Override
        public final void run() {
            VideoHwEncoder.nativeRunDeliverPendingOutputsTask(VideoHwEncoder.this.nativeContext);
        }
    };

}
