/*
 * Chooses a target video bitrate, frame rate and mode number from a packet-time or network-type
 * value. setPtime maps the value to one of four preset levels and records it. The level presets
 * are private and cannot be changed from outside.
 */
package com.netease.nrtc.utility.bitrate;

public final class VideoConfig {

    public volatile int maxBitrate = 27000;
    public volatile int targetBitrate;
    public volatile int minFps = 6;
    public volatile int targetFps;

    volatile int ptime;
    volatile int mode;

    private volatile int bitrateLevel5 = 900;
    private volatile int bitrateLevel4 = 800;
    private volatile int bitrateLevel3 = 800;
    private volatile int bitrateLevel1 = 700;
    private volatile int fpsLevel5 = 400;
    private volatile int fpsLevel4 = 300;
    private volatile int fpsLevel3 = 300;
    private volatile int fpsLevel1 = 300;

    VideoConfig() {
    }

    public final void setPtime(int ptime) {
        // Example: 30 gives bitrate 800, fps 300 and mode 12, while 50 gives 900, 400 and mode 11.
        switch (ptime) {
            case 10:
            case 20:
                targetBitrate = bitrateLevel1;
                targetFps = fpsLevel1;
                mode = 2;
                break;
            case 30:
                targetBitrate = bitrateLevel3;
                targetFps = fpsLevel3;
                mode = 12;
                break;
            case 40:
            case 60:
                targetBitrate = bitrateLevel4;
                targetFps = fpsLevel4;
                mode = 1;
                break;
            case 50:
                targetBitrate = bitrateLevel5;
                targetFps = fpsLevel5;
                mode = 11;
                break;
            // Any unmatched value, including 0, uses the level-1 presets like 10 and 20 but sets
            // mode 0 instead of 2.
            default:
                targetBitrate = bitrateLevel1;
                targetFps = fpsLevel1;
                mode = 0;
                break;
        }
        this.ptime = ptime;
    }
}
