// Stand-in for the NIM IM/AV-chat SDK: resolves the SDK's directories under the app's files dir ("nim/<type>").
package com.netease.nimlib.storage.dir;

import android.content.Context;

import com.netease.nimlib.NimContext;

import java.io.File;

public final class DirManager {
    private static final DirManager INSTANCE = new DirManager();

    private DirManager() {
    }

    public static DirManager getInstance() {
        return INSTANCE;
    }

    public String getDirectory(DirType type) {
        Context context = NimContext.getContext();
        File root = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(new File(root, "nim"), type.getPath());
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
