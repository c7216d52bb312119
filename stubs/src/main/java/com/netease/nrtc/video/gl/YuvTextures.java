// Stand-in for the NRTC real-time AV engine: the three plane textures of a YUV frame and the copy buffer for them.
package com.netease.nrtc.video.gl;

import java.nio.ByteBuffer;

public class YuvTextures {
    public int[] textureIds;
    public ByteBuffer copyBuffer;
}
