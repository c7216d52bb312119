/*
 * Adds an exclude list to the inherited include list. Both lists come from the "include" and
 * "exclude" arrays of a JSON object, or are given directly. ConfigStore.findAll adds the includes
 * and then removes the excludes. Unlike the parent, this class does not accept Boolean as an
 * element class.
 */
package com.netease.nrtc.utility.config.value;

import java.lang.reflect.Array;

import org.json.JSONObject;

public class ArrayConverter extends IntArrayConverter {

    public final Object[] mExcludes;

    private ArrayConverter(Class<?> cls, JSONObject sets) {
        // A missing key makes optJSONArray return null, which parseJsonArray turns into an empty
        // typed array.
        super(cls, sets.optJSONArray("include"));
        mExcludes = parseJsonArray(sets.optJSONArray("exclude"), cls);
    }

    ArrayConverter(Object[] includes, Object[] excludes) {
        super(includes);
        mExcludes = excludes;
    }

    // 把来源转换成目标类型
    public static ArrayConverter convert(Class<?> targetType, Object src) {
        if (targetType == Integer.class || targetType == Long.class
                || targetType == Double.class || targetType == String.class) {
            if (src instanceof ArrayConverter) {
                return ArrayConverter.class.cast(src);
            } else if (src instanceof JSONObject) {
                return new ArrayConverter(targetType, (JSONObject) src);
            }
        }
        return null;
    }

    public static ArrayConverter create(Object[] includes, Object[] excludes, Class type) {
        if (includes == null && excludes == null) {
            throw new IllegalArgumentException("both parameters is null");
        }
        // A single null side is replaced by an empty array of type, so neither field is null after
        // create.
        if (includes == null) {
            includes = (Object[]) Array.newInstance(type, 0);
        }
        if (excludes == null) {
            excludes = (Object[]) Array.newInstance(type, 0);
        }
        // Both arrays must have the same runtime class, e.g. two String[] arrays; mixing Integer[]
        // with Long[] is rejected.
        if (includes.getClass() != excludes.getClass()) {
            throw new IllegalArgumentException("item type is not match");
        }
        return new ArrayConverter(includes, excludes);
    }
}
