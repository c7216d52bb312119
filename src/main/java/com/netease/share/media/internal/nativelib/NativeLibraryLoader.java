/*
 * Loads a native library by its plain name first, then falls back to ABI-suffixed names. The
 * fallback tries each ABI the device lists, in order, and stops at the first that loads. If none
 * loads, it finally tries an armeabi-v7a suffix. An UnsatisfiedLinkError is thrown only if that
 * last try fails; errors from earlier tries are printed, not raised.
 */
package com.netease.share.media.internal.nativelib;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * Help class for load native library.
 */
public final class NativeLibraryLoader {

    /**
     * Load native library.
     *
     * @param pLibraryName Library name.
     */
    @SuppressLint("NewApi")
    public static void loadNativeLibrary(String pLibraryName) {
        try {
            System.loadLibrary(pLibraryName);
        } catch (UnsatisfiedLinkError normal) {
            normal.printStackTrace();

            // Below API 21, where SUPPORTED_ABIS does not exist, abis stays null and the single
            // CPU_ABI value is used instead.
            String[] abis = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                abis = Build.SUPPORTED_ABIS;
            }

            if (abis == null) {
                // Running on a pre Lollipop version of android.
                abis = new String[] { Build.CPU_ABI };
            }

            boolean loaded = false;

            for (String abi : abis) {
                try {
                    // For example, library "media" on a device listing arm64-v8a then armeabi-v7a
                    // is tried as media_arm64-v8a, then as media_armeabi-v7a.
                    System.loadLibrary(pLibraryName + "_" + abi);
                    loaded = true;
                } catch (UnsatisfiedLinkError abiError) {
                    abiError.printStackTrace();
                }

                if (loaded) {
                    break;
                }
            }

            if (!loaded) {
                // Try common default
                try {
                    // This may repeat a name already tried in the loop. A failure here throws a
                    // new error that names only the base library.
                    System.loadLibrary(pLibraryName + "_" + "armeabi-v7a");
                } catch (UnsatisfiedLinkError defaultError) {
                    throw new UnsatisfiedLinkError("Can not load " + pLibraryName + " library. \n");
                }
            }
        }
    }

}
