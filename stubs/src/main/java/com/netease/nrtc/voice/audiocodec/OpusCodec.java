// Stand-in for the NRTC real-time AV engine: Opus settings at the given sample rate, channels and frame length.
package com.netease.nrtc.voice.audiocodec;

public final class OpusCodec extends AudioCodec {
    public OpusCodec(int sampleRate, int channels, int frameMs) {
        super("opus", sampleRate, frameMs);
        this.channels = channels;
    }
}
