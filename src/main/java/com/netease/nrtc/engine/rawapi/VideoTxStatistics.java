package com.netease.nrtc.engine.rawapi;

/**
 * 发出的视频流统计
 */
public class VideoTxStatistics extends RtcStatistics{

}
