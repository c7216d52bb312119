/*
 * Parses a server JSON reply into public fields. The constructor reads code. When code is 200, it
 * fills rtcConfig with source, channel id and token bytes, then passes the ips object to
 * parseAddresses and the optional config object to parseExtra. Any other code only copies desc
 * into errorDesc. A missing required key makes the constructor throw JSONException, while faults
 * in the proxy list or in config are printed and skipped.
 */
package com.netease.nrtc.engine.impl;

import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.engine.rawapi.RtcConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器的响应json
 */
public final class ServerConfig {
    public int code;
    public String errorDesc = "";
    public RtcConfig rtcConfig = new RtcConfig();
    public boolean recordEnabled = false;

    public ServerConfig(String json) throws JSONException {
        if (StringUtils.isEmpty(json)) {
            throw new IllegalArgumentException("config json is empty!");
        }
        JSONObject root = new JSONObject(json);
        code = root.getInt("code");
        if (200 == code) {
            // A missing source defaults to 0, but a missing cid, token or ips throws and aborts
            // the whole parse.
            rtcConfig.appKeyChannel = root.optInt("source", 0);
            rtcConfig.channel = root.getLong("cid");
            // getBytes encodes the token with the platform default charset.
            rtcConfig.encryptToken = root.getString("token").getBytes();
            parseAddresses(root.getJSONObject("ips"));
            if (!root.isNull("config")) {
                parseExtra(root.getJSONObject("config"));
            }
        } else {
            if (!root.isNull("desc")) {
                errorDesc = root.getString("desc");
            }
        }
    }

    /**
     * Nested turnaddrs groups become a list of lists with empty groups dropped, so [["a","b"],[]]
     * yields one group. rtcConfig.turn is replaced only when at least one group remains.
     */
    private void parseAddresses(JSONObject addrs) throws JSONException {
        // parse the turnaddrs
        JSONArray turnArray = addrs.getJSONArray("turnaddrs");
        List<List<String>> addrList = new ArrayList<>();
        for (int i = 0; i < turnArray.length(); i++) {
            List<String> groupList = new ArrayList<>();
            JSONArray groupArray = turnArray.getJSONArray(i);
            for (int j = 0; j < groupArray.length(); j++) {
                groupList.add(groupArray.getString(j));
            }
            if (groupList.size() > 0) {
                addrList.add(groupList);
            }
        }
        if (addrList.size() > 0) {
            rtcConfig.turn = addrList;
        }
        // parse proxy address
        try {
            // Proxy parsing is optional. A missing or null key is skipped, and any failure leaves
            // rtcConfig.proxy unchanged because the list is assigned only after it is complete.
            if (!addrs.isNull("proxyaddrs")) {
                List<String> proxyList = new ArrayList<>();
                JSONArray proxyArray = addrs.getJSONArray("proxyaddrs");
                for (int i = 0; i < proxyArray.length(); i++) {
                    proxyList.add(proxyArray.getString(i));
                }
                if (proxyList.size() > 0) {
                    rtcConfig.proxy = proxyList;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every key is optional and is copied only when present and not null. A value of the wrong
     * type throws JSONException, which stops parsing but keeps the fields already set.
     */
    private void parseExtra(JSONObject extra) {
        if (extra == null) {
            return;
        }
        try {
            // parse net config
            if (!extra.isNull("net")) {
                JSONObject netConfig = extra.getJSONObject("net");
                // p2p
                if (!netConfig.isNull("p2p")) {
                    rtcConfig.p2p = netConfig.getBoolean("p2p");
                }
                // data tunnel
                if (!netConfig.isNull("dtunnel")) {
                    rtcConfig.dTunnel = netConfig.getBoolean("dtunnel");
                }
                // record
                if (!netConfig.isNull("record")) {
                    // Stored on this object rather than in rtcConfig.
                    recordEnabled = netConfig.getBoolean("record");
                }
                // qos
                if (!netConfig.isNull("qos")) {
                    rtcConfig.qos = netConfig.getInt("qos");
                }
                // fec
                if (!netConfig.isNull("fec")) {
                    rtcConfig.fec = netConfig.getInt("fec");
                }
                // pacing
                if (!netConfig.isNull("pacing")) {
                    rtcConfig.pacing = netConfig.getInt("pacing");
                }
                // audio fec rate
                if (!netConfig.isNull("audio_fec_rate")) {
                    rtcConfig.audioFecRate = netConfig.getInt("audio_fec_rate");
                }
            }
            // parse sdk config
            if (!extra.isNull("sdk")) {
                JSONObject sdkConfig = extra.getJSONObject("sdk");
                // gpl
                if (!sdkConfig.isNull("gpl")) {
                    rtcConfig.gpl = sdkConfig.getBoolean("gpl");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
