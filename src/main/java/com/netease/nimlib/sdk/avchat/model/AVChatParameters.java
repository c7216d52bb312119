/*
 * Typed key-value settings for audio and video calls, backed by a single RtcParameters store keyed
 * by each Key's name string. Each public Key constant pairs a name with its value class. The typed
 * getters and setters all go through get and set, which reject a null key and otherwise hand the
 * name and value straight to the raw store, with no type check of their own. Each Key's writable
 * and runtime flags come from RtcParameters, looked up by name when the Key is built, not from the
 * annotations on the constants. setRequestKey and setRequestKeys mark names on the same store and
 * return this for chaining.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nrtc.base.annotation.FloatRange;
import com.netease.nrtc.base.annotation.IntDef;
import com.netease.nrtc.base.annotation.StringDef;
import com.netease.nrtc.base.annotation.Writable;
import com.netease.nrtc.engine.rawapi.RtcKey;
import com.netease.nrtc.engine.rawapi.RtcParameters;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 音视频参数
 */

public class AVChatParameters {
    /* 整体参数设置 */
    /** 设备默认旋转角度 */
    @Writable
    @IntDef({0, 1, 2, 3})
    public static final Key<Integer>  KEY_DEVICE_DEFAULT_ROTATION                = new Key<>("key_device_default_rotation", Integer.class);
    /** 设备旋转的固定偏移 */
    @Writable
    @IntDef({0, 1, 2, 3})
    public static final Key<Integer>  KEY_DEVICE_ROTATION_FIXED_OFFSET           = new Key<>("key_device_rotation_fixed_offset", Integer.class);

    /**
     * 视频编码器的模式
     * media_codec_auto
     * media_codec_hardware
     * media_codec_software
     */
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    @StringDef({
            "media_codec_auto",
            "media_codec_hardware",
            "media_codec_software"
    })
    public static final Key<String>  KEY_VIDEO_ENCODER_MODE                      = new Key<>("key_video_encoder_mode", String.class);
    /**
     * 视频解码器的模式
     */
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    @StringDef({
            "media_codec_auto",
            "media_codec_hardware",
            "media_codec_software"
    })
    public static final Key<String>  KEY_VIDEO_DECODER_MODE                      = new Key<>("key_video_decoder_mode", String.class);
    /**
     * 是否支持硬件编码（H264）
     * key String
     * value boolean
     */
    @com.netease.nrtc.base.annotation.Runtime
    public static final Key<Boolean>  KEY_VIDEO_SUPPORTED_HW_ENCODER             = new Key<>("key_video_supported_hw_encoder", Boolean.class);
    /**
     * 是否支持硬件解码（H264）
     * key String
     * value boolean
     */
    @com.netease.nrtc.base.annotation.Runtime
    public static final Key<Boolean>  KEY_VIDEO_SUPPORTED_HW_DECODER             = new Key<>("key_video_supported_hw_decoder", Boolean.class);

    /** 噪声抑制AudioEffect模式设置 */
    @Writable
    @StringDef({
            "audio_effect_mode_disable",
            "audio_effect_mode_platform_builtin_priority",
            "audio_effect_mode_sdk_builtin_priority"
    })
    public static final Key<String>  KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR           = new Key<>("key_audio_effect_noise_suppressor", String.class);
    /** 自动增益AudioEffect模式设置 */
    @Writable
    @StringDef({
            "audio_effect_mode_disable",
            "audio_effect_mode_platform_builtin_priority",
            "audio_effect_mode_sdk_builtin_priority"
    })
    public static final Key<String>  KEY_AUDIO_EFFECT_AUTOMATIC_GAIN_CONTROL     = new Key<>("key_audio_effect_automatic_gain_control", String.class);
    /** 声学回音消除AudioEffect模式设置 */
    @Writable
    @StringDef({
            "audio_effect_mode_disable",
            "audio_effect_mode_platform_builtin_priority",
            "audio_effect_mode_sdk_builtin_priority"
    })
    public static final Key<String>  KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER     = new Key<>("key_audio_effect_acoustic_echo_canceler", String.class);

    /** 是否支持听筒模式下近距离时自动关闭屏幕 */
    @Writable
    public static final Key<Boolean>  KEY_AUDIO_CALL_PROXIMITY                   = new Key<>("key_audio_call_proximity", Boolean.class);

