/*
 * Keeps the last 90 sample times and sizes, newest first, under one lock. addSample pushes
 * samples, and computeStats scans those at most 2000 ms old into stored rates. The getters return
 * those rates until computeStats runs again.
 */
package com.netease.nrtc.stats;

import android.os.SystemClock;

import java.util.Arrays;

/**
 * 计算最近 2 秒内收到的帧率和码率。
 */
public final class PacketCounter {

    private final Object lock = new Object();

    private int fps;
    private long bitsPerSecond;
    /**
     * Slot 0 is the newest sample; a zero timestamp marks an empty slot and stops the scan.
     */
    private long[] timestamps = new long[90];
    private long[] sizes = new long[90];

    /**
     * 清除已经累计的数据。
     */
    public final void clear() {
        synchronized (lock) {
            Arrays.fill(timestamps, 0L);
            Arrays.fill(sizes, 0L);
        }
    }

    /**
     * 计入每一帧的大小。
     *
     * @param bytes 每一帧的大小。
     */
    public final void addSample(long bytes) {
        synchronized (lock) {
            long now = SystemClock.elapsedRealtime();
            // Shifting only when slot 0 is used lets the first sample land without a move; the
            // oldest sample falls off the end.
            if (timestamps[0] != 0L) {
                // shift the previous samples
                System.arraycopy(timestamps, 0, timestamps, 1, timestamps.length - 1);
                System.arraycopy(sizes, 0, sizes, 1, sizes.length - 1);
            }
            timestamps[0] = now;
            // Stored in bits, so 1500 bytes shifted left by 3 becomes 12000.
            sizes[0] = bytes << 3;
        }
    }

    /**
     * 计算最近 2 秒内的码率和帧率。
     */
    public final void computeStats() {
        synchronized (lock) {
            long now = SystemClock.elapsedRealtime();
            int frames = 0, i = 0;
            long bits = 0L;
            // 找到 2 秒内收到的所有帧
            while (i < timestamps.length) {
                if (timestamps[i] > 0L && now - timestamps[i] <= 2000L) {
                    frames++;
                    bits += sizes[i];
                } else {
                    break;
                }
                i++;
            }
            bitsPerSecond = 0L;
            fps = 0;
            if (i > 0) {
                // The window runs from the oldest counted sample to now, so 30 frames with the
                // oldest 1500 ms ago gives 30*1000/1500 = 20 fps.
                long deltat = now - timestamps[i - 1];
                if (deltat > 0L) {
                    fps = (int) (frames * 1000F / deltat);
                    bitsPerSecond = (long) (bits * 1000F / deltat);
                }
            }
        }
    }

    /**
     * 获取帧率。需要先调用 {@link #computeStats()}。
     *
     * @return 由 {@link #computeStats()} 计算出的帧率。
     */
    public final int getFps() {
        synchronized (lock) {
            return fps;
        }
    }

    /**
     * 获取码率。需要先调用 {@link #computeStats()}。
     *
     * @return 由 {@link #computeStats()} 计算出的码率（单位 kb/s）。
     */
    public final long getBitrate() {
        synchronized (lock) {
            // Converts to kilobits with truncation, so 12999 becomes 12.
            return bitsPerSecond / 1000L;
        }
    }
}
