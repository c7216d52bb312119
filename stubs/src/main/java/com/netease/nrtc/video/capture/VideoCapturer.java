// Stand-in for the NRTC real-time AV engine: the base of the engine's camera capturers. It keeps what initialize()
// is given and the observer its frames go to (none while this engine stand-in sends no video); onStop drops it.
package com.netease.nrtc.video.capture;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.netease.nrtc.sdk.common.IVideoCapturer;

public abstract class VideoCapturer implements IVideoCapturer {
    protected Context applicationContext;
    protected CapturerEvents capturerEvents;
    protected ErrorCallback errorCallback;
    protected boolean capturingToTexture;
    protected SurfaceTexture surfaceTexture;
    private volatile CapturerObserver observer;

    public abstract void initialize(Context applicationContext, boolean captureToTexture, CapturerEvents capturerEvents,
            ErrorCallback errorCallback);

    public abstract void startCapture(int width, int height, int framerate);

    public abstract void stopCapture() throws InterruptedException;

    public abstract void changeCaptureFormat(int width, int height, int framerate);

    public abstract int switchCamera();

    public abstract boolean isFrontCamera(String cameraId);

    public abstract int setFlash(boolean torch);

    public abstract void setFocus();

    public abstract void setAutoFocus(boolean enabled);

    public abstract void setZoom(int zoom);

    public abstract int getCurrentZoom();

    public abstract int getMaxZoom();

    public CapturerObserver getObserver() {
        return observer;
    }

    public void onStart() {
    }

    public void onStop() {
        observer = null;
    }

    public interface CapturerEvents {
        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraFreezed(String message);

        void onCameraError(String message);

        void onCameraClosed();
    }

    public interface ErrorCallback {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String message);
    }
}
