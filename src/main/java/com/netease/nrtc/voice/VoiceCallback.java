/*
 * Interface VoiceEngine reports to: lifecycle messages as codes 1 to 5, recorded frames, speaker
 * reports and mixing events.
 */
package com.netease.nrtc.voice;

import com.netease.nrtc.sdk.common.AudioFrame;

public interface VoiceCallback {

    void onMessage(int type, String where);

    boolean onRecordFrame(AudioFrame frame);

    void onReportSpeaker(int slen, long slist[], int nlist[], int mixedEnergy);

    void onAudioMixingEvent(int what);
}
