/*
 * Builds camera capturers by wrapping the results of nrtc's VideoCapturerFactory in
 * CameraCapturerAdapter, so they appear to callers as AVChatCameraCapturer.
 */
package com.netease.nimlib.sdk.avchat.model;

import android.annotation.TargetApi;
import android.os.Build;

import com.netease.nimlib.avchat.CameraCapturerAdapter;
import com.netease.nrtc.sdk.common.VideoCapturerFactory;

/**
 * Android Camera采集器创建工厂
 *
 */
public class AVChatVideoCapturerFactory {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static AVChatCameraCapturer createCamera2Capturer() {
        // Below Lollipop (API 21), where the camera2 API does not exist, this returns null;
        // callers must check the result or fall back to createCameraCapturer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new CameraCapturerAdapter(VideoCapturerFactory.createCamera2Capturer());
        }
        return null;
    }

    public static AVChatCameraCapturer createCameraCapturer() {
        // Has no version check and never returns null here.
        return new CameraCapturerAdapter(VideoCapturerFactory.createCameraCapturer());
    }
}
