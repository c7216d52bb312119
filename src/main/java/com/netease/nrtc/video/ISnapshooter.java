/*
 * Receives raw snapshot pixels from native code; registered through VideoNative.setSnapshooter and
 * implemented by SnapshotSaver.
 */
package com.netease.nrtc.video;

import com.netease.nrtc.base.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public interface ISnapshooter {

    /**
     * JNI 视频原始帧数据回调接口
     * @param success 是否有数据
     * @param buffer  视频原始bitmap数据
     * @param width   bitmap宽度
     * @param height  bitmap高度
     */
    @Keep
    void onSnapshotData(boolean success, ByteBuffer buffer, int width, int height);
}
