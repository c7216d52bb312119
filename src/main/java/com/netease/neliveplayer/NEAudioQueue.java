package com.netease.neliveplayer;

public class NEAudioQueue {
    public int nb_packets;      ///< number of queued packets
    public float first_pts;     ///< timestamp of first packet in queue
    public float last_pts;      ///< timestamp of last packet in queue
}
