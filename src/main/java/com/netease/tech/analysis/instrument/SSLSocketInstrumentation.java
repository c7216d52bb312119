/*
 * Brackets an SSLSocket handshake with trace events 6 and 7. If startHandshake throws IOException,
 * event 7 is never recorded and the exception reaches the caller.
 */
package com.netease.tech.analysis.instrument;

import com.netease.tech.analysis.trace.TraceRecorder;

import java.io.IOException;

import javax.net.ssl.SSLSocket;

/**
 * 插桩点
 */
public class SSLSocketInstrumentation {
    /**
     * SSL Handshake trace.
     *
     * @throws java.io.IOException
     */
    public static void startHandshake(SSLSocket thirdPartyObject) throws IOException {
        TraceRecorder.getInstance().track(6);
        thirdPartyObject.startHandshake();
        TraceRecorder.getInstance().track(7);
    }
}
