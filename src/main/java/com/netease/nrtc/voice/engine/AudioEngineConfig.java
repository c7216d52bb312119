/*
 * Chooses and builds the audio codec for a call and exposes the audio processing switches.
 * selectCodecType turns a configured codec name, or the current network type when none is
 * configured, into a codec type number. createCodec turns such a number into an AudioCodec and
 * sets its channels, DTX, active flag and a network profile. All capability and enable flags live
 * in AudioCapabilities, so these accessors read and write the same state that
 * AudioDeviceParameters consults.
 */
package com.netease.nrtc.voice.engine;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.utility.NetworkUtils;
import com.netease.nrtc.utility.config.ConfigKeys;
import com.netease.nrtc.utility.config.ConfigManager;
import com.netease.nrtc.voice.audiocodec.AudioCodec;
import com.netease.nrtc.voice.audiocodec.G711Codec;
import com.netease.nrtc.voice.audiocodec.IlbcCodec;
import com.netease.nrtc.voice.audiocodec.OpusCodec;
import com.netease.nrtc.voice.device.AudioCapabilities;

public final class AudioEngineConfig {


    /**
     * This accessor and every one down to setHowlingSupported only forward to AudioCapabilities;
     * this class keeps no state of its own.
     */
    public static boolean isAecEnabled() {
        return AudioCapabilities.isAecEnabled();
    }

    public static boolean isAgcEnabled() {
        return AudioCapabilities.isAgcEnabled();
    }

    public static boolean isNsEnabled() {
        return AudioCapabilities.isNsEnabled();
    }

    public static void setAecEnabled(boolean enabled) {
        AudioCapabilities.setAecEnabled(enabled);
    }

    public static void setAgcEnabled(boolean enabled) {
        AudioCapabilities.setAgcEnabled(enabled);
    }

    public static void setNsEnabled(boolean enabled) {
        AudioCapabilities.setNsEnabled(enabled);
    }

    public static boolean isAecSupported() {
        return AudioCapabilities.isAecSupported();
    }

    public static boolean isNsSupported() {
        return AudioCapabilities.isNsSupported();
    }

    public static boolean isAgcSupported() {
        return AudioCapabilities.isAgcSupported();
    }

    public static boolean isHowlingSupported() {
        return AudioCapabilities.isHowlingSupported();
    }

    public static void setAecSupported(boolean supported) {
        AudioCapabilities.setAecSupported(supported);
    }

    public static void setNsSupported(boolean supported) {
        AudioCapabilities.setNsSupported(supported);
    }

    public static void setAgcSupported(boolean supported) {
        AudioCapabilities.setAgcSupported(supported);
    }

    public static void setHowlingSupported(boolean supported) {
        AudioCapabilities.setHowlingSupported(supported);
    }

    /**
     * Listed in Hz in ascending order, from 8 kHz to 48 kHz.
     */
    public static final int[] sampleRates = new int[]{
            8000, 16000, 32000, 44100, 48000
    };

    public static final int[] channelCounts = new int[]{
            1, 2
    };

    /**
     * Returns the value unchanged, so any type number passes straight through, including the
     * multi-digit results of selectCodecType.
     */
    public static int normalizeCodecType(int codecType) {
        return codecType;
    }

    // Codec types: 2 = G711, 4 = Opus, 5 = iLBC
    public static int selectCodecType(boolean singleCodec) {
        // Stays -1 when the configured codec name matches none of the three cases, so callers can
        // receive -1.
        int codecType = -1;
        // A configured codec name takes precedence over the network-based choice, whether or not
        // singleCodec is set.
        if (ConfigManager.hasKey(ConfigKeys.audioCodec)) {
            String configCodec = (String) ConfigManager.get(ConfigKeys.audioCodec);
            switch (configCodec) {
                case "opus":
                    codecType = 4;
                    break;
                case "ilbc":
                    codecType = 5;
                    break;
                case "g711":
                    codecType = 2;
                    break;
            }
        } else if (singleCodec) {
            // With a single codec, network type 1 gives G711, types 2 and 3 give iLBC, and any
            // other type gives Opus.
            switch (NetworkUtils.getNetworkType()) {
                case 1:
                    codecType = 2;
                    break;
                case 2:
                case 3:
                    codecType = 5;
                    break;
                default:
                    codecType = 4;
                    break;
            }
        } else {
            // Without singleCodec the result is a multi-digit number parsed from a decimal string
            // rather than one of the codes 2, 4 or 5; for example, network type 1 returns 25.
            switch (NetworkUtils.getNetworkType()) {
                case 1:
                    codecType = Integer.parseInt("25");
                    break;
                case 2:
                    codecType = Integer.parseInt("52");
                    break;
                default:
                    codecType = Integer.parseInt("452");
                    break;
            }
        }
        return codecType;
    }

    public static AudioCodec createCodec(int type, int channels, boolean highSampleRate, boolean highQuality,
            boolean dtx) {
        AudioCodec codec = null;
        final int SAMPLE_RATE_16K = 16000;
        final int SAMPLE_RATE_48K = 48000;
        // Any type other than 4, 2 or 5 leaves codec null and falls through to the iLBC fallback
        // below. That includes -1 and the multi-digit results of selectCodecType.
        switch (type) {
            case 4:
                // Example: type 4 with highSampleRate false and highQuality true builds
                // OpusCodec(16000, 2, 20), logged as 20 ms. With highQuality false it becomes
                // OpusCodec(16000, 1, 60), logged as 60 ms.
                if (highQuality) {
                    Trace.info("CodecOpusInst", "create codec 20ms, high quality:true");
                    codec = new OpusCodec(highSampleRate ? SAMPLE_RATE_48K : SAMPLE_RATE_16K, 2, 20);
                } else {
                    Trace.info("CodecOpusInst", "create codec 60ms, high quality:false");
                    codec = new OpusCodec(highSampleRate ? SAMPLE_RATE_48K : SAMPLE_RATE_16K, 1, 60);
                }
                break;
            case 2:
                Trace.info("CodecG711Inst_J", "create codec 60ms");
                codec = new G711Codec();
                break;
            case 5:
                codec = IlbcCodec.create();
                break;
        }
        if (codec == null) {
            codec = IlbcCodec.create();
        }
        codec.channels = channels;
        codec.dtx = dtx;
        codec.active = true;
        // The network type is read again here, so the profile reflects the network at creation
        // time: type 1 maps to 0, type 2 to 1, types 3 through 5 to 3, and anything else to 5.
        switch (NetworkUtils.getNetworkType()) {
            case 1:
                codec.networkProfile = 0;
                break;
            case 2:
                codec.networkProfile = 1;
                break;
            case 3:
            case 4:
            case 5:
                codec.networkProfile = 3;
                break;
            default:
                codec.networkProfile = 5;
                break;
        }
        return codec;
    }
}
