// Stand-in for the NIM IM/AV-chat SDK: how an incoming AV call reaches the app. A server stand-in or a test calls
// deliver() (e.g. when a game starts, the machine calls the player); the call is opened on the IM server stand-in,
// the caller is put in the call's RTC channel, and AVChatManager's incoming-call observers get it on the main thread.
package com.netease.nimlib.avchat;

import com.netease.nimlib.StandInServer;

public final class AVChatIncoming {
    private AVChatIncoming() {
    }

    /** Returns false when no client is logged in (the call cannot reach anyone). */
    public static boolean deliver(long chatId, String fromAccount) {
        final ChatInfo info = StandInServer.openIncomingCall(chatId, fromAccount);
        if (info == null) {
            return false;
        }
        StandInServer.runOnMain(new Runnable() {
            @Override
            public void run() {
                AVChatManagerImpl.InstanceHolder.INSTANCE.notifyIncomingCall(info);
            }
        });
        return true;
    }
}
