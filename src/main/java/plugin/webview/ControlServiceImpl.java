/*
 * Runs one shared WebSocket control session for a play room. connect opens a socket over OkHttp,
 * handleMessage reacts to the server's session and play replies, and sendOperation turns user
 * operations into messages built by WebSocketMsgFactory. A new socket waits in pendingSocket until
 * a successful OPEN_SESSION promotes it to socket, and only socket is used for sending;
 * pendingSocket is assigned, promoted and cleared under the instance lock. The volatile state is
 * changed from caller threads and OkHttp listener threads. Most methods first offer the call to a
 * static hook and run their own body only when it declines.
 */
package plugin.webview;

import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.http.response.WwjMessageResponse;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.tools.GameLogRecorder;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.nteszww.publicservice.NPMLogService;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import plugin.webview.PlayRoomConstants.Direction;
import plugin.webview.PlayRoomConstants.OperationType;

/**
 * 创建WebSocket连接并发送WWJ的控制消息
 */
public class ControlServiceImpl implements ControlService {
    /**
     * Static hook checked at the top of most methods: when it is set and isNeedPatch returns true
     * for that method's id and arguments, accessDispatch runs in its place and the method's own
     * body is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String roomId;
    /**
     * Socket whose session the server has confirmed; send writes only to this one, and while it is
     * null outgoing messages are dropped.
     */
    private volatile WebSocket socket;
    /**
     * Socket opened by the latest connect that has not yet been confirmed by OPEN_SESSION or
     * failed; a session reply that arrives on any other socket is treated as stale.
     */
    private volatile WebSocket pendingSocket;
    private ResultCallback callback;
    /**
     * Volatile so that getState on a caller thread sees transitions made on OkHttp listener
     * threads.
     */
    private volatile PlayState state = PlayState.INIT;
    private static volatile ControlServiceImpl instance = null;
    /**
     * Sequence number stamped into each outgoing message; sendOperation increments it after each
     * operation and a successful OPEN_SESSION resets it to 0.
     */
    private static volatile int msgId = 0;
    /**
     * Holds the encrypted form returned by encryptToken, not the caller's token; it goes into the
     * connect URL and into every control message.
     */
    private String token;

    private ControlServiceImpl() {

    }

