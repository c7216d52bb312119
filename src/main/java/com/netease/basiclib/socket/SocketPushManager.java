/*
 * Connection setup runs as a chain. afterBindSuccess claims the connecting flag and fetches a
 * token over HTTP if none is cached. requestAddress then fetches the node, and connect opens the
 * socket on the single worker thread, sends auth and re-sends a sub for every topic in the map. A
 * daemon reader thread per socket parses lines and posts data to subscribers on the main looper.
 * The instance monitor guards socket, writer, connecting and the subscriber map, and each failure
 * path resets connecting so a later afterBindSuccess can retry.
 */
package com.netease.basiclib.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.basiclib.app.AppConfig;
import com.netease.basiclib.socket.request.AddressRequest;
import com.netease.basiclib.socket.request.TokenRequest;
import com.netease.basiclib.socket.response.SocketPushAddressResponse;
import com.netease.ldzww.http.response.CommonStringResponse;
import com.netease.ldzww.login.service.UserSession;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.JsonParser;
import plugin.webview.ResponseCallback;

/**
 * 长连接推送：设备绑定成功后取推送 token 与节点地址（host:port），建立 TCP 连接，
 * 按行收发 JSON。客户端发 {"op":"auth"|"sub"|"unsub",...}，服务器推 {"topic","individual","data"}，
 * data 交给订阅了该主题的 Subscriber（主线程）。设置了 ldzww.server 时节点的 host 换成它的 host。
 */
public class SocketPushManager {

    private static final SocketPushManager INSTANCE = new SocketPushManager();

    /**
     * dispatch looks topics up with a freshly built Topic, so delivery works only if Topic
     * compares by its name and individual flag.
     */
    private final Map<Topic, List<Subscriber>> subscribers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so connect, disconnect and queued sends run one at a time in submission order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * volatile because HTTP callbacks and invalidateToken write it, while connect reads it on the
     * worker without the lock.
     */
    private volatile String token;
    private Socket socket;
    private Writer writer;
    /**
     * True from afterBindSuccess until connect publishes a socket or a failure resets it; while it
     * is true, a second setup cannot start.
     */
    private boolean connecting;

    public static SocketPushManager getInstance() {
        return INSTANCE;
    }

    /** 账号变化：丢弃旧 token 并断开，下次绑定成功后重新连接 */
    public void invalidateToken() {
        token = null;
        // The token is cleared at once, but the disconnect is queued on the worker, so it runs
        // after any connect already queued there.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        });
    }

