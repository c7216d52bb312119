/*
 * Decodes the first usable audio track of a media file into raw frames with the platform
 * MediaExtractor and MediaCodec. Once init has selected the track and started the decoder,
 * decodeFrame is called repeatedly. Each call feeds at most one compressed sample and drains at
 * most one decoded buffer into a reusable direct buffer, which getOutputBuffer exposes while
 * isOutputReady is true. rewind restarts from the beginning and release frees both platform
 * objects; both reset the end-of-stream flags that decodeFrame maintains.
 */
package com.netease.nrtc.voice.codec;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.VersionUtils;
import com.netease.nrtc.base.annotation.Keep;
import com.netease.nrtc.utility.config.ConfigKeys;
import com.netease.nrtc.utility.config.ConfigManager;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

@Keep
public class AudioFileDecoder {
    private MediaExtractor extractor;
    private MediaCodec codec;
    private MediaFormat trackFormat;
    /**
     * inputEnded is set once the extractor runs out of samples, and outputEnded once the decoder
     * emits its end-of-stream buffer. outputReady holds only for the call that produced the
     * current output copy.
     */
    private boolean inputEnded = false;
    private boolean outputEnded = false;
    private boolean outputReady = false;
    /**
     * Grown on demand and reused across frames, so each delivered frame overwrites the previous
     * contents.
     */
    private ByteBuffer outputBuffer;

