// Stand-in for the NIM IM/AV-chat SDK (obfuscated name): the storage kind of an attachment file.
package com.netease.nimlib.r.a;

public enum b {
    TYPE_AUDIO, TYPE_IMAGE, TYPE_VIDEO, TYPE_FILE
}
