/*
 * Ranks quality from EXCELLENT at 0 to VERY_BAD at 4, so a larger value means worse.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * Network quality
 */
public interface  RtcNetworkQuality  {
    int EXCELLENT = 0;

    int GOOD      = 1;

    int POOR      = 2;

    int BAD       = 3;

    int VERY_BAD  = 4;
}
