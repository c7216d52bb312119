// Stand-in for the NIM IM/AV-chat SDK: whether the device can run the RTC engine (the stand-in engine runs anywhere).
package com.netease.nimlib.avchat.rtc;

import android.os.Build;

public final class RtcSupport {
    private RtcSupport() {
    }

    public static boolean isSupported(int minSdk) {
        return Build.VERSION.SDK_INT >= minSdk;
    }
}
