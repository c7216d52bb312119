/*
 * Abstract Android camera capture source that adds flash, camera switching, focus and zoom
 * controls to the video capturer contract; what the int results of setFlash and switchCamera mean
 * is left to implementations.
 */
package com.netease.nimlib.sdk.avchat.model;

import android.hardware.Camera;

/**
 * Android Camera采集器抽象
 *
 */
public abstract class AVChatCameraCapturer implements AVChatVideoCapturer {
    /**
     * 开关闪光灯
     */
    public abstract int setFlash(boolean enabled);

    /**
     * Camera采集器切换摄像头
     */
    public abstract int switchCamera();

    /**
     * 设置对焦
     */
    public abstract void setFocus();

    /**
     * 开关自动对焦
     */
    public abstract void setAutoFocus(boolean openOrClose);

    /**
     * 设置缩放比例
     */
    public abstract void setZoom(int rate);

    /**
     * 获取当前缩放比例
     */
    public abstract int getCurrentZoom();

    /**
     * 当前设备最大缩放比例
     */
    public abstract int getMaxZoom();

    /**
     * 设备是否有多个摄像头
     * @return true:有  false:没有
     */
    public static boolean hasMultipleCameras() {
        // Counts cameras through the legacy android.hardware.Camera API; a device with one camera
        // or none gives false.
        return Camera.getNumberOfCameras() > 1;
    }
}
