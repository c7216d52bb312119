/*
 * Decides whether hardware rendering should be turned off for a web view layer, returning true
 * only for one manufacturer on API 18 and one manufacturer and model on API 19.
 */
package com.netease.ntespm.ntespmweb.util;

import android.os.Build;

public class H5WebViewRenderPolicy {
    public static boolean shouldDisableHardwareRenderInLayer() {
        boolean isSamsungAndroid4_3 = "samsung".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
        boolean isHuaweiChe2Android4_4 = "huawei".equalsIgnoreCase(Build.MANUFACTURER) && "CHE2-TL00M".equalsIgnoreCase(Build.MODEL)  && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
        return isSamsungAndroid4_3 || isHuaweiChe2Android4_4;
    }
}
