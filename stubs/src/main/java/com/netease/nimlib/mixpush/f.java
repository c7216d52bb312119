// Stand-in for the NIM IM/AV-chat SDK (obfuscated name): tells the SDK's own push payloads (those carrying the "nim"
// key) from the app's.
package com.netease.nimlib.mixpush;

import java.util.Map;

public final class f {
    private f() {
    }

    public static boolean a(Map<String, String> payload) {
        return payload != null && payload.containsKey("nim");
    }
}
