// Stand-in for the NRTC real-time AV engine: membership checks for allowed parameter values.
package com.netease.nrtc.base;

public final class ValueChecks {
    private ValueChecks() {
    }

    public static boolean contains(int[] values, Integer value) {
        if (values == null || value == null) {
            return false;
        }
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(Object[] values, Object value) {
        if (values == null) {
            return false;
        }
        for (Object v : values) {
            if (v == null ? value == null : v.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
