// Stand-in for the NRTC real-time AV engine: closing streams; a failure to close is ignored.
package com.netease.nrtc.base;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    private IOUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // quietly
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        close(closeable);
    }
}
