/*
 * Holds a minimum, initial and maximum bitrate and formats them for logging.
 */
package com.netease.nrtc.utility.bitrate;

import com.netease.nrtc.base.Preconditions;

public final class BitrateRange {

    public int min;
    public int max;
    public int init;

    public BitrateRange(int min, int init, int max) {
        // Requires min ≤ init ≤ max, so (100, 50, 200) is rejected. The fields are public and are
        // not checked after construction.
        Preconditions.checkArgument(min <= max && init >= min && init <= max);
        this.min = min;
        this.max = max;
        this.init = init;
    }

    @Override
    public final String toString() {
        return "[min:" + min + ", init:" + init + ", max:" + max + "]";
    }
}
