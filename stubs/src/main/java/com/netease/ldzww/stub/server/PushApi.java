/*
 * Stand-in for the game's server: its push center (the long poll GET /pushcenter/messages?pushId=..., which
 * answers the messages sent since that push id last polled and holds the poll up to HOLD_MS while there are
 * none; POST /service/regDeviceExtra.do, where Xiaomi phones report their registration id) and its patch
 * info service (GET /getPatchInfo4An, which lists the patches in PATCHES: none unless a caller adds one).
 * Part of the server stand-in described in GameServer.
 */
package com.netease.ldzww.stub.server;

import static com.netease.ldzww.stub.server.GameServer.fail;
import static com.netease.ldzww.stub.server.GameServer.map;
import static com.netease.ldzww.stub.server.GameServer.ok;
import static com.netease.ldzww.stub.server.GameServer.register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushApi {

    static final long HOLD_MS = 20000;

    /** patches the patch info lists: maps of applicationId, patchZipMD5, patchZipUrl, version */
    public static final List<Map<String, Object>> PATCHES = new CopyOnWriteArrayList<>();

    private static final List<Map<String, Object>> MESSAGES = new ArrayList<>();
    /** push id -> how many of MESSAGES it has been answered */
    private static final Map<String, Integer> READ = new HashMap<>();
    /** Xiaomi registration id -> the report's fields */
    private static final Map<String, Map<String, String>> XIAOMI = new LinkedHashMap<>();
    /** changes at each start and stop, which ends the polls held by the previous server */
    private static int generation;

    static synchronized void install() {
        MESSAGES.clear();
        READ.clear();
        XIAOMI.clear();
        PATCHES.clear();
        generation++;
        register("/pushcenter/messages", PushApi::messages);
        register("/service/regDeviceExtra.do", PushApi::regDeviceExtra);
        register("/getPatchInfo4An", req -> map("items", new ArrayList<>(PATCHES)));
    }

    static synchronized void stop() {
        generation++;
        PushApi.class.notifyAll();
    }

    /** Sends a message (for the app: a notice as JSON) to every push id of the given app id (package name). */
    public static synchronized void send(String appId, String msg) {
        MESSAGES.add(map("id", "m" + (MESSAGES.size() + 1), "appid", appId, "msg", msg));
        PushApi.class.notifyAll();
    }

    /** The Xiaomi registrations reported so far, by registration id. */
    public static synchronized Map<String, Map<String, String>> xiaomiRegistrations() {
        return new LinkedHashMap<>(XIAOMI);
    }

    static synchronized Object messages(GameServer.Req req) throws InterruptedException {
        String pushId = req.get("pushId");
        if (pushId == null || pushId.isEmpty()) {
            return fail(400, "pushId missing");
        }
        int from = READ.containsKey(pushId) ? READ.get(pushId) : 0;
        int started = generation;
        long end = System.currentTimeMillis() + HOLD_MS;
        for (long left = HOLD_MS; MESSAGES.size() <= from && started == generation && left > 0;
                left = end - System.currentTimeMillis()) {
            PushApi.class.wait(left);
        }
        READ.put(pushId, MESSAGES.size());
        return map("messages", new ArrayList<>(MESSAGES.subList(from, MESSAGES.size())));
    }

    static synchronized Object regDeviceExtra(GameServer.Req req) {
        String regId = req.get("regId");
        if (regId == null || regId.isEmpty()) {
            return fail(400, "regId missing");
        }
        Map<String, String> report = new LinkedHashMap<>(req.params);
        XIAOMI.put(regId, report);
        return ok("");
    }
}
