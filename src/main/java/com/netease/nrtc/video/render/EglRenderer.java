/*
 * Renders video frames to an Android Surface or SurfaceTexture through EGL on a dedicated render
 * thread. init creates that thread and its EGL context, setSurface hands a surface to
 * SurfaceSetter to bind on that thread, and renderFrame keeps only the newest pending frame and
 * posts frameRenderTask, which uploads YUV planes or uses the frame's texture, draws with the
 * GlDrawer and swaps buffers. threadLock guards the handler, frameLock the pending frame,
 * layoutLock mirror and aspect ratio, and statsLock the counters that fpsReportTask reports every
 * four seconds. release frees GL objects on the render thread, waits for that, then quits the
 * thread, after which posts are skipped and incoming frames are released at once.
 */
package com.netease.nrtc.video.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.view.Surface;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.thread.ThreadUtils;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.gl.GlDrawer;
import com.netease.nrtc.video.gl.GlUtil;
import com.netease.nrtc.video.gl.YuvTextures;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Implementation of EGL render.
 */
final class EglRenderer {

    /**
     * Receives the render rate from logStatistics on each four-second report, called on the render
     * thread while statsLock is held.
     */
    interface FpsListener {
        void onReportedFps(float fps);
    }

    private static final String TAG = "EglRenderer";
    /**
     * Shared by all instances so each render thread name gets its own suffix.
     */
    private static AtomicInteger threadCounter = new AtomicInteger(0);

    /**
     * Texture ids and copy buffer for YUV uploads, touched only by tasks running on the render
     * thread.
     */
    private final YuvTextures yuvTextures = new YuvTextures();
    /**
     * One setter instance is reused, so posting it again simply reruns it with whatever surface
     * was stored last.
     */
    private final SurfaceSetter surfaceSetter = new SurfaceSetter();
    EglBase eglBase;
    private GlDrawer drawer;

    private FpsListener fpsListener;

    /**
     * Set in init and cleared in release; every post checks it under threadLock, so calls outside
     * that window post nothing.
     */
    private Handler handler;
    private final Object threadLock = new Object();

    private long logCounter = 0;
    AtomicLong tagId = new AtomicLong(0L);

    private boolean mirror;

    /**
     * Holds at most one frame waiting for the render thread; a newer frame replaces it and the old
     * one is released.
     */
    private I420Buffer pendingFrame;
    private final Object frameLock = new Object();

    private float layoutAspectRatio;
    private final Object layoutLock = new Object();

    // Used for measuring rendering time.
    private int framesReceived;
    /**
     * Counts frames that were replaced in pendingFrame before the render thread drew them.
     */
    private int framesDropped;
    private int framesRendered;
    private long statsStartNanos;
    private long renderTimeNanos;
    private long swapBufferTimeNanos;
    private final Object statsLock = new Object();

    /**
     * Standard render.
     *
     * @param fpsListener receives the measured render fps.
     */
    EglRenderer(FpsListener fpsListener) {
        this.fpsListener = fpsListener;
    }

    /**
     * Initialize the renderer. Must be called before any frames are rendered.
     *
     * @param sharedContext       Context for render shared.
     * @param configAttributes    EGL configuration attributes.
     * @param drawer              gl draw of renderer.
     */
    public void init(final EglBase.Context sharedContext, final int[] configAttributes,
                     GlDrawer drawer) {
        // Holding threadLock for the whole setup means a second init sees the handler already set
        // and throws.
        synchronized (threadLock) {
            if (handler != null) {
                throw new IllegalStateException("EglRenderer(" + tagId.get() + ") Already initialized");
            }
            Trace.info(TAG, tagId.get(), "Initializing EglRenderer");
            this.drawer = drawer;

            // The shared counter yields names such as nrtc_v_render_0 and nrtc_v_render_1 across
            // instances.
            HandlerThread renderThread = new HandlerThread("nrtc_v_render_" + threadCounter.getAndAdd(1), Process.THREAD_PRIORITY_URGENT_DISPLAY);
            renderThread.start();
            handler = new Handler(renderThread.getLooper());
            // The EGL context is created on the render thread itself and the caller blocks until
            // it exists, so eglBase is set before any later task on that thread reads it.
            ThreadUtils.runAndWait(handler, new Runnable() {
                @Override
                public void run() {
                    Trace.info(TAG, tagId.get(), "create egl context,"
                            + (sharedContext == null ? " no shared context." : " has shared context."));
                    if (sharedContext == null) {
                        eglBase = EglBase.create(configAttributes);
                    } else {
                        eglBase = EglBase.createShared(sharedContext,
                                configAttributes);
                    }
                }
            });
            // Binds a surface that was stored by setSurface before init, since that earlier post
            // was skipped while the handler was null.
            postSurfaceSetter();
            resetStats(System.nanoTime());
            // The first fps report runs four seconds after init and reschedules itself from then
            // on.
            postDelayed(fpsReportTask, TimeUnit.SECONDS.toMillis(4));
        }
    }

