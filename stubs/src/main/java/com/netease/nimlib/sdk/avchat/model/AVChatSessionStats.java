// Stand-in for the NIM IM/AV-chat SDK: running figures of a call session, as the NRTC engine under it counts them.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nrtc.sdk.common.statistics.SessionStats;

public class AVChatSessionStats extends SessionStats {
}
