/*
 * Holds a typed array of included values for list-style configuration entries, built from a JSON
 * array or from a ready array. parseJsonArray converts each JSON element to the requested class
 * through ValueCaster and keeps only those that convert; ArrayConverter reuses it for its exclude
 * list. convert returns an existing converter unchanged or wraps a JSONArray, for the five scalar
 * element classes only.
 */
package com.netease.nrtc.utility.config.value;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IntArrayConverter implements Serializable {

    /**
     * The runtime array type is the element class, e.g. Integer[] for Integer, so callers can cast
     * it to T[].
     */
    public final Object[] mIncludes;

    IntArrayConverter(Class<?> type, JSONArray includes) {
        mIncludes = parseJsonArray(includes, type);
    }

    IntArrayConverter(Object[] sets) {
        mIncludes = sets;
    }

    static Object[] parseJsonArray(JSONArray source, Class<?> cls) {
        Object[] dest;
        // Null or empty input gives an empty array of the element class, not null.
        if (source == null || source.length() == 0) {
            dest = (Object[]) Array.newInstance(cls, 0);
        } else {
            List<Object> list = new ArrayList<>(source.length());
            for (int i = 0, len = source.length(); i < len; i++) {
                Object value = null;
                if (cls == Integer.class) {
                    value = ValueCaster.toInteger(source.opt(i));
                } else if (cls == Long.class) {
                    value = ValueCaster.toLong(source.opt(i));
                } else if (cls == Double.class) {
                    value = ValueCaster.toDouble(source.opt(i));
                } else if (cls == String.class) {
                    value = ValueCaster.asString(source.opt(i));
                } else if (cls == Boolean.class) {
                    value = ValueCaster.toBoolean(source.opt(i));
                }
                // Elements that fail to convert are dropped: ["1","x",2.5] read as Integer becomes
                // [1,2]. For any class outside the five listed, every element is null and the
                // result is empty.
                if (value != null) {
                    list.add(value);
                }
            }
            dest = (Object[]) Array.newInstance(cls, list.size());
            list.toArray(dest);
        }
        return dest;
    }

    // 把来源转换成目标类型
    public static IntArrayConverter convert(Class<?> targetType, Object src) {
        if (targetType == Integer.class || targetType == Long.class
                || targetType == Double.class || targetType == String.class
                || targetType == Boolean.class) {
            // An existing converter is returned as is; its element class is not checked against
            // targetType.
            if (src instanceof IntArrayConverter) {
                return IntArrayConverter.class.cast(src);
            } else if (src instanceof JSONArray) {
                return new IntArrayConverter(targetType, (JSONArray) src);
            }
        }
        // Null means the target class or the source type is not supported.
        return null;
    }

    public static IntArrayConverter create(Object[] includes, Class type) {
        if (includes == null) {
            throw new IllegalArgumentException("parameters is null");
        } else if (includes.getClass().getComponentType() != type) {
            throw new IllegalArgumentException("item type is not match");
        }
        return new IntArrayConverter(includes);
    }
}