    /**
     * Posts the surface setter to the render thread.
     */
    private void postSurfaceSetter() {
        // Before init and after release there is no handler; the surface stays stored in the
        // setter and is applied if init posts it later.
        synchronized (threadLock) {
            if (handler != null) {
                handler.post(surfaceSetter);
            }
        }
    }

    /**
     * Coupling surface or SurfaceTexture to render.
     *
     * @param surface support {@link Surface} and {@link SurfaceTexture}
     */
    void setSurface(Object surface) {
        surfaceSetter.setSurface(surface);
        postSurfaceSetter();
    }

    private final class SurfaceSetter implements Runnable {

        private Object surface;

        /**
         * @param surface support {@link Surface} and {@link SurfaceTexture}
         */
        public synchronized void setSurface(Object surface) {
            this.surface = surface;
        }

        @Override
        public synchronized void run() {
            // Does nothing when no surface is stored, the context is gone, or a surface is already
            // bound; a new surface is only picked up after releaseEglSurface drops the old one.
            if (surface != null && eglBase != null && !eglBase.hasSurface()) {
                if (surface instanceof Surface) {
                    eglBase.createSurface((Surface) surface);
                } else if (surface instanceof SurfaceTexture) {
                    eglBase.createTextureSurface((SurfaceTexture) surface);
                } else {
                    // Any other object type throws here, on the render thread.
                    throw new IllegalStateException("Invalid surface: " + surface);
                }
                // Making the context current here lets the following pixel-store call and all
                // later draw calls on this thread target the new surface.
                eglBase.makeCurrent();
                // Necessary for YUV frames with odd width.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            }
        }
    }

    /**
     * Release all resources. Release egl context
     */
    public void release() {
        Trace.info(TAG, tagId.get(), "Releasing.");
        // Lets the calling thread block until GL resources have been freed on the render thread.
        final CountDownLatch eglCleanupBarrier = new CountDownLatch(1);
        synchronized (threadLock) {
            if (handler == null) {
                Trace.info(TAG, tagId.get(), "Already released");
                return;
            }
            // Removed first so the report task cannot reschedule itself during teardown.
            handler.removeCallbacks(fpsReportTask);
            // Posted at the front so cleanup runs before frame tasks already queued; those then
            // find eglBase null and only release their frames.
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (drawer != null) {
                        drawer.release();
                        drawer = null;
                    }
                    yuvTextures.copyBuffer = null;
                    if (yuvTextures.textureIds != null) {
                        // Deletes the three plane textures that frameRenderTask creates on the
                        // first YUV frame.
                        GLES20.glDeleteTextures(3, yuvTextures.textureIds, 0);
                        yuvTextures.textureIds = null;
                    }
                    if (eglBase != null) {
                        Trace.info(TAG, tagId.get(), "eglBase detach and release.");
                        eglBase.detachCurrent();
                        eglBase.release();
                        eglBase = null;
                    }
                    eglCleanupBarrier.countDown();
                }
            });

