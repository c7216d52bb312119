/*
 * Stand-in for the game's server: where the app's uploads are kept. Part of the server stand-in described in
 * GameServer.
 * NOS object store (game logs): POST /nos/<bucket>/<objectName> with the header x-nos-token that
 * /nos/getNosToken.do gave for that object keeps the bytes under "<bucket>/<objectName>"; GET of the same path
 * answers them (the address that the token's answer names).
 * LeanCloud storage (debug logs): POST /1.1/files/<name> keeps a file and answers its objectId; POST
 * /1.1/classes/<className> keeps a JSON object whose file fields {"__type":"File","objectId":..} name kept
 * files, and answers its objectId. Refusals answer {"code":..,"error":..} as LeanCloud does.
 */
package com.netease.ldzww.stub.server;

import static com.netease.ldzww.stub.server.GameServer.map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UploadApi {

    private static final ObjectMapper JSON = new ObjectMapper();

    static void install(HttpServer http) {
        http.createContext("/1.1/", UploadApi::leanCloud);
    }

    /** A NOS object: stored by an upload that carries its token, read by GET. */
    static void nos(HttpExchange exchange) throws Exception {
        String key = exchange.getRequestURI().getPath().substring("/nos/".length());
        ServerState state = GameServer.state();
        if ("GET".equalsIgnoreCase(exchange.getRequestMethod())) {
            byte[] data = state.nosObjects.get(key);
            GameServer.send(exchange, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("x-nos-token");
        if (token == null || !key.equals(state.nosTokens.get(token))) {
            answer(exchange, 403, map("code", 403, "error", "upload token not valid for " + key));
            return;
        }
        byte[] data = GameServer.readAll(exchange.getRequestBody());
        state.nosObjects.put(key, data);
        answer(exchange, 200, map("offset", data.length));
    }

    @SuppressWarnings("unchecked")
    private static void leanCloud(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            GameServer.requestLog().add(path);
            byte[] body = GameServer.readAll(exchange.getRequestBody());
            ServerState state = GameServer.state();
            String id = UUID.randomUUID().toString().replace("-", "");
            if (path.startsWith("/1.1/files/")) {
                state.leanFiles.put(id, new ServerState.LeanFile(path.substring("/1.1/files/".length()), body));
                answer(exchange, 201, map("objectId", id));
                return;
            }
            if (!path.startsWith("/1.1/classes/")) {
                answer(exchange, 404, map("code", 404, "error", "no such path " + path));
                return;
            }
            Map<String, Object> object;
            try {
                object = JSON.readValue(body, Map.class);
            } catch (Exception e) {
                answer(exchange, 400, map("code", 107, "error", "malformed JSON object"));
                return;
            }
            for (Map.Entry<String, Object> field : object.entrySet()) {
                if (field.getValue() instanceof Map && "File".equals(((Map<?, ?>) field.getValue()).get("__type"))) {
                    Object fileId = ((Map<?, ?>) field.getValue()).get("objectId");
                    ServerState.LeanFile file = state.leanFiles.get(String.valueOf(fileId));
                    if (file == null) {
                        answer(exchange, 400, map("code", 101, "error", "no file " + fileId));
                        return;
                    }
                    field.setValue(file);
                }
            }
            object.put("objectId", id);
            String className = path.substring("/1.1/classes/".length());
            List<Map<String, Object>> saved = state.leanObjects.computeIfAbsent(className, c -> new CopyOnWriteArrayList<>());
            saved.add(object);
            answer(exchange, 201, map("objectId", id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void answer(HttpExchange exchange, int status, Object json) throws Exception {
        GameServer.send(exchange, status, "application/json;charset=utf-8", JSON.writeValueAsBytes(json));
    }
}
