/*
 * Static helpers that turn platform and integer codes into values the video pipeline uses. They
 * map Surface rotation constants to degrees, a format code plus dimensions to a frame byte count,
 * and a scale mode to a RenderCommon.ScalingType. getDisplayRotationDegrees reads the default
 * display's current rotation and sends it through rotationToDegrees.
 */
package com.netease.nrtc.utility.video;

import com.netease.nrtc.engine.rawapi.RtcVideoScalingType;
import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.netease.nrtc.video.render.RenderCommon;

public final class VideoUtils {

    /**
     * Unknown rotation values reach the default branch and are treated as 0 degrees rather than
     * rejected.
     */
    public static int rotationToDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public static int computeFrameSize(int videoFormat, int width, int height) {
        switch (videoFormat) {
            // full luma plane plus two quarter-size chroma planes
            case 1:
            case 2:
            case 10:
            case 13:
            case 14:
            case 999:
                // Odd dimensions round the chroma planes up: for 5x3 the luma is 15 bytes and each
                // chroma plane is 3*2 = 6 bytes, so the total is 15 + (6 << 1) = 27.
                return (width * height) + ((((width + 1) >> 1) * ((height + 1) >> 1)) << 1);
            // 3 bytes per pixel
            case 3:
                return width * height * 3;
            // 4 bytes per pixel
            case 5:
            case 15:
                return width * height << 2;
            // 2 bytes per pixel
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
                return width * height << 1;
            default:break;
        }
        // Unlisted format codes yield 0, so the caller gets no buffer size rather than an
        // exception.
        return 0;
    }

    public static int getDisplayRotationDegrees(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return rotationToDegrees(manager.getDefaultDisplay().getRotation());
    }

    public static RenderCommon.ScalingType toScalingType(int scaleMode) {
        switch (scaleMode) {
            case RtcVideoScalingType.SCALE_ASPECT_FIT:
                return RenderCommon.ScalingType.SCALE_ASPECT_FIT;
            case RtcVideoScalingType.SCALE_ASPECT_FILL:
                return RenderCommon.ScalingType.SCALE_ASPECT_FILL;
            case RtcVideoScalingType.SCALE_ASPECT_BALANCED:
                return RenderCommon.ScalingType.SCALE_ASPECT_BALANCED;
            // Any out-of-range mode maps to SCALE_ASPECT_BALANCED, the same as mode 2.
            default:
                return RenderCommon.ScalingType.SCALE_ASPECT_BALANCED;
        }
    }

}
