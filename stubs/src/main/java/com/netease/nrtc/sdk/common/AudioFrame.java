// Stand-in for the NRTC real-time AV engine: a captured audio frame.
package com.netease.nrtc.sdk.common;

import java.nio.ByteBuffer;

public class AudioFrame {
    /** The PCM samples, in place: a filter may change them. */
    public ByteBuffer data;
    public int samplesPerChannel;
    public int samplesPerSec;
    public int channels;
    public int bytesPerSample;
    public long renderTimeMs;
}
