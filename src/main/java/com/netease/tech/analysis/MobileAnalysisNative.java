/*
 * Loads the mobile_analysis native library once in a static initializer and exposes its static
 * native entry points; loaded turns true only if loading succeeded.
 */
package com.netease.tech.analysis;

import java.lang.reflect.Method;

public class MobileAnalysisNative {
    static volatile boolean loaded = Boolean.FALSE;

    static {
        try {
            System.loadLibrary("mobile_analysis");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MobileAnalysisNative() {
    }


    public native static byte[] method1(String content, String key);

    public native static String method2(byte[] content, String key);

    public native static long hook_native(Method origin, Method target);

    public native static Method restore_native(Method origin, long target);


}
