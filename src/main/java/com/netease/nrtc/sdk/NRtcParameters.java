/*
 * Holds the SDK's typed parameter keys and a wrapper that stores their values by key name in a
 * single RtcParameters instance. Each public constant pairs a string name with a value type. The
 * generic set and get methods, and the typed helpers built on them, turn a Key into its name and
 * pass the call to the wrapped object. Each Key also records whether its name is writable and
 * readable at runtime, as RtcParameters reports when the key is built. Request keys are passed on
 * as names too, so all state lives in mRawParams and nothing is cached in this class.
 */
package com.netease.nrtc.sdk;

import com.netease.nrtc.base.annotation.FloatRange;
import com.netease.nrtc.base.annotation.IntDef;
import com.netease.nrtc.base.annotation.Runtime;
import com.netease.nrtc.base.annotation.StringDef;
import com.netease.nrtc.base.annotation.Writable;
import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.engine.rawapi.RtcKey;
import com.netease.nrtc.engine.rawapi.RtcParameters;
import com.netease.nrtc.engine.rawapi.RtcLiveCompositingLayout;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * The constants below are created during class initialization, and each Key constructor queries
 * RtcParameters for its name, so those static lookups run as soon as this class is first used.
 */
public class NRtcParameters {
    /**
     * 设备默认旋转方向
     */
    @IntDef({0, 1, 2, 3})
    @Writable
    public static final Key<Integer> KEY_DEVICE_DEFAULT_ROTATION    = new Key<>("key_device_default_rotation", Integer.class);

    /**
     * 设备旋转的固定偏移
     */
    @IntDef({0, 1, 2, 3})
    @Writable
    public static final Key<Integer> KEY_DEVICE_ROTATION_FIXED_OFFSET = new Key<>("key_device_rotation_fixed_offset", Integer.class);

    /**
     * 设置视频编码器(编码端)模式，须在调用 {@link NRtc#setupEngine()} 前设置
     */
    @StringDef({"media_codec_auto", "media_codec_hardware", "media_codec_software"})
    @Runtime
    @Writable
    public static final Key<String> KEY_VIDEO_ENCODER_MODE          = new Key<>("key_video_encoder_mode", String.class);

    /**
     * 设置视频解码器(解码端)模式，须在调用 {@link NRtc#setupEngine()} 前设置
     */
    @StringDef({"media_codec_auto", "media_codec_hardware", "media_codec_software"})
    @Runtime
    @Writable
    public static final Key<String> KEY_VIDEO_DECODER_MODE          = new Key<>("key_video_decoder_mode", String.class);

    /**
     * 是否支持硬件编码器(设备)
     */
    @Runtime
    public static final Key<Boolean> KEY_VIDEO_SUPPORTED_HW_ENCODER        = new Key<>("key_video_supported_hw_encoder", Boolean.class);

    /**
     * 是否支持硬件解码器(设备)
     */
    @Runtime
    public static final Key<Boolean> KEY_VIDEO_SUPPORTED_HW_DECODER        = new Key<>("key_video_supported_hw_decoder", Boolean.class);

    /**
     * 设置噪声抑制(NS)音频效果模式（必须在调用 {@link NRtc#setupEngine()} 之前设置）
     */
    @StringDef({"audio_effect_mode_disable", "audio_effect_mode_platform_builtin_priority",
            "audio_effect_mode_sdk_builtin_priority"})
    @Writable
    public static final Key<String> KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR               = new Key<>("key_audio_effect_noise_suppressor", String.class);

    /**
     * 设置声音自动增益(AGC)音频效果模式（必须在调用 {@link NRtc#setupEngine()} 之前设置）
     */
    @StringDef({"audio_effect_mode_disable", "audio_effect_mode_platform_builtin_priority",
            "audio_effect_mode_sdk_builtin_priority"})
    @Writable
    public static final Key<String> KEY_AUDIO_EFFECT_AUTOMATIC_GAIN_CONTROL         = new Key<>("key_audio_effect_automatic_gain_control", String.class);

