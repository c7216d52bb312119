/*
 * Holds one DNS lookup as the host, the resolved address text and the request duration, and
 * serializes them under the keys "host", "dp" and "et" for the session's "dns" array.
 */
package com.netease.tech.analysis.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DnsEvent is to store a Dns request report information
 */
public final class DnsEvent {

    /**
     * host
     */
    private String host;

    /**
     * address
     */
    private String address;

    /**
     * Request dns period
     */
    private long time;

    /**
     * Returns null instead of throwing on a JSONException; MobileBench drops the event in that
     * case.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("host", host);
            result.put("dp", address);
            result.put("et", time);
        } catch (JSONException e) {
            result = null;
        }
        return result;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String  toString() {
        return "DnsEvent:{" + host + "/" + address + "} " + time + "\r\n";
    }

}
