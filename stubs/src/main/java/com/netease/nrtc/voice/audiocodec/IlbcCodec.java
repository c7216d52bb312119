// Stand-in for the NRTC real-time AV engine: iLBC settings (8 kHz, 30 ms frames).
package com.netease.nrtc.voice.audiocodec;

public final class IlbcCodec extends AudioCodec {
    private IlbcCodec() {
        super("ilbc", 8000, 30);
    }

    public static IlbcCodec create() {
        return new IlbcCodec();
    }
}
