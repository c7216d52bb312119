// Stand-in for the NRTC real-time AV engine: array/string emptiness and membership helpers.
package com.netease.nrtc.base;

public final class ByteArrays {
    private ByteArrays() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    public static boolean contains(int[] values, int value) {
        if (values != null) {
            for (int v : values) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }
}
