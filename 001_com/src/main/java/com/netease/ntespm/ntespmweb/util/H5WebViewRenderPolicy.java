package com.netease.ntespm.ntespmweb.util;

import android.os.Build;

public class H5WebViewRenderPolicy {
    public static boolean shouldDisableHardwareRenderInLayer() {
        boolean isSamsungAndroid4_3 = "samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == 18;
        boolean isHuaweiChe2Android4_4 = "huawei".equalsIgnoreCase(Build.MANUFACTURER) && "CHE2-TL00M".equalsIgnoreCase(Build.MODEL)  && Build.VERSION.SDK_INT == 19;
        return isSamsungAndroid4_3 || isHuaweiChe2Android4_4;
    }
}
