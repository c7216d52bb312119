// Stand-in for the NRTC real-time AV engine: its EGL wrapper. The stand-in opens no EGL display: it only keeps the
// surface it was given and its size, so renderers draw nothing.
package com.netease.nrtc.video.gl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class EglBase {
    public static final int[] DEFAULT_CONFIG = {};

    /** The EGL context that renderers share. */
    public static class Context {
    }

    private final Context context = new Context();
    private Object surface;
    private int width;
    private int height;

    protected EglBase() {
    }

    public static EglBase create(int[] configAttributes) {
        return new EglBase();
    }

    public static EglBase createShared(Context sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void createSurface(Surface target) {
        surface = target;
    }

    public void createTextureSurface(SurfaceTexture target) {
        surface = target;
    }

    public boolean hasSurface() {
        return surface != null;
    }

    public void setSurfaceSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int surfaceWidth() {
        return width;
    }

    public int surfaceHeight() {
        return height;
    }

    public void makeCurrent() {
    }

    public void detachCurrent() {
    }

    public void swapBuffers() {
    }

    public void releaseSurface() {
        surface = null;
    }

    public void release() {
        releaseSurface();
    }
}
