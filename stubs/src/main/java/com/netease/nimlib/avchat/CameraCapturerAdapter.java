// Stand-in for the NIM IM/AV-chat SDK: shows an NRTC camera capturer to the app as an AVChatCameraCapturer.
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nrtc.sdk.common.IVideoCapturer;
import com.netease.nrtc.video.capture.VideoCapturer;

public final class CameraCapturerAdapter extends AVChatCameraCapturer {
    private final VideoCapturer capturer;

    public CameraCapturerAdapter(VideoCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public IVideoCapturer asVideoCapturer() {
        return capturer;
    }

    @Override
    public int setFlash(boolean enabled) {
        return capturer.setFlash(enabled);
    }

    @Override
    public int switchCamera() {
        return capturer.switchCamera();
    }

    @Override
    public void setFocus() {
        capturer.setFocus();
    }

    @Override
    public void setAutoFocus(boolean openOrClose) {
        capturer.setAutoFocus(openOrClose);
    }

    @Override
    public void setZoom(int rate) {
        capturer.setZoom(rate);
    }

    @Override
    public int getCurrentZoom() {
        return capturer.getCurrentZoom();
    }

    @Override
    public int getMaxZoom() {
        return capturer.getMaxZoom();
    }
}
