/*
 * Picks a hardware decoder and its output color format for a mime type on API 19 or later,
 * checking configured overrides and a blacklist before it scans the device codec list. It also
 * keeps a process-wide switch that can turn H.264 hardware decoding off whether or not a decoder
 * is available.
 */
package com.netease.nrtc.video.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.ByteArrays;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.VersionUtils;
import com.netease.nrtc.utility.config.ConfigKeys;
import com.netease.nrtc.utility.config.ConfigManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Video decoder helper
 */
public final class VideoHwDecoderHelper extends MediaCodecHelper {

    /**
     * Without a configured decoder name, only codecs whose names start with one of these prefixes
     * are accepted.
     */
    static final String[] vendorPrefixes = new String[]{"OMX.qcom.", "OMX.Exynos."};

    /**
     * Order matters: the first entry here that the codec supports is chosen, whatever order the
     * codec lists its own formats in.
     */
    static final List<Integer> supportedColorFormats = Arrays.asList(
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar,
            2141391873,
            2141391874,
            2141391875,
            2141391876
    );

    /**
     * Returns null below API 19, when H.264 is blacklisted, or when no codec qualifies. A
     * configured name and color together are returned at once, without checking that the device
     * has that codec. The parameter hides the static vendorPrefixes field.
     */
    static DecoderInfo findDecoder(String mimeType, String[] vendorPrefixes) {
        final String TAG = "VideoHwDecoderHelper";
        if (VersionUtils.isAtLeast(19)) {
            Trace.info(TAG, "Trying to find HW decoder for mime " + mimeType);

            // Check compat decoder first
            String compatName = (String) ConfigManager.get(ConfigKeys.hwDecoderName);
            int compatColor = ConfigManager.getInt(ConfigKeys.hwDecoderColor, -1);
            // Both values must be set for this shortcut; if only one is set, the scan below uses
            // it as a filter.
            if (StringUtils.isNotEmpty(compatName) && compatColor != -1) {
                Trace.info(TAG, "Found compat decoder " + compatName + ". Color: 0x" + Integer.toHexString(compatColor));
                return new DecoderInfo(compatName, compatColor);
            }

            // Reached only when the name and color override is not complete.
            if (mimeType.equals("video/avc") && ConfigManager.getBoolean(ConfigKeys.hwDecoderH264Blacklist)) {
                Trace.info(TAG, "Model: " + Build.MODEL + " has black listed H.264 decoder.");
                return null; // No HW support in this chip or in this device.
            }

            MediaCodecInfo[] codecInfos = null;
            // On API 21 and later the regular codec list is read; on older versions, entries that
            // fail to load stay null and are skipped in the loop.
            if (VersionUtils.isAtLeast(21)) {
                MediaCodecList mcl = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                codecInfos = mcl.getCodecInfos();
            } else {
                codecInfos = new MediaCodecInfo[MediaCodecList.getCodecCount()];
                for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                    try {
                        codecInfos[i] = MediaCodecList.getCodecInfoAt(i);
                    } catch (IllegalArgumentException e) {
                        Trace.error(TAG, "Cannot retrieve decoder codec info " + e);
                    }
                }
            }

            if (codecInfos == null) {
                Trace.info(TAG, "Cannot retrieve decoder codec info.");
                return null;
            }

            for (MediaCodecInfo info : codecInfos) {
                if (info == null) {
                    continue;
                }

                if (info.isEncoder()) {
                    continue;
                }

                String name = null;
                for (String mimeType2 : info.getSupportedTypes()) {
                    if (mimeType2.equals(mimeType)) {
                        name = info.getName();
                        break;
                    }
                }
                if (name == null) {
                    continue;  // No HW support in this codec; try the next one.
                }

                Trace.info(TAG, "Found candidate decoder " + name);
                // A configured name replaces the vendor-prefix check, so any vendor's codec with
                // that exact name is accepted.
                if (StringUtils.isNotEmpty(compatName)) {
                    if (!compatName.equals(name)) {
                        continue;
                    }
                } else {
                    // Check if this is a listed vendor decoder
                    boolean valid = false;
                    for (String vendorPrefix : vendorPrefixes) {
                        if (name.startsWith(vendorPrefix)) {
                            valid = true;
                            break;
                        }
                    }
                    if (!valid) {
                        continue;
                    }
                }

                // Check for a supported color format.
                MediaCodecInfo.CodecCapabilities capabilities = null;
                try {
                    capabilities = info.getCapabilitiesForType(mimeType);
                } catch (IllegalArgumentException e) {
                    Trace.error(TAG, "Cannot retrieve decoder capabilities " + e);
                    continue;
                }

                for (int colorFormat : capabilities.colorFormats) {
                    Trace.debug(TAG, "   Color: 0x" + Integer.toHexString(colorFormat));
                }

                // When a configured color is set and this codec lacks it, the loop moves to the
                // next codec instead of falling back to the supported list.
                if (compatColor != -1) {
                    // Only the compat color is accepted
                    if (ByteArrays.contains(capabilities.colorFormats, compatColor)) {
                        Trace.info(TAG, "Found target decoder " + name +
                                ". Compat Color: 0x" + Integer.toHexString(compatColor));
                        return new DecoderInfo(name, compatColor);
                    }
                } else {
                    // For example, a codec listing SemiPlanar then Planar returns Planar, because
                    // Planar comes first in supportedColorFormats.
                    for (int supportedColorFormat : supportedColorFormats) {
                        for (int codecColorFormat : capabilities.colorFormats) {
                            if (codecColorFormat == supportedColorFormat) {
                                Trace.info(TAG, "Found target decoder " + name +
                                        ". Color: 0x" + Integer.toHexString(codecColorFormat));
                                return new DecoderInfo(name, codecColorFormat);
                            }
                        }
                    }
                }
            }

            Trace.info(TAG, "No HW decoder found for mime " + mimeType);

            return null;
        } else {
            return null;
        }
    }

    /**
     * Utility class providing a decoder info.
     */
    static final class DecoderInfo {
        /**
         * Media codec name.
         */
        final String decoderName;
        /**
         * OMX color format
         */
        final int colorFormat;

        DecoderInfo(String decoderName, int colorFormat) {
            this.decoderName = decoderName;
            this.colorFormat = colorFormat;
        }
    }

    /**
     * Static and not synchronized; the shown methods only ever add or remove "video/avc".
     */
    private static Set<String> disabledMimeTypes = new HashSet<>();

    /**
     * Returns true if the hw decoder is available or not.
     */
    public static boolean isHwDecoderAvailable() {
        // Runs the full lookup on every call, including the configuration reads and the codec
        // scan.
        return findDecoder("video/avc", vendorPrefixes) != null;
    }

    /**
     * Disable hw decoder.
     */
    public static void disableHwDecoder() {
        String tag = "VideoHwDecoderHelper";
        Trace.info(tag, "HW H264 decoding is disabled");

        disabledMimeTypes.add("video/avc");
    }

    /**
     * Enable hw decoder.
     */
    public static void enableHwDecoder() {
        disabledMimeTypes.remove("video/avc");
    }

    /**
     * Returns true if the hw decoder is enabled and available or not.
     */
    public static boolean isHwDecoderEnabled() {
        // The disabled check comes first, so the codec scan is skipped while decoding is disabled.
        return !disabledMimeTypes.contains("video/avc") && isHwDecoderAvailable();
    }


}
