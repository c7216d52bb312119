/*
 * Runnable that captures an error code and sub-code and, when run, reports them through
 * NRtcImpl.notifyError on whichever thread executes it.
 */
package com.netease.nrtc;

final class NRtcImpl$2 implements Runnable {
    final NRtcImpl impl;
    final int code;
    final int subCode;

    NRtcImpl$2(final NRtcImpl impl, final int code, final int subCode) {
        this.impl = impl;
        this.code = code;
        this.subCode = subCode;
    }

    @Override
    public final void run() {
        this.impl.notifyError(this.code, this.subCode);
    }
}
