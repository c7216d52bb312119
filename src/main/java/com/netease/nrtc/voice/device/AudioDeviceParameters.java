/*
 * Gathers the device's audio playback and recording parameters once, at construction, and passes
 * them to native code through nativeCacheAudioParameters along with the caller's handle. The
 * constructor fixes the sample rate, channel counts, buffer sizes in frames, low-latency and
 * pro-audio features, and the OpenSL ES blacklist flag. The kept private methods answer capability
 * questions from the shared AudioCapabilities state and ConfigManager, and toString reports the
 * cached values.
 */
package com.netease.nrtc.voice.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;

import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.VersionUtils;
import com.netease.nrtc.base.annotation.Keep;
import com.netease.nrtc.engine.impl.SdkState;
import com.netease.nrtc.utility.config.ConfigKeys;
import com.netease.nrtc.utility.config.ConfigManager;

@Keep
public class AudioDeviceParameters {
    private final Context context;
    private final AudioManager audioManager;

    private int sampleRate;
    private int outputChannels;
    private int inputChannels;
    private int outputBufferSize;
    private int inputBufferSize;

    private boolean lowLatencyOutput;
    private boolean lowLatencyInput;
    private boolean proAudio;
    private boolean openSlesBlacklisted;

    /**
     * When set, the constructor uses defaultSampleRate instead of the system output rate.
     * defaultSampleRate is also the fallback when that property is missing.
     */
    private static boolean sampleRateOverridden = false;
    private static int defaultSampleRate = 16000;
    private static synchronized boolean isSampleRateOverridden() {
        return sampleRateOverridden;
    }
    private static synchronized int getDefaultSampleRate() {
        return defaultSampleRate;
    }

    /**
     * A true override makes the matching direction stereo; otherwise that direction is mono.
     */
    private static boolean outputStereoOverridden = false;
    private static synchronized boolean isOutputStereoOverridden(){
        return outputStereoOverridden;
    }
    private static boolean inputStereoOverridden = false;
    private static synchronized boolean isInputStereoOverridden(){
        return inputStereoOverridden;
    }

    /**
     * When openSlesBlacklistOverridden is true, openSlesBlacklistedDefault replaces the
     * ConfigManager value.
     */
    private static boolean openSlesBlacklistedDefault = false;
    private static boolean openSlesBlacklistOverridden = false;

    @Keep
    public AudioDeviceParameters(long handle) {
        Trace.info("AudioDeviceParameters", "ctor");
        context = SdkState.appContext;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        outputChannels = isOutputStereoOverridden() ? 2 : 1;
        inputChannels = isInputStereoOverridden() ? 2 : 1;

        // The device counts as an emulator if the lower-cased model contains "sdk", the
        // manufacturer contains "unknown" or the device contains "generic". Empty fields are
        // skipped.
        boolean isEmulator = false;

        if (StringUtils.isNotEmpty(Build.MODEL)) {
            isEmulator = isEmulator || Build.MODEL.toLowerCase().contains("sdk");
        }

        if (StringUtils.isNotEmpty(Build.MANUFACTURER)) {
            isEmulator = isEmulator || Build.MANUFACTURER.toLowerCase().contains("unknown");
        }

        if (StringUtils.isNotEmpty(Build.DEVICE)) {
            isEmulator = isEmulator || Build.DEVICE.toLowerCase().contains("generic");
        }

        // Precedence: emulator at 8000 Hz, then the override, then the system output rate from
        // Jelly Bean MR1 on, then defaultSampleRate.
        if (isEmulator) {
            Trace.info("AudioDeviceParameters", "Running emulator, overriding sample rate to 8 kHz.");
            sampleRate = 8000;
        } else if (isSampleRateOverridden()) {
            Trace.warn("AudioDeviceParameters", "Default sample rate is overriden to " + getDefaultSampleRate() + " Hz");
            sampleRate = getDefaultSampleRate();
        } else {
            if (VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                String sampleRateString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
                sampleRate = (sampleRateString == null) ? getDefaultSampleRate() : Integer.parseInt(sampleRateString);
            } else {
                sampleRate = getDefaultSampleRate();
            }
            Trace.warn("AudioDeviceParameters", "Sample rate is set to " + sampleRate + " Hz");
        }

        lowLatencyOutput = hasLowLatencyOutput();
        lowLatencyInput = hasLowLatencyInput();
        proAudio = VersionUtils.isAtLeast(Build.VERSION_CODES.M) &&
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO);
        // With low latency this is the platform's frames per buffer. Otherwise the minimum size in
        // bytes is divided by two bytes per 16-bit sample times the channel count to get frames.
        // For example, 3840 bytes gives 1920 frames mono or 960 stereo.
        outputBufferSize = lowLatencyOutput ? getFramesPerBuffer()
                : AudioTrack.getMinBufferSize(sampleRate, outputChannels == 1 ?
                AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT) / (2 * outputChannels);
        if (lowLatencyInput) {
            // Low-latency input implies low-latency output, which getFramesPerBuffer itself
            // requires.
            Preconditions.checkState(hasLowLatencyInput());
            inputBufferSize = getFramesPerBuffer();
        } else {
            inputBufferSize = AudioRecord.getMinBufferSize(sampleRate, inputChannels == 1 ? AudioFormat.CHANNEL_IN_MONO
                    : AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT) / (2 * inputChannels);
        }

