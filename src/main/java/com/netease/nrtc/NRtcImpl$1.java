/*
 * Runnable that captures a user id, a name and an extras map and, when run, passes them with the
 * owner's eventHandler to NRtcImpl.access$2800.
 */
package com.netease.nrtc;

import java.util.Map;

final class NRtcImpl$1 implements Runnable {
    final NRtcImpl impl;
    final long uid;
    final String name;
    final Map extras;

    NRtcImpl$1(final NRtcImpl impl, final long uid, final String name, final Map extras) {
        this.impl = impl;
        this.uid = uid;
        this.name = name;
        this.extras = extras;
    }

    @Override
    public final void run() {
        NRtcImpl.access$2800(this.impl, this.impl.eventHandler, this.uid, this.name, this.extras);
    }
}
