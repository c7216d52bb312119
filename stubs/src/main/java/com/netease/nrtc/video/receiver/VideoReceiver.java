// Stand-in for the NRTC real-time AV engine: one remote user's video pipeline. The engine's decoder is absent, so no
// frame ever arrives: it keeps the rotation, mirroring, renderer and EGL context it is given, and reports no video.
package com.netease.nrtc.video.receiver;

import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.render.IVideoRender;

public final class VideoReceiver {
    private int rotation;
    private boolean mirrored = true;
    private IVideoRender render;
    private boolean highQuality;
    private int scalingMode;
    private EglBase.Context sharedContext;
    private boolean released;

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public boolean isReceiving() {
        return false;
    }

    public boolean hasVideo() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }

    public boolean startRender(IVideoRender render, boolean highQuality, int mode) {
        if (released || render == null || !render.initialize()) {
            return false;
        }
        this.render = render;
        this.highQuality = highQuality;
        this.scalingMode = mode;
        return true;
    }

    public boolean isVideoSynced(long audioUid) {
        return false;
    }

    /** The decoded video's size, or null while none has arrived. */
    public int[] getVideoSize() {
        return null;
    }

    /** The rendered frame's size, or null while none has arrived. */
    public int[] getFrameSize() {
        return null;
    }

    public void setSharedContext(EglBase.Context sharedContext) {
        this.sharedContext = sharedContext;
    }

    public int getFrameRate() {
        return 0;
    }

    public void release() {
        if (render != null) {
            render.release();
            render = null;
        }
        released = true;
    }
}
