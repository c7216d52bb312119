/*
 * Stand-in for the game's server: the analytics collector (POST /cdp), where the analytics SDK uploads its
 * stored sessions as {"p": app key, "d": base64 of the sessions' JSON as the native library stand-in
 * encodes it}. It keeps each event as "name:param". Part of the server stand-in described in GameServer.
 */
package com.netease.ldzww.stub.server;

import static com.netease.ldzww.stub.server.GameServer.map;
import static com.netease.ldzww.stub.server.GameServer.register;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class CollectorApi {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final List<String> EVENTS = new ArrayList<>();

    static synchronized void install() {
        EVENTS.clear();
        register("/cdp", CollectorApi::sessions);
    }

    /** The events received so far, as "name:param". */
    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }

    static synchronized Object sessions(GameServer.Req req) throws Exception {
        Map<?, ?> upload = JSON.readValue(req.body, Map.class);
        String sessions = new String(Base64.getMimeDecoder().decode(String.valueOf(upload.get("d")).trim()), "utf-8");
        for (Object session : JSON.readValue(sessions, List.class)) {
            for (Object event : (List<?>) ((Map<?, ?>) session).get("e")) {
                EVENTS.add(((Map<?, ?>) event).get("n") + ":" + ((Map<?, ?>) event).get("p"));
            }
        }
        return map("code", 200);
    }
}
