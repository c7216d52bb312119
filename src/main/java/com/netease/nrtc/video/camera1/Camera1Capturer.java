/*
 * Captures video through the legacy android.hardware.Camera API and hands each preview frame to a
 * CapturerObserver. All camera work runs on one HandlerThread created by initialize, and public
 * methods only post Runnables to it. postOnCameraThread refuses to post unless started is true, so
 * startCapture sets started before posting. startCaptureOnCameraThread opens the camera and calls
 * startPreviewOnCameraThread, which picks a size and fps range, applies parameters, queues three
 * preview buffers and starts preview; onPreviewFrame then forwards each buffer and gives it back
 * to the camera. stopCaptureOnCameraThread undoes all of this, and switchCamera runs a stop and a
 * start with the next camera id.
 */
package com.netease.nrtc.video.camera1;

import android.view.Surface;
import android.hardware.SensorManager;
import android.graphics.ImageFormat;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.netease.nrtc.base.FrameSize;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.video.capture.CameraUtils;
import com.netease.nrtc.video.capture.CapturerObserver;
import com.netease.nrtc.video.capture.VideoCapturer;
import com.netease.nrtc.video.capture.VideoFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Camera1Capturer extends VideoCapturer implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback {
    /**
     * Created fresh on every preview (re)start and released on stop; onPreviewFrame calls it with
     * no null check, so frames are only expected while a preview started by
     * startPreviewOnCameraThread is running.
     */
    FrameCounter frameCounter;
    // Camera传递数据的句柄
    private SurfaceView surfaceView;
    /**
     * Set by startCapture on the caller thread and cleared by stopCaptureOnCameraThread(true) or
     * onStop; every camera-thread task checks it first, and postOnCameraThread posts nothing while
     * it is false.
     */
    private final AtomicBoolean started;
    private Camera camera;
    private Camera.CameraInfo cameraInfo;
    /**
     * Null until the first preview is configured and again after stop; a non-null value tells
     * startPreviewOnCameraThread that a running preview must be stopped before new parameters are
     * applied.
     */
    private VideoFormat currentFormat;
    private int captureWidth;
    private int captureHeight;
    private int captureFps;
    private int displayOrientation;
    /**
     * Volatile because public methods on caller threads read it to post work, while initialize
     * writes it once.
     */
    private volatile Handler cameraHandler;
    private int cameraId;
    private final Object switchLock;
    /**
     * True from the moment a switch is accepted until its camera-thread task finishes; read and
     * written only under switchLock so two quick calls cannot both start a switch.
     */
    private volatile boolean switchPending;
    private boolean firstFrameReported;
    /**
     * Reset to 0 by each startCapture task before the open attempt and incremented when
     * Camera.open throws.
     */
    private int openRetryCount;
    /**
     * Held while the camera is opened and while cameraId is advanced during a switch, so the id
     * and the opened camera change together.
     */
    private final Object cameraLock;
    /**
     * Keys are the byte arrays handed to addCallbackBuffer; arrays use identity equals and
     * hashCode, so onPreviewFrame only finds the exact arrays queued for the current preview.
     */
    private final Map<byte[], ByteBuffer> queuedBuffers;
    private Camera.AutoFocusCallback autoFocusCallback;
    private MotionFocusController motionFocus;
    private boolean autoFocusEnabled;
    /**
     * Last zoom applied on the camera thread; reset to 0 on stop, and compared by setZoom on the
     * caller thread to skip no-op requests.
     */
    private int zoomLevel;
    private int maxZoom;
    /**
     * These two flags are only set by startPreviewOnCameraThread from the camera's parameters and
     * reset to false on stop, so setFlash and setFocus refuse work before the first preview
     * starts.
     */
    private boolean torchSupported;
    private boolean autoFocusSupported;
    /**
     * Set at the end of a successful initialize and cleared by onStop; startCapture throws while
     * it is false.
     */
    private volatile boolean initialized;
    private final Camera.ErrorCallback cameraErrorCallback;

    public Camera1Capturer() {
        this.started = new AtomicBoolean();
        this.switchLock = new Object();
        this.switchPending = false;
        this.firstFrameReported = false;
        this.openRetryCount = 0;
        this.cameraLock = new Object();
        this.queuedBuffers = new HashMap();
        this.autoFocusEnabled = true;
        this.zoomLevel = 0;
        this.maxZoom = 0;
        this.torchSupported = false;
        this.autoFocusSupported = false;
        this.initialized = false;
        // Builds the text passed to capturerEvents: error code 100 gets a fixed server-died
        // message, any other code is included as a number.
        this.cameraErrorCallback = new Camera.ErrorCallback() {
            @Override
            public final void onError(int error, Camera errorCamera) {
                String message;
                if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
                    message = "Camera server died!";
                } else {
                    message = "Camera error: " + error;
                }

                Trace.error("Camera1Capturer", message);
                if (Camera1Capturer.this.capturerEvents != null) {
                    Camera1Capturer.this.capturerEvents.onCameraError(message);
                }

            }
        };
    }

    @Override
    public final void changeCaptureFormat(final int width, final int height, final int framerate) {
        // Like every posted task, this is dropped when capture is not started;
        // startPreviewOnCameraThread then reapplies parameters only if the chosen size and fps
        // range differ from the current format.
        this.postOnCameraThread(0, new Runnable() {
            @Override
            public final void run() {
                try {
                    Camera1Capturer.this.startPreviewOnCameraThread(width, height, framerate);
                } catch (Exception e) {
                    Trace.error("Camera1Capturer", "changeCaptureFormat failed " + e.getMessage());
                }

            }
        });
    }

    @Override
    public final void setFocus() {
        // autoFocusSupported reflects the last preview start; the supported focus modes are
        // checked again inside the task because the camera may have changed since.
        if (this.autoFocusSupported) {
            boolean result = this.postOnCameraThread(0, new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (Camera1Capturer.this.camera != null) {
                            Camera.Parameters parameters = Camera1Capturer.this.camera.getParameters();
                            List focusModes = parameters.getSupportedFocusModes();
                            if (focusModes != null && focusModes.contains("auto")) {
                                // Replaces the continuous-video mode chosen at preview start with
                                // auto, which stays in effect until the next format change
                                // reapplies focus settings.
                                parameters.setFocusMode("auto");
                                Camera1Capturer.this.camera.setParameters(parameters);
                                Camera1Capturer.this.camera.autoFocus(Camera1Capturer.this.autoFocusCallback);
                                Trace.info("Camera1Capturer", "setFocus");
                            } else {
                                Trace.warn("Camera1Capturer", "setFocus failed: not supported");
                            }
                        }
                    } catch (Exception e) {
                        Trace.warn("Camera1Capturer", "setFocus failed: " + e);
                        e.printStackTrace();
                    }

                }
            });
            // A false result means the task was never queued, either because started is false or
            // there is no handler; a true result does not mean focusing succeeded.
            if (!result) {
                Trace.warn("Camera1Capturer", "setFocus failed: camera may not running");
            }
        } else {
            Trace.warn("Camera1Capturer", "setFocus failed: not supported");
        }
    }

    @Override
    public final void setAutoFocus(boolean enabled) {
        Trace.info("Camera1Capturer", "setAutoFocus -> " + enabled);
        this.autoFocusEnabled = enabled;
    }

    @Override
    public final void setZoom(final int zoom) {
        Trace.info("Camera1Capturer", "setZoom -> " + zoom);
        // Compared on the caller thread against the last applied level: with zoomLevel 0,
        // setZoom(0) posts nothing.
        if (zoom != this.zoomLevel) {
            boolean result = this.postOnCameraThread(0, new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (Camera1Capturer.this.camera != null) {
                            Camera.Parameters parameters = Camera1Capturer.this.camera.getParameters();
                            if (parameters != null && parameters.isZoomSupported()) {
                                // Clamps into 0..maxZoom before applying; with maxZoom 30, a
                                // request of 45 becomes 30 and a request of -2 becomes 0, and
                                // getCurrentZoom reports the clamped value.
                                Camera1Capturer.this.zoomLevel = zoom;
                                if (Camera1Capturer.this.zoomLevel > Camera1Capturer.this.maxZoom) {
                                    Camera1Capturer.this.zoomLevel = Camera1Capturer.this.maxZoom;
                                } else if (Camera1Capturer.this.zoomLevel < 0) {
                                    Camera1Capturer.this.zoomLevel = 0;
                                }

                                parameters.setZoom(Camera1Capturer.this.zoomLevel);

                                try {
                                    Camera1Capturer.this.camera.setParameters(parameters);
                                } catch (Exception e) {
                                    Trace.warn("Camera1Capturer", "setZoom failed: " + e);
                                }
                            } else {
                                Trace.warn("Camera1Capturer", "setZoom failed: not supported");
                            }
                        }
                    } catch (Exception e) {
                        Trace.warn("Camera1Capturer", "setZoom failed: " + e);
                        e.printStackTrace();
                    }

                }
            });
            if (!result) {
                Trace.warn("Camera1Capturer", "setZoom failed: camera may not running");
            }
        }

    }

    @Override
    public final int getCurrentZoom() {
        return this.zoomLevel;
    }

    @Override
    public final int getMaxZoom() {
        return this.maxZoom;
    }

    @Override
    public final int setFlash(final boolean torch) {
        // Returns 0 when the task was queued (even if setParameters later fails), 1 when it could
        // not be posted, and 2 when the last preview start found no torch mode.
        int code = 0;
        if (this.torchSupported) {
            boolean result = this.postOnCameraThread(0, new Runnable() {
                @Override
                public final void run() {
                    if (Camera1Capturer.this.camera != null) {
                        Camera.Parameters cameraParameters = Camera1Capturer.this.camera.getParameters();
                        List flashModes = cameraParameters.getSupportedFlashModes();
                        if (flashModes != null && flashModes.contains("torch")) {
                            cameraParameters.setFlashMode(torch ? "torch" : "off");

                            try {
                                Camera1Capturer.this.camera.setParameters(cameraParameters);
                            } catch (Exception e) {
                                Trace.warn("Camera1Capturer", "setFlash failed " + e);
                            }
                        } else {
                            Trace.warn("Camera1Capturer", "setFlash failed: not supported torchflash");
                        }
                    }

                }
            });
            if (!result) {
                Trace.warn("Camera1Capturer", "setFlash failed: camera may not running");
                code = 1;
            } else {
                Trace.info("Camera1Capturer", "setFlash -> " + torch);
            }
        } else {
            Trace.warn("Camera1Capturer", "not supported torchflash");
            code = 2;
        }

        return code;
    }

    @Override
    public final int switchCamera() {
        Trace.info("Camera1Capturer", "switchCamera");
        // With fewer than two cameras the switch is refused through errorCallback, and the method
        // still returns 0.
        if (Camera.getNumberOfCameras() < 2) {
            if (this.errorCallback != null) {
                this.errorCallback.onCameraSwitchError("No camera to switch to.");
            }
        } else {
            // The check and set of switchPending happen in one synchronized block so only one
            // switch task is queued at a time.
            synchronized (this.switchLock) {
                if (this.switchPending) {
                    Trace.error("Camera1Capturer", "Ignoring camera switch request.");
                    if (this.errorCallback != null) {
                        this.errorCallback.onCameraSwitchError("Pending camera switch already in progress.");
                    }

                    return 0;
                }

                this.switchPending = true;
            }

            boolean result = this.postOnCameraThread(0, new Runnable() {
                @Override
                public final void run() {
                    Camera1Capturer.this.checkCameraThread();
                    if (!Camera1Capturer.this.started.get()) {
                        Trace.error("Camera1Capturer", "switchCameraOnCameraThread: Camera is stopped");
                    } else {
                        Trace.info("Camera1Capturer", "switchCameraOnCameraThread");
                        // Passing false keeps started true and leaves pending tasks queued;
                        // otherwise the restart below would see a stopped camera and refuse to
                        // open.
                        Camera1Capturer.this.stopCaptureOnCameraThread(false);
                        synchronized (Camera1Capturer.this.cameraLock) {
                            // Cycles through all camera ids: with two cameras, 0 becomes 1 and 1
                            // becomes 0.
                            Camera1Capturer.this.cameraId = (Camera1Capturer.this.cameraId + 1) % Camera.getNumberOfCameras();
                        }

                        // Reopens with the size and rate stored by the last
                        // startPreviewOnCameraThread, so the new camera gets the same requested
                        // format.
                        Camera1Capturer.this.startCaptureOnCameraThread(Camera1Capturer.this.captureWidth, Camera1Capturer.this.captureHeight, Camera1Capturer.this.captureFps);
                        Trace.info("Camera1Capturer", "switchCameraOnCameraThread done");
                    }

                    synchronized (Camera1Capturer.this.switchLock) {
                        Camera1Capturer.this.switchPending = false;
                    }

                    // onCameraSwitchDone is sent even when the camera was stopped and nothing
                    // switched, describing whatever cameraInfo holds.
                    if (Camera1Capturer.this.errorCallback != null) {
                        Camera1Capturer.this.errorCallback.onCameraSwitchDone(Camera1Utils.describe(Camera1Capturer.this.cameraInfo));
                    }

                }
            });
            // Only a failed post reports an error here; failures while reopening are reported
            // through capturerEvents by startCaptureOnCameraThread.
            if (!result && this.errorCallback != null) {
                this.errorCallback.onCameraSwitchError("Camera is stopped.");
            }
        }

        return 0;
    }

    @Override
    public final boolean isFrontCamera(String cameraId) {
        boolean ret;

        try {
            // A non-numeric id makes parseInt throw, which is caught and treated as not
            // front-facing.
            ret = Camera1Utils.isFrontCamera(Integer.parseInt(cameraId));
        } catch (Exception e) {
            Trace.error("Camera1Capturer", "unknown camera");
            ret = false;
        }

        return ret;
    }

    @Override
    public final void startCapture(final int width, final int height, final int framerate) {
        Trace.info("Camera1Capturer", "startCapture requested: " + (this.isFrontCamera(String.valueOf(this.cameraId)) ? "front " : "back ") + width + "x" + height + "@" + framerate);
        if (!this.initialized) {
            throw new IllegalStateException("startCapture called in uninitialized state");
        } else if (this.surfaceTexture == null) {
            this.notifyCapturerStarted(false);
            if (this.capturerEvents != null) {
                this.capturerEvents.onCameraError("No SurfaceTexture created.");
            }

        } else if (this.started.getAndSet(true)) {
            Trace.error("Camera1Capturer", "Camera has already been started.");
        } else {
            // started is already true at this point, which is what lets postOnCameraThread accept
            // this first task.
            boolean result = this.postOnCameraThread(0, new Runnable() {
                @Override
                public final void run() {
                    Camera1Capturer.this.openRetryCount = 0;
                    Camera1Capturer.this.startCaptureOnCameraThread(width, height, framerate);
                }
            });
            if (!result) {
                this.notifyCapturerStarted(false);
                if (this.capturerEvents != null) {
                    this.capturerEvents.onCameraError("Could not post task to camera thread.");
                }

                // Rolls started back so a later startCapture call is not refused as already
                // started.
                this.started.set(false);
            }

        }
    }

    /**
     * Runs only on the camera thread; opens cameraId, attaches the preview target, then configures
     * and starts preview. Every failure path calls stopCaptureOnCameraThread(true), which clears
     * started, and reports onCapturerStarted(false), so a new startCapture is needed to try again.
     */
    private void startCaptureOnCameraThread(final int width, final int height, final int framerate) {
        this.checkCameraThread();
        if (!this.started.get()) {
            Trace.error("Camera1Capturer", "startCaptureOnCameraThread: Camera is stopped");
        } else if (this.camera != null) {
            Trace.error("Camera1Capturer", "startCaptureOnCameraThread: Camera has already been started.");
        } else {
            // Cleared per open so onFirstFrameAvailable fires once for each opened camera,
            // including after a switch.
            this.firstFrameReported = false;

            try {
                synchronized (this.cameraLock) {
                    Trace.info("Camera1Capturer", "Opening camera " + this.cameraId);
                    if (this.capturerEvents != null) {
                        this.capturerEvents.onCameraOpening(String.valueOf(this.cameraId));
                    }

                    // Camera.open and getCameraInfo run under cameraLock so cameraInfo always
                    // matches the id that was opened.
                    this.camera = Camera.open(this.cameraId);
                    this.cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(this.cameraId, this.cameraInfo);
                }
            } catch (RuntimeException openException) {
                ++this.openRetryCount;
                // the count is always positive after the increment, so a failed open is not retried
                if (this.openRetryCount <= 0) {
                    Trace.error("Camera1Capturer", "Camera.open failed, retrying " + openException.getMessage());
                    this.postOnCameraThread(500, new Runnable() {
                        @Override
                        public final void run() {
                            Camera1Capturer.this.startCaptureOnCameraThread(width, height, framerate);
                        }
                    });
                    return;
                }

                Trace.error("Camera1Capturer", "startCapture failed " + openException.getMessage());
                // Releases anything partly set up and clears started, which also removes the task
                // tokens queued with this object.
                this.stopCaptureOnCameraThread(true);
                this.notifyCapturerStarted(false);
                if (this.capturerEvents != null) {
                    this.capturerEvents.onCameraError("Camera can not be started.");
                }

                return;
            }

            try {
                // The preview target must be set before startPreview; a SurfaceView holder takes
                // priority over the SurfaceTexture.
                if (this.surfaceView != null) {
                    this.camera.setPreviewDisplay(this.surfaceView.getHolder());
                    Trace.info("Camera1Capturer", "use display preview");
                } else {
                    this.camera.setPreviewTexture(this.surfaceTexture);
                    Trace.info("Camera1Capturer", "set surfaceTexture preview");
                }

                // The error callback is attached before preview starts so errors during startup
                // also reach capturerEvents.
                this.camera.setErrorCallback(this.cameraErrorCallback);
                this.startPreviewOnCameraThread(width, height, framerate);
                this.notifyCapturerStarted(true);
                // The frame-available listener is only attached in texture mode; initialize sets
                // capturingToTexture to false, so frames normally arrive through onPreviewFrame.
                if (this.capturingToTexture) {
                    this.surfaceTexture.setOnFrameAvailableListener(this);
                }
            } catch (RuntimeException e) {
                Trace.error("Camera1Capturer", "startCapture failed " + e.getMessage());
                this.stopCaptureOnCameraThread(true);
                this.notifyCapturerStarted(false);
                if (this.capturerEvents != null) {
                    this.capturerEvents.onCameraError("Camera can not be started.");
                }
            } catch (IOException e) {
                Trace.error("Camera1Capturer", "startCapture failed " + e.getMessage());
                this.stopCaptureOnCameraThread(true);
                this.notifyCapturerStarted(false);
                if (this.capturerEvents != null) {
                    this.capturerEvents.onCameraError("Camera can not be started.");
                }
            }

        }
    }

    /**
     * Records the requested size and rate, refreshes zoom, torch and focus capabilities, then
     * chooses an fps range and preview size. Parameters are only rebuilt and preview restarted
     * when the resulting VideoFormat differs from currentFormat; otherwise the call only refreshes
     * the capability fields.
     */
    private void startPreviewOnCameraThread(int width, int height, int framerate) {
        this.checkCameraThread();
        if (this.started.get() && this.camera != null) {
            Trace.info("Camera1Capturer", "startPreviewOnCameraThread requested: " + width + "x" + height + "@" + framerate);
            Camera.Parameters parameters = this.camera.getParameters();
            // maxZoom is only updated when zoom is supported; otherwise it keeps 0 from the last
            // stop and setZoom clamps every request to 0.
            if (parameters.isZoomSupported()) {
                this.maxZoom = parameters.getMaxZoom();
            }

            List flashModes = parameters.getSupportedFlashModes();
            this.torchSupported = flashModes != null && flashModes.contains("torch");
            List focusModes = parameters.getSupportedFocusModes();
            this.autoFocusSupported = focusModes != null && focusModes.contains("auto");
            Trace.info("Camera1Capturer", "Camera parameters: maxZoom=" + this.maxZoom + ", torchFlash=" + this.torchSupported + ", autoFocus=" + this.autoFocusSupported);
            this.captureWidth = width;
            this.captureHeight = height;
            this.captureFps = framerate;
            List fpsList = Camera1Utils.fromFpsRanges(parameters.getSupportedPreviewFpsRange());
            Trace.info("Camera1Capturer", "Supported fps ranges: " + fpsList);
            ArrayList fpsRanges = new ArrayList();

            int previewSize;
            for (previewSize = 0; previewSize < fpsList.size(); ++previewSize) {
                // Camera fps ranges are scaled by 1000, so a request of 30 keeps only ranges whose
                // max is at least 30000, such as 15000-30000 but not 7000-24000.
                if (((VideoFormat.FpsRange) fpsList.get(previewSize)).max >= framerate * 1000) {
                    fpsRanges.add(fpsList.get(previewSize));
                }
            }

            // If no range reaches the requested rate, the full list is kept so a range is still
            // chosen.
            if (!fpsRanges.isEmpty()) {
                fpsList = fpsRanges;
            }

            Trace.info("Camera1Capturer", "Available fps ranges: " + fpsList);
            VideoFormat.FpsRange captureSize = CameraUtils.chooseFpsRange(fpsList, framerate);
            Trace.info("Camera1Capturer", "choose fps ranges: " + captureSize);
            List supportedSizes = parameters.getSupportedPreviewSizes();
            // The closest supported preview size is chosen rather than the exact request, so the
            // delivered frame size can differ from width and height.
            FrameSize requestSize = CameraUtils.chooseSize(Camera1Utils.fromSizes(supportedSizes), width, height);
            Trace.debug("Camera1Capturer", "supported preview sizes: " + formatSizes(supportedSizes));
            Trace.info("Camera1Capturer", "request preview size (" + width + "x" + height + "), choose (" + requestSize + ")");
            VideoFormat videoFormat = new VideoFormat(requestSize.width, requestSize.height, captureSize);
            // Equality covers size and fps range; the same format requested twice skips the whole
            // reconfiguration and leaves the running preview untouched.
            if (!videoFormat.equals(this.currentFormat)) {
                List supportedFlashModes = parameters.getSupportedFlashModes();
                if (supportedFlashModes != null && supportedFlashModes.contains("off")) {
                    parameters.setFlashMode("off");
                    Trace.info("Camera1Capturer", "set flash mode off");
                }

                List supportedWhiteBalanceModes = parameters.getSupportedWhiteBalance();
                if (supportedWhiteBalanceModes != null && supportedWhiteBalanceModes.contains("auto")) {
                    parameters.setWhiteBalance("auto");
                    Trace.info("Camera1Capturer", "set white balance auto");
                }

                List supportedFocusModes = parameters.getSupportedFocusModes();
                if (supportedFocusModes != null) {
                    if (supportedFocusModes.contains("continuous-video")) {
                        parameters.setFocusMode("continuous-video");
                        Trace.info("Camera1Capturer", "set focus mode continuous-video");
                    } else if (supportedFocusModes.contains("auto")) {
                        parameters.setFocusMode("auto");
                        Trace.info("Camera1Capturer", "set focus mode auto");
                    }
                }

                List supportedAntibandingModes = parameters.getSupportedAntibanding();
                if (supportedAntibandingModes != null && supportedAntibandingModes.contains("auto")) {
                    parameters.setAntibanding("auto");
                    Trace.info("Camera1Capturer", "set anti banding auto");
                }

                if (parameters.isVideoStabilizationSupported()) {
                    parameters.setVideoStabilization(true);
                    Trace.info("Camera1Capturer", "set video stabilization true");
                }

                // A chosen range whose max is not positive leaves the camera's default fps range
                // in place.
                if (videoFormat.fpsRange.max > 0) {
                    parameters.setPreviewFpsRange(videoFormat.fpsRange.min, videoFormat.fpsRange.max);
                }

                parameters.setPreviewSize(requestSize.width, requestSize.height);
                // The preview format is only forced for byte-buffer capture, since onPreviewFrame
                // reports frames with a fixed format code to the observer.
                if (!this.capturingToTexture) {
                    parameters.setPreviewFormat(ImageFormat.NV21);
                }

                List pictureSizes = parameters.getSupportedPictureSizes();
                FrameSize pictureSize = CameraUtils.chooseSize(Camera1Utils.fromSizes(pictureSizes), width, height);
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                Trace.info("Camera1Capturer", "supported picture sizes: " + formatSizes(pictureSizes));
                Trace.info("Camera1Capturer", "request picture size (" + width + "x" + height + "), choose (" + pictureSize + ")");
                // When a preview is already running it must be stopped and its buffer callback
                // detached before new parameters and buffers are installed.
                if (this.currentFormat != null) {
                    this.camera.stopPreview();
                    this.camera.setPreviewCallbackWithBuffer(null);
                }

                Trace.info("Camera1Capturer", "Start capturing: " + videoFormat);
                // currentFormat is updated before setParameters; if setParameters throws,
                // startCaptureOnCameraThread catches it and stops capture, which clears
                // currentFormat again.
                this.currentFormat = videoFormat;
                this.camera.setParameters(parameters);
                // Display rotation constants 1, 2 and 3 map to 90, 180 and 270 degrees; anything
                // else counts as 0.
                WindowManager windowManager = (WindowManager) this.applicationContext.getSystemService("window");
                int deviceOrientation;
                switch (windowManager.getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_90:
                        deviceOrientation = 90;
                        break;
                    case Surface.ROTATION_180:
                        deviceOrientation = 180;
                        break;
                    case Surface.ROTATION_270:
                        deviceOrientation = 270;
                        break;
                    default:
                        deviceOrientation = 0;
                }

                // For facing 1 the sum is mirrored: sensor 270 with device 90 gives (360 - 360 %
                // 360) % 360 = 0.
                if (this.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    this.displayOrientation = (360 - (this.cameraInfo.orientation + deviceOrientation) % 360) % 360;
                } else {
                    // Otherwise the device rotation is subtracted: sensor 90 with device 0 gives
                    // (90 - 0 + 360) % 360 = 90, and with device 270 gives 180.
                    this.displayOrientation = (this.cameraInfo.orientation - deviceOrientation + 360) % 360;
                }

                Trace.info("Camera1Capturer", "Camera orientation: " + this.cameraInfo.orientation + " .Device orientation: " + deviceOrientation + " setDisplayOrientation: " + this.displayOrientation);
                this.camera.setDisplayOrientation(this.displayOrientation);
                if (!this.capturingToTexture) {
                    // Buffers from the previous format are dropped so stale arrays are no longer
                    // recognised by onPreviewFrame.
                    this.queuedBuffers.clear();
                    int bufferSize = videoFormat.bufferSize();

                    // Three buffers, each sized by videoFormat.bufferSize(), let up to three
                    // frames be in flight; when all three are out, the camera has no buffer to
                    // fill until onPreviewFrame returns one.
                    for (int i = 0; i < 3; ++i) {
                        ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
                        this.queuedBuffers.put(buffer.array(), buffer);
                        this.camera.addCallbackBuffer(buffer.array());
                    }

                    // Registered after the buffers are queued so the first callback already has a
                    // buffer to fill.
                    this.camera.setPreviewCallbackWithBuffer(this);
                }

                this.camera.startPreview();
                // A new counter replaces any counter from a previous format, releasing the old one
                // first.
                if (this.frameCounter != null) {
                    this.frameCounter.release();
                }

                this.frameCounter = new FrameCounter(this.capturerEvents);
                // Motion-triggered focus is only registered for camera id 0 with auto focus
                // enabled; stopCaptureOnCameraThread unregisters it whenever it is registered.
                if (this.motionFocus != null && this.autoFocusEnabled && this.cameraId == 0) {
                    MotionFocusController focus = this.motionFocus;
                    focus.prepare();
                    focus.registered = true;
                    focus.sensorManager.registerListener(focus, focus.sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }

                Trace.info("Camera1Capturer", "Start capturing done");
            }
        } else {
            Trace.error("Camera1Capturer", "startPreviewOnCameraThread: Camera is stopped");
        }
    }

    @Override
    public final void stopCapture() throws InterruptedException {
        Trace.info("Camera1Capturer", "stopCapture");
        // The latch lets the caller block until the camera thread has released the camera.
        final CountDownLatch barrier = new CountDownLatch(1);
        boolean result = this.postOnCameraThread(0, new Runnable() {
            @Override
            public final void run() {
                Camera1Capturer.this.stopCaptureOnCameraThread(true);
                barrier.countDown();
            }
        });
        if (!result) {
            Trace.error("Camera1Capturer", "Calling stopCapture() for already stopped camera.");
        } else {
            // Waits at most 3000 ms; on timeout the camera thread's stack is logged and an error
            // reported, but the method still continues and notifies the observer.
            if (!barrier.await(3000L, TimeUnit.MILLISECONDS)) {
                Trace.error("Camera1Capturer", "Camera stop timeout");
                this.logCameraThreadStack();
                if (this.capturerEvents != null) {
                    this.capturerEvents.onCameraError("Camera stop timeout");
                }
            }

            // onCapturerStopped is sent whenever the stop task was queued, including after a
            // timeout.
            CapturerObserver observer = this.getObserver();
            if (observer != null) {
                observer.onCapturerStopped();
            }

            Trace.info("Camera1Capturer", "stopCapture done");
        }

    }

    /**
     * Releases the camera and resets all per-camera state; with stopVideoSource true it also ends
     * capture and drops queued tasks, while false is used by switchCamera to keep them. Safe to
     * call when no camera is open, as during a failed open.
     */
    private void stopCaptureOnCameraThread(boolean stopVideoSource) {
        this.checkCameraThread();
        Trace.info("Camera1Capturer", "stopCaptureOnCameraThread");
        if (stopVideoSource) {
            this.started.set(false);
            // Removes every task posted through postOnCameraThread, since they all use this object
            // as the token; tasks posted by onFrameAvailable carry no token and stay queued.
            this.cameraHandler.removeCallbacksAndMessages(this);
        }

        Trace.info("Camera1Capturer", "Stop preview.");
        if (this.camera != null) {
            try {
                // Preview stop and callback removal are wrapped together so a failure there is
                // logged and the camera is still released below.
                if (this.motionFocus != null && this.motionFocus.registered) {
                    MotionFocusController focus = this.motionFocus;
                    focus.sensorManager.unregisterListener(focus, focus.sensor);
                    focus.registered = false;
                }

                this.camera.stopPreview();
                this.camera.setPreviewCallbackWithBuffer((Camera.PreviewCallback) null);
                this.camera.setPreviewTexture((SurfaceTexture) null);
            } catch (Exception e) {
                Trace.error("Camera1Capturer", "stopPreview failed " + e.getMessage());
            }
        }

        // Capabilities and zoom return to defaults so setFlash, setFocus and setZoom reject work
        // until the next preview start refreshes them; autoFocusEnabled also returns to true.
        this.queuedBuffers.clear();
        this.currentFormat = null;
        this.autoFocusEnabled = true;
        this.zoomLevel = 0;
        this.maxZoom = 0;
        this.torchSupported = false;
        this.autoFocusSupported = false;
        Trace.info("Camera1Capturer", "Release camera.");
        // Release happens outside the try so the camera is freed even when stopPreview threw.
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }

        if (this.frameCounter != null) {
            this.frameCounter.release();
            this.frameCounter = null;
        }

        if (this.capturerEvents != null) {
            this.capturerEvents.onCameraClosed();
        }

        Trace.info("Camera1Capturer", "stopCaptureOnCameraThread done");
    }

    @Override
    public final void initialize(Context applicationContext, boolean captureToTexture, VideoCapturer.CapturerEvents capturerEvents, VideoCapturer.ErrorCallback errorCallback) {
        // A second call is ignored with a warning rather than creating another camera thread.
        if (this.initialized) {
            Trace.warn("Camera1Capturer", "duplicate initialize");
        } else {
            Trace.info("Camera1Capturer", "initialize");
            if (Camera.getNumberOfCameras() == 0) {
                throw new RuntimeException("No cameras available");
            } else {
                // Camera id 1 is chosen only when captureToTexture is requested and at least two
                // cameras exist; otherwise capture starts on id 0.
                if (captureToTexture && Camera.getNumberOfCameras() >= 2) {
                    this.cameraId = 1;
                } else {
                    this.cameraId = 0;
                }

                this.capturerEvents = capturerEvents;
                this.errorCallback = errorCallback;
                // Forced to false whatever captureToTexture says, so capture always uses preview
                // byte buffers.
                this.capturingToTexture = false;
                Trace.info("Camera1Capturer", "Camera1Capturer isCapturingToTexture : " + this.capturingToTexture);
                if (applicationContext == null) {
                    throw new IllegalArgumentException("applicationContext not set.");
                } else {
                    this.applicationContext = applicationContext;
                    // A SurfaceTexture is still created as the preview target because a camera
                    // needs one to run preview without a SurfaceView.
                    this.surfaceTexture = new SurfaceTexture(10);
                    this.surfaceView = null;
                    // The camera thread lives until onStop quits its looper; all camera calls and
                    // preview callbacks are expected on it.
                    HandlerThread thread = new HandlerThread("Camera1CaptureThread");
                    thread.start();
                    this.cameraHandler = new Handler(thread.getLooper());
                    this.autoFocusCallback = new Camera.AutoFocusCallback() {
                        @Override
                        public final void onAutoFocus(boolean success, Camera camera) {
                            if (!success) {
                                Trace.warn("Camera1Capturer", "Camera focusCallBack success false");
                            }

                        }
                    };
                    this.motionFocus = new MotionFocusController(this.applicationContext);
                    // Each detected motion triggers a one-shot autoFocus; any exception, including
                    // one from a camera that is not open, is only logged.
                    this.motionFocus.motionListener = new MotionFocusController.MotionListener() {
                        @Override
                        public final void onMotionDetected() {
                            try {
                                Camera1Capturer.this.camera.autoFocus(Camera1Capturer.this.autoFocusCallback);
                            } catch (Exception e) {
                                Trace.warn("Camera1Capturer", "auto focus failed: " + e);
                            }

                        }
                    };
                    this.initialized = true;
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Trace.info("Camera1Capturer", "onStart");
    }

    @Override
    public final void onStop() {
        super.onStop();
        // onStop does not close the camera; releasing it happens only in
        // stopCaptureOnCameraThread, so stopCapture is expected before this.
        this.autoFocusCallback = null;
        if (this.cameraHandler != null) {
            // Quitting the looper ends the camera thread; later posts fail, so postOnCameraThread
            // returns false afterwards.
            this.cameraHandler.getLooper().quit();
        }

        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
            Trace.info("Camera1Capturer", "releaseSurfaceTexture done");
        }

        // Clearing initialized means startCapture throws until initialize runs again, which builds
        // a new thread and texture.
        this.started.compareAndSet(true, false);
        this.initialized = false;
        Trace.info("Camera1Capturer", "onStop");
    }

    /**
     * Schedules at uptime plus delay with this object as the token so stopCaptureOnCameraThread
     * can remove all such tasks; returns false without a handler, when not started, or when the
     * handler refuses the post.
     */
    private boolean postOnCameraThread(int delay, Runnable runnable) {
        return this.cameraHandler != null && this.started.get() && this.cameraHandler.postAtTime(runnable, this, SystemClock.uptimeMillis() + (long) delay);
    }

    /**
     * Throws when called off the camera thread; without a handler it only logs, so code running
     * before initialize is not stopped here.
     */
    private void checkCameraThread() {
        if (this.cameraHandler == null) {
            Trace.error("Camera1Capturer", "Camera is not initialized - can't check thread.");
        } else if (Thread.currentThread() != this.cameraHandler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }

    }

    /**
     * Used after a stop timeout to log where the camera thread is blocked.
     */
    private void logCameraThreadStack() {
        Thread thread = null;
        if (this.cameraHandler != null) {
            thread = this.cameraHandler.getLooper().getThread();
        }

        if (thread != null) {
            StackTraceElement[] stackTraces = thread.getStackTrace();
            if (stackTraces.length > 0) {
                Trace.info("Camera1Capturer", "Camera1Capturer stacks trace:");

                for (StackTraceElement element : stackTraces) {
                    Trace.info("Camera1Capturer", element.toString());
                }
            }
        }

    }

    /**
     * Reports start success or failure to the observer if one is attached.
     */
    private void notifyCapturerStarted(boolean success) {
        CapturerObserver observer = this.getObserver();
        if (observer != null) {
            observer.onCapturerStarted(success);
        }

    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera callbackCamera) {
        // Runs on the camera thread; the buffer is checked against queuedBuffers so arrays left
        // from an earlier format or after a stop are ignored and never handed back to the camera.
        this.checkCameraThread();
        if (!this.started.get()) {
            Trace.error("Camera1Capturer", "onPreviewFrame: Camera is stopped");
        } else if (this.queuedBuffers.get(data) == null) {
            Trace.warn("Camera1Capturer", "onPreviewFrame: data is not in queuedBuffer");
        } else {
            // The callback must come from the camera this capturer opened; anything else is
            // treated as fatal.
            if (this.camera != callbackCamera) {
                throw new RuntimeException("Unexpected camera in callback!");
            }

            if (this.capturerEvents != null && !this.firstFrameReported) {
                this.capturerEvents.onFirstFrameAvailable();
                this.firstFrameReported = true;
            }

            this.frameCounter.onFrame();
            CapturerObserver observer = this.getObserver();
            if (observer != null) {
                // Frame rate is reported as the chosen range max divided by 1000, so a 15000-30000
                // range reports 30; rotation is the sensor orientation, not displayOrientation.
                observer.onByteBufferFrameCaptured(data, this.currentFormat.bufferSize(), this.currentFormat.width, this.currentFormat.height, this.cameraInfo.orientation, this.currentFormat.fpsRange.max / 1000, 13, SystemClock.elapsedRealtime(), Camera1Utils.describe(this.cameraInfo));
            }

            // The array goes back to the camera right after the observer returns, so the observer
            // must finish reading or copy data before returning.
            callbackCamera.addCallbackBuffer(data);
        }
    }

    @Override
    public final void onFrameAvailable(final SurfaceTexture texture) {
        // Only posts while the camera thread is still alive; after onStop the frame is skipped
        // with a warning.
        if (this.cameraHandler != null && this.cameraHandler.getLooper() != null && this.cameraHandler.getLooper().getThread().isAlive()) {
            this.cameraHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (!Camera1Capturer.this.started.get()) {
                        Trace.error("Camera1Capturer", "onTextureFrameAvailable: Camera is stopped");

                        // When stopped, updateTexImage still latches the pending frame so the
                        // texture is not left holding it; failures are ignored.
                        try {
                            texture.updateTexImage();
                        } catch (Exception ignored) {
                        }
                    } else {
                        if (Camera1Capturer.this.capturerEvents != null && !Camera1Capturer.this.firstFrameReported) {
                            Camera1Capturer.this.capturerEvents.onFirstFrameAvailable();
                            Camera1Capturer.this.firstFrameReported = true;
                        }

                        Camera1Capturer.this.frameCounter.onFrame();
                        CapturerObserver observer = Camera1Capturer.this.getObserver();
                        if (observer != null) {
                            int rotation = Camera1Capturer.this.cameraInfo.orientation;
                            Camera1Utils.describe(Camera1Capturer.this.cameraInfo);
                            SystemClock.elapsedRealtime();
                        }

                    }
                }
            });
        } else {
            Trace.warn("Camera1Capturer", "onTextureFrameAvailable: Camera is stopped and mCameraThreadHandler exit");
        }

    }

    /**
     * Formats sizes as a bracketed list such as [640x480, 1280x720]; an empty list gives [].
     */
    private static String formatSizes(List<Camera.Size> sizes) {
        StringBuilder b = new StringBuilder();
        b.append("[");

        for (int i = 0; i < sizes.size(); ++i) {
            Camera.Size s = sizes.get(i);
            b.append(s.width);
            b.append("x");
            b.append(s.height);
            if (i != sizes.size() - 1) {
                b.append(", ");
            }
        }

        b.append("]");
        return b.toString();
    }
}
