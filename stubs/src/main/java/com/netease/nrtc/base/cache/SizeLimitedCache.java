// Stand-in for the NRTC real-time AV engine: a cache of reusable objects of one class, bounded by a byte budget.
// The code here only creates it.
package com.netease.nrtc.base.cache;

public final class SizeLimitedCache<T> {
    private final Class<T> type;
    private final int maxBytes;

    public SizeLimitedCache(Class<T> type, int maxBytes) {
        this.type = type;
        this.maxBytes = maxBytes;
    }

    @Override
    public String toString() {
        return "SizeLimitedCache[" + type.getSimpleName() + ", " + maxBytes + " bytes]";
    }
}