    @Keep
    @SuppressLint("NewApi")
    public boolean init(String file) {
        Trace.info("AudioFileDecoder", "init");

        if (StringUtils.isEmpty(file)) {
            Trace.error("AudioFileDecoder", "init audio decoder error, file is empty!");
            return false;
        }
        final File f = new File(file);
        if (!f.exists()) {
            Trace.error("AudioFileDecoder", "init audio decoder error, file is not exists!");
            return false;
        }

        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(file);

            // Every track is unselected first so that only the single audio track chosen below
            // feeds readSampleData.
            int trackNum = extractor.getTrackCount();
            for (int i = 0; i < trackNum; i++) {
                extractor.unselectTrack(i);
            }

            List<String> blackList = null;
            if (ConfigManager.hasKey(ConfigKeys.decoderMimeBlacklist)) {
                blackList = ConfigManager.<String>getList(ConfigKeys.decoderMimeBlacklist);
            }

            // Walks tracks in index order and stops at the first audio track whose MIME type is
            // not blacklisted and for which a decoder was created. trackFormat keeps the format of
            // the last track examined, which is what the getters later read.
            for (int i = 0; i < trackNum; i++) {
                trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (!mime.contains("audio/")) {
                    continue;
                }

                if (blackList != null && blackList.contains(mime)) {
                    continue;
                }

                extractor.selectTrack(i);

                // From Lollipop on, the codec list picks a decoder matching the full track format.
                // If none is found, the lookup by MIME type below is used instead.
                if (VersionUtils.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                    MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                    String codecName = mediaCodecList.findDecoderForFormat(trackFormat);
                    if (StringUtils.isNotEmpty(codecName)) {
                        codec = MediaCodec.createByCodecName(codecName);
                        Trace.info("AudioFileDecoder", "create codec by name: " + codecName);
                    }
                }

                if (codec == null) {
                    codec = MediaCodec.createDecoderByType(mime);
                    Trace.info("AudioFileDecoder", "create codec by type: " + mime);
                }

                if (codec != null) {
                    codec.configure(trackFormat, null, null, 0);
                    Trace.info("AudioFileDecoder", "configure codec:" + trackFormat.toString());
                    break;
                }
            }

            // Reaching here with no codec means no acceptable audio track was found, and init
            // returns false.
            if (codec != null) {
                codec.start();
                return true;
            }
            release();
        } catch (Exception e) {
            Trace.error("AudioFileDecoder", "init audio decoder exception, " + e.getMessage());
            // Releasing here tears down whatever was created before the failure.
            release();
        }
        return false;
    }

    @Keep
    public void release() {
        Trace.info("AudioFileDecoder", "release file decoder");
        try {
            if (codec != null) {
                if (VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                    Trace.info("AudioFileDecoder", "release codec:" + codec.getName());
                } else {
                    Trace.info("AudioFileDecoder", "release codec");
                }

                // stop comes before release. Any exception is only logged, so the extractor is
                // still released below.
                codec.stop();
                codec.release();
                codec = null;
            }
        } catch (Exception e) {
            Trace.error("AudioFileDecoder", "release MediaCodec exception:" + e.getMessage());
        }

        if (extractor != null) {
            extractor.release();
            extractor = null;
        }

        inputEnded = false;
        outputEnded = false;
        outputReady = false;
    }

    @Keep
    public int getChannelCount() {
        return trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
    }

    @Keep
    public int getSampleRate() {
        return trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
    }

    @Keep
    public long getDurationUs() {
        return trackFormat.getLong(MediaFormat.KEY_DURATION);
    }

    @Keep
    public void rewind() {
        // Seeking alone would leave already-queued samples inside the decoder, so the codec is
        // flushed too. Both objects must exist, so init must have succeeded first.
        extractor.seekTo(0L, MediaExtractor.SEEK_TO_NEXT_SYNC);
        codec.flush();
        inputEnded = false;
        outputEnded = false;
        outputReady = false;
    }

    @Keep
    public boolean isOutputReady() {
        return outputReady;
    }

    @Keep
    public ByteBuffer getOutputBuffer() {
        return outputBuffer;
    }

    @Keep
    public boolean decodeFrame() {
        if (!inputEnded) {
            // A zero timeout makes both dequeues non-blocking, so a single call may feed nothing,
            // drain nothing, or do both.
            int inputBufferIndex = codec.dequeueInputBuffer(0);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer;
                if (VersionUtils.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                    inputBuffer = codec.getInputBuffer(inputBufferIndex);
                } else {
                    inputBuffer = codec.getInputBuffers()[inputBufferIndex];
                }
                assert inputBuffer != null;
                int ret = extractor.readSampleData(inputBuffer, 0);
                // At end of file readSampleData returns a negative value. The buffer is then
                // queued with zero length and the end-of-stream flag so the decoder can drain what
                // it still holds.
                if (ret <= 0) {
                    inputEnded = true;
                    ret = 0;
                }
                long sampleTime = extractor.getSampleTime();
                int flags = extractor.getSampleFlags();
                if (inputEnded) {
                    flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                }
                codec.queueInputBuffer(inputBufferIndex, 0, ret, sampleTime, flags);
                extractor.advance();
            } else {
                Trace.warn("AudioFileDecoder", "decoder dequeue input buffer error : " + inputBufferIndex);
            }
        }

        if (!outputEnded) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outputBufferIndex = codec.dequeueOutputBuffer(info, 0);
            // Cleared on every drain attempt, so a call that only gets a status code reports no
            // new output.
            outputReady = false;
            switch (outputBufferIndex) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    Trace.warn("AudioFileDecoder", "decode:INFO_TRY_AGAIN_LATER");
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    Trace.info("AudioFileDecoder", "decode:INFO_OUTPUT_FORMAT_CHANGED");
                    Trace.info("AudioFileDecoder", "decode output new format:" + codec.getOutputFormat().toString());
                    break;
                // The pre-Lollipop path below fetches getOutputBuffers on each delivery, so no
                // cached array needs refreshing here.
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    Trace.warn("AudioFileDecoder", "decode:INFO_OUTPUT_BUFFERS_CHANGED");
                    break;
                default:
                    if (outputBufferIndex >= 0) {
                        // The end-of-stream buffer can still carry data. It is copied and reported
                        // as ready in the same call that then returns false.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                            outputEnded = true;
                        }
                        //deliver
                        if (VersionUtils.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                            // On Lollipop and later the returned buffer's position and limit
                            // already bound the valid data, so limit() is the decoded byte count.
                            ByteBuffer buffer = codec.getOutputBuffer(outputBufferIndex);
                            if (outputBuffer == null || outputBuffer.capacity() < buffer.limit()) {
                                if (outputBuffer != null) {
                                    ((Buffer) outputBuffer).clear();
                                    outputBuffer = null;
                                }
                                outputBuffer = ByteBuffer.allocateDirect(buffer.limit());
                            }
                            ((Buffer) outputBuffer).position(0);
                            outputBuffer.put(buffer);
                        } else {
                            ByteBuffer buffer = codec.getOutputBuffers()[outputBufferIndex];
                            int size = info.size;
                            if (outputBuffer == null || outputBuffer.capacity() < size) {
                                if (outputBuffer != null) {
                                    ((Buffer) outputBuffer).clear();
                                    outputBuffer = null;
                                }
                                outputBuffer = ByteBuffer.allocateDirect(size);
                            }
                            ((Buffer) outputBuffer).position(0);
                            ((Buffer) buffer).limit(info.offset + size);
                            ((Buffer) buffer).position(info.offset);
                            outputBuffer.put(buffer);
                        }
                        // The copy is finished before the buffer is handed back to the decoder for
                        // reuse.
                        codec.releaseOutputBuffer(outputBufferIndex, false);
                        outputReady = true;
                    } else {
                        Trace.error("AudioFileDecoder", "decoder dequeue output buffer error : " + outputBufferIndex);
                    }
                    break;
            }
        }

        // True while more output may come; false once the end-of-stream buffer has been drained.
        return !outputEnded;
    }
}
