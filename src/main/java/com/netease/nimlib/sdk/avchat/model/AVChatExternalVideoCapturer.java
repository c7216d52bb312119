/*
 * Lets application code push its own video frames into the nrtc capture pipeline. getObserver
 * hands out one fixed Observer, not the observer held by the superclass. Each call on that
 * Observer reads the superclass's current observer at that moment and forwards the frame, start or
 * stop event to it. A call made while no downstream observer is set is dropped silently.
 * asVideoCapturer returns this object itself, and onStart and onStop only call the superclass.
 */
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nrtc.sdk.common.ExternalVideoCapturer;
import com.netease.nrtc.sdk.common.IVideoCapturer;

/**
 * 外部视频采集器接口，包含对应相应回调接口
 *
 */
public class AVChatExternalVideoCapturer extends ExternalVideoCapturer implements AVChatVideoCapturer {

    /**
     * 外部采集数据的回调接口，调用会转发给底层的采集观察者
     */
    public static interface Observer extends VideoCapturerObserver {

        /**
         * 传入一帧采集到的视频数据
         */
        @Override
        int onByteBufferFrameCaptured(byte[] data, int dataSize, int width, int height, int rotation, int frameRate,
                                      int format, long timestampNs, boolean mirror);

        /**
         * 采集器启动回调
         * @param result 是否启动成功
         */
        @Override
        void onCapturerStarted(boolean result);

        /**
         * 采集器停止回调
         */
        @Override
        void onCapturerStopped();
    }

    /**
     * Created once per capturer, so every getObserver caller shares this same forwarding instance.
     */
    private final Observer mObserver = new Observer() {

        @Override
        public int onByteBufferFrameCaptured(byte[] data, int dataSize, int width, int height, int rotation, int frameRate, int format, long timestampNs, boolean mirror) {
            // This must be super.getObserver(): the overriding getObserver would return this
            // forwarder and the call would loop back into itself.
            VideoCapturerObserver observer = AVChatExternalVideoCapturer.super.getObserver();
            if (observer != null) {
                observer.onByteBufferFrameCaptured(data, dataSize, width, height, rotation, frameRate, format, timestampNs, mirror);
            }
            // Always returns 0, whatever the downstream observer returned and even when nothing
            // was forwarded.
            return 0;
        }

        @Override
        public void onCapturerStarted(boolean result) {
            VideoCapturerObserver observer = AVChatExternalVideoCapturer.super.getObserver();
            if (observer != null) {
                observer.onCapturerStarted(result);
            }
        }

        @Override
        public void onCapturerStopped() {
            VideoCapturerObserver observer = AVChatExternalVideoCapturer.super.getObserver();
            if (observer != null) {
                observer.onCapturerStopped();
            }
        }
    };

    @Override
    public IVideoCapturer asVideoCapturer() {
        return this;
    }

    @Override
    public synchronized Observer getObserver() {
        return mObserver;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