    /** 视频编码的质量参数 */
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    @IntDef({1, 2, 3, 4, 6, 5, 0})
    public static final Key<Integer>  KEY_VIDEO_QUALITY                          = new Key<>("key_video_quality", Integer.class);
    /** 是否需要在渲染的时候进行旋转 */
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    public static final Key<Boolean>  KEY_VIDEO_ROTATE_IN_RENDING                = new Key<>("key_video_rotate_in_rending", Boolean.class);
    /** 采集时是否优先使用前置摄像头，true，前置；false，后置 */
    @Writable
    public static final Key<Boolean>  KEY_VIDEO_DEFAULT_FRONT_CAMERA             = new Key<>("key_video_default_front_camera", Boolean.class);
    /** 选择多人模式下的用户角色*/
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    @IntDef({1, 0})
    public static final Key<Integer> KEY_SESSION_MULTI_MODE_USER_ROLE            = new Key<>("key_session_multi_mode_user_role", Integer.class);
    /** 是否需要上报实际设置的帧率 */
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    public static final Key<Boolean>  KEY_VIDEO_FPS_REPORTED                     = new Key<>("key_video_fps_reported", Boolean.class);
    /** 视频数据发送的最大码率 */
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    public static final Key<Integer>  KEY_VIDEO_MAX_BITRATE                      = new Key<>("key_video_max_bitrate", Integer.class);
    /** 视频数据发送的最大帧率*/
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    @IntDef({5, 10, 15, 20, 25})
    public static final Key<Integer>  KEY_VIDEO_FRAME_RATE                       = new Key<>("key_video_frame_rate", Integer.class);
    /** 是否开启视频采集数据回调 */
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    public static final Key<Boolean>  KEY_VIDEO_FRAME_FILTER                     = new Key<>("key_video_frame_filter", Boolean.class);
    /** 视频采集数据回调的数据格式 */
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    @IntDef({13, 1})
    public static final Key<Integer>  KEY_VIDEO_FRAME_FILTER_FORMAT              = new Key<>("key_video_frame_filter_format", Integer.class);
    /** 是否开启音频采集数据回调 */
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    public static final Key<Boolean>  KEY_AUDIO_FRAME_FILTER                     = new Key<>("key_audio_frame_filter", Boolean.class);
    /** 获取当前连接的地址**/
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    public static final Key<String>  KEY_SESSION_LIVE_URL                        = new Key<>("key_session_live_url", String.class);
    /** 当扬声器播放的音量发生变换时，是否开启音频回调 */
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    public static final Key<Boolean>  KEY_AUDIO_REPORT_SPEAKER                 = new Key<>("key_audio_report_speaker", Boolean.class);
    /** 混音文件播放音量系数,使用浮点数, 范围: {0.0 - 1.0} */
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    @FloatRange(from = 0.0f, to= 1.0f)
    public static final Key<Float>  KEY_AUDIO_MIXING_STREAM_VOLUME            = new Key<>("key_audio_mixing_stream_volume", Float.class);
    /** 是否开启高保真 */
    @Writable
    public static final Key<Boolean>  KEY_AUDIO_HIGH_QUALITY                     = new Key<>("key_audio_high_quality", Boolean.class);
    /** 视频采集方向 */
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    @IntDef({0, 2, 3, 1})
    public static final Key<Integer>  KEY_VIDEO_CAPTURE_ORIENTATION              = new Key<>("key_video_capture_orientation", Integer.class);
    /** 视频采集固定裁剪比例*/
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    @IntDef ({0, 4, 2, 1})
    public static final Key<Integer>  KEY_VIDEO_FIXED_CROP_RATIO                 = new Key<>("key_video_fixed_crop_ratio", Integer.class);

    /** 观看本地预览画面时，是否启用镜像*/
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    public static final Key<Boolean>  KEY_VIDEO_LOCAL_PREVIEW_MIRROR             = new Key<>("key_video_local_preview_mirror", Boolean.class);

    /** 发送端的视频是否启用镜像**/
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    public static final Key<Boolean>  KEY_VIDEO_TRANSPORT_MIRROR                 = new Key<>("key_video_transport_mirror", Boolean.class);

    /** 是否启用DTX*/
    @com.netease.nrtc.base.annotation.Runtime
    @Writable
    public static final Key<Boolean>  KEY_AUDIO_DTX_ENABLE                       = new Key<>("key_audio_dtx_enable", Boolean.class);

