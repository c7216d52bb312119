// Stand-in for the NIM IM/AV-chat SDK: turns a call's server info and channel config (JSON) into the engine's RtcConfig.
package com.netease.nimlib.avchat.rtc;

import com.netease.nrtc.engine.rawapi.RtcConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RtcConfigBuilder {
    private String serverInfo;
    private String channelConfig;

    public void setServerInfo(String serverInfo) {
        this.serverInfo = serverInfo;
    }

    public void setChannelConfig(String channelConfig) {
        this.channelConfig = channelConfig;
    }

    public boolean isServerRecordEnabled() {
        return parse(channelConfig).optBoolean("record", false);
    }

    public RtcConfig build() {
        RtcConfig config = new RtcConfig();
        JSONObject servers = parse(serverInfo);
        config.turn = new ArrayList<>();
        JSONArray turn = servers.optJSONArray("turn");
        for (int i = 0; turn != null && i < turn.length(); i++) {
            config.turn.add(strings(turn.optJSONArray(i)));
        }
        config.proxy = strings(servers.optJSONArray("proxy"));
        JSONObject channel = parse(channelConfig);
        config.p2p = channel.optBoolean("p2p", config.p2p);
        return config;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    private static JSONObject parse(String json) {
        try {
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
