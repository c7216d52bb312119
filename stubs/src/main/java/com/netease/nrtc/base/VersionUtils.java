// Stand-in for the NRTC real-time AV engine: Android version checks.
package com.netease.nrtc.base;

import android.os.Build;

public final class VersionUtils {
    private VersionUtils() {
    }

    public static boolean isAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }
}
