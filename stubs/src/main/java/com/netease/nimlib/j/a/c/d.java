// Stand-in for the NIM IM/AV-chat SDK (obfuscated name): turns a stored file's url into one that can be downloaded;
// the stand-in stores nothing, so the url stays as it is.
package com.netease.nimlib.j.a.c;

public final class d {
    private d() {
    }

    public static String a(String url) {
        return url;
    }
}
