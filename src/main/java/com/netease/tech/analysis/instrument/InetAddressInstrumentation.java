/*
 * Times DNS lookups by recording trace event 2 just before and event 3 just after the InetAddress
 * call. If MobileAnalysis chooses to monitor the host, the resolved addresses and the current time
 * are then passed to it for filtering. The lookup result is returned unchanged.
 */
package com.netease.tech.analysis.instrument;

import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.trace.TraceRecorder;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressInstrumentation {
    /**
     * DNS Lookup Trace.
     *
     * @throws java.net.UnknownHostException
     */
    public static InetAddress[] getAllByName(String host) throws UnknownHostException {
        TraceRecorder.getInstance().track(2);
        // If the lookup throws UnknownHostException, the exception propagates and both event 3 and
        // the monitoring step are skipped, leaving the start event unmatched.
        InetAddress[] results = InetAddress.getAllByName(host);
        TraceRecorder.getInstance().track(3);
        if (MobileAnalysis.getInstance().monitorDns(host)) {
            long timestamp = System.currentTimeMillis();
            MobileAnalysis.getInstance().filterDnsResults(results, timestamp);
        }
        return results;
    }

    /**
     * DNS Lookup Trace.
     *
     * @throws java.net.UnknownHostException
     */
    public static InetAddress getByName(String host) throws UnknownHostException {
        TraceRecorder.getInstance().track(2);
        InetAddress result = InetAddress.getByName(host);
        TraceRecorder.getInstance().track(3);
        if (MobileAnalysis.getInstance().monitorDns(host)) {
            long timestamp = System.currentTimeMillis();
            MobileAnalysis.getInstance().filterDnsResult(result, timestamp);
        }
        return result;
    }
}
