/*
 * Runnable that joins a channel with the captured RtcConfig and the owner's channelParams. The
 * join happens only when the engine exists and joinState is 2, and joinState then becomes 3
 * whatever the engine returns.
 */
package com.netease.nrtc;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.engine.rawapi.RtcConfig;

final class NRtcImpl$3 implements Runnable {
    final NRtcImpl impl;
    final RtcConfig config;

    NRtcImpl$3(final NRtcImpl impl, final RtcConfig config) {
        this.impl = impl;
        this.config = config;
    }

    @Override
    public final void run() {
        boolean success = false;
        if (this.impl.engine != null) {
            if (this.impl.joinState.get() == 2) {
                success = this.impl.engine.joinChannel(this.config, this.impl.channelParams) == 0;
                this.impl.joinState.set(3);
            }
        }
        // A skipped join (no engine, or joinState not 2) counts as a failure here, so it also
        // reports error 3 with sub-code -10.
        if (!success) {
            Trace.error("NRtcImpl", "joint channel return false ");
            this.impl.notifyError(3, -10);
        }
    }
}
