/*
 * Android service meant to be launched with start(); binding to it returns no binder. It exposes a
 * process-wide static NELivePlayer through getPlayer.
 */
package com.netease.ldzww.playroom.nim.videoplayer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.netease.neliveplayer.sdk.NELivePlayer;

public class NELivePlayerService extends Service {

    public static Intent createIntent(Context context) {
        return new Intent(context, NELivePlayerService.class);
    }

    public static void start(Context context) {
        context.startService(createIntent(context));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns the shared static field directly, which holds null unless it has been assigned.
     */
    public static NELivePlayer getPlayer() {
        return player;
    }

    private static NELivePlayer player;
}
