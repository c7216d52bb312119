// Stand-in for the NRTC real-time AV engine: where an engine part hands the media packets it has built for sending.
package com.netease.nrtc.engine.impl;

public interface PacketTransport {
    void sendPacket(byte[] data, int offset, int length);
}
