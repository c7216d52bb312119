/*
 * Base for application renderers that receive decoded I420 frames from the engine; subclasses
 * implement initialize and onFrame.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.avchat.I420FrameAdapter;
import com.netease.nrtc.sdk.common.ExternalVideoRender;
import com.netease.nrtc.sdk.common.I420Frame;

/**
 * 外部视频数据渲染器
 */
public abstract class AVChatExternalVideoRender extends ExternalVideoRender {

    @Override
    public abstract boolean initialize();

    /**
     * 将底层的视频帧包装后交给 {@link #onFrame(AVChatI420Frame, int)}
     */
    @Override
    public void deliverFrame(I420Frame i420Frame, int rotation) {
        // A new adapter wraps every delivered frame and the rotation passes through unchanged, so
        // onFrame runs synchronously on whatever thread calls deliverFrame.
        onFrame(new I420FrameAdapter(i420Frame), rotation);
    }

    /**
     * 外部Render帧回调
     *
     * @param avVideoFrame 视频帧
     * @param rotation     旋转角度
     */
    public abstract void onFrame(AVChatI420Frame avVideoFrame, int rotation);

    @Override
    public void release() {
        super.release();
    }
}
