/*
 * Looks up a native library's file path through the class loader that loaded this class.
 */
package com.netease.nrtc.base;

import com.netease.nrtc.base.annotation.Keep;

import dalvik.system.BaseDexClassLoader;

@Keep
public class JniUtils {

    @Keep
    public static String findLibrary(String name) {
        ClassLoader loader = JniUtils.class.getClassLoader();
        // Only BaseDexClassLoader offers findLibrary, so any other loader yields an empty string
        // rather than null.
        return loader instanceof BaseDexClassLoader ? ((BaseDexClassLoader) loader).findLibrary(name) : "";
    }
}