    /**
     * 设置回声抵消(AEC)音频效果模式（必须在调用 {@link NRtc#setupEngine()} 之前设置）
     */
    @StringDef({"audio_effect_mode_disable", "audio_effect_mode_platform_builtin_priority",
            "audio_effect_mode_sdk_builtin_priority"})
    @Writable
    public static final Key<String> KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER          = new Key<>("key_audio_effect_acoustic_echo_canceler", String.class);

    /**
     * 服务器音频录制，须在调用 {@link NRtc#setupEngine()} 前设置
     */
    @Writable
    public static final Key<Boolean> KEY_SERVER_AUDIO_RECORD                        = new Key<>("key_server_audio_record", Boolean.class);
    /**
     * 服务器视频录制，须在调用 {@link NRtc#setupEngine()} 前设置
     */
    @Writable
    public static final Key<Boolean> KEY_SERVER_VIDEO_RECORD                        = new Key<>("key_server_video_record", Boolean.class);
    /**
     * 服务器直播录制
     */
    @Writable
    public static final Key<Boolean> KEY_SERVER_LIVE_RECORD                         = new Key<>("key_server_live_record", Boolean.class);
    /**
     * 设置语音通话期间是否开启近场感应，须在调用 {@link NRtc#setupEngine()} 前设置
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_CALL_PROXIMITY                       = new Key<>("key_audio_call_proximity", Boolean.class);
    /**
     * 设置Rtc会话视频编码的默认视频画质，须在调用 {@link NRtc#setupEngine()} 前设置
     */
    @IntDef({1, 2, 3, 4, 6, 5, 0})
    @Runtime
    @Writable
    public static final Key<Integer> KEY_VIDEO_QUALITY                              = new Key<>("key_video_quality", Integer.class);
    /**
     * 渲染时是否渲染为0度或者180度。
     * true-渲染为0度或180度   false-渲染为90度或270度
     * 须在调用 {@link NRtc#setupEngine()} 前设置
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_VIDEO_ROTATE_IN_RENDING                    = new Key<>("key_video_rotate_in_rending", Boolean.class);

    /**
     * 设置默认是否启用前置摄像头，须在调用 {@link NRtc#setupEngine()} 前设置
     */
    @Writable
    public static final Key<Boolean> KEY_VIDEO_DEFAULT_FRONT_CAMERA                 = new Key<>("key_video_default_front_camera", Boolean.class);
    /**
     * 设置 会话模式中 用户的工作角色，须在调用 {@link NRtc#setupEngine()} 前设置
     */
    @IntDef({1, 0})
    @Runtime
    @Writable
    public static final Key<Integer> KEY_SESSION_MULTI_MODE_USER_ROLE               = new Key<>("key_session_multi_mode_user_role", Integer.class);
    /**
     * 设置开启 会话模式，须在调用 {@link NRtc#setupEngine()} 前设置
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_SESSION_MULTI_MODE                         = new Key<>("key_session_multi_mode", Boolean.class);
    /**
     * WebRTC 兼容模式
     */
    @Writable
    public static final Key<Boolean> KEY_SESSION_WEBRTC_COMPAT = new Key<>("key_session_webrtc_compat", Boolean.class);

    /**
     * 是否开启视频帧率统计反馈字段
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_VIDEO_FPS_REPORTED         = new Key<>("key_video_fps_reported", Boolean.class);
    /**
     * 视频发送最大码率
     */
    @Runtime
    @Writable
    public static final Key<Integer> KEY_VIDEO_MAX_BITRATE = new Key<>("key_video_max_bitrate", Integer.class);

    /**
     * 开启直播模式(允许发送和接收直播流)
     * 范围: true/false
     */
    @Writable
    public static final Key<Boolean> KEY_SESSION_LIVE_MODE = new Key<>("key_session_live_mode", Boolean.class);

