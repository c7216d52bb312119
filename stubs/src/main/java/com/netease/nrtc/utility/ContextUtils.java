// Stand-in for the NRTC real-time AV engine: device facts that go with network detection.
package com.netease.nrtc.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class ContextUtils {
    private ContextUtils() {
    }

    /** Whether the app may read the phone state (IPv6/cellular detection). */
    public static boolean isPermitted(Context context) {
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "#" + Build.MODEL + "#" + Build.VERSION.RELEASE;
    }
}
