// Stand-in for the NRTC real-time AV engine: its default drawer, which draws nothing (no GL in the stand-in).
package com.netease.nrtc.video.gl;

public class DefaultGlDrawer implements GlDrawer {
    @Override
    public void drawYuv(int[] yuvTextures, float[] texMatrix, int viewportWidth, int viewportHeight) {
    }

    @Override
    public void drawTexture(int textureId, float[] texMatrix, int viewportWidth, int viewportHeight) {
    }

    @Override
    public void release() {
    }
}
