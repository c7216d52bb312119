/*
 * Adds to the SDK video frame the fields the jitter buffer orders and selects by: frame number,
 * type, temporal layer, group and stream flags.
 */
package com.netease.nrtc.video;

import com.netease.nrtc.sdk.common.VideoFrame;

public class EncodedFrame extends VideoFrame {

    public long timestamp;
    public long captureTime;
    public boolean isKeyFrame;
    public int frameNumber;
    public byte frameType;         // 1 for key frame
    public byte layer;             // temporal layer, 0 for t0
    public byte groupId;
    public int flags;              // stream flag
}
