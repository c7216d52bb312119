// Stand-in for the NRTC real-time AV engine: a renderer the engine draws one call member's video on.
package com.netease.nrtc.video.render;

public interface IVideoRender {
    boolean initialize();

    boolean attachToSession(long sessionId);

    boolean isAttachedToSession();

    long getAttachedSession();

    boolean isExternalRender();

    void renderFrame(I420Buffer frame);

    void release();
}
