// Stand-in for the NIM IM/AV-chat SDK (obfuscated name): its push log.
package com.netease.nimlib.i;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void j(String msg) {
        Log.i("NIM-push", String.valueOf(msg));
    }
}