    /** 是否服务器录制音频 */
    @Writable
    public static final Key<Boolean>  KEY_SERVER_AUDIO_RECORD                    = new Key<>("key_server_audio_record", Boolean.class);

    /** 是否服务器录制视频 */
    @Writable
    public static final Key<Boolean>  KEY_SERVER_VIDEO_RECORD                    = new Key<>("key_server_video_record", Boolean.class);

    /** 是否服务器录制旁路直播合图 */
    @Writable
    public static final Key<Boolean>  KEY_SERVER_LIVE_RECORD                     = new Key<>("key_server_live_record", Boolean.class);

    /**
     * 设置或者改变视频旁路直播的合图参数
     */
    @Writable
    public static final Key<AVChatLiveCompositingLayout> KEY_SESSION_LIVE_COMPOSITING_LAYOUT = new Key<>("key_session_live_compositing_layout", AVChatLiveCompositingLayout.class);

    /**
     * 设置直播模式
     * key Boolean
     */
    @Writable
    public static final Key<Boolean> KEY_SESSION_LIVE_MODE                       = new Key<>("key_session_live_mode", Boolean.class);

    /**
     * 啸叫监测使能
     * <Boolean>
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_HOWLING_SUPPRESS                  = new Key<>("key_audio_howling_suppress", Boolean.class);

    /** 兼容性配置服务器（字符串） */
    @Writable
    public static final Key<String>  KEY_COMPATIBILITY_CONFIG_SERVER            = new Key<>("key_compatibility_config_server", String.class);

    /** 兼容性配置本地JSON（字符串） */
    @Writable
    public static final Key<String>  KEY_COMPATIBILITY_CONFIG_LOCAL             = new Key<>("key_compatibility_config_local", String.class);

    /**
     * 是否使用外部音频采集
     */
    @Writable
    public static final Key<Boolean> KEY_AUDIO_EXTERNAL_CAPTURE                  = new Key<>("key_audio_external_capture", Boolean.class);

    /**
     * The only state. Every accessor reads and writes this one store, and setRawParameters
     * replaces it with a fresh instance.
     */
    private RtcParameters mRawParams;

    /**
     * Throws NullPointerException before a null key or set can reach key.name() or the raw store;
     * otherwise returns the argument unchanged.
     */
    private static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Starts with an empty raw store; nothing is present until callers set entries.
     */
    public AVChatParameters() {
        mRawParams = new RtcParameters();
    }

    /**
     * Empties whichever store is held now; after setRawParameters that is the copy, not the
     * caller's original.
     */
    public void clear() {
        mRawParams.clear();
    }

    /**
     * Looks up by the key's name only, so two Key objects with the same name see the same entry.
     */
    public final boolean containsKey(Key key) {
        checkNotNull(key);
        return mRawParams.containsKey(key.name());
    }

    /**
     * Because of erasure the cast does nothing at runtime, so a stored value of another class
     * fails with ClassCastException only where the caller uses it as T.
     */
    public final <T> T get(Key<T> key) {
        checkNotNull(key);
        return (T) mRawParams.getObject(key.name());
    }

    /**
     * Unboxes the Boolean from get; if the store gives back null for the name, this throws
     * NullPointerException instead of returning false.
     */
    public final boolean getBoolean(Key<Boolean> key) {
        return get(key);
    }

    /**
     * Same unboxing as getBoolean: a null stored value throws NullPointerException rather than
     * giving 0.
     */
    public final float getFloat(Key<Float> key) {
        return get(key);
    }

    public final int getInteger(Key<Integer> key) {
        return get(key);
    }

    /**
     * Returns the live store, not a copy, so changes made through it show up in this object and
     * the reverse.
     */
    public RtcParameters getRawParameters() {
        return mRawParams;
    }

    public final String getString(Key<String> key) {
        return get(key);
    }

    /**
     * Removes the entry by name; the Key's type plays no part.
     */
    public final void removeParameters(Key key) {
        checkNotNull(key);
        mRawParams.removeParameters(key.name());
    }

    /**
     * The generic bound holds only at compile time; the name and value reach the store as given,
     * and a null value is passed on unchecked.
     */
    public final <T> void set(Key<T> key, T value) {
        checkNotNull(key);
        mRawParams.setObject(key.name(), value);
    }

