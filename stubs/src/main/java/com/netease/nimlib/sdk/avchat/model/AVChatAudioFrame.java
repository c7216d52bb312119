// Stand-in for the NIM IM/AV-chat SDK: a captured audio frame handed to the app's filter.
package com.netease.nimlib.sdk.avchat.model;

import java.nio.ByteBuffer;

public class AVChatAudioFrame {
    /** The PCM samples, in place: a filter may change them. */
    public ByteBuffer data;
    public int samplesPerChannel;
    public int samplesPerSec;
    public int channels;
    public int bytesPerSample;
}
