/*
 * Holds a per-instance map of engine parameters whose allowed keys are the String constants in
 * this class that carry a KeyInfo annotation. On first use, initKeysStatic reflects over the class
 * to build a shared static table from each key string to its KeyInfo. The static query methods
 * (runtime, write, privilege, type, readable and writable subsets) all read that table. Every
 * setter funnels into setObject, which rejects unregistered or PRIVATE keys and checks a non-null
 * value's type and allowed int or string list before storing it. Getters cast the stored value
 * back, so callers must read with the type the key declares.
 */
package com.netease.nrtc.engine.rawapi;

import android.content.res.Configuration;
import android.util.Pair;
import android.view.Surface;

import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.base.ValueChecks;
import com.netease.nrtc.base.annotation.AccessPolicy;
import com.netease.nrtc.base.annotation.KeyInfo;
import com.netease.nrtc.base.annotation.Privilege;
import com.netease.nrtc.base.reflect.Reflections;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class RtcParameters {

    /**
     * Allowed value for the video encoder and decoder mode keys; like the other unannotated
     * constants here it is not a registered key itself, so setObject rejects it as unsupported.
     */
    public static final String MEDIA_CODEC_AUTO = "media_codec_auto";

    public static final String MEDIA_CODEC_HARDWARE = "media_codec_hardware";

    public static final String MEDIA_CODEC_SOFTWARE = "media_codec_software";

    /**
     * One of the three strings accepted by the echo canceler, noise suppressor and gain control
     * keys, enforced through their stringValues lists.
     */
    public static final String AUDIO_EFFECT_MODE_DISABLE = "audio_effect_mode_disable";

    public static final String AUDIO_EFFECT_MODE_PLATFORM_BUILTIN_PRIORITY = "audio_effect_mode_platform_builtin_priority";

    public static final String AUDIO_EFFECT_MODE_SDK_BUILTIN_PRIORITY = "audio_effect_mode_sdk_builtin_priority";

    /**
     * Carries no KeyInfo annotation, so initKeysStatic skips it and it never enters the key table.
     */
    public static final String FEATURE_STATISTICS_CALL_CONTROL = "feature_statistics_call_control";

    /**
     * The declared type is Pair, so setObject checks only that the value is a Pair; its contents
     * are not inspected.
     */
    @KeyInfo(type = Pair.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_SDK_FEATURE_STATISTICS = "key_sdk_feature_statistics";

    @KeyInfo(type = String.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_COMPATIBILITY_CONFIG_LOCAL = "key_compatibility_config_local";

    @KeyInfo(type = String.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_COMPATIBILITY_CONFIG_SERVER = "key_compatibility_config_server";


    /////////////////////////////////// 会话模块 ///////////////////////////////////


    @KeyInfo(type = Boolean.class, runtime = false, privilege = Privilege.PROTECTED, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_SDK_ENABLE_GPL = "key_sdk_enable_gpl";

    @KeyInfo(type = Boolean.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_SESSION_MULTI_MODE = "key_session_multi_mode";

    /**
     * Only RtcRole.AUDIENCE (1) and RtcRole.NORMAL (0) pass the value check in setObject; any
     * other Integer throws IllegalArgumentException.
     */
    @KeyInfo(type = Integer.class, intValues = {RtcRole.AUDIENCE, RtcRole.NORMAL}, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_SESSION_MULTI_MODE_USER_ROLE = "key_session_multi_mode_user_role";

    // 私有云域名
    @KeyInfo(type = String.class, runtime = false, privilege = Privilege.PROTECTED, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_SESSION_PRIVATE_SERVER = "key_session_private_server";

    @KeyInfo(type = Boolean.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_SESSION_LIVE_MODE = "key_session_live_mode";

    /**
     * For an object type there is no value list, so setObject checks only that the value is an
     * RtcLiveCompositingLayout instance.
     */
    @KeyInfo(type = RtcLiveCompositingLayout.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_SESSION_LIVE_COMPOSITING_LAYOUT = "key_session_live_compositing_layout";

    @KeyInfo(type = Boolean.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_SESSION_WEBRTC_COMPAT = "key_session_webrtc_compat";

    @KeyInfo(type = String.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_SESSION_LIVE_URL = "key_session_live_url";

    @KeyInfo(type = Boolean.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_SERVER_AUDIO_RECORD = "key_server_audio_record";

    @KeyInfo(type = Boolean.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_SERVER_VIDEO_RECORD = "key_server_video_record";


    /////////////////////////////////// 音频模块 ///////////////////////////////////

    @KeyInfo(type = String.class, stringValues = {AUDIO_EFFECT_MODE_DISABLE, AUDIO_EFFECT_MODE_PLATFORM_BUILTIN_PRIORITY, AUDIO_EFFECT_MODE_SDK_BUILTIN_PRIORITY}, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER = "key_audio_effect_acoustic_echo_canceler";

    /**
     * Values are compared against the three AUDIO_EFFECT_MODE_ strings, so another string such as
     * "disable" is rejected.
     */
    @KeyInfo(type = String.class, stringValues = {AUDIO_EFFECT_MODE_DISABLE, AUDIO_EFFECT_MODE_PLATFORM_BUILTIN_PRIORITY, AUDIO_EFFECT_MODE_SDK_BUILTIN_PRIORITY}, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR = "key_audio_effect_noise_suppressor";

    @KeyInfo(type = String.class, stringValues = {AUDIO_EFFECT_MODE_DISABLE, AUDIO_EFFECT_MODE_PLATFORM_BUILTIN_PRIORITY, AUDIO_EFFECT_MODE_SDK_BUILTIN_PRIORITY}, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_EFFECT_AUTOMATIC_GAIN_CONTROL = "key_audio_effect_automatic_gain_control";

    @KeyInfo(type = Boolean.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_DTX_ENABLE = "key_audio_dtx_enable";

    @KeyInfo(type = Boolean.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_HIGH_QUALITY = "key_audio_high_quality";

    @KeyInfo(type = Boolean.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_HOWLING_SUPPRESS = "key_audio_howling_suppress";

    @KeyInfo(type = Boolean.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_CALL_PROXIMITY = "key_audio_call_proximity";

    @KeyInfo(type = Boolean.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_MUTE_LOCAL_STREAM = "key_audio_mute_local_stream";

    /**
     * No value list, so any Float passes; an Integer such as 1 fails the isInstance check and must
     * be passed as 1f.
     */
    @KeyInfo(type = Float.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_MIXING_STREAM_VOLUME = "key_audio_mixing_stream_volume";

    /**
     * An Integer with no value list, so setObject accepts any int, negative values included.
     */
    @KeyInfo(type = Integer.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_ADJUST_PLAYBACK_SIGNAL_VOLUME = "key_audio_adjust_playback_signal_volume";

    @KeyInfo(type = Boolean.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_EXTERNAL_CAPTURE = "key_audio_external_capture";

    @KeyInfo(type = Boolean.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_FRAME_FILTER = "key_audio_frame_filter";

    @KeyInfo(type = Boolean.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_AUDIO_REPORT_SPEAKER = "key_audio_report_speaker";


    /////////////////////////////////// 视频模块 ///////////////////////////////////


    @KeyInfo(type = Integer.class, intValues = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270}, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_DEVICE_DEFAULT_ROTATION = "key_device_default_rotation";

    /**
     * Accepts only the four Surface.ROTATION_ constants, which are the indices 0 to 3 and not
     * degrees; a value of 90 is rejected.
     */
    @KeyInfo(type = Integer.class, intValues = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270}, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_DEVICE_ROTATION_FIXED_OFFSET = "key_device_rotation_fixed_offset";

    @KeyInfo(type = Boolean.class, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_DEFAULT_FRONT_CAMERA = "key_video_default_front_camera";

    /**
     * READ access policy, so writeSupported returns false and getWritableKeys drops it; setObject
     * itself does not look at the access policy.
     */
    @KeyInfo(type = Boolean.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.READ)
    public static final String KEY_VIDEO_SUPPORTED_HW_ENCODER = "key_video_supported_hw_encoder";

    @KeyInfo(type = Boolean.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.READ)
    public static final String KEY_VIDEO_SUPPORTED_HW_DECODER = "key_video_supported_hw_decoder";

    /**
     * Only the three MEDIA_CODEC_ strings pass setObject.
     */
    @KeyInfo(type = String.class, stringValues = {MEDIA_CODEC_AUTO, MEDIA_CODEC_HARDWARE, MEDIA_CODEC_SOFTWARE}, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_ENCODER_MODE = "key_video_encoder_mode";

    @KeyInfo(type = String.class, stringValues = {MEDIA_CODEC_AUTO, MEDIA_CODEC_HARDWARE, MEDIA_CODEC_SOFTWARE}, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_DECODER_MODE = "key_video_decoder_mode";

    /**
     * Only the four Configuration.ORIENTATION_ constants pass the value check.
     */
    @KeyInfo(type = Integer.class, intValues = {Configuration.ORIENTATION_UNDEFINED, Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_SQUARE, Configuration.ORIENTATION_PORTRAIT}, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_CAPTURE_ORIENTATION = "key_video_capture_orientation";

    @KeyInfo(type = Integer.class, intValues = {RtcVideoCropRatio.CROP_RATIO_NONE, RtcVideoCropRatio.CROP_RATIO_1_1, RtcVideoCropRatio.CROP_RATIO_4_3, RtcVideoCropRatio.CROP_RATIO_3_2, RtcVideoCropRatio.CROP_RATIO_16_9, RtcVideoCropRatio.CROP_RATIO_16_10}, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_FIXED_CROP_RATIO = "key_video_fixed_crop_ratio";

    /**
     * An Integer with no value list, so any int is stored unchecked.
     */
    @KeyInfo(type = Integer.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_MAX_BITRATE = "key_video_max_bitrate";

    /**
     * All seven RtcVideoQuality codes are accepted, including QUALITY_DEFAULT, which is 0.
     */
    @KeyInfo(type = Integer.class, intValues = {RtcVideoQuality.QUALITY_LOW, RtcVideoQuality.QUALITY_MEDIUM, RtcVideoQuality.QUALITY_HIGH, RtcVideoQuality.QUALITY_480P, RtcVideoQuality.QUALITY_540P, RtcVideoQuality.QUALITY_720P, RtcVideoQuality.QUALITY_DEFAULT}, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_QUALITY = "key_video_quality";

    /**
     * For example, setInteger(KEY_VIDEO_FRAME_RATE, 30) fails because 30 is not in the list, and
     * the message reads "KEY_VIDEO_FRAME_RATE target value illegal, please use [5, 10, 15, 20,
     * 25]".
     */
    @KeyInfo(type = Integer.class, intValues = {RtcVideoFrameRate.FRAME_RATE_5, RtcVideoFrameRate.FRAME_RATE_10, RtcVideoFrameRate.FRAME_RATE_15, RtcVideoFrameRate.FRAME_RATE_20, RtcVideoFrameRate.FRAME_RATE_25}, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_FRAME_RATE = "key_video_frame_rate";

    @KeyInfo(type = Boolean.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_LOCAL_PREVIEW_MIRROR = "key_video_local_preview_mirror";

    @KeyInfo(type = Boolean.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_TRANSPORT_MIRROR = "key_video_transport_mirror";

    @KeyInfo(type = Boolean.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_FPS_REPORTED = "key_video_fps_reported";

    @KeyInfo(type = Boolean.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_MUTE_LOCAL_STREAM = "key_video_mute_local_stream";

    @KeyInfo(type = Boolean.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_ROTATE_IN_RENDING = "key_video_rotate_in_rending";

    @KeyInfo(type = Boolean.class, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_FRAME_FILTER = "key_video_frame_filter";

    /**
     * Only the integers 1 and 13 pass setObject.
     */
    @KeyInfo(type = Integer.class, intValues = {1, 13}, runtime = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_VIDEO_FRAME_FILTER_FORMAT = "key_video_frame_filter_format";

    /**
     * PROTECTED: getReadableKeys and getWritableKeys list it only for a PROTECTED request, and
     * checkPrivilege grants it to PROTECTED or PRIVATE requests; setObject still stores it for any
     * caller, because it rejects only PRIVATE keys.
     */
    @KeyInfo(type = Boolean.class, runtime = false, privilege = Privilege.PROTECTED, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_NET_P2P = "key_net_p2p";

    /**
     * Only the integers 1 and 6 pass setObject.
     */
    @KeyInfo(type = Integer.class, intValues = {1, 6}, runtime = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public static final String KEY_OS_CATEGORY = "key_os_category";


    /**
     * Values set on this instance, keyed by key string; a null value records that a key was
     * requested rather than given a value.
     */
    private final HashMap<String, Object> mParameters = new HashMap<>();
    /**
     * Shared key-to-KeyInfo table built once for all instances; it is volatile so that the
     * double-checked read in initKeysStatic sees a fully built map.
     */
    private static volatile HashMap<String, KeyInfo> mKeys;

    // Collects every annotated key constant of this class once
    private static void initKeysStatic() {
        // The first unsynchronized check keeps later calls lock-free once the table exists; the
        // second check inside the lock stops two threads from both building it.
        if (mKeys == null) {
            synchronized (RtcParameters.class) {
                if (mKeys == null) {
                    // The map is filled as a local and assigned to mKeys only at the end, so no
                    // reader sees a half-filled table.
                    HashMap<String, KeyInfo> keys = new HashMap<>();
                    for (Field field : Reflections.getFields(RtcParameters.class)) {
                        Preconditions.checkAccessible(field);
                        Preconditions.checkAccessible(KeyInfo.class);
                        // Fields without KeyInfo, such as MEDIA_CODEC_AUTO, give null here and are
                        // skipped.
                        KeyInfo annotation = field.getAnnotation(KeyInfo.class);
                        if (annotation != null) {
                            try {
                                // The constants are static, so field.get(null) reads the key
                                // string itself, which becomes the map key; if two fields held the
                                // same string, the annotation put last would win.
                                keys.put((String) field.get(null), annotation);
                            } catch (IllegalAccessException e) {
                                // On failure the key is left out of the table, so setObject later
                                // rejects it as unsupported.
                                e.printStackTrace();
                            }
                        }
                    }
                    mKeys = keys;
                }
            }
        }
    }

    /**
     * Makes sure the table exists before any instance method runs, because setObject reads mKeys
     * without calling initKeysStatic.
     */
    public RtcParameters() {
        initKeysStatic();
    }

    /**
     * True only for a registered key whose annotation has runtime = true; unknown keys give false
     * instead of throwing.
     */
    public static boolean runtimeSupported(String key) {
        initKeysStatic();
        KeyInfo info = mKeys.get(key);
        return info != null && info.runtime();
    }

    /**
     * Uses the same null-tolerant lookup, so unregistered keys and READ keys both give false.
     */
    public static boolean writeSupported(String key) {
        initKeysStatic();
        KeyInfo info = mKeys.get(key);
        return info != null && info.accessPolicy() == AccessPolicy.WRITE;
    }

    /**
     * The key must be registered: an unknown key leaves info null, and info.privilege() throws
     * NullPointerException. A PRIVATE key passes only a PRIVATE request, a PROTECTED key passes
     * PROTECTED or PRIVATE, and a PUBLIC key passes any request; for example, KEY_NET_P2P with a
     * PUBLIC request returns false.
     */
    public static boolean checkPrivilege(String key, Privilege request) {
        initKeysStatic();
        boolean result = false;
        KeyInfo info = mKeys.get(key);
        switch (info.privilege()) {
            case PRIVATE:
                result = request == Privilege.PRIVATE;
                break;
            case PROTECTED:
                result = request == Privilege.PROTECTED || request == Privilege.PRIVATE;
                break;
            case PUBLIC:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Walks the whole table. PUBLIC keys are always added, PROTECTED keys only for a PROTECTED
     * request, and PRIVATE keys never, so a PRIVATE request gets only PUBLIC keys here.
     */
    public static Set<String> getReadableKeys(Privilege request) {
        initKeysStatic();
        Set<String> supported = new HashSet<>(mKeys.size());
        for (String key : mKeys.keySet()) {
            if (mKeys.get(key).privilege() == Privilege.PUBLIC) {
                supported.add(key);
            } else if (mKeys.get(key).privilege() == Privilege.PROTECTED && request == Privilege.PROTECTED) {
                supported.add(key);
            }
        }
        return supported;
    }

    /**
     * Applies the same filter as the overload above, but over the caller's names; each name must
     * be registered, since an unknown one leaves info null and throws NullPointerException.
     */
    public static Set<String> getReadableKeys(Set<String> keyNames, Privilege request) {
        initKeysStatic();
        Set<String> supported = new HashSet<>(mKeys.size());
        for (String key : keyNames) {
            KeyInfo info = mKeys.get(key);
            if (info.privilege() == Privilege.PUBLIC) {
                supported.add(key);
            } else if (info.privilege() == Privilege.PROTECTED && request == Privilege.PROTECTED) {
                supported.add(key);
            }
        }
        return supported;
    }

    /**
     * Scans every key with equals instead of a direct get, which gives the same result; returns
     * null when the key is not registered.
     */
    public static Class<?> getKeyType(String key) {
        initKeysStatic();
        for (String next : mKeys.keySet()) {
            if (next.equals(key)) {
                return mKeys.get(next).type();
            }
        }
        return null;
    }

    /**
     * Like the filtered getReadableKeys, but first drops READ keys; an unregistered name throws
     * NullPointerException. For example, {KEY_VIDEO_QUALITY, KEY_VIDEO_SUPPORTED_HW_ENCODER} with
     * a PUBLIC request gives only KEY_VIDEO_QUALITY.
     */
    public static Set<String> getWritableKeys(Set<String> keyNames, Privilege request) {
        initKeysStatic();
        Set<String> supported = new HashSet<>(mKeys.size());
        for (String key : keyNames) {
            KeyInfo info = mKeys.get(key);
            if (info.accessPolicy() == AccessPolicy.WRITE) {
                if (info.privilege() == Privilege.PUBLIC) {
                    supported.add(key);
                } else if (info.privilege() == Privilege.PROTECTED && request == Privilege.PROTECTED) {
                    supported.add(key);
                }
            }
        }
        return supported;
    }

    /**
     * Marks each name as requested by storing null; names still go through the registered and
     * non-private checks in setObject, so an invalid name throws partway, after the earlier names
     * were stored.
     */
    public final void setRequestKeys(Set<String> names) {
        for (String name : names) {
            setObject(name, null);
        }
    }

    public final void setRequestKey(String key) {
        setObject(key, null);
    }

    /**
     * Unboxes the stored Boolean: an absent key, or a requested key holding null, throws
     * NullPointerException, and a value of another type throws ClassCastException.
     */
    public final boolean getBoolean(String key) {
        return (Boolean) mParameters.get(key);
    }

    /**
     * The same unboxing rules as getBoolean apply.
     */
    public final int getInteger(String key) {
        return (Integer) mParameters.get(key);
    }

    public final void setInteger(String key, Integer value) {
        setObject(key, value);
    }


    public final void setFloat(String key, Float value) {
        setObject(key, value);
    }

    public final float getFloat(String key) {
        return (Float) mParameters.get(key);
    }

    public final void setString(String key, String value) {
        setObject(key, value);
    }

    public final void setBoolean(String key, Boolean value) {
        setObject(key, value);
    }

    /**
     * Checks run in this order: null name, unregistered key, PRIVATE key, then, for non-null
     * values, the type check followed by the int list and the string list.
     */
    public final void setObject(String name, Object value) {
        Preconditions.checkNotNull(name, "name is null");
        final KeyInfo info = mKeys.get(name);
        if (info == null) {
            throw new IllegalArgumentException(name.toUpperCase() + " unsupported!");
        } else if (info.privilege() == Privilege.PRIVATE) {
            throw new IllegalArgumentException(name.toUpperCase() + " is a private key!");
        }
        // A null value skips every type and value check, so any registered non-private key can
        // hold null.
        if (value != null) {
            if (!info.type().isInstance(value)) {
                throw new IllegalArgumentException(name.toUpperCase() + " target type illegal, need " + info.type().getName() + ".");
            } else if (info.intValues().length > 0 && !ValueChecks.contains(info.intValues(), (Integer) value)) {
                throw new IllegalArgumentException(name.toUpperCase() + " target value illegal, please use " + Arrays.toString(info.intValues()));
            } else if (info.stringValues().length > 0 && !ValueChecks.contains(info.stringValues(), value)) {
                throw new IllegalArgumentException(name.toUpperCase() + " target value illegal, please use " + Arrays.toString(info.stringValues()));
            }
        }
        // Replaces any previous value for the key; the access policy is not consulted here.
        mParameters.put(name, value);
    }

    /**
     * Returns null both for an absent key and for a requested key; use containsKey to tell the two
     * apart.
     */
    public final Object getObject(String key) {
        return mParameters.get(key);
    }

    /**
     * A stored null is returned as is, and a non-String value throws ClassCastException.
     */
    public final String getString(String key) {
        return (String) mParameters.get(key);
    }

    public final boolean containsKey(String key) {
        return mParameters.containsKey(key);
    }

    /**
     * Returns the map's live key set view, so removing through it removes parameters from this
     * instance.
     */
    public Set<String> keys() {
        return mParameters.keySet();
    }

    /**
     * Drops both values and request markers; the static key table is untouched.
     */
    public void clear() {
        mParameters.clear();
    }

    public void removeParameters(String key) {
        mParameters.remove(key);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String key : mParameters.keySet()) {
            sb.append(key).append("=").append(mParameters.get(key)).append(";");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