    /**
     * 直播模式下的推流地址
     */
    @Runtime
    @Writable
    public static final Key<String> KEY_SESSION_LIVE_URL = new Key<>("key_session_live_url", String.class);

    /**
     * 直播模式下的旁路转码视频帧率
     * 范围: 5/10/15/20/25
     */
    @IntDef({5,10,15,20,25})
    @Runtime
    @Writable
    public static final Key<Integer> KEY_VIDEO_FRAME_RATE = new Key<>("key_video_frame_rate", Integer.class);


    /**
     * 设置收到视频帧 回调视频的格式
     */
    @IntDef({13, 1})
    @Runtime
    @Writable
    public static final Key<Integer> KEY_VIDEO_FRAME_FILTER_FORMAT = new Key<>("key_video_frame_filter_format", Integer.class);

    /**
     * 本地视频帧回调
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_VIDEO_FRAME_FILTER         = new Key<>("key_video_frame_filter", Boolean.class);
    /**
     * 音频帧回调
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_AUDIO_FRAME_FILTER         = new Key<>("key_audio_frame_filter", Boolean.class);

    /**
     * 是否开启AudioReportSpeaker回调
     * true-开启 false-关闭
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_AUDIO_REPORT_SPEAKER         = new Key<>("key_audio_report_speaker", Boolean.class);

    /**
     * 调节对端混音流音量
     * 范围:0.0-1.0
     */
    @FloatRange(from=0.0F,to=1.0F)
    @Runtime
    @Writable
    public static final Key<Float> KEY_AUDIO_MIXING_STREAM_VOLUME = new Key<>("key_audio_mixing_stream_volume", Float.class);

    /**
     * 开启高音质发送
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_HIGH_QUALITY                         = new Key<>("key_audio_high_quality", Boolean.class);
    /**
     * 设置操作系统信息
     */
    @IntDef({1, 6})
    @Writable
    public static final Key<Integer> KEY_OS_CATEGORY                                = new Key<>("key_os_category", Integer.class);
    /**
     * 设置默认摄像头方向
     */
    @IntDef({0, 2, 3, 1})
    @Runtime
    @Writable
    public static final Key<Integer> KEY_VIDEO_CAPTURE_ORIENTATION     = new Key<>("key_video_capture_orientation", Integer.class);
    /**
     * 发送端设置发送时以什么比例裁切视频帧
     */
    @IntDef({0, 4, 2, 1})
    @Runtime
    @Writable
    public static final Key<Integer> KEY_VIDEO_FIXED_CROP_RATIO                     = new Key<>("key_video_fixed_crop_ratio", Integer.class);
    /**
     * 设置本地预览视频是否镜像
     * <br />
     * 注意：仅影响本地预览时视频是否镜像，不影响实际发出的视频流。
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_VIDEO_LOCAL_PREVIEW_MIRROR          = new Key<>("key_video_local_preview_mirror", Boolean.class);

    /**
     * 设置传输和编码时视频是否镜像
     * <br />
     * 注意：仅影响实际发送的视频流是否镜像
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_VIDEO_TRANSPORT_MIRROR          = new Key<>("key_video_transport_mirror", Boolean.class);
    /**
     * 设置是否开启DTX（允许静默音频编码）
     * true：开启静默音频编码，在静音时减少码率
     * false：关闭静默音频编码，静音时不减少码率
     */
    @Runtime
    @Writable
    public static final Key<Boolean> KEY_AUDIO_DTX_ENABLE = new Key<>("key_audio_dtx_enable", Boolean.class);

    /**
     * 设置啸叫抑制是否开启
     * true：开启啸叫抑制
     * false：关闭啸叫抑制
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_HOWLING_SUPPRESS = new Key<>("key_audio_howling_suppress", Boolean.class);

    /**
     * 设置是否使用外部音频采集
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_EXTERNAL_CAPTURE = new Key<>("key_audio_external_capture", Boolean.class);

    /**
     * 设置服务器拉取音视频兼容配置文件 JSON 字符串
     * */
    @Writable
    public static final Key<String> KEY_COMPATIBILITY_CONFIG_SERVER = new Key<>("key_compatibility_config_server", String.class);

