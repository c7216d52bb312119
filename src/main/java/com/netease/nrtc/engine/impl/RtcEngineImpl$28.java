/*
 * Task that switches the engine to voip mode, then calls access$5200 on it while holding
 * engine.stateLock.
 */
package com.netease.nrtc.engine.impl;

final class RtcEngineImpl$28 implements Runnable {
    
    final RtcEngineImpl engine;

    RtcEngineImpl$28(RtcEngineImpl engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        engine.switchToVoipMode();
        synchronized (engine.stateLock) {
            RtcEngineImpl.access$5200(engine);
        }
    }
}
