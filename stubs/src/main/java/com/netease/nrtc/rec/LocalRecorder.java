// Stand-in for the NRTC real-time AV engine: the local recording interface. A Controller hands the engine's media to
// a recorder (a native handle, 0 to stop); the Callback is told when a recording is done or storage runs low.
package com.netease.nrtc.rec;

public interface LocalRecorder {
    boolean init(Controller controller, Callback listener, String path);

    void destroy();

    boolean startAVRecording(long uid);

    boolean stopAVRecording(long uid);

    boolean startAudioRecording();

    boolean stopAudioRecording();

    interface Controller {
        boolean setAVRecorder(long uid, long handle);

        boolean setAudioRecorder(long handle);
    }

    interface Callback {
        void onAVRecordingCompletion(long uid, String filePath);

        void onAudioRecordingCompletion(String filePath);

        void onStorageLow(long availableSize);
    }
}
