// Stand-in for the NRTC real-time AV engine: draws a frame's textures on the current EGL surface.
package com.netease.nrtc.video.gl;

public interface GlDrawer {
    void drawYuv(int[] yuvTextures, float[] texMatrix, int viewportWidth, int viewportHeight);

    void drawTexture(int textureId, float[] texMatrix, int viewportWidth, int viewportHeight);

    void release();
}