    /**
     * Autoboxes the primitive, so the store always receives a non-null Boolean.
     */
    public final void setBoolean(Key<Boolean> key, boolean value) {
        set(key, value);
    }

    public final void setFloat(Key<Float> key, float value) {
        set(key, value);
    }

    public final void setInteger(Key<Integer> key, int value) {
        set(key, value);
    }

    /**
     * Copies entry by entry into a new store, so later additions to the argument do not reach this
     * object, though mutable values such as a layout object stay shared. All earlier entries are
     * dropped even if the argument is empty, and a null argument throws NullPointerException at
     * parameters.keys().
     */
    public void setRawParameters(RtcParameters parameters) {
        mRawParams = new RtcParameters();
        Set<String> keys = parameters.keys();
        // A null key set leaves the new store empty instead of failing.
        if (keys != null) {
            for (String key : keys) {
                mRawParams.setObject(key, parameters.getObject(key));
            }
        }
    }

    /**
     * Marks one name as requested in the raw store and returns this, so calls can be chained.
     */
    public final AVChatParameters setRequestKey(Key key) {
        checkNotNull(key);
        mRawParams.setRequestKey(key.name());
        return this;
    }

    /**
     * Converts each Key to its name. A null element throws NullPointerException at key.name(), and
     * Keys with equal names collapse into one entry in the HashSet.
     */
    public final AVChatParameters setRequestKeys(Set<Key> keys) {
        checkNotNull(keys);
        Set<String> names = new HashSet<>(keys.size());
        for (Key key : keys) {
            names.add(key.name());
        }
        // The whole name set goes over in one call; an empty input set passes an empty name set.
        mRawParams.setRequestKeys(names);
        return this;
    }

    public final void setString(Key<String> key, String value) {
        set(key, value);
    }

    /**
     * Typed handle for one parameter. Equality and hashing come from the wrapped RtcKey, and the
     * two flags are fixed when the Key is built.
     */
    @SuppressWarnings("unused")
    public static class Key<T> implements Serializable {

        private final RtcKey<T>  mKey;
        private final boolean mWritable;
        private final boolean mRuntime;

        /**
         * Package-private, so only this package and subclasses create Keys. Writable and runtime
         * support are queried from RtcParameters by name once here and are never refreshed,
         * because the fields are final.
         */
        Key(String name, Class<T> type) {
            mKey = new RtcKey<>(name, type);
            mWritable = RtcParameters.writeSupported(name);
            mRuntime = RtcParameters.runtimeSupported(name);
        }

        /**
         * !内部使用
         */
        public static Key<?> createSpecializedKey(String name) {
            // Takes the value class from RtcParameters by name. When no type comes back, the name
            // is rejected with IllegalArgumentException; otherwise the raw Class yields a Key of
            // unknown type parameter.
            Class type = RtcParameters.getKeyType(name);
            if (type == null) {
                throw new IllegalArgumentException("Key " + name + " unsupported！");
            } else {
                return new SpecializedKey<>(name, type);
            }
        }

        @Override
        public final boolean equals(Object obj) {
            // Final and delegates to the wrapped RtcKey, so a SpecializedKey and a plain Key are
            // equal exactly when their RtcKeys are; the flags are not compared.
            return obj instanceof Key && ((Key) obj).mKey.equals(mKey);
        }

        @Override
        public final int hashCode() {
            // Hashes the same RtcKey that equals compares, which keeps Keys consistent in HashSet
            // and HashMap.
            return mKey.hashCode();
        }

        public String name() {
            return mKey.getName();
        }

        public boolean runtime() {
            return mRuntime;
        }

        @Override
        public String toString() {
            // Formats the name, value class and both stored flags; the Type part uses
            // Class.toString, so an Integer key shows as class java.lang.Integer.
            return String.format("Key(Name:%s, Type:%s, Writable:%s, Runtime:%s)", name(), type(), writable(),
                    runtime());
        }

        public final Class<T> type() {
            return mKey.getType();
        }

        public boolean writable() {
            return mWritable;
        }

        /**
         * Adds nothing to Key; it only gives keys made by createSpecializedKey a distinct runtime
         * class, which equals ignores.
         */
        private static class SpecializedKey<T> extends Key<T> {

            SpecializedKey(String name, Class<T> type) {
                super(name, type);
            }
        }
    }
}
