/*
 * Stand-in for the URS login SDK's HTTP library: connection settings of a request.
 */
package com.netease.urs.android.http;

import javax.net.ssl.TrustManager;

public class HttpConfig {
    private boolean printHeaders;
    private boolean followRedirects = true;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private boolean useCaches;
    private TrustManager trustManager;
    private boolean keepAlive = true;

    public boolean isPrintHeaders() {
        return printHeaders;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isUseCaches() {
        return useCaches;
    }

    public TrustManager getTrustManager() {
        return trustManager;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }
}
