// Stand-in for the NRTC real-time AV engine: the video settings a session hands to its receivers; the code here only
// passes it on.
package com.netease.nrtc.video.config;

public class VideoConfig {
}
