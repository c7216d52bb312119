// Stand-in for the NRTC real-time AV engine: G.711 settings (8 kHz, 60 ms frames).
package com.netease.nrtc.voice.audiocodec;

public final class G711Codec extends AudioCodec {
    public G711Codec() {
        super("g711", 8000, 60);
    }
}
