// Stand-in for the NRTC real-time AV engine: GL helpers. With no GL in the stand-in, a texture is just a new id.
package com.netease.nrtc.video.gl;

import java.util.concurrent.atomic.AtomicInteger;

public final class GlUtil {
    private static final AtomicInteger NEXT_TEXTURE = new AtomicInteger();

    private GlUtil() {
    }

    public static int generateTexture(int target) {
        return NEXT_TEXTURE.incrementAndGet();
    }
}
