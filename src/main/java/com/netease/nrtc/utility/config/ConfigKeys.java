/*
 * Declares the recognised configuration keys as annotated Key constants and validates raw values
 * against them. When the class loads, the static block scans the Key fields by reflection and
 * stores each field's ConfigKey annotation in annotations, indexed by the key string. The
 * converter then looks up that annotation to decide how to cast an incoming value and whether the
 * value is among the listed constants. A key missing from that map, including a Key field without
 * the annotation, is rejected with null, so a new key needs both the field and its annotation.
 */
package com.netease.nrtc.utility.config;

import com.netease.nrtc.base.JsonUtils;
import com.netease.nrtc.utility.config.parser.Converter;
import com.netease.nrtc.utility.config.value.ArrayConverter;
import com.netease.nrtc.utility.config.value.IntArrayConverter;
import com.netease.nrtc.utility.config.value.ValueCaster;
import com.netease.nrtc.utility.config.value.ConfigTypes.ConfigKey;
import com.netease.nrtc.utility.config.value.ConfigTypes.ValueType;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class ConfigKeys {

    /**
     * Wraps a non-empty key string. Equality compares the string, so two Key objects built from
     * the same text are equal.
     */
    public static class Key {

        public final String key;

        public Key(final String key) {
            // An empty name is rejected here. A null name fails with a NullPointerException from
            // length().
            if (key.length() == 0) throw new IllegalArgumentException("Invalid key");
            this.key = key;
        }

        @Override
        public boolean equals(Object obj) {
            return obj == this || (obj instanceof Key && key.equals(((Key) obj).key));
        }

        @Override
        public String toString() {
            return key;
        }
    }

    /**
     * The values list limits what is accepted. A value that casts to the key's type but is not in
     * this list makes validate return null.
     */
    @ConfigKey(values = {"g711", "ilbc", "opus"})
    public static final Key audioCodec = new Key("audio.codec");
    @ConfigKey(values = {"hw_h264", "i420", "openh264"})
    public static final Key videoEncoder = new Key("video.encoder");
    @ConfigKey(values = {"ffmpeg", "hw_h264", "i420", "openh264"})
    public static final Key videoDecoder = new Key("video.decoder");

    @ConfigKey
    public static final Key turnServer = new Key("net.server.turn");

    @ConfigKey
    public static final Key hwEncoderName = new Key("video.hw_encoder.name");
    @ConfigKey(type = ValueType.INT)
    public static final Key hwEncoderColor = new Key("video.hw_encoder.color");
    @ConfigKey(type = ValueType.JSON)
    public static final Key hwEncoderParams = new Key("video.hw_encoder.params");

    @ConfigKey
    public static final Key hwDecoderName = new Key("video.hw_decoder.name");
    @ConfigKey(type = ValueType.INT)
    public static final Key hwDecoderColor = new Key("video.hw_decoder.color");
    @ConfigKey(type = ValueType.BOOL)
    public static final Key hwDecoderTexture = new Key("video.hw_decoder.texture");

    @ConfigKey(type = ValueType.BOOL)
    public static final Key lowLatencyBlacklist = new Key("audio.low_latency.blacklist");

    /**
     * elementType is used only by the MA and IMA cases, where its type field is passed to the
     * array converter.
     */
    @ConfigKey(type = ValueType.MA, elementType = ValueType.STRING)
    public static final Key decoderMimeBlacklist = new Key("audio.decoder.mime.blacklist");

    @ConfigKey(type = ValueType.BOOL)
    public static final Key hwAgcBlacklist = new Key("audio.hw_agc.blacklist");
    @ConfigKey(type = ValueType.BOOL)
    public static final Key hwAecBlacklist = new Key("audio.hw_aec.blacklist");
    @ConfigKey(type = ValueType.BOOL)
    public static final Key hwNsBlacklist = new Key("audio.hw_ns.blacklist");

    @ConfigKey(type = ValueType.BOOL)
    public static final Key openslesBlacklist = new Key("audio.opensles.blacklist");

    @ConfigKey(type = ValueType.BOOL)
    public static final Key hwEncoderH264Blacklist = new Key("video.hw_encoder.h264.blacklist");

    @ConfigKey(type = ValueType.BOOL)
    public static final Key hwDecoderH264Blacklist = new Key("video.hw_decoder.h264.blacklist");

    @ConfigKey(type = ValueType.INT)
    public static final Key recorderSource = new Key("audio.recorder.source");

    @ConfigKey(type = ValueType.INT)
    public static final Key audioMode = new Key("audio.mode");

    /**
     * Entry point used by DeviceCompatConfig to check its built-in defaults before storing them.
     */
    public static Object convert(final String key, final Object value) {
        return converter.validate(key, value);
    }

    /**
     * Validates a raw value against the annotation of its key; returns null when it is rejected.
     */
    public static final Converter.Validator converter = new Converter.Validator() {
        @Override
        public Object validate(final String key, final Object value) {
            // An unknown key gets null, which callers treat as a rejected value. The lookup
            // depends on the static block having already filled annotations.
            if (!annotations.containsKey(key)) {
                return null;
            }
            ConfigKey cfg = annotations.get(key);
            if (value == null || cfg == null) {
                return null;
            }
            ValueType type = cfg.type();
            ValueType elementType = cfg.elementType();
            String[] constants = cfg.values();
            if (value == null) {
                return null;
            }
            Object result = null;
            // Each scalar case casts first, and a null cast leaves result null. If constants
            // exist, the first match returns the cast value at once, and a value matching none
            // returns null. Example: a STRING key listing g711, ilbc and opus returns "opus" for
            // "opus" and null for "aac". With an empty list, any castable value passes through.
            switch (type) {
                case BOOL:
                    result = ValueCaster.toBoolean(value);
                    break;
                case INT:
                    final Integer ival = ValueCaster.toInteger(value);
                    if (ival != null) {
                        for (final String val : constants) {
                            // Constants are stored as strings in the annotation, so each numeric
                            // case parses every constant before comparing; a cast value of 8
                            // matches the constant "8".
                            if (Integer.parseInt(val) == ival) {
                                return ival;
                            }
                        }
                        if (constants.length != 0) {
                            return null;
                        }
                        result = ival;
                    }
                    break;
                case LONG:
                    final Long lval = ValueCaster.toLong(value);
                    if (lval != null) {
                        for (final String val : constants) {
                            if (Long.parseLong(val) == lval) {
                                return lval;
                            }
                        }
                        if (constants.length != 0) {
                            return null;
                        }
                        result = lval;
                    }
                    break;
                case DOUBLE:
                    final Double dval = ValueCaster.toDouble(value);
                    if (dval != null) {
                        for (final String val : constants) {
                            // The double comparison is exact, so a constant must parse to exactly
                            // the same double as the cast value.
                            if (Double.parseDouble(val) == dval) {
                                return dval;
                            }
                        }
                        if (constants.length != 0) {
                            return null;
                        }
                        result = dval;
                    }
                    break;
                case STRING:
                    final String sval = ValueCaster.asString(value);
                    if (sval != null) {
                        for (final String val : constants) {
                            if (val.equals(sval)) {
                                return sval;
                            }
                        }
                        if (constants.length != 0) {
                            return null;
                        }
                        result = sval;
                    }
                    break;
                case IMA:
                    result = IntArrayConverter.convert(elementType.type, value);
                    break;
                case MA:
                    result = ArrayConverter.convert(elementType.type, value);
                    break;
                case JSON:
                    // A value that is not a JSONObject still gives an empty map rather than null,
                    // so a non-null value for a JSON key is never rejected.
                    if (value instanceof JSONObject) {
                        result = JsonUtils.toMap((JSONObject) value);
                    } else {
                        result = Collections.EMPTY_MAP;
                    }
                    break;
            }
            return result;
        }
    };

    /**
     * Maps each key string to its annotation. The static block below fills it, and converter reads
     * it.
     */
    static final HashMap<String, ConfigKey> annotations = new HashMap<>();

    static {
        // getDeclaredFields also returns fields that are not Keys, such as converter and this map,
        // which is why the type filter is needed. If two fields share a key string, the annotation
        // put last stays in the map.
        for (final Field field : ConfigKeys.class.getDeclaredFields()) {
            if (field.getType() != Key.class) {
                continue;
            }
            ConfigKey cfg = field.getAnnotation(ConfigKey.class);
            if (cfg == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                Key key = (Key) field.get(null);
                annotations.put(key.key, cfg);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }
}