        openSlesBlacklisted = openSlesBlacklistOverridden ? openSlesBlacklistedDefault : ConfigManager.getBoolean(ConfigKeys.openslesBlacklist);
        if (openSlesBlacklisted) {
            Trace.error("AudioDeviceParameters", Build.MODEL + " is blacklisted for OpenSL ES usage!");
        }

        // All values go to native code in one call with the handle. This class does not change the
        // fields afterwards.
        nativeCacheAudioParameters(sampleRate, outputChannels, inputChannels, lowLatencyOutput,
                lowLatencyInput, proAudio, outputBufferSize, inputBufferSize,
                openSlesBlacklisted, handle);
        Trace.info("AudioDeviceParameters", toString());
    }

    private native void nativeCacheAudioParameters(int sampleRate, int outputChannels, int inputChannels,
                                                   boolean lowLatencyOutput, boolean lowLatencyInput,
                                                   boolean proAudio, int outputBufferSize, int inputBufferSize,
                                                   boolean openSlesBlacklisted, long handle);

    private boolean hasLowLatencyOutput() {
        return VersionUtils.isAtLeast(Build.VERSION_CODES.GINGERBREAD) &&
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
    }

    private boolean hasLowLatencyInput() {
        // Low-latency input also requires Lollipop on top of the low-latency output feature.
        return VersionUtils.isAtLeast(Build.VERSION_CODES.LOLLIPOP) && hasLowLatencyOutput();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getFramesPerBuffer() {
        // Valid only when the low-latency feature exists. Falls back to 256 frames when the
        // property is absent or the API level is older.
        Preconditions.checkState(hasLowLatencyOutput());
        if (VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            String framesPerBuffer = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            return framesPerBuffer == null ? 256 : Integer.parseInt(framesPerBuffer);
        } else {
            return 256;
        }
    }

    @Keep
    private boolean isSoftwareAutomaticGainControlSupported() {
        // The result depends only on whether AGC is supported, and the isHardwareAgcUsed result is
        // not consulted. The AEC and NS checks below, by contrast, return false when hardware
        // processing is in use.
        if (AudioCapabilities.isAgcSupported()) {
            AudioCapabilities.isHardwareAgcUsed();
            return true;
        }
        return false;
    }

    @Keep
    private boolean isSoftwareAcousticEchoCancelerSupported() {
        // True only when AEC is supported and the hardware AEC is not in use.
        return AudioCapabilities.isAecSupported() && !AudioCapabilities.isHardwareAecUsed();
    }

    @Keep
    private boolean isSoftwareNoiseSuppressorSupported() {
        return AudioCapabilities.isNsSupported() && !AudioCapabilities.isHardwareNsUsed();
    }

    @Keep
    private int recordAudioSource(boolean useCommunicationMode) {
        // Outside communication mode the default source is used regardless of configuration.
        // Otherwise the source is VOICE_COMMUNICATION unless ConfigManager sets recorderSource.
        if (!useCommunicationMode) {
            return MediaRecorder.AudioSource.DEFAULT;
        }

        int source = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        if (ConfigManager.hasKey(ConfigKeys.recorderSource)) {
            source = ConfigManager.getInt(ConfigKeys.recorderSource, MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        }
        return source;
    }

    @Keep
    private boolean isHowlingSuppressSupported() {
        return AudioCapabilities.isHowlingSupported();
    }

    @Override
    public String toString() {
        return "lowLatencyO:" + lowLatencyOutput + ", lowLatencyI:" + lowLatencyInput + ", proAudio:" + proAudio +
                ", sampleRate:" + sampleRate + ", channelsO:" + outputChannels + ", channelsI:" + inputChannels +
                ", bufferSizeO:" + outputBufferSize + ", bufferSizeI:" + inputBufferSize +
                ", opensles:" + openSlesBlacklisted;
    }
}
