package com.netease.neliveplayer.proxy.gslb;

/**
 * Holds shared lookup state: the request endpoint, the result object and a notify lock.
 */
public final class GslbManager {
    public static String gslbHost = "balancer.example";
    /**
     * Built once from gslbHost during class loading, so changing gslbHost later leaves this URL
     * unchanged.
     */
    public static String pullUrl = "http://" + gslbHost + "/getpullurl";

    public NEGslbOutParam outParam;

    public final byte[] lock = new byte[0];
    public boolean finished = false;
}
