// Stand-in for the NIM IM/AV-chat SDK: the kinds of directory the SDK keeps its files in.
package com.netease.nimlib.storage.dir;

public enum DirType {
    TYPE_LOG("log/");

    private final String path;

    DirType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
