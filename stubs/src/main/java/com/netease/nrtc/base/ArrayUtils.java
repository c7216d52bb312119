// Stand-in for the NRTC real-time AV engine: array helpers.
package com.netease.nrtc.base;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }
}
