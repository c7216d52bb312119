// Stand-in for the NRTC real-time AV engine: creates the engine's camera capturers. Only the camera1 capturer exists
// here, so the camera2 request gets one as well.
package com.netease.nrtc.sdk.common;

import com.netease.nrtc.video.camera1.Camera1Capturer;
import com.netease.nrtc.video.capture.VideoCapturer;

public final class VideoCapturerFactory {
    private VideoCapturerFactory() {
    }

    public static VideoCapturer createCameraCapturer() {
        return new Camera1Capturer();
    }

    public static VideoCapturer createCamera2Capturer() {
        return new Camera1Capturer();
    }
}
