// Stand-in for the NRTC real-time AV engine: converts android.hardware.Camera's facts to the engine's types.
package com.netease.nrtc.video.camera1;

import android.hardware.Camera;

import com.netease.nrtc.base.FrameSize;
import com.netease.nrtc.video.capture.VideoFormat;

import java.util.ArrayList;
import java.util.List;

final class Camera1Utils {
    private Camera1Utils() {
    }

    /** Whether the camera faces the user (its frames are shown mirrored). */
    static boolean describe(Camera.CameraInfo info) {
        return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    static boolean isFrontCamera(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return describe(info);
    }

    static List<VideoFormat.FpsRange> fromFpsRanges(List<int[]> ranges) {
        List<VideoFormat.FpsRange> result = new ArrayList<>();
        if (ranges != null) {
            for (int[] range : ranges) {
                result.add(new VideoFormat.FpsRange(range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                        range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]));
            }
        }
        return result;
    }

    static List<FrameSize> fromSizes(List<Camera.Size> sizes) {
        List<FrameSize> result = new ArrayList<>();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                result.add(new FrameSize(size.width, size.height));
            }
        }
        return result;
    }
}
