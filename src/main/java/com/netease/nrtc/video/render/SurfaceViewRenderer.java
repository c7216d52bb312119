/*
 * Draws I420 frames into a SurfaceView through an EglRenderer, and uses each frame's size to size
 * the view and, optionally, the surface buffer. renderFrame may come from any thread. It records
 * the rotated frame size and rotation under layoutLock and fires the first-frame and resolution
 * callbacks. On a change it posts a surface resize and relayout to the UI thread. There, onMeasure
 * asks the LayoutMeasure for the view size, and onLayout passes the aspect ratio to the
 * EglRenderer and resizes the surface. The holder callbacks give the surface to the EglRenderer
 * and wait for its release, while a separate sessionLock guards the session id that tags every log
 * line.
 */
package com.netease.nrtc.video.render;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.thread.ThreadUtils;
import com.netease.nrtc.video.gl.DefaultGlDrawer;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.gl.GlDrawer;

import java.util.concurrent.CountDownLatch;

public class SurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback, ViewRender, EglRenderer.FpsListener {
    private static final String TAG = "SurfaceViewRenderer";
    /**
     * Zero means not attached; the value also tags the EglRenderer and every Trace line.
     */
    private long sessionId = 0;
    /**
     * Guards only sessionId, so session queries do not contend with the layout state under
     * layoutLock.
     */
    private final Object sessionLock = new Object();
    /**
     * 实际显示区域大小
     */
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

    /**
     * 硬件缩放相关字段 enableFixedSize: 是否启用硬件加速
     * surfaceWidth/surfaceHeight: 当前设置的surface大小
     */
    private boolean enableFixedSize;
    /**
     * Zero in both means no fixed size is set and the surface follows the view; nonzero values
     * cache the last size passed to setFixedSize.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    public SurfaceViewRenderer(Context context) {
        super(context);
        this.eglRenderer = new EglRenderer(this);
        // Registers for the holder's create, change and destroy callbacks; every constructor does
        // the same setup.
        this.getHolder().addCallback(this);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.eglRenderer = new EglRenderer(this);
        this.getHolder().addCallback(this);
    }

   public SurfaceViewRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.eglRenderer = new EglRenderer(this);
        this.getHolder().addCallback(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SurfaceViewRenderer(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.eglRenderer = new EglRenderer(this);
        this.getHolder().addCallback(this);
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererEvents rendererEvents) {
        // Uses EglBase.DEFAULT_CONFIG and a fresh DefaultGlDrawer.
        this.init(sharedContext, rendererEvents, EglBase.DEFAULT_CONFIG, new DefaultGlDrawer());
    }

    public void init(EglBase.Context sharedContext, RendererEvents rendererEvents, int[] configAttributes, GlDrawer drawer) {
        this.rendererEvents = rendererEvents;
        // Resetting to 0x0 makes the first frame after init report a resolution change and trigger
        // a relayout, unless that frame is itself 0x0 with rotation 0.
        synchronized (this.layoutLock) {
            this.rotatedFrameWidth = 0;
            this.rotatedFrameHeight = 0;
            this.frameRotation = 0;
            this.isFirstFrameRendered = false;
        }

        this.eglRenderer.init(sharedContext, configAttributes, drawer);
    }

    /**
     * Runs on the renderFrame caller's thread and fires callbacks while holding layoutLock, so a
     * callback that waits on the UI thread can deadlock with onMeasure, which takes the same lock.
     */
    private void updateFrameDimensionsAndReportEvents(final I420Buffer frame) {
        synchronized (this.layoutLock) {
            // Fires once per init, because only init clears the flag.
            if (!this.isFirstFrameRendered) {
                this.isFirstFrameRendered = true;
                Trace.info(TAG, getAttachedSession(), "Reporting first rendered frame.");
                if (this.rendererEvents != null) {
                    this.rendererEvents.onFirstFrameRendered();
                }
            }

            if (this.rotatedFrameWidth != frame.getWidth() || this.rotatedFrameHeight != frame.getHeight()
                    || this.frameRotation != frame.rotation) {
                Trace.debug(TAG, getAttachedSession(), "Reporting frame resolution changed to " + frame.width + "x" + frame.height + " with rotation " + frame.rotation);
                if (this.rendererEvents != null) {
                    this.rendererEvents.onFrameResolutionChanged(frame.width, frame.height, frame.rotation);
                }

                this.rotatedFrameWidth = frame.getWidth();
                this.rotatedFrameHeight = frame.getHeight();
                this.frameRotation = frame.rotation;
                // Layout must run on the UI thread (onMeasure asserts it), so the resize and
                // requestLayout are posted rather than called here.
                post(new Runnable() {
                    @Override
                    public void run() {
                        SurfaceViewRenderer.this.updateSurfaceSize();
                        SurfaceViewRenderer.this.requestLayout();
                    }
                });
            }
        }
    }

