// Stand-in for the NRTC real-time AV engine: finds a hardware video encoder on the device for a mime type, among the
// codecs whose names start with one of the candidate prefixes, and the first color format of the given list it takes.
package com.netease.nrtc.video.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.netease.nrtc.base.Trace;

import java.util.Map;

final class VideoHwEncoderHelper extends MediaCodecHelper {
    static final String[] h264EncoderCandidates = new String[]{"OMX.qcom.", "OMX.Exynos.", "OMX.MTK.", "OMX.IMG.TOPAZ.",
            "OMX.hisi.", "OMX.k3."};

    static final int[] encoderColorFormats = allowedColorFormats;

    private VideoHwEncoderHelper() {
    }

    static EncoderInfo findEncoder(String mimeType, String[] prefixes, int[] colorFormats) {
        final String TAG = "VideoHwEncoderHelper";
        MediaCodecInfo[] infos;
        try {
            infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        } catch (RuntimeException e) {
            Trace.error(TAG, "Cannot retrieve encoder codec info " + e);
            return null;
        }
        for (MediaCodecInfo info : infos) {
            if (info == null || !info.isEncoder() || !supports(info, mimeType) || !hasPrefix(info.getName(), prefixes)) {
                continue;
            }
            MediaCodecInfo.CodecCapabilities capabilities;
            try {
                capabilities = info.getCapabilitiesForType(mimeType);
            } catch (IllegalArgumentException e) {
                continue;
            }
            for (int wanted : colorFormats) {
                for (int offered : capabilities.colorFormats) {
                    if (offered == wanted) {
                        Trace.info(TAG, "Found target encoder " + info.getName() + ". Color: 0x" + Integer.toHexString(offered));
                        return new EncoderInfo(info.getName(), offered, null);
                    }
                }
            }
        }
        Trace.info(TAG, "No HW encoder found for mime " + mimeType);
        return null;
    }

    private static boolean supports(MediaCodecInfo info, String mimeType) {
        for (String type : info.getSupportedTypes()) {
            if (type.equalsIgnoreCase(mimeType)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasPrefix(String name, String[] prefixes) {
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    static final class EncoderInfo {
        final String codecName;
        final int colorFormat;
        /** Extra MediaFormat keys for this encoder, or null. */
        final Map<String, Object> formatExtras;

        EncoderInfo(String codecName, int colorFormat, Map<String, Object> formatExtras) {
            this.codecName = codecName;
            this.colorFormat = colorFormat;
            this.formatExtras = formatExtras;
        }
    }
}
