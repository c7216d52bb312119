/*
 * Java face of a native network library. create takes a net_callback and returns a long, and every
 * other instance method takes a long obj as its first argument, alongside the public handle
 * field. The statistics calls take the holder objects NetStatInfo, NetRemoteStatInfo and
 * NetSessionInfo.
 */
package com.netease.nrtc.net;

public class Netlib {
    public long handle;

    /**
     * Static, so it needs no instance or handle.
     */
    public static native int version();

    native long create(net_callback callback);

    native int dispose(long obj);

    native int getAudioJitterBufferSize(long obj);

    native int getVideoDefaultBitrate(long obj, int width, int height, int fps, int mode);

    native int sessionInfo(long obj, NetSessionInfo info);

    native long trafficRx(long obj);

    native long trafficTx(long obj);

    native int netstat(long obj, NetStatInfo netstat);

    /**
     * Also takes a remote uid, unlike netstat.
     */
    native int remoteStatInfo(long obj, long uid, NetRemoteStatInfo remoteStatInfo);

    native int login(long obj, net_config config);

    native void logout(long obj, int flag, int code, int duration);

    native int relogin(long obj);

    native int setAudioRateAndRttThreshold(long obj, int audioBitrate, int totalBitrate, int rtt,
                                           int delta);

    native int setVideoRateThreshold(long obj, int totalBitrate, int adjustThreshold);

    native int setVideoRealBitrate(long obj, int realBitrate);

    native int setLiveUrl(long obj, String liveUrl);

    native int setVideoQuality(long obj, int codec);

    native int setQosParams(long obj, int level, int capLevel, int minBitrate, int maxBitrate,
                            int pt_fec, int pt_rtx, int enable_nack);

    native int setNetType(long obj, int type);

    native int setAudience(long obj, boolean audience);

    native int setMode(long obj, int mode);

    /**
     * Only the three send methods and version are public; the rest are reachable only from within
     * com.netease.nrtc.net.
     */
    public native int sendAudio(long obj, byte[] bytes, int offset, int len);

    public native int sendVideo(long obj, byte[] bytes, int offset, int len);

    /**
     * Takes a whole array with an id and a uid, whereas sendAudio and sendVideo take an offset and
     * a length.
     */
    public native int sendNotify(long obj, byte[] bytes, int id, long uid);
}
