// Stand-in for the NRTC real-time AV engine: the settings of a voice codec (the engine's codecs are native and absent
// here); the engine reads them when it sets up its encoder.
package com.netease.nrtc.voice.audiocodec;

public abstract class AudioCodec {
    public final String name;
    public final int sampleRate;
    public final int frameMs;
    public int channels = 1;
    public boolean dtx;
    public boolean active;
    public int networkProfile;

    protected AudioCodec(String name, int sampleRate, int frameMs) {
        this.name = name;
        this.sampleRate = sampleRate;
        this.frameMs = frameMs;
    }

    @Override
    public String toString() {
        return name + "[" + sampleRate + "Hz, " + channels + "ch, " + frameMs + "ms, dtx=" + dtx + ", profile="
                + networkProfile + "]";
    }
}