    /**
     * Called on the UI thread from the posted runnable, onLayout and surfaceCreated, and on the
     * caller's thread from setEnableHardwareScaler.
     */
    private void updateSurfaceSize() {
        synchronized (this.layoutLock) {
            // 如果启用硬件加速，需要控制surface的大小 视频大小 >= Layout大小，Surface大小 = Layout大小
            // 视频大小 < Layout大小，Surface大小 = 视频大小
            if (this.enableFixedSize && this.rotatedFrameWidth != 0 && this.rotatedFrameHeight != 0 && this.getWidth() != 0 && this.getHeight() != 0) {
                // Crops the frame to the view's aspect ratio. For a 1080x1920 view (0.5625) and a
                // 1280x720 frame (1.78), the frame is wider, so the crop is 405x720. Mins against
                // 1080x1920 leave 405x720 for setFixedSize.
                float layoutAspectRatio = (float) this.getWidth() / (float) this.getHeight();
                float frameAspectRatio = (float) this.rotatedFrameWidth / (float) this.rotatedFrameHeight;
                int drawnFrameWidth;
                int drawnFrameHeight;
                if (frameAspectRatio > layoutAspectRatio) {
                    drawnFrameWidth = (int) ((float) this.rotatedFrameHeight * layoutAspectRatio);
                    drawnFrameHeight = this.rotatedFrameHeight;
                } else {
                    drawnFrameWidth = this.rotatedFrameWidth;
                    drawnFrameHeight = (int) ((float) this.rotatedFrameWidth / layoutAspectRatio);
                }

                // Capping at the view size keeps the surface buffer from exceeding the view when
                // the frame is larger.
                int width = Math.min(this.getWidth(), drawnFrameWidth);
                int height = Math.min(this.getHeight(), drawnFrameHeight);
                Trace.debug(TAG, getAttachedSession(), "updateSurfaceSize. Layout size: " + this.getWidth() + "x" + this.getHeight() + ", frame size: " + this.rotatedFrameWidth + "x" + this.rotatedFrameHeight
                        + ", requested surface size: " + width + "x" + height + ", old surface size: " + this.surfaceWidth + "x" + this.surfaceHeight);
                // Only a changed size is passed to setFixedSize, so repeated layout passes do not
                // resend the same request.
                if (width != this.surfaceWidth || height != this.surfaceHeight) {
                    this.surfaceWidth = width;
                    this.surfaceHeight = height;
                    this.getHolder().setFixedSize(width, height);
                }
            } else {
                // Applies when hardware scaling is off or the frame or view size is still 0: the
                // cache is cleared and the surface follows the view size.
                this.surfaceHeight = this.surfaceWidth = 0;
                this.getHolder().setSizeFromLayout();
            }
        }

    }

    /**
     * Applies at once by recomputing the surface size. Enabling it before the first frame or
     * layout leaves the surface view-sized until both sizes are known.
     */
    public void setEnableHardwareScaler(boolean enabled) {
        synchronized (this.layoutLock) {
            this.enableFixedSize = enabled;
        }

        this.updateSurfaceSize();
    }

    @Override
    public void setMirror(boolean mirror) {
        this.eglRenderer.setMirror(mirror);
    }

    @Override
    public void setScalingType(RenderCommon.ScalingType scalingType) {
        // Only changes the measure policy; the view size follows at the next measure pass, for
        // example after refreshLayout.
        synchronized (this.layoutLock) {
            this.videoLayoutMeasure.setScalingType(scalingType);
        }
    }

    public void setScalingType(RenderCommon.ScalingType scalingTypeMatchOrientation, RenderCommon.ScalingType scalingTypeMismatchOrientation) {
        synchronized (this.layoutLock) {
            this.videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation);
        }
    }

    @Override
    public void refreshLayout() {
        // Posted so callers on any thread can request a relayout.
        this.post(new Runnable() {
            @Override
            public void run() {
                SurfaceViewRenderer.this.requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ThreadUtils.assertOnUiThread();
        final Point size;
        synchronized (this.layoutLock) {
            // Uses the parent specs and the rotated frame size, which is 0x0 until the first frame
            // arrives.
            size = this.videoLayoutMeasure.measure(widthSpec, heightSpec, this.rotatedFrameWidth, this.rotatedFrameHeight);
        }
        this.setMeasuredDimension(size.x, size.y);
        Trace.debug(TAG, getAttachedSession(), "onMeasure(). New size: " + size.x + "x" + size.y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.assertOnUiThread();
        // Passes the final view aspect ratio to the EglRenderer, then redoes the surface size,
        // because updateSurfaceSize reads the new getWidth and getHeight.
        this.eglRenderer.setLayoutAspectRatio((float) (right - left) / (float) (bottom - top));
        this.updateSurfaceSize();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ThreadUtils.assertOnUiThread();
        this.eglRenderer.setSurface(holder.getSurface());
        synchronized (this.layoutLock) {
            // Clearing the cache forces setFixedSize to be applied again to the new surface
            // instead of being skipped because the cached size matches.
            this.surfaceHeight = this.surfaceWidth = 0;
        }
        this.updateSurfaceSize();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ThreadUtils.assertOnUiThread();
        Trace.info(TAG, getAttachedSession(), "surfaceChanged: format: " + format + " size: " + width + "x" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ThreadUtils.assertOnUiThread();
        // Blocks the UI thread until the EglRenderer signals that the EGL surface is released,
        // since the holder's surface must not be used after this callback returns.
        final CountDownLatch completionLatch = new CountDownLatch(1);
        this.eglRenderer.releaseEglSurface(new Runnable() {
            @Override
            public void run() {
                completionLatch.countDown();
            }
        });
        ThreadUtils.awaitUninterruptibly(completionLatch);
    }

    @Override
    public void renderFrame(I420Buffer frame) {
        // Layout state and callbacks are updated before the frame is handed to the EglRenderer.
        this.updateFrameDimensionsAndReportEvents(frame);
        this.eglRenderer.renderFrame(frame);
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
        // fields are left as they are until the next init.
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
