// Stand-in for the NRTC real-time AV engine: what a view renderer reports about the frames it shows.
package com.netease.nrtc.video.render;

public interface RendererEvents {
    void onFirstFrameRendered();

    void onFrameResolutionChanged(int width, int height, int rotation);

    void onFpsReported(int fps);
}
