// Stand-in for the NRTC real-time AV engine: the process-wide audio processing switches (echo cancelling, gain
// control, noise suppression, howling suppression): whether the engine supports each and whether it is turned on, and
// whether the device's own effect is available in its place.
package com.netease.nrtc.voice.device;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

public final class AudioCapabilities {
    private static volatile boolean aecEnabled = true;
    private static volatile boolean agcEnabled = true;
    private static volatile boolean nsEnabled = true;
    private static volatile boolean aecSupported = true;
    private static volatile boolean agcSupported = true;
    private static volatile boolean nsSupported = true;
    private static volatile boolean howlingSupported;

    private AudioCapabilities() {
    }

    public static boolean isAecEnabled() {
        return aecEnabled;
    }

    public static boolean isAgcEnabled() {
        return agcEnabled;
    }

    public static boolean isNsEnabled() {
        return nsEnabled;
    }

    public static void setAecEnabled(boolean enabled) {
        aecEnabled = enabled;
    }

    public static void setAgcEnabled(boolean enabled) {
        agcEnabled = enabled;
    }

    public static void setNsEnabled(boolean enabled) {
        nsEnabled = enabled;
    }

    public static boolean isAecSupported() {
        return aecSupported;
    }

    public static boolean isAgcSupported() {
        return agcSupported;
    }

    public static boolean isNsSupported() {
        return nsSupported;
    }

    public static boolean isHowlingSupported() {
        return howlingSupported;
    }

    public static void setAecSupported(boolean supported) {
        aecSupported = supported;
    }

    public static void setAgcSupported(boolean supported) {
        agcSupported = supported;
    }

    public static void setNsSupported(boolean supported) {
        nsSupported = supported;
    }

    public static void setHowlingSupported(boolean supported) {
        howlingSupported = supported;
    }

    public static boolean isHardwareAecUsed() {
        return aecEnabled && AcousticEchoCanceler.isAvailable();
    }

    public static boolean isHardwareAgcUsed() {
        return agcEnabled && AutomaticGainControl.isAvailable();
    }

    public static boolean isHardwareNsUsed() {
        return nsEnabled && NoiseSuppressor.isAvailable();
    }
}
