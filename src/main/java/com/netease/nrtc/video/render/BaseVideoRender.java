/*
 * Base for external video renderers: it records which session a renderer is bound to and forwards
 * each I420Buffer to the subclass's deliverFrame together with its rotation. The session id lives
 * under sessionLock, with 0 meaning unattached, and release detaches it.
 */
package com.netease.nrtc.video.render;

import com.netease.nrtc.sdk.common.I420Frame;

/**
 * video render base to deliver callback
 */
public abstract  class BaseVideoRender implements IVideoRender {

    private final Object sessionLock = new Object();
    private long sessionId = 0L;

    @Override
    public final boolean attachToSession(long sessionId) {
        // The first attach binds; later calls succeed only for the same id. E.g. attached to 7,
        // attaching 7 returns true and attaching 9 returns false; attaching 0 while free returns
        // true but leaves the renderer unattached.
        synchronized (sessionLock) {

            boolean result = true;

            if (this.sessionId != 0) {
                if (sessionId != this.sessionId) {
                    result = false;
                }
            } else {
                this.sessionId = sessionId;
            }

            return result;
        }
    }

    @Override
    public final boolean isAttachedToSession() {
        synchronized (sessionLock) {
            return sessionId != 0L;
        }
    }

    public final void detachFromSession() {
        synchronized (sessionLock) {
            sessionId = 0L;
        }
    }

    @Override
    public final long getAttachedSession() {
        synchronized (sessionLock) {
            return sessionId;
        }
    }

    @Override
    public String toString() {
        return Integer.toHexString(hashCode());
    }

    @Override
    public final boolean isExternalRender() {
        return true;
    }

    /***
     * delivery frame require subclass implements
     * @param frame frame deliver
     * @param frameRotation rotation of the frame.
     */
    public abstract void deliverFrame(I420Frame frame, int frameRotation);

    @Override
    public final void renderFrame(I420Buffer frame) {
        // The buffer is passed straight through as the I420Frame, together with its own
        // rotationDegree.
        deliverFrame(frame, frame.rotationDegree);
    }

    @Override
    public abstract boolean initialize();

    @Override
    public void release() {
        detachFromSession();
    }
}
