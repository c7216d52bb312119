package com.netease.nrtc.net;

import com.netease.nrtc.base.annotation.Keep;

import java.util.Arrays;

@Keep
public class NetRemoteStatInfo {
    @Keep
    public long audioRcvBytes;
    @Keep
    public long videoRcvBytes;
    @Keep
    public int audioSourcePktDecodeRate;
    @Keep
    public int audioFecPktDecodeRate;
    @Keep
    public int videoISourcePktDecodeRate;
    @Keep
    public int videoIFecPktDecodeRate;
    @Keep
    public int videoPSourcePktDecodeRate;
    @Keep
    public int videoPFecPktDecodeRate;
    @Keep
    public int videoFrameNetDelayMax;
    @Keep
    public int videoFrameNetDelayMin;
    @Keep
    public int videoFrameRecoverRatio;
    @Keep
    public long videoRedundancyRate;
    @Keep
    public int videoFrameKMin;
    @Keep
    public int videoNotRecoverGapMax;
    @Keep
    public int videoIFrameBeforRecoverSuccessMax;
    /**
     * Three buckets; reset zeroes this same array in place rather than allocating a new one, so
     * its length stays three.
     */
    @Keep
    public int[] networkReorderDistribution = new int[3];

    @Keep
    public void reset() {
        audioRcvBytes = 0;
        videoRcvBytes = 0;
        audioSourcePktDecodeRate = 0;
        audioFecPktDecodeRate = 0;
        videoISourcePktDecodeRate = 0;
        videoIFecPktDecodeRate = 0;
        videoPSourcePktDecodeRate = 0;
        videoPFecPktDecodeRate = 0;
        videoFrameNetDelayMax = 0;
        videoFrameNetDelayMin = 0;
        videoFrameRecoverRatio = 0;
        videoRedundancyRate = 0;
        videoFrameKMin = 0;
        videoNotRecoverGapMax = 0;
        videoIFrameBeforRecoverSuccessMax = 0;
        Arrays.fill(networkReorderDistribution, 0);
    }
}
