/*
 * Draws I420 frames into a TextureView through an EglRenderer, sizing the view from each frame.
 * renderFrame may come from any thread. It records the rotated frame size and rotation under
 * layoutLock, fires the first-frame and resolution callbacks, and posts a relayout to the UI
 * thread. There, onMeasure asks the LayoutMeasure for the view size and onLayout gives the
 * EglRenderer the view's aspect ratio. The SurfaceTexture listener hands the texture to the
 * EglRenderer when it becomes available and waits for the EGL surface to be released before it is
 * destroyed. A separate sessionLock guards the session id that tags logs and the EglRenderer.
 */
package com.netease.nrtc.video.render;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.thread.ThreadUtils;
import com.netease.nrtc.video.gl.DefaultGlDrawer;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.gl.GlDrawer;

import java.util.concurrent.CountDownLatch;

public class TextureViewRenderer extends TextureView
        implements TextureView.SurfaceTextureListener, ViewRender, EglRenderer.FpsListener {
    private static final String TAG = "TextureViewRenderer";
    /**
     * Zero means not attached; the value also tags the EglRenderer and every Trace line.
     */
    private long sessionId = 0;
    /**
     * Guards only sessionId, so session queries do not contend with layout state under layoutLock.
     */
    private final Object sessionLock = new Object();
    private final RenderCommon.LayoutMeasure videoLayoutMeasure = new RenderCommon.LayoutMeasure();
    private final EglRenderer eglRenderer;

    /**
     * rendererEvents: 渲染视频帧变化的回调
     * rotatedFrameWidth/rotatedFrameHeight：帧的宽高，如果角度变化后会相互交换，宽高等于实际显示的宽高
     * frameRotation: 帧的角度
     * isFirstFrameRendered：第一帧是否渲染
     */
    private final Object layoutLock = new Object();
    private RendererEvents rendererEvents;
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    private int frameRotation;
    private boolean isFirstFrameRendered;

    public TextureViewRenderer(Context context) {
        super(context);
        this.eglRenderer = new EglRenderer(this);
        // Registers this view for the texture's availability, size and destruction callbacks;
        // every constructor does the same.
        setSurfaceTextureListener(this);
    }

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.eglRenderer = new EglRenderer(this);
        setSurfaceTextureListener(this);
    }

    public TextureViewRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.eglRenderer = new EglRenderer(this);
        setSurfaceTextureListener(this);
    }

    @TargetApi(21)
    public TextureViewRenderer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.eglRenderer = new EglRenderer(this);
        setSurfaceTextureListener(this);
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererEvents rendererEvents) {
        // Uses EglBase.DEFAULT_CONFIG and a fresh DefaultGlDrawer.
        init(sharedContext, rendererEvents, EglBase.DEFAULT_CONFIG,
                new DefaultGlDrawer());
    }

    public void init(EglBase.Context sharedContext, RendererEvents rendererEvents,
                     int[] configAttributes, GlDrawer drawer) {
        this.rendererEvents = rendererEvents;
        // Resetting to 0x0 makes the first frame after init report a resolution change and
        // relayout, unless it is itself 0x0 with rotation 0.
        synchronized (layoutLock) {
            rotatedFrameWidth = 0;
            rotatedFrameHeight = 0;
            frameRotation = 0;
            isFirstFrameRendered = false;
        }
        eglRenderer.init(sharedContext, configAttributes, drawer);
    }

    /**
     * Runs on the renderFrame caller's thread with callbacks fired under layoutLock, so a callback
     * that waits on the UI thread can deadlock with onMeasure, which takes the same lock.
     */
    private void updateFrameDimensionsAndReportEvents(I420Buffer frame) {
        synchronized (layoutLock) {
            // Fires once per init, because only init clears the flag.
            if (!isFirstFrameRendered) {
                isFirstFrameRendered = true;
                Trace.info(TAG, getAttachedSession(), "Reporting first rendered frame.");
                if (rendererEvents != null) {
                    rendererEvents.onFirstFrameRendered();
                }
            }
            if (rotatedFrameWidth != frame.getWidth() || rotatedFrameHeight != frame.getHeight()
                    || frameRotation != frame.rotation) {
                Trace.debug(TAG, getAttachedSession(),
                        "Reporting frame resolution changed to " +
                                frame.width + "x" + frame.height + " with rotation " + frame.rotation);
                if (rendererEvents != null) {
                    rendererEvents.onFrameResolutionChanged(frame.width, frame.height, frame.rotation);
                }
                rotatedFrameWidth = frame.getWidth();
                rotatedFrameHeight = frame.getHeight();
                frameRotation = frame.rotation;
                // Posted because layout must run on the UI thread, which onMeasure asserts.
                post(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                });
            }
        }

    }

    @Override
    public void setMirror(boolean mirror) {
        eglRenderer.setMirror(mirror);
    }

    @Override
    public void setScalingType(RenderCommon.ScalingType scalingType) {
        // Only changes the measure policy; the view size follows at the next measure pass, for
        // example after refreshLayout.
        synchronized (layoutLock) {
            videoLayoutMeasure.setScalingType(scalingType);
        }
    }

    public void setScalingType(RenderCommon.ScalingType scalingTypeMatchOrientation,
                               RenderCommon.ScalingType scalingTypeMismatchOrientation) {
        synchronized (layoutLock) {
            videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation,
                    scalingTypeMismatchOrientation);
        }
    }

    public void setEnableHardwareScaler(boolean enabled) {
    }

    @Override
    public void refreshLayout() {
        // Posted so callers on any thread can request a relayout.
        post(new Runnable() {
            @Override
            public void run() {
                TextureViewRenderer.this.requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ThreadUtils.assertOnUiThread();
        final Point size;
        synchronized (layoutLock) {
            // Uses the parent specs and the rotated frame size, which is 0x0 until the first frame
            // arrives.
            size = videoLayoutMeasure.measure(widthSpec, heightSpec, rotatedFrameWidth, rotatedFrameHeight);
        }
        setMeasuredDimension(size.x, size.y);
        Trace.debug(TAG, getAttachedSession(), "onMeasure(). New size: " + size.x + "x" + size.y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.assertOnUiThread();
        // The EglRenderer gets the final view's width-to-height ratio, for example 1080/1920 =
        // 0.5625.
        eglRenderer.setLayoutAspectRatio((right - left) / (float) (bottom - top));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ThreadUtils.assertOnUiThread();
        // Until this runs the EglRenderer has no target, so frames arriving earlier still update
        // layout state and callbacks.
        eglRenderer.setSurface(surface);
        Trace.info(TAG, getAttachedSession(), "onSurfaceTextureAvailable: " + " size: " + width + "x" + height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        ThreadUtils.assertOnUiThread();
        Trace.info(TAG, getAttachedSession(), "onSurfaceTextureSizeChanged: " + " size: " + width + "x" + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ThreadUtils.assertOnUiThread();
        final CountDownLatch completionLatch = new CountDownLatch(1);
        // Blocks the UI thread until the EglRenderer signals that the EGL surface is released, so
        // no drawing touches the texture after this returns.
        eglRenderer.releaseEglSurface(new Runnable() {
            @Override
            public void run() {
                completionLatch.countDown();
            }
        });
        ThreadUtils.awaitUninterruptibly(completionLatch);
        Trace.info(TAG, getAttachedSession(), "onSurfaceTextureDestroyed");
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void renderFrame(I420Buffer frame) {
        // Layout state and callbacks are updated before the frame is handed to the EglRenderer.
        updateFrameDimensionsAndReportEvents(frame);
        eglRenderer.renderFrame(frame);
    }

    @Override
    public final boolean initialize() {
        return true;
    }

    @Override
    public final boolean attachToSession(long sessionId) {
        synchronized (sessionLock) {
            if (this.sessionId != 0) {
                return sessionId == this.sessionId;
            } else {
                this.sessionId = sessionId;
                eglRenderer.setTagId(this.sessionId);
                return this.sessionId != 0;
            }
        }
    }

    @Override
    public final boolean isAttachedToSession() {
        synchronized (sessionLock) {
            return sessionId != 0;
        }
    }

    public final void detachFromSession() {
        synchronized (sessionLock) {
            this.sessionId = 0;
            // Resets the EglRenderer's tag to 0 as well.
            eglRenderer.setTagId(sessionId);
        }
    }

    @Override
    public final long getAttachedSession() {
        synchronized (sessionLock) {
            return sessionId;
        }
    }

    @Override
    public final boolean isExternalRender() {
        return false;
    }

    @Override
    public void release() {
        // Releases the EglRenderer first, then clears the session; rendererEvents and the layout
        // fields stay until the next init.
        eglRenderer.release();
        detachFromSession();
    }

    public void clearImage() {
        eglRenderer.clearSurface();
    }

    @Override
    public void onReportedFps(float fps) {
        if (rendererEvents != null) {
            // The rate is truncated, so 29.97 is reported as 29; nothing is reported while
            // rendererEvents is null.
            rendererEvents.onFpsReported((int) fps);
        }
    }
}
