/*
 * Receives each encoded frame buffer from the native engine, which VideoNative.registerSender
 * hands it to, with its size, type and timing.
 */
package com.netease.nrtc.video;

import com.netease.nrtc.base.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public interface FrameEncodedCallback {
  @Keep
  int onEncoded(final ByteBuffer buffer, int w, int h, int length, byte frametype, byte containerType, long timeStamp, long duration,
      int parameterId);
}