    /** 设备绑定成功后建立推送连接 */
    public synchronized void afterBindSuccess() {
        // An open socket or a setup in flight makes repeated bind successes return here instead of
        // starting another connection.
        if (socket != null || connecting) {
            return;
        }
        connecting = true;
        // A cached token skips the token request and goes straight to the address lookup.
        if (token != null) {
            requestAddress();
            return;
        }
        String deviceId = AppConfig.getDeviceInfo().getDeviceId();
        ApiClient.getInstance().newCall(new TokenRequest(UserSession.getInstance().getLoginId(),
                UserSession.getInstance().getLoginToken(), deviceId))
                .enqueue(new ResponseCallback<CommonStringResponse>(CommonStringResponse.class) {
                    @Override
                    public void onSuccess(CommonStringResponse data, Response response, Call call) {
                        // Only a success response with a non-empty ret counts; anything else ends
                        // the attempt through connectFailed.
                        if (data != null && data.isSuccess() && !TextUtils.isEmpty(data.getRet())) {
                            token = data.getRet();
                            requestAddress();
                        } else {
                            connectFailed();
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        connectFailed();
                    }
                });
    }

    private void requestAddress() {
        ApiClient.getInstance().newCall(new AddressRequest(AppConfig.getDeviceInfo().getDeviceId()))
                .enqueue(new ResponseCallback<SocketPushAddressResponse>(SocketPushAddressResponse.class) {
                    @Override
                    public void onSuccess(final SocketPushAddressResponse data, Response response, Call call) {
                        if (data == null || !data.isSuccess() || TextUtils.isEmpty(data.getNode())) {
                            connectFailed();
                            return;
                        }
                        // The blocking socket connect is moved off the HTTP callback onto the
                        // worker thread.
                        worker.execute(new Runnable() {
                            @Override
                            public void run() {
                                connect(data.getNode());
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        connectFailed();
                    }
                });
    }

    private synchronized void connectFailed() {
        connecting = false;
    }

    private void connect(String node) {
        String currentToken = token;
        Socket newSocket = new Socket();
        try {
            // Splits at the last colon: push.host:9000 gives host push.host and port 9000. A node
            // with no colon makes substring throw, which lands in the catch.
            int colon = node.lastIndexOf(':');
            String host = node.substring(0, colon);
            int port = Integer.parseInt(node.substring(colon + 1));
            // When the property holds a parseable URL, only its host replaces the node's host; the
            // node's port is kept.
            String server = System.getProperty(ApiClient.SERVER_PROPERTY);
            HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server.trim());
            if (target != null) {
                host = target.host();
            }
            // A timeout after ten seconds, or a refused connection, goes to the catch, which
            // closes the socket and resets connecting.
            newSocket.connect(new InetSocketAddress(host, port), 10000);
            Writer newWriter = new OutputStreamWriter(newSocket.getOutputStream(), "utf-8");
            List<Topic> topics;
            // Publishing the writer and taking the topic snapshot under one lock means a racing
            // subscribeTopic either sees the writer and sends its own sub, or its topic is already
            // in the snapshot.
            synchronized (this) {
                socket = newSocket;
                writer = newWriter;
                connecting = false;
                topics = new ArrayList<>(subscribers.keySet());
            }
            Map<String, Object> auth = new HashMap<>();
            auth.put("op", "auth");
            auth.put("token", currentToken);
            auth.put("login_id", UserSession.getInstance().getLoginId());
            auth.put("deviceId", AppConfig.getDeviceInfo().getDeviceId());
            send(auth);
            for (Topic topic : topics) {
                send(topicMessage("sub", topic));
            }
            // send swallows its own write errors, so a broken stream is noticed only when the
            // reader thread's readLine ends.
            startReading(newSocket);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                newSocket.close();
            } catch (Exception ignored) {
            }
            connectFailed();
        }
    }

    private void startReading(final Socket readSocket) {
        // Each connection gets its own daemon thread, which does not keep the process alive;
        // readLine blocks until a line arrives, the stream ends or the socket fails.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(readSocket.getInputStream(), "utf-8"));
                    String line;
                    while ((line = in.readLine()) != null) {
                        dispatch(line);
                    }
                } catch (Exception e) {
                    // 连接断开
                }
                try {
                    readSocket.close();
                } catch (Exception ignored) {
                }
                // The shared fields are cleared only while they still point at this socket, so an
                // old reader that ends late cannot wipe out a newer connection.
                synchronized (SocketPushManager.this) {
                    if (socket == readSocket) {
                        socket = null;
                        writer = null;
                    }
                }
            }
        }, "socket-push-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void dispatch(String line) {
        Map message = JsonParser.getInstance().fromJson(line, Map.class);
        if (message == null || message.get("topic") == null) {
            return;
        }
        // individual counts only when it is the boolean true; a string or a missing key gives
        // false.
        Topic topic = new Topic(String.valueOf(message.get("topic")), Boolean.TRUE.equals(message.get("individual")));
        final Object data = message.get("data");
        final List<Subscriber> targets;
        synchronized (this) {
            List<Subscriber> list = subscribers.get(topic);
            if (list == null || data == null) {
                return;
            }
            // The list is copied under the lock, so subscribers may change while the main thread
            // delivers this message.
            targets = new ArrayList<>(list);
        }
        // Data that is not a string is turned back into JSON text, so each subscriber always
        // receives a string.
        final String text = data instanceof String ? (String) data : JsonParser.getInstance().toJson(data);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Subscriber subscriber : targets) {
                    subscriber.onReceive(text);
                }
            }
        });
    }

    /**
     * Closing the socket makes the reader's readLine fail. By then socket is null, so the reader's
     * cleanup leaves the fields alone, and the reset of connecting lets the next afterBindSuccess
     * proceed.
     */
    private synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
        socket = null;
        writer = null;
        connecting = false;
    }

    /**
     * Only a topic's first subscriber sends a sub, and a duplicate subscriber is not added twice.
     * Without a connection nothing is sent now; connect replays the map instead.
     */
    public synchronized void subscribeTopic(Topic topic, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(topic, list);
            sendAsync(topicMessage("sub", topic));
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    /**
     * The unsub goes out only when the last subscriber leaves. Removing the topic from the map
     * keeps a reconnect from subscribing to it again.
     */
    public synchronized void unsubscribeTopic(Topic topic, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(topic);
        if (list == null) {
            return;
        }
        list.remove(subscriber);
        if (list.isEmpty()) {
            subscribers.remove(topic);
            sendAsync(topicMessage("unsub", topic));
        }
    }

    private static Map<String, Object> topicMessage(String op, Topic topic) {
        Map<String, Object> message = new HashMap<>();
        message.put("op", op);
        message.put("topic", topic.getTopic());
        message.put("individual", topic.isIndividual());
        return message;
    }

    /**
     * Runs under the lock from subscribe and unsubscribe, so the writer check matches the map
     * change, while the write itself waits on the worker.
     */
    private void sendAsync(final Map<String, Object> message) {
        if (writer == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                send(message);
            }
        });
    }

    /**
     * Each message is one JSON object followed by a newline. The writer is taken under the
     * instance lock but written outside it, and writes are synchronized on the writer so lines
     * from different threads never interleave.
     */
    private void send(Map<String, Object> message) {
        Writer out;
        synchronized (this) {
            out = writer;
        }
        if (out == null) {
            return;
        }
        try {
            synchronized (out) {
                out.write(JsonParser.getInstance().toJson(message) + "\n");
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
