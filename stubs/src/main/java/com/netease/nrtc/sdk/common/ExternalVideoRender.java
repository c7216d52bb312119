// Stand-in for the NRTC real-time AV engine: a renderer whose frames the app draws itself.
package com.netease.nrtc.sdk.common;

import com.netease.nrtc.video.render.BaseVideoRender;

public abstract class ExternalVideoRender extends BaseVideoRender {
}
