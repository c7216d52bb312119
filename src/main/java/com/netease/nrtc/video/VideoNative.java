/*
 * Java side of a native video engine. createEngine obtains an opaque handle from native code, and
 * every later call passes that handle back so the native side knows which engine to act on. The
 * final wrappers supply nativeHandle themselves, while the public native methods expect the caller
 * to pass it. createEngine must run first and dispose last: dispose frees the native object,
 * zeroes the handle and balances the Trace.acquire done at creation.
 */
package com.netease.nrtc.video;

import com.netease.nrtc.base.Trace;

public class VideoNative {

    /**
     * A value of 0 means no engine exists: before createEngine, after a failed create, or after
     * dispose.
     */
    public long nativeHandle;

    /**
     * 创建VideoEngine内部对象
     * @param nativeContext 内部上下文句柄
     * @return 是否创建成功
     */
    public final boolean createEngine(long nativeContext) {
        // Trace is acquired whether or not creation succeeds, so every createEngine needs a
        // matching dispose to release it.
        Trace.acquire();
        Trace.info("VideoNative", "video engine create");
        nativeHandle = createNative(nativeContext);
        // The native side signals failure by returning a zero handle.
        return nativeHandle != 0;
    }

    /**
     * 释放JNI内部对象
     */
    public final void dispose() {
        disposeNative(nativeHandle);
        // Zeroing after disposal stops later wrapper calls from passing the stale handle back to
        // native code.
        nativeHandle = 0;
        Trace.info("VideoNative", "video engine dispose");
        Trace.release();
    }

    /**
     * 注册音视频录制回调
     */
    public final boolean enableAVRecording(long nativeAVRecorder) {
        // Links the native recorder object to this engine; the boolean result comes straight from
        // native code.
        return registerAVRecording(nativeHandle, nativeAVRecorder);
    }

    /**
     * JNI 缓存视频帧数据
     * @param buffer 帧数据
     * @param width 帧宽
     * @param height 帧高
     * @param length 帧长度
     * @param format 帧格式
     * @param mirror 帧是否镜像翻转
     * @param rotation 帧旋转角度
     */
    public final int cacheFrame(byte[] buffer, byte[] textureBuffer, int width, int height, int length, int format, boolean mirror, int rotation) {
        return cacheVideoFrame(nativeHandle, buffer, textureBuffer, width, height, length, format, mirror, rotation);
    }

    public native int registerSendCodec(long nativeHandle, int codecId, int maxWidth, int maxHeight, float maxFrameRate, int initBitrate, int minBitrate, int maxBitrate, String configure);

    public native int setFrameRate(long nativeHandle, float fps);
    public native int setBitrate(long nativeHandle, int bitrate);
    public native void registerSender(long nativeHandle, FrameEncodedCallback encodedCallback);

    public native int encodeCaptureFrame(long nativeHandle, boolean forceKeyFrame, long captureTimeMs, int skipFrame, int frameSize, boolean multiVideo);

    public native int registerReceiveCodec(long nativeHandle, int codecId, int width, int height);

    /**
     * JNI 相机采集视频帧
     * @param mirror 是否镜像翻转
     */
    public native int onFrameCaptured(long nativeHandle, byte[] buffer, int w, int h, int length, int videoFormat, int rotation, boolean mirror, int captureMode, int skipFrame, byte[] dataY, int sizeY);

    /**
     * JNI 本端视频渲染控制
     * @param directRendering 是否直接渲染
     */
    public native int renderCaptureFrame(long nativeHandle, boolean notifyFrame, int needMerge, boolean directRendering);

    public native void setVideoHwAcceleration(long nativeHandle, Object value);

    /**
     * JNI 渲染远端视频
     */
    public native int onRemoteFrameRending(long nativeHandle, byte[] buffer, int length, boolean keyFrame, int rotation, int timeStamp, int payloadType, long ntpTime);

    /**
     * JNI 请求关键帧
     */
    public native int requestKeyFrame(long nativeHandle);

    private native long createNative(long nativeContext);

    private native void disposeNative(long nativeHandle);

    private native boolean registerAVRecording(long nativeHandle, long nativeAVRecorder);

    private native int cacheVideoFrame(long nativeHandle, byte[] buffer, byte[] textureBuffer, int width, int height, int length, int format, boolean mirror, int rotation);

    private native void registerRender(long nativeHandle, long nativeIVideoRenderer);

    // 截图相关接口
    private native void snapshot(long nativeHandle);

    private native void registerSnapshooter(long nativeHandle, ISnapshooter snapshooter);

    /**
     * Renderer, snapshooter and snapshot calls all use the current nativeHandle, so they belong
     * between createEngine and dispose.
     */
    public final void registerRenderer(long nativeIVideoRenderer) {
        registerRender(nativeHandle, nativeIVideoRenderer);
    }

    public final void setSnapshooter(ISnapshooter snapshooter) {
        registerSnapshooter(nativeHandle, snapshooter);
    }

    public final void takeSnapshot() {
        snapshot(nativeHandle);
    }
}
