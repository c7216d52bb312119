/*
 * Send-side voice statistics; the class adds nothing to RtcStatistics.
 */
package com.netease.nrtc.engine.rawapi;

public class VoiceTxStatistics extends RtcStatistics {
}
