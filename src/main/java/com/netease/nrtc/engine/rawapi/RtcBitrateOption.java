/*
 * Three int constants, 0 to 2, selecting how a bitrate adjustment applies.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * Bitrate adjusting options.
 */
public interface RtcBitrateOption {

    int OpForce = 0;

    int OpUpper  = 1;


    int OpLower  = 2;
}
