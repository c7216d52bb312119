/*
 * Stand-in for the URS login SDK's HTTP library: transforms a body stream (e.g. compresses it).
 */
package com.netease.urs.android.http;

import java.io.InputStream;
import java.io.OutputStream;

public interface StreamProcessor {
    void process(InputStream in, OutputStream out);
}
