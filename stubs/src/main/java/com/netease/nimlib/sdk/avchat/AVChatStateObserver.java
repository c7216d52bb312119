// Stand-in for the NIM IM/AV-chat SDK: the AV call state observer with the recording, snapshot and mixing events too.
package com.netease.nimlib.sdk.avchat;

public interface AVChatStateObserver extends AVChatStateObserverLite {
    void onTakeSnapshotResult(String account, boolean success, String file);

    void onAVRecordingCompletion(String account, String filePath);

    void onAudioRecordingCompletion(String filePath);

    void onLowStorageSpaceWarning(long availableSize);

    void onAudioMixingEvent(int event);
}
