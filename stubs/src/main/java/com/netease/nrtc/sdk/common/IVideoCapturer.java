// Stand-in for the NRTC real-time AV engine: a source of local video that the engine can be given.
package com.netease.nrtc.sdk.common;

public interface IVideoCapturer {
}
