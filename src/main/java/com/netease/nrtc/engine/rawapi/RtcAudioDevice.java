/*
 * Numbers the audio output devices from 0 to 3.
 */
package com.netease.nrtc.engine.rawapi;

/**
 * Audio device
 */
public interface RtcAudioDevice {
    int SPEAKER_PHONE = 0;
    int WIRED_HEADSET = 1;
    int EARPIECE = 2;
    int BLUETOOTH_HEADSET = 3;
}
