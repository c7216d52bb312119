/*
 * Records timestamps and sizes for one HTTP request, checks that its phases are in order, and
 * serializes it for the session's "url" array. Callers fill it through setters, may call isValid,
 * which both checks the timings and adjusts the end times and received size, and then call toJson;
 * reset clears it for reuse. toString prints each phase as an offset from startTime.
 */
package com.netease.tech.analysis.event;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One net traffic entity
 */
public final class HttpEvent {

    /**
     * Http request url
     */
    private String url;
    /**
     * Http reqeust start timestamp
     */
    private long startTime;
    /**
     * Http request end timestamp
     */
    private long endTime;
    /**
     * Http request status code
     */
    private int statusCode;
    /**
     * Http request error description
     */
    private String error;

    /**
     * Http send request size
     */
    private int requestSize;

    private long dnsStart;
    private long dnsEnd;
    private long socketStart;
    private long socketEnd;
    private long sslStart;
    private long sslEnd;
    private long requestStart;
    private long requestEnd;
    private long responseStart;
    private long responseEnd;
    private int receivedSize; /* recive size */
    private int responseSize; /* response size */
    /**
     * Package-visible; it is set and read through setResultCode and getResultCode, and toJson does
     * not write it.
     */
    int resultCode;

    public HttpEvent() {
        reset();
    }

    /**
     * Offset from startTime, or -1 when the timestamp is unset: startTime 100 and dnsEnd 112 give
     * 12.
     */
    private long relativeTime(long time) {
        return time > 0 ? time - startTime : -1;
    }

    /**
     * Zero for every time and size means unset, and isValid relies on this to treat the DNS,
     * socket and SSL phases as skipped.
     */
    public void reset() {
        resultCode = 0;
        url = "";
        startTime = 0;
        endTime = 0;
        statusCode = 0;
        requestSize = 0;
        receivedSize = 0;
        responseSize = 0;
        error = "";
        dnsStart = 0;
        dnsEnd = 0;
        socketStart = 0;
        socketEnd = 0;
        sslStart = 0;
        sslEnd = 0;
        requestStart = 0;
        requestEnd = 0;
        responseStart = 0;
        responseEnd = 0;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Checks the phases in order: each must start no earlier than the end of the previous recorded
     * phase and must not end before it starts. DNS, socket and SSL are optional and checked only
     * when either bound is nonzero, so a start without an end fails; request, response start and
     * endTime are required. Example: start 100, socket 105 to 110, request 110 to 120, response
     * from 130, responseEnd 0 and endTime 150 passes; an SSL start of 108 after that socket would
     * fail.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (startTime == 0) {
            return false;
        }
        long lastTime = startTime;
        if (dnsStart != 0 || dnsEnd != 0) {
            if (lastTime > dnsStart || dnsStart > dnsEnd) {
                return false;
            }
            lastTime = dnsEnd;
        }
        if (socketStart != 0 || socketEnd != 0) {
            if (lastTime > socketStart || socketStart > socketEnd) {
                return false;
            }
            lastTime = socketEnd;
        }
        if (sslStart != 0 || sslEnd != 0) {
            if (lastTime > sslStart || sslStart > sslEnd) {
                return false;
            }
            lastTime = sslEnd;
        }
        if (requestStart == 0 || requestEnd == 0) {
            return false;
        }
        if (lastTime > requestStart || requestStart > requestEnd) {
            return false;
        }
        lastTime = requestEnd;
        if (responseStart == 0 || endTime == 0) {
            return false;
        }
        // The later of responseEnd and endTime bounds the response, and both fields are then
        // overwritten with it, so calling isValid changes what toJson writes afterwards.
        long maxEnd = Math.max(responseEnd, endTime);
        if (lastTime > responseStart || responseStart > maxEnd) {
            return false;
        }
        endTime = maxEnd;
        responseEnd = maxEnd;
        // When only the response size was set, it stands in for the received size that toJson
        // writes under "rps".
        if (receivedSize == 0 && responseSize != 0) {
            receivedSize = responseSize;
        }
        return true;
    }

    /**
     * Returns null instead of throwing on a JSONException; responseSize and resultCode are not
     * written, and "rps" carries receivedSize.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("n", url);
            result.put("st", startTime);
            result.put("et", endTime);
            result.put("c", statusCode);
            result.put("rqs", requestSize);
            result.put("rps", receivedSize);
            result.put("e", error);
            result.put("dst", dnsStart);
            result.put("det", dnsEnd);
            result.put("tst", socketStart);
            result.put("tet", socketEnd);
            result.put("sst", sslStart);
            result.put("set", sslEnd);
            result.put("rst", requestStart);
            result.put("ret", requestEnd);
            result.put("rpst", responseStart);
            result.put("rpet", responseEnd);
        } catch (JSONException e) {
            result = null;
        }
        return result;
    }

    public void setRequestSize(int requestSize) {
        this.requestSize = requestSize;
    }

    public void setDnsStart(long dnsStart) {
        this.dnsStart = dnsStart;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResponseSize(int responseSize) {
        this.responseSize = responseSize;
    }

    public void setDnsEnd(long dnsEnd) {
        this.dnsEnd = dnsEnd;
    }

    public void setReceivedSize(int receivedSize) {
        this.receivedSize = receivedSize;
    }

    public void setSocketStart(long socketStart) {
        this.socketStart = socketStart;
    }

    public void setSocketEnd(long socketEnd) {
        this.socketEnd = socketEnd;
    }

    public void setSslStart(long sslStart) {
        this.sslStart = sslStart;
    }

    public void setSslEnd(long sslEnd) {
        this.sslEnd = sslEnd;
    }

    public void setRequestStart(long requestStart) {
        this.requestStart = requestStart;
    }

    public void setRequestEnd(long requestEnd) {
        this.requestEnd = requestEnd;
    }

    public void setResponseStart(long responseStart) {
        this.responseStart = responseStart;
    }

    public void setResponseEnd(long responseEnd) {
        this.responseEnd = responseEnd;
    }

    /**
     * The Bits line shows receivedSize, then requestSize and responseSize; every time except
     * startTime is shown relative to it.
     */
    public String toString() {
        return "HttpEvent:\r\n" + startTime + ";" + url + "\r\n" + statusCode + ";" + error + "\r\nDNS:" + relativeTime(dnsStart) + "  -->  " + relativeTime(dnsEnd)
                + "\r\nSocket:" + relativeTime(socketStart) + "  -->  " + relativeTime(socketEnd) + "\r\nSSL:" + relativeTime(sslStart) + "  -->  " + relativeTime(sslEnd) + "\r\nRequest:" + relativeTime(requestStart)
                + "  -->  " + relativeTime(requestEnd) + "\r\nResponse:" + relativeTime(responseStart) + "  -->  " + relativeTime(responseEnd) + "\r\nBits:" + receivedSize + "  -->  " + requestSize + "," + responseSize
                + "\r\nEnd:" + relativeTime(endTime);
    }

}