    /**
     * 设置本地预置兼容配置文件 JSON 字符串
     */
    @Writable
    public static final Key<String> KEY_COMPATIBILITY_CONFIG_LOCAL = new Key<>("key_compatibility_config_local", String.class);

    /*
     * LiveConfig类型Key定义
     */
    /**
     * 直播旁路转码配置
     * 旁路转码推流地址 {@link #KEY_SESSION_LIVE_URL}
     */
    @Writable
    public static final Key<RtcLiveCompositingLayout> KEY_SESSION_LIVE_COMPOSITING_LAYOUT = new Key<>("key_session_live_compositing_layout", RtcLiveCompositingLayout.class);


    /**
     * Single backing store for every accessor in this class; getRawParameters hands out this same
     * object, so changes made through it show up here until setRawParameters replaces it.
     */
    private RtcParameters mRawParams = new RtcParameters();

    /**
     * Works on the existing store rather than replacing it, so a reference obtained earlier from
     * getRawParameters is affected as well.
     */
    public void clear() {
        mRawParams.clear();
    }

    /**
     * Returns the live store, not a copy.
     */
    public RtcParameters getRawParameters() {
        return mRawParams;
    }

    /**
     * Replaces the store with a new object filled entry by entry, so later changes to params are
     * not reflected here, and a reference previously returned by getRawParameters now points to
     * the discarded store. params itself must not be null, since keys() is called on it directly.
     */
    public void setRawParameters(RtcParameters params) {
        mRawParams = new RtcParameters();
        Set<String> keys = params.keys();
        // A null key set leaves the new store empty.
        if (keys != null) {
            for (String k : keys) {
                // Each entry goes in through setObject under its name, the same path that set
                // uses.
                mRawParams.setObject(k, params.getObject(k));
            }
        }
    }

    /**
     * Converts each Key to its name and hands the whole set to the store; for example,
     * {KEY_VIDEO_QUALITY, KEY_VIDEO_FRAME_RATE} becomes {"key_video_quality",
     * "key_video_frame_rate"}. Returns this so calls can be chained.
     */
    public final NRtcParameters setRequestKeys(Set<Key> keys) {
        Preconditions.requireNonNull(keys);
        // Presized to the input; because it is a set of names, two keys with the same name
        // collapse into one entry.
        Set<String> k = new HashSet<>(keys.size());
        // Only the set itself is checked for null; a null element throws NullPointerException at
        // key.name().
        for (Key key : keys) {
            k.add(key.name());
        }
        mRawParams.setRequestKeys(k);
        return this;
    }

    /**
     * Same as setRequestKeys for a single key, passing only its name; also returns this for
     * chaining.
     */
    public final NRtcParameters setRequestKey(Key key){
        Preconditions.requireNonNull(key);
        mRawParams.setRequestKey(key.name());
        return this;
    }
    //boolean类型获取
    public final boolean getBoolean(Key<Boolean> key) {
        // The stored Boolean is unboxed, so an entry whose value comes back null raises
        // NullPointerException here; getInteger and getFloat behave the same way.
        return get(key);
    }
    //int类型获取
    public final int getInteger(Key<Integer> key) {
        return get(key);
    }
    //string类型获取
    public final String getString(Key<String> key) {
        // No unboxing here, so a null value is returned as it is.
        return get(key);
    }

    /**
     * Boxes the primitive and goes through set, so the value is stored under the key's name like
     * any other.
     */
    public final void setInteger(Key<Integer> key, int value) {
        set(key, value);
    }
    public final void setBoolean(Key<Boolean> key, boolean value) {
        set(key, value);
    }

    public final void setString(Key<String> key, String value) {
        set(key, value);
    }

    /**
     * Checks by name only, so any Key with the same name, including one from createSpecializedKey,
     * reports on the same entry.
     */
    public final boolean containsKey(Key key) {
        Preconditions.requireNonNull(key);
        return mRawParams.containsKey(key.name());
    }

