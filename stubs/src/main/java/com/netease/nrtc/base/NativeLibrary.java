// Stand-in for the NRTC real-time AV engine: loads its native libraries. The stand-in ships none, so a load only
// reports whether the library could be found.
package com.netease.nrtc.base;

public final class NativeLibrary {
    private NativeLibrary() {
    }

    public static boolean load(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            Trace.warn("NativeLibrary", "cannot load " + name + ": " + e.getMessage());
            return false;
        }
    }
}
