/*
 * Adds on-screen needs to IVideoRender: EGL setup with event callbacks, scaling, mirroring and
 * relayout requests.
 */
package com.netease.nrtc.video.render;

import com.netease.nrtc.video.gl.EglBase;

public interface ViewRender extends IVideoRender {
    void init(EglBase.Context sharedContext, RendererEvents rendererEvents);

    void setScalingType(RenderCommon.ScalingType scalingType);

    void setMirror(boolean mirror);

    void refreshLayout();
}
