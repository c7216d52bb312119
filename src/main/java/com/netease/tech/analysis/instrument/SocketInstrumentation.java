/*
 * Brackets Socket.connect with trace event 4 before and event 5 after the connection. An
 * IOException from connect propagates and skips event 5.
 */
package com.netease.tech.analysis.instrument;

import com.netease.tech.analysis.trace.TraceRecorder;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

public class SocketInstrumentation {
    public static void connect(Socket thirdPartyObject, SocketAddress remoteAddr) throws IOException {
        TraceRecorder.getInstance().track(4);
        thirdPartyObject.connect(remoteAddr);
        TraceRecorder.getInstance().track(5);
    }

    public static void connect(Socket thirdPartyObject, SocketAddress remoteAddr, int timeoutMillis) throws IOException {
        TraceRecorder.getInstance().track(4);
        // The timeout is passed straight through, so 0 keeps Socket's meaning of waiting without
        // limit.
        thirdPartyObject.connect(remoteAddr, timeoutMillis);
        TraceRecorder.getInstance().track(5);
    }
}
