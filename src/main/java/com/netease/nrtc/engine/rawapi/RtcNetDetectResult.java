/*
 * Holds one network detection result: time, task type, network identity strings, packet loss and
 * round-trip statistics. toJson writes most fields under lowercase keys, while toSimpleJson keeps
 * only ip, loss and rttavg.
 */
package com.netease.nrtc.engine.rawapi;

import com.netease.nrtc.base.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcNetDetectResult {
    public long timestamp;
    public int taskType;

    public String ip;
    public String netType;
    public String mccmnc;
    public String proxyIp;
    public String osType;

    public int loss;
    public int rttMax;
    public int rttMin;
    public int rttAvg;
    public int rttMdev;

    public String detailInfo;

    public String uuid;

    public String toJson() {
        // Starts empty so that a JSONException yields an empty string instead of null or a partial
        // object.
        String info = "";
        try {
            JSONObject object = new JSONObject();
            object.put("timestamp", timestamp);
            object.put("tasktype", taskType);
            // nullToEmpty turns null strings into empty ones, so these keys are always present.
            object.put("ip", StringUtils.nullToEmpty(ip));
            object.put("proxyip", StringUtils.nullToEmpty(proxyIp));
            object.put("ostype", StringUtils.nullToEmpty(osType));
            object.put("nettype", StringUtils.nullToEmpty(netType));
            object.put("mccmnc", StringUtils.nullToEmpty(mccmnc));
            object.put("loss", loss);
            object.put("rttmax", rttMax);
            object.put("rttmin", rttMin);
            object.put("rttavg", rttAvg);
            object.put("rttmdev", rttMdev);
            object.put("detailinfo", StringUtils.nullToEmpty(detailInfo));
            info = object.toString();
        } catch (JSONException e) {
            // The failure is only printed, and the caller receives the empty string.
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Compact form; for a freshly created object, ip is empty and loss and rttavg are both 0.
     */
    public String toSimpleJson() {
        String info = "";
        try {
            JSONObject object = new JSONObject();
            object.put("ip", StringUtils.nullToEmpty(ip));
            object.put("loss", loss);
            object.put("rttavg", rttAvg);
            info = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
