/*
 * Stand-in for the game's server: the analytics collector (POST /cdp), where the analytics SDK uploads its
 * stored sessions as {"p": app key, "d": base64 of the sessions' JSON as the native library stand-in
 * encodes it}; the data-collection plug-in's stand-in sends its business events there in the same form. It
 * keeps each event as "name:param". It also takes the log files that the log plug-in's stand-in uploads
 * (POST /log/upload, form fields "name" and "file") and keeps the last of each name. Part of the server
 * stand-in described in GameServer.
 */
package com.netease.ldzww.stub.server;

import static com.netease.ldzww.stub.server.GameServer.map;
import static com.netease.ldzww.stub.server.GameServer.register;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class CollectorApi {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final List<String> EVENTS = new ArrayList<>();
    private static final Map<String, String> LOG_FILES = new HashMap<>();

    static synchronized void install() {
        EVENTS.clear();
        LOG_FILES.clear();
        register("/cdp", CollectorApi::sessions);
        register("/log/upload", CollectorApi::logUpload);
    }

    /** The events received so far, as "name:param". */
    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }

    /** The content of the log file uploaded under the name, or null. */
    public static synchronized String logFile(String name) {
        return LOG_FILES.get(name);
    }

    static synchronized Object logUpload(GameServer.Req req) {
        LOG_FILES.put(req.get("name"), req.get("file"));
        return map("code", 200);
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
