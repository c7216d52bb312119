// Stand-in for the NRTC real-time AV engine: the frame the engine hands to a renderer.
package com.netease.nrtc.video.render;

import com.netease.nrtc.sdk.common.I420Frame;

public class I420Buffer extends I420Frame {
}