    /**
     * The key's type parameter makes the compiler match the value type; no runtime type check is
     * done, and a null value is passed straight to the store.
     */
    public final <T> void set(Key<T> key, T value) {
        Preconditions.requireNonNull(key);
        mRawParams.setObject(key.name(), value);
    }

    /**
     * The cast is unchecked because of erasure; if the store holds a value of another type under
     * this name, the ClassCastException appears where the caller uses the result, not here.
     */
    public final <T> T get(Key<T> key) {
        Preconditions.requireNonNull(key);
        return (T) mRawParams.getObject(key.name());
    }

    public final void setFloat(Key<Float> key, float value) {
        set(key, value);
    }
    public final float getFloat(Key<Float> key) {
        return get(key);
    }

    /**
     * Removes by name, so it drops whatever entry any Key with this name stored.
     */
    public final void removeParameters(Key key) {
        Preconditions.requireNonNull(key);
        mRawParams.removeParameters(key.name());
    }

    /**
     * Typed handle for one parameter name; its constructor is package-private, so code outside the
     * package gets keys only from the constants above or from createSpecializedKey.
     */
    public static class Key<T> implements Serializable {
        /**
         * Fixed stream identifier for serialized keys, so a recompiled class with the same fields
         * still deserializes.
         */
        private static final long serialVersionUID = -6134470425545069806L;

        /**
         * The name and value type live in the wrapped RtcKey; equality and hashing depend on it
         * alone.
         */
        private final RtcKey<T>  mKey;
        private final boolean    mWritable;
        private final boolean    mRuntime;

        /**
         * The writable and runtime flags come from static RtcParameters lookups on the name, not
         * from the annotations on the constants.
         */
        Key(String name, Class<T> type) {
            mKey      = new RtcKey<>(name, type);
            mWritable = RtcParameters.writeSupported(name);
            mRuntime  = RtcParameters.runtimeSupported(name);
        }

        /**
         * Builds a key at runtime from a name, taking its value type from RtcParameters; names
         * with no known type are rejected with IllegalArgumentException, so the returned key
         * always carries a type.
         */
        public static Key<?> createSpecializedKey(String name) {
            Class<?> type = RtcParameters.getKeyType(name);
            if (type == null) {
                throw new IllegalArgumentException("Key " + name + " unsupported！");
            }
            return new SpecializedKey<>(name, type);
        }

        public String name() {
            return mKey.getName();
        }

        public boolean runtime() {
            return mRuntime;
        }

        public boolean writable() {
            return mWritable;
        }

        public final Class<T> type() {
            return mKey.getType();
        }

        @Override
        public final int hashCode() {
            // Delegates to mKey, matching equals, so keys that compare equal also hash alike.
            return mKey.hashCode();
        }

        /**
         * Only mKey is compared, so a SpecializedKey and a constant holding equal RtcKey values
         * are equal whatever their subclass or flags.
         */
        @Override
        public final boolean equals(Object object) {
            // Any Key subclass qualifies; null and objects of other types give false.
            if (object instanceof Key) {
                Key key = (Key) object;
                return key.mKey.equals(mKey);
            }
            return false;
        }

        @Override
        public String toString() {
            // For KEY_VIDEO_QUALITY this yields "Key(Name:key_video_quality, Type:class
            // java.lang.Integer, Writable:..., Runtime:...)", with the two flags taken from the
            // stored fields.
            return String.format("Key(Name:%s, Type:%s, Writable:%s, Runtime:%s)", name(), type(), writable(), runtime());
        }

        /**
         * Subclass returned by createSpecializedKey; it adds no state, so it behaves exactly like
         * Key.
         */
        private static class SpecializedKey<T> extends Key<T> {
            private static final long serialVersionUID = -45256262481811531L;

            SpecializedKey(String name, Class<T> type) {
                super(name, type);
            }
        }
    }
}