    /**
     * Lazy singleton with double-checked locking: the second null test inside the class lock stops
     * two threads that both saw null from building two instances, and the volatile field publishes
     * the finished object to readers outside the lock.
     */
    public static ControlServiceImpl getInstance() {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(null, -576802480, new Object[0]))) {
            return (ControlServiceImpl) localIncrementalChange.accessDispatch(null, -576802480, new Object[0]);
        }
        if (instance == null) {
            synchronized (ControlServiceImpl.class) {
                if (instance == null) {
                    instance = new ControlServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setCallback(ResultCallback callback) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -1647708175, new Object[]{callback}))) {
            localIncrementalChange.accessDispatch(this, -1647708175, new Object[]{callback});
            return;
        }
        // Not synchronized; the callback is read later on OkHttp listener threads, and while it is
        // null results show up only through getState.
        this.callback = callback;
    }

    @Override
    public synchronized void connect(String roomId, String token) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -1546974971, new Object[]{roomId, token}))) {
            localIncrementalChange.accessDispatch(this, -1546974971, new Object[]{roomId, token});
            return;
        }
        logInfo("start connect to wwj");
        // roomId and the encrypted token are stored here because every later control message is
        // built from them.
        this.roomId = roomId;
        this.token = encryptToken(token);
        // CONNECTING is set before the socket exists and stays until a session reply, a failure, a
        // close or disconnect changes it.
        setState(PlayState.CONNECTING);
        // A fresh client for each connect. Retry on connection failure is off, so a failed attempt
        // surfaces once through onFailure; connecting is capped at 8 seconds, reads and writes at
        // 5.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false) // to disable retryOnConnectionFailure
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        StringBuilder builder = new StringBuilder();
        // The endpoint passes through ApiClient.rewriteUrl first; login id, login token, room id,
        // device id, account type and the encrypted token follow as query parameters, with
        // apiLevel fixed at 2.
        builder.append(ApiClient.rewriteUrl("wss://ws.example/cl/wwj"))
                .append("?login_id=").append(UserSession.getInstance().getLoginId())
                .append("&login_token=").append(UserSession.getInstance().getLoginToken())
                .append("&apiLevel=").append("2")
                .append("&roomId=").append(this.roomId)
                .append("&deviceId=").append(AppConfig.getDeviceInfo().getDeviceId())
                .append("&accountType=").append(UserSession.getInstance().getAccountType())
                .append("&token=").append(this.token);
        Request request = new Request.Builder()
                .url(builder.toString())
                .build();
        // newWebSocket returns at once and connects in the background, so the listener methods
        // below run later on OkHttp threads. connect still holds the instance lock here, so a very
        // fast OPEN_SESSION or failure waits in its synchronized block until this assignment is
        // done and its identity check sees the new socket.
        pendingSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
            static LedeIncementalChange $ledeIncementalChange;

            // An opened handshake does not count as connected; the state only moves on when the
            // server's OPEN_SESSION reply arrives in onMessage.
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
                if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 28908309, new Object[]{webSocket, text}))) {
                    localIncrementalChange.accessDispatch(this, 28908309, new Object[]{webSocket, text});
                    return;
                }
                handleMessage(text, webSocket);

            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
                if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -1938170544, new Object[]{webSocket, Integer.valueOf(code), reason}))) {
                    localIncrementalChange.accessDispatch(this, -1938170544, new Object[]{webSocket, Integer.valueOf(code), reason});
                    return;
                }
                super.onClosing(webSocket, code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
                if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 425819493, new Object[]{webSocket, Integer.valueOf(code), reason}))) {
                    localIncrementalChange.accessDispatch(this, 425819493, new Object[]{webSocket, Integer.valueOf(code), reason});
                    return;
                }
                logInfo("onClosed, code:" + code +  ", reason:" + reason);
                super.onClosed(webSocket, code, reason);
                // Only a normal closure with code 1000 on the confirmed socket ends the session;
                // other codes, or closes of pending or stale sockets, leave state and fields
                // unchanged.
                if (code == 1000 && webSocket != null) {
                    webSocket.close(1000, null);
                    if (webSocket == socket) {
                        logInfo("onClosed, close current");
                        socket = null;
                        setState(PlayState.END);
                    }
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
                if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -298199109, new Object[]{webSocket, t, response}))) {
                    localIncrementalChange.accessDispatch(this, -298199109, new Object[]{webSocket, t, response});
                    return;
                }
                // response may be null, so its message is appended only when present.
                String message = "onFailure, Throwable message:" + t.getMessage();
                if (response != null)
                    message += ", reason:" + response.message();
                logInfo("onFailure, message:" + message);
                // Timeouts and unresolved hosts are logged by type alone; any other throwable also
                // prints its stack trace.
                if (t instanceof SocketTimeoutException) {
                    logInfo("SocketTimeoutException");
                } else if (t instanceof UnknownHostException) {
                    logInfo("UnknownHostException");
                } else {
                    t.printStackTrace();
                }
                // Holding the instance lock keeps this check from interleaving with connect,
                // disconnect or the OPEN_SESSION promotion. A socket matching neither field leaves
                // the state alone; for example, disconnect sets END and clears both fields, the
                // old socket then fails, and END stays.
                synchronized (ControlServiceImpl.this) {
                    if (webSocket == pendingSocket) {
                        pendingSocket = null;
                        setState(PlayState.CONNECT_ERROR);
                    } else if (webSocket == socket) {
                        socket = null;
                        setState(PlayState.CONNECT_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Runs on the listener thread of whichever socket got the frame, which may be pending, current
     * or stale. The text is parsed into WwjMessageResponse and dispatched on its message type;
     * unparseable text or a missing type is ignored after logging.
     */
    private void handleMessage(String text, WebSocket webSocket) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 303411107, new Object[]{text, webSocket}))) {
            localIncrementalChange.accessDispatch(this, 303411107, new Object[]{text, webSocket});
            return;
        }
        logInfo("receive wwj msg:" + text);
        WwjMessageResponse messageResponse = JsonParser.getInstance().fromJson(text, WwjMessageResponse.class);
        if (messageResponse == null)
            return;
        String command = messageResponse.getMessageType();
        if (command == null)
            return;

        switch (command) {
            case "OPEN_SESSION":
                if (messageResponse.isSuccess()) {
                    // The lock makes the identity check and the promotion one step against connect
                    // and onFailure. A success on a socket that is no longer pending, such as one
                    // replaced by a newer connect, is closed normally and ignored.
                    synchronized (this) {
                        if (webSocket != pendingSocket) {
                            webSocket.close(1000, null);
                            break;
                        }
                        pendingSocket = null;
                        setState(PlayState.CONNECTED);
                        socket = webSocket;
                    }
                    // The msgId reset and the notification happen together, so both are skipped
                    // when no callback is set and the count then carries on from before.
                    if (callback != null) {
                        msgId = 0;
                        callback.onResult(1, "connect success");
                    }
                } else {
                    // A refused OPEN_SESSION sets CONNECT_ERROR without checking which socket
                    // replied.
                    setState(PlayState.CONNECT_ERROR);
                }
                break;
            case "START_PLAY":
                // Success is the string return code 200; any other code, including null, sets
                // START_PLAY_FAIL and the callback is not told.
                if ("200".equals(messageResponse.getRetCode())) {
                    setState(PlayState.START_PLAY_SUCCESS);
                    if (callback != null) {
                        callback.onResult(2, "start play success");
                    }
                } else {
                    setState(PlayState.START_PLAY_FAIL);
                }
                break;
            case "CLOSE_SESSION":
                // The receiving socket is always closed normally, but only when it is the
                // confirmed one are socket cleared and END set.
                webSocket.close(1000, null);
                if (webSocket == socket) {
                    socket = null;
                    setState(PlayState.END);
                } else {
                    logInfo("not same webSocket close session");
                }
                break;
            default:
                // Any other message type is only recorded by its message id in the game log.
                GameLogRecorder.getInstance().log("recv msgId:" + messageResponse.getMessageId());
                break;
        }
    }

    @Override
    public void sendOperation(OperationType op, Direction dir, String gameId, boolean reverseControl) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -1399833812, new Object[]{op, dir, gameId, Boolean.valueOf(reverseControl)}))) {
            localIncrementalChange.accessDispatch(this, -1399833812, new Object[]{op, dir, gameId, Boolean.valueOf(reverseControl)});
            return;
        }
        switch (op) {
            case OPERATION_START:
                sendStart(gameId);
                break;
            case OPERATION_MOVE:
                sendMove(dir, gameId, reverseControl);
                break;
            case OPERATION_STOP:
                sendStop(gameId);
                break;
            case OPERATION_CATCH:
                sendCatch(gameId);
                break;
        }
        ++msgId;
    }

    private void sendStart(String gameId) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -15972680, new Object[]{gameId}))) {
            localIncrementalChange.accessDispatch(this, -15972680, new Object[]{gameId});
            return;
        }
        logInfo("sendStartMsg");
        logInfo("gameId:" + gameId);
        // START_PLAY carries no direction; moves, stops and catches are all sent with the CONTROL
        // message type.
        String message = WebSocketMsgFactory.buildMessage(roomId, token, OperationType.OPERATION_START,
                null, gameId, "START_PLAY", msgId);
        send(message);
    }

    private void sendMove(Direction direction, String gameId, boolean reverseControl) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -800993823, new Object[]{direction, gameId, Boolean.valueOf(reverseControl)}))) {
            localIncrementalChange.accessDispatch(this, -800993823, new Object[]{direction, gameId, Boolean.valueOf(reverseControl)});
            return;
        }
        // Fallback kept when direction matches none of the cases below; a null direction throws
        // NullPointerException from the switch.
        Direction convertDirect = PlayRoomConstants.Direction.DIRECT_LEFT;
        // With reverseControl, left and right pass through while forward and back swap; without it
        // every direction is rotated, for example LEFT is sent as FORWARD and BACK as RIGHT.
        if (reverseControl) {
            switch (direction) {
                case DIRECT_LEFT:
                    convertDirect = PlayRoomConstants.Direction.DIRECT_LEFT;
                    break;
                case DIRECT_RIGHT:
                    convertDirect = PlayRoomConstants.Direction.DIRECT_RIGHT;
                    break;
                case DIRECT_BACK:
                    convertDirect = PlayRoomConstants.Direction.DIRECT_FORWARD;
                    break;
                case DIRECT_FORWARD:
                    convertDirect = PlayRoomConstants.Direction.DIRECT_BACK;
                    break;
            }
        } else {
            switch (direction) {
                case DIRECT_LEFT:
                    convertDirect = PlayRoomConstants.Direction.DIRECT_FORWARD;
                    break;
                case DIRECT_RIGHT:
                    convertDirect = PlayRoomConstants.Direction.DIRECT_BACK;
                    break;
                case DIRECT_BACK:
                    convertDirect = PlayRoomConstants.Direction.DIRECT_RIGHT;
                    break;
                case DIRECT_FORWARD:
                    convertDirect = PlayRoomConstants.Direction.DIRECT_LEFT;
                    break;
            }
        }

        // The logged direction is the converted one that is sent, not the one passed in.
        GameLogRecorder.getInstance().log("send msgId:" + msgId + ", move direct:" + convertDirect.getValue());

        String message = WebSocketMsgFactory.buildMessage(roomId, token, OperationType.OPERATION_MOVE,
                convertDirect, gameId, "CONTROL", msgId);
        send(message);
    }

    private void sendStop(String gameId) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 1464796872, new Object[]{gameId}))) {
            localIncrementalChange.accessDispatch(this, 1464796872, new Object[]{gameId});
            return;
        }
        GameLogRecorder.getInstance().log("send msgId:" + msgId + ", stop");
        String message = WebSocketMsgFactory.buildMessage(roomId, token, OperationType.OPERATION_STOP,
                null, gameId, "CONTROL", msgId);
        send(message);
    }

    private void sendCatch(String gameId) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 1357333119, new Object[]{gameId}))) {
            localIncrementalChange.accessDispatch(this, 1357333119, new Object[]{gameId});
            return;
        }
        logInfo("sendCatchMsg");
        logInfo("gameId:" + gameId);
        GameLogRecorder.getInstance().log("send msgId:" + msgId + ", catch");
        // Catch, like stop, carries no direction.
        String message = WebSocketMsgFactory.buildMessage(roomId, token, OperationType.OPERATION_CATCH, null, gameId, "CONTROL", msgId);
        send(message);
    }

    private void send(String message) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -1826655062, new Object[]{message}))) {
            localIncrementalChange.accessDispatch(this, -1826655062, new Object[]{message});
            return;
        }
        // Messages are written only to the confirmed socket; while the session is pending, after
        // an error or after disconnect they are dropped without notice.
        if (socket != null) {
            socket.send(message);
        }
    }

    @Override
    public synchronized void disconnect() {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -483678593, new Object[0]))) {
            localIncrementalChange.accessDispatch(this, -483678593, new Object[0]);
            return;
        }
        if (pendingSocket != null) {
            pendingSocket.close(1000, null);
            pendingSocket = null;
        }
        if (socket != null) {
            socket.close(1000, null);
            socket = null;
        }
        setState(PlayState.END);
    }

    private String encryptToken(String token) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -1039092077, new Object[]{token}))) {
            return (String) localIncrementalChange.accessDispatch(this, -1039092077, new Object[]{token});
        }
        // The key from AesKeyProvider is decoded with StringUtils.decode, the token's UTF-8 bytes
        // are encrypted with it and the result is encoded with StringUtils.encode.
        String key = AesKeyProvider.getInstance().getKey();
        String encryptToken = "";
        // Any exception, including the NullPointerException from a null token, is caught and
        // printed, and the initial value is returned and used in the URL and in messages.
        try {
            encryptToken = StringUtils.encode(StringUtils.encrypt(StringUtils.decode(key), token.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptToken;
    }

    @Override
    public PlayState getState() {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 410878579, new Object[0]))) {
            return (PlayState) localIncrementalChange.accessDispatch(this, 410878579, new Object[0]);
        }
        return state;
    }

    private void setState(PlayState state) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, -1108666415, new Object[]{state}))) {
            localIncrementalChange.accessDispatch(this, -1108666415, new Object[]{state});
            return;
        }
        // Any state may follow any other; the last write wins.
        this.state = state;
    }

    private void logInfo(String info) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 115106006, new Object[]{info}))) {
            localIncrementalChange.accessDispatch(this, 115106006, new Object[]{info});
            return;
        }
        // The log service is looked up by class name on every call; when it is unavailable the
        // line is dropped, otherwise each entry is tagged with the class name and the current user
        // id.
        NPMLogService logService = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if (logService != null)
            logService.i("ControlServiceImpl", info + " (uid:" + UserSession.getInstance().getUserId() + ")");
    }
}
