/*
 * Holds configuration entries in a concurrent map that subclasses fill through putValues, while
 * equality and ordering are handed to the attached CompatInfo.
 */
package com.netease.nrtc.utility.compat;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseCompat implements Comparable{

    public final Map<String, Object> values = new ConcurrentHashMap<>();
    private final CompatInfo info;

    /**
     * Null or empty keys return null without touching the map.
     */
    public final Object getValue(String key) {
        if (!TextUtils.isEmpty(key)) {
            return values.get(key);
        } else {
            return null;
        }
    }

    /**
     * Merges the entries, overwriting any existing keys; null or empty maps are ignored.
     */
    protected final void putValues(Map<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            values.putAll(map);
        }
    }

    /**
     * Subclass constructors call this first, so a null info fails before any loading starts.
     */
    public BaseCompat(CompatInfo info) {
        this.info = info;
        if (this.info == null) {
            throw new NullPointerException("Illegal compat with null compat info");
        }
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj ||
                (obj instanceof BaseCompat)
                && info.equals(((BaseCompat) obj).info);
    }

    @Override
    public int compareTo(Object o) {
        return info.comparePriority(((BaseCompat) o).info);
    }
}
