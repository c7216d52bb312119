/*
 * Shared base for the codec helpers: color-format tables used when picking a codec, and codec
 * creation by name that returns null instead of throwing.
 */
package com.netease.nrtc.video.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;

import com.netease.nrtc.base.Trace;

import java.io.IOException;

class MediaCodecHelper {

    static final int[] allowedColorFormats = new int[]{
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar,
            2141391873,
            2141391874,
            2141391875,
            2141391876
    };

    /**
     * Every entry also appears in allowedColorFormats.
     */
    static final int[] fallbackColorFormats = new int[]{
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar,
            2141391876
    };

    static final int[] surfaceColorFormats = new int[]{
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
    };

    /**
     * Returns null when createByCodecName throws IOException or IllegalArgumentException, so
     * callers must check for null.
     */
    static MediaCodec createCodec(final String codecName) {
        final String TAG = "MediaCodecHelper";

        MediaCodec codec = null;
        try {
            codec = MediaCodec.createByCodecName(codecName);
        } catch (IOException | IllegalArgumentException e) {
            Trace.error(TAG, "Cannot create media encoder " + codecName);
        }

        return codec;
    }

}
