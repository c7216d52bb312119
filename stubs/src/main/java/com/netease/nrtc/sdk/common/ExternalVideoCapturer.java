// Stand-in for the NRTC real-time AV engine: a video source the app feeds itself; the engine sets the observer that
// takes the frames when capture starts.
package com.netease.nrtc.sdk.common;

import com.netease.nimlib.sdk.avchat.model.VideoCapturerObserver;

public abstract class ExternalVideoCapturer implements IVideoCapturer {
    private VideoCapturerObserver observer;
    private boolean started;

    public synchronized VideoCapturerObserver getObserver() {
        return started ? observer : null;
    }

    public synchronized void setObserver(VideoCapturerObserver observer) {
        this.observer = observer;
    }

    public synchronized void onStart() {
        started = true;
    }

    public synchronized void onStop() {
        started = false;
    }
}
