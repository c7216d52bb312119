/*
 * Stand-in for the game's server: the claw machine's control websocket (/cl/wwj). The JDK http server can't
 * upgrade a connection, so this endpoint listens on its own loopback port; the http server answers /cl/wwj
 * with a redirect to it, so the app's one server setting reaches it too. The handshake is done here, the
 * frames by okhttp's own websocket code. Messages are the app's JSON WwjMessage; messageBody is AES (hex)
 * with the key the device registered. Part of the server stand-in described in GameServer; the game itself
 * is in PlayRoomApi.
 */
package com.netease.ldzww.stub.server;

import com.sun.net.httpserver.HttpExchange;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class ControlSocket {

    static final String PATH = "/cl/wwj";
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final List<Session> SESSIONS = new CopyOnWriteArrayList<>();
    private static ServerSocket server;

    static synchronized void start() throws IOException {
        stop();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(ControlSocket::accept, "stub-control-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
        for (Session session : SESSIONS) {
            session.close();
        }
    }

    static String url() {
        return "ws://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getLocalPort() + PATH;
    }

    /** The http server's answer to /cl/wwj: the same request, at this endpoint. */
    static void redirect(HttpExchange exchange) throws IOException {
        String target = "http" + url().substring(2, url().length() - PATH.length()) + exchange.getRequestURI();
        exchange.getResponseHeaders().set("Location", target);
        exchange.sendResponseHeaders(307, -1);
        exchange.close();
    }

    private static void accept() {
        ServerSocket listener = server;
        while (listener != null && !listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                Thread thread = new Thread(() -> serve(socket), "stub-control-session");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        try {
            BufferedSource source = Okio.buffer(Okio.source(socket));
            BufferedSink sink = Okio.buffer(Okio.sink(socket));
            String[] requestLine = source.readUtf8LineStrict().split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = source.readUtf8LineStrict(); !line.isEmpty(); line = source.readUtf8LineStrict()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            HttpUrl url = HttpUrl.parse("http://localhost" + (requestLine.length > 1 ? requestLine[1] : "/"));
            String key = headers.get("sec-websocket-key");
            if (url == null || !PATH.equals(url.encodedPath()) || key == null || !"websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                sink.writeUtf8("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").flush();
                socket.close();
                return;
            }
            sink.writeUtf8("HTTP/1.1 101 Switching Protocols\r\nConnection: Upgrade\r\nUpgrade: websocket\r\nSec-WebSocket-Accept: "
                    + ByteString.encodeUtf8(key + ACCEPT_GUID).sha1().base64() + "\r\n\r\n").flush();
            Session session = new Session(url);
            RealWebSocket webSocket = new RealWebSocket(new Request.Builder().url(url).build(), session, new SecureRandom(), 0);
            session.webSocket = webSocket;
            SESSIONS.add(session);
            webSocket.initReaderAndWriter("stub-control " + url.queryParameter("roomId"),
                    new RealWebSocket.Streams(false, source, sink) {
                        @Override
                        public void close() throws IOException {
                            socket.close();
                        }
                    });
            if (PlayRoomApi.openSession(session)) {
                session.send(GameServer.map("messageType", "OPEN_SESSION", "retCode", "200", "roomId", session.roomId));
            } else {
                session.send(GameServer.map("messageType", "OPEN_SESSION", "retCode", "401", "roomId", url.queryParameter("roomId")));
                session.close();
            }
            try {
                webSocket.loopReader();
            } catch (IOException e) {
                webSocket.failWebSocket(e, null);
            } finally {
                SESSIONS.remove(session);
                socket.close();
            }
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** One control connection; user and roomId are set once the session is open. */
    static class Session extends WebSocketListener {
        final HttpUrl url;
        RealWebSocket webSocket;
        volatile ServerState.User user;
        volatile String roomId;

        Session(HttpUrl url) {
            this.url = url;
        }

        String param(String name) {
            return url.queryParameter(name);
        }

        void send(Map<String, Object> message) {
            webSocket.send(PlayRoomApi.json(message));
        }

        void close() {
            webSocket.close(1000, null);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            ServerState.User owner = user;
            if (owner == null) {
                return;
            }
            try {
                Map<?, ?> message = JSON.readValue(text, Map.class);
                String type = String.valueOf(message.get("messageType"));
                Object encrypted = message.get("messageBody");
                String body = encrypted == null || String.valueOf(encrypted).isEmpty() ? null
                        : GameServer.decrypt(owner.aesKey, String.valueOf(encrypted));
                Map<String, Object> reply = PlayRoomApi.control(this, type, String.valueOf(message.get("gameId")),
                        body == null ? null : JSON.readValue(body, Map.class));
                reply.put("messageType", type);
                reply.put("messageId", message.get("messageId"));
                reply.put("roomId", roomId);
                send(reply);
            } catch (IOException e) {
                send(GameServer.map("messageType", "ERROR", "retCode", "400"));
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
        }
    }
}