            final Looper looper = handler.getLooper();
            // Quitting is posted at the back, so tasks queued before it still run first.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Trace.info(TAG, tagId.get(), "Quitting render thread.");
                    looper.quit();
                }
            });
            // Cleared at once so other threads stop posting, while the render thread still runs
            // the queued cleanup.
            handler = null;
        }
        // Blocks, ignoring interrupts, until the cleanup task has counted down.
        ThreadUtils.awaitUninterruptibly(eglCleanupBarrier);
        // Releases any frame still held in pendingFrame once the render thread has finished its
        // cleanup.
        synchronized (frameLock) {
            if (pendingFrame != null) {
                NativeVideoRenderer.releaseFrame(pendingFrame);
                pendingFrame = null;
            }
        }
        fpsListener = null;
        Trace.info(TAG, tagId.get(), "Releasing done.");
    }

    /**
     * Reset the statistics logged in logStatistics().
     */
    private void resetStats(long now) {
        // All counters are reset together under statsLock so a report never mixes two periods.
        synchronized (statsLock) {
            statsStartNanos = now;
            framesReceived = 0;
            framesDropped = 0;
            framesRendered = 0;
            renderTimeNanos = 0;
            swapBufferTimeNanos = 0;
        }
    }

    private final Runnable fpsReportTask = new Runnable() {
        @Override
        public void run() {
            logStatistics();
            // Reschedule the next report.
            synchronized (threadLock) {
                if (handler != null) {
                    // Removing before posting keeps at most one report queued even if the task was
                    // posted more than once.
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, TimeUnit.SECONDS.toMillis(4));
                }
            }
        }
    };

    private void logStatistics() {
        long now = System.nanoTime();
        synchronized (statsLock) {
            long elapsedNs = now - statsStartNanos;
            // A zero or negative interval would make the division below meaningless, so the report
            // is skipped.
            if (elapsedNs <= 0) {
                return;
            }
            // Example: 100 frames rendered over 4,000,000,000 ns gives 100 × 1,000,000,000 /
            // 4,000,000,000 = 25 fps.
            final float renderFps = framesRendered * TimeUnit.SECONDS.toNanos(1) / (float) elapsedNs;

            if (fpsListener != null) {
                fpsListener.onReportedFps(renderFps);
            }

            // Log statistics for the previous period.
            if ((logCounter++ % 15) == 0) {
                Trace.info(TAG, tagId.get(), "Duration: " + TimeUnit.NANOSECONDS.toMillis(elapsedNs) +
                        " ms. Frames received: " + framesReceived + ". Dropped: " + framesDropped +
                        ". Rendered: " + framesRendered + ". Render fps: " +
                        String.format(Locale.US, "%.1f", renderFps) + ". Average render time: " +
                        averageMicros(renderTimeNanos, framesRendered) + ". Average swapBuffer time: " +
                        averageMicros(swapBufferTimeNanos, framesRendered) + ".");
                resetStats(now);
            }
        }
    }

    /**
     * Set if the video stream should be mirrored or not.
     */
    public void setMirror(boolean mirror) {
        Trace.info(TAG, tagId.get(), "setMirror: " + mirror);
        synchronized (layoutLock) {
            this.mirror = mirror;
        }
    }

    /**
     * Set the layout aspect ratio; a value of 0 or less disables layout scaling.
     */
    void setLayoutAspectRatio(float layoutAspectRatio) {
        Trace.info(TAG, tagId.get(), "setLayoutAspectRatio: " + layoutAspectRatio);
        synchronized (layoutLock) {
            this.layoutAspectRatio = layoutAspectRatio;
        }
    }

    /**
     * Queue {@code frame} to be rendered.
     */
    void renderFrame(I420Buffer frame) {
        // Every incoming frame is counted, including ones that are later dropped or released
        // without drawing.
        synchronized (statsLock) {
            framesReceived += 1;
        }

        final boolean dropOldFrame;
        // Checking the handler under threadLock makes this exclusive with release: a frame is
        // either released here or is stored before the thread is told to quit.
        synchronized (threadLock) {
            if (handler == null) {
                Trace.info(TAG, tagId.get(), "Dropping frame - Not initialized or already released.");
                NativeVideoRenderer.releaseFrame(frame);
                return;
            }

            synchronized (frameLock) {
                dropOldFrame = pendingFrame != null;
                if (dropOldFrame) {
                    NativeVideoRenderer.releaseFrame(pendingFrame);
                }
                pendingFrame = frame;
                // One task is posted per frame; when frames arrive faster than they are drawn,
                // later tasks find pendingFrame already taken and return, so only the newest frame
                // is drawn.
                handler.post(frameRenderTask);
            }
        }

        if (dropOldFrame) {
            synchronized (statsLock) {
                framesDropped += 1;
            }
        }
    }

    private final Runnable frameRenderTask = new Runnable() {
        @Override
        public void run() {
            final int[] yuvTextureIds;
            final I420Buffer frame;

            synchronized (frameLock) {
                // Null when an earlier task already took the frame that came with this post.
                if (pendingFrame == null) {
                    return;
                }
                frame = pendingFrame;
                pendingFrame = null;
            }

            // A frame that arrives before a surface is bound, after releaseEglSurface, or after
            // release is freed without being drawn.
            if (eglBase == null || !eglBase.hasSurface()) {
                Trace.warn(TAG, tagId.get(), "Dropping frame - No surface");
                NativeVideoRenderer.releaseFrame(frame);
                return;
            }

            final long startTimeNs = System.nanoTime();

            // Frame transform from its sampling matrix and rotation.
            final float[] frameTransformMatrix = RenderCommon.rotateTextureMatrix(
                    frame.samplingMatrix,
                    frame.rotationDegree);

            final float[] layoutMatrix;
            final float[] texMatrix;
            synchronized (layoutLock) {
                // A positive layout ratio makes the matrix fit the frame's rotated aspect into the
                // layout, e.g. rotated size 1280 by 720 gives a frame ratio of 1280 / 720 ≈ 1.78.
                if (layoutAspectRatio > 0) {
                    float frameAspectRatio = frame.rotatedWidth() / (float) frame.rotatedHeight();
                    layoutMatrix = RenderCommon.getLayoutMatrix(mirror, frameAspectRatio, layoutAspectRatio);
                } else {
                    layoutMatrix = mirror ? RenderCommon.horizontalFlipMatrix() : RenderCommon.identityMatrix();
                }
                // Mirror and ratio are read under one lock, so a frame never sees one updated and
                // the other not.
                texMatrix = RenderCommon.multiplyMatrices(frameTransformMatrix, layoutMatrix);
            }

            if (frame.yuvFrame) {
                final int width = frame.width;
                final int height = frame.height;
                final int[] strides = frame.yuvStrides;
                final ByteBuffer[] planes = frame.yuvPlanes;
                // Chroma planes are half size in both directions by integer division, e.g. width
                // 641 gives chroma width 320.
                final int[] planeWidths = {width, width / 2, width / 2};
                final int[] planeHeights = {height, height / 2, height / 2};

                // Planes with padding are packed into a shared copy buffer before upload.
                int copyCapacityNeeded = 0;
                // The copy buffer is sized for the largest padded plane, e.g. a 640×480 frame with
                // Y stride 704 needs 640 × 480 = 307200 bytes.
                for (int i = 0; i < 3; i++) {
                    if (strides[i] > planeWidths[i]) {
                        copyCapacityNeeded = Math.max(copyCapacityNeeded, planeWidths[i] * planeHeights[i]);
                    }
                }
                // Reallocated only when too small, so it never shrinks and is reused across
                // frames.
                if (copyCapacityNeeded > 0 && (yuvTextures.copyBuffer == null
                        || yuvTextures.copyBuffer.capacity() < copyCapacityNeeded)) {
                    yuvTextures.copyBuffer = ByteBuffer.allocateDirect(copyCapacityNeeded);
                }
                // Created on the first YUV frame and kept until release deletes them.
                if (yuvTextures.textureIds == null) {
                    yuvTextures.textureIds = new int[3];
                    for (int i = 0; i < 3; i++) {
                        yuvTextures.textureIds[i] = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
                    }
                }
                for (int i = 0; i < 3; i++) {
                    // Plane i goes to texture unit i, so Y, U and V sit on units 0, 1 and 2 for
                    // the drawer.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yuvTextures.textureIds[i]);
                    final ByteBuffer packedPlane;
                    // A plane whose stride equals its width uploads straight from the frame;
                    // otherwise it is first copied into copyBuffer with the plane width as its row
                    // length.
                    if (strides[i] == planeWidths[i]) {
                        packedPlane = planes[i];
                    } else {
                        NativeVideoRenderer.nativeCopyPlane(planes[i], planeWidths[i], planeHeights[i], strides[i],
                                yuvTextures.copyBuffer, planeWidths[i]);
                        packedPlane = yuvTextures.copyBuffer;
                    }
                    // Each plane becomes a one-channel luminance texture of its own size;
                    // copyBuffer can be reused for the next plane because glTexImage2D has read
                    // the data before it returns.
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, planeWidths[i], planeHeights[i],
                            0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, packedPlane);
                }
                yuvTextureIds = yuvTextures.textureIds;
            } else {
                // Texture frames are drawn from frame.textureId and need no plane textures.
                yuvTextureIds = null;
            }

            // clear buffer
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (frame.yuvFrame) {
                drawer.drawYuv(yuvTextureIds, texMatrix, eglBase.surfaceWidth(), eglBase.surfaceHeight());
            } else {
                drawer.drawTexture(frame.textureId, texMatrix, eglBase.surfaceWidth(), eglBase.surfaceHeight());
            }

            // Separates swap time from upload and draw time for the statistics.
            final long swapBuffersStartTimeNs = System.nanoTime();

            eglBase.swapBuffers();

            final long currentTimeNs = System.nanoTime();
            synchronized (statsLock) {
                framesRendered++;
                renderTimeNanos += (currentTimeNs - startTimeNs);
                // renderTimeNanos covers upload, draw and swap together, while swapBufferTimeNanos
                // holds the swap alone.
                swapBufferTimeNanos = (currentTimeNs - swapBuffersStartTimeNs) + swapBufferTimeNanos;
            }

            // The frame is released only after the swap, so its plane buffers stay valid through
            // the upload.
            NativeVideoRenderer.releaseFrame(frame);
        }
    };

    /**
     * Clear the surface by filling it with black color.
     */
    void clearSurface() {
        synchronized (threadLock) {
            if (handler != null) {
                // Posted at the front so the cleared frame shows before queued frames; the next
                // rendered frame then overwrites it.
                handler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (eglBase != null && eglBase.hasSurface()) {
                            Trace.info(TAG, tagId.get(), "clearSurface");
                            GLES20.glClearColor(0, 0, 0, 0);
                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                            eglBase.swapBuffers();
                        }
                    }
                });
            }
        }
    }

    void releaseEglSurface(final Runnable completionCallback) {
        // Drops the pending surface and releases the EGL surface on the render thread before running the callback.
        surfaceSetter.setSurface(null /* surface */);
        synchronized (threadLock) {
            if (handler != null) {
                // Any queued setter is dropped and the release runs at the front of the queue, so
                // queued frames that follow find no surface and only release their buffers.
                handler.removeCallbacks(surfaceSetter);
                handler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (eglBase != null) {
                            eglBase.detachCurrent();
                            eglBase.releaseSurface();
                        }
                        completionCallback.run();
                    }
                });
                return;
            }
        }
        // With no render thread there is no EGL surface left to drop, so the callback runs at once
        // on the caller's thread.
        completionCallback.run();
    }

    private static String averageMicros(long durationNs, int count) {
        // Returns NA when nothing rendered, avoiding division by zero; e.g. 50,000,000 ns over 100
        // frames gives 500 μs.
        if (count <= 0) {
            return "NA";
        }
        return TimeUnit.NANOSECONDS.toMicros(durationNs / count) + " \u03BCs";
    }

    /**
     * Posts {@code fpsReportTask} to the render thread, if it is still running.
     *
     * @param msDelay delay in milliseconds.
     */
    private void postDelayed(Runnable fpsReportTask, long msDelay) {
        synchronized (threadLock) {
            if (handler != null) {
                handler.postDelayed(fpsReportTask, msDelay);
            }
        }
    }

    /**
     * Sets the id used to tag trace output.
     */
    void setTagId(long tagId) {
        // Logged with -1 because the new id is only stored on the next line.
        Trace.info(TAG, -1, "set tag id:" + tagId);
        this.tagId.set(tagId);
    }
}
