// Stand-in for the NIM IM/AV-chat SDK and its IM server: keeps, in memory, the login, the chat rooms entered, the
// AV calls and named AV rooms, the RTC uid of each account and the registered observers. NIMClient.getService hands
// out its services. A server stand-in or a test delivers what the IM server would push through the deliver* methods
// (custom notifications, messages, chat-room messages, hang-ups, online status); incoming AV calls go through
// com.netease.nimlib.avchat.AVChatIncoming. Observers are called on the main thread. A chat-room message that the
// client sends goes to the room's other members (each on another device), not back to its own observers. Logins,
// messages and calls are written to the SDK's log (NimLog).
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.avchat.AVChatObserver;
import com.netease.nimlib.avchat.AVChatService;
import com.netease.nimlib.avchat.ChannelInfo;
import com.netease.nimlib.avchat.ChatInfo;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class StandInServer {
    /** Request refused: the client is not logged in. */
    public static final int CODE_NOT_LOGGED_IN = 403;
    /** Request names a room, call or channel the server does not know. */
    public static final int CODE_NOT_FOUND = 404;
    /** Bad account/token or other bad argument. */
    public static final int CODE_BAD_ARGUMENT = 414;
    /** A named AV room of that name exists already. */
    public static final int CODE_EXISTS = 417;

    private static volatile String account;
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    private static final Set<String> rooms = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private static final Map<Long, ChatInfo> chats = new ConcurrentHashMap<>();
    private static final Map<String, ChatInfo> channels = new ConcurrentHashMap<>();
    private static final Map<Long, Set<Long>> channelMembers = new ConcurrentHashMap<>();
    private static final Map<String, Long> uids = new ConcurrentHashMap<>();
    private static final AtomicLong nextUid = new AtomicLong(10000);
    private static final AtomicLong nextChatId = new AtomicLong(1000000);
    private static final List<CustomNotification> sentNotifications = new CopyOnWriteArrayList<>();

    static final Observers<StatusCode> onlineStatus = new Observers<>();
    static final Observers<List<ChatRoomMessage>> roomMessages = new Observers<>();
    static final Observers<List<IMMessage>> messages = new Observers<>();
    static final Observers<CustomNotification> customNotifications = new Observers<>();
    static final Observers<AVChatCalleeAckEvent> calleeAcks = new Observers<>();
    static final Observers<AVChatCommonEvent> hangUps = new Observers<>();
    static final Observers<AVChatControlEvent> controls = new Observers<>();
    static final Observers<Map<String, Long>> uidMappings = new Observers<>();
    static final Observers<AVChatOnlineAckEvent> onlineAcks = new Observers<>();

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static final String TAG = "StandInServer";

    static {
        services.put(AuthService.class, new Auth());
        services.put(AuthServiceObserver.class, new AuthObserver());
        services.put(ChatRoomService.class, new ChatRoom());
        services.put(ChatRoomServiceObserver.class, new ChatRoomObserver());
        services.put(MsgService.class, new Msg());
        services.put(MsgServiceObserve.class, new MsgObserver());
        services.put(AVChatService.class, new AVChat());
        services.put(AVChatObserver.class, new AVChatObservers());
    }

    private StandInServer() {
    }

    public static <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no NIM service " + clazz);
        }
        return clazz.cast(service);
    }

    /** Account of the logged-in client, or null. */
    public static String getAccount() {
        return account;
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** RTC uid the server gives an account (the same one each time). */
    public static long uidOf(String who) {
        Long uid = uids.get(who);
        if (uid == null) {
            uids.put(who, nextUid.incrementAndGet());
            uid = uids.get(who);
        }
        return uid;
    }

    /** RTC uids that are in the channel of a call. */
    public static Set<Long> getChannelMembers(long chatId) {
        Set<Long> members = channelMembers.get(chatId);
        return members == null ? Collections.<Long>emptySet() : members;
    }

    /** Custom notifications the client sent, oldest first. */
    public static List<CustomNotification> getSentCustomNotifications() {
        return new ArrayList<>(sentNotifications);
    }

    // ---------------------------------------------------------------- what the server pushes

    public static void deliverOnlineStatus(final StatusCode code) {
        status = code;
        if (code.wontAutoLogin() || code == StatusCode.UNLOGIN) {
            account = null;
            rooms.clear();
        }
        onlineStatus.notifyAll(code);
    }

    public static void deliverCustomNotification(CustomNotification notification) {
        NimLog.info(TAG, "custom notification from " + notification.getFromAccount() + ": " + notification.getContent());
        customNotifications.notifyAll(notification);
    }

    public static void deliverMessages(List<IMMessage> list) {
        NimLog.info(TAG, "received " + list.size() + " messages");
        messages.notifyAll(list);
    }

    /** Delivers a text message to the observers of a chat room that the client has entered; false if it has not. */
    public static boolean deliverChatRoomMessage(String roomId, String fromAccount, String content) {
        if (!rooms.contains(roomId)) {
            return false;
        }
        NimLog.info(TAG, "chat room " + roomId + " message from " + fromAccount + ": " + content);
        ChatRoomMessage message = new ChatRoomMessage(roomId, content);
        message.setFromAccount(fromAccount);
        roomMessages.notifyAll(Collections.singletonList(message));
        return true;
    }

    /**
     * Opens a video call from {@code fromAccount} to the logged-in client: the caller is already in the call's RTC
     * channel. Returns the call, or null when no client is logged in.
     */
    public static ChatInfo openIncomingCall(long chatId, String fromAccount) {
        if (account == null) {
            return null;
        }
        NimLog.info(TAG, "incoming call " + chatId + " from " + fromAccount);
        ChatInfo info = new ChatInfo(chatId, fromAccount, AVChatType.VIDEO);
        info.setIncoming(true);
        info.setUid(uidOf(account));
        info.getAccountUidMap().put(fromAccount, uidOf(fromAccount));
        info.getAccountUidMap().put(account, uidOf(account));
        chats.put(chatId, info);
        join(chatId, uidOf(fromAccount));
        return info;
    }

    /** The peer hangs up a call. */
    public static void deliverHangUp(long chatId) {
        NimLog.info(TAG, "call " + chatId + " hung up by the peer");
        ChatInfo info = chats.remove(chatId);
        channelMembers.remove(chatId);
        hangUps.notifyAll(new AVChatCommonEvent(AVChatEventType.PEER_HANG_UP, chatId,
                info == null ? null : info.getAccount(), info == null ? null : info.getChatType()));
    }

    /** The peer sends a control command during a call. */
    public static void deliverControlCommand(long chatId, byte command) {
        ChatInfo info = chats.get(chatId);
        controls.notifyAll(new AVChatControlEvent(chatId, info == null ? null : info.getAccount(),
                info == null ? null : info.getChatType(), command));
    }

    /** Runs the task on the main thread: now if this is the main thread, else posted to it. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    private static void join(long chatId, long uid) {
        Set<Long> members = channelMembers.get(chatId);
        if (members == null) {
            members = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
            channelMembers.put(chatId, members);
        }
        members.add(uid);
    }

    private static boolean loggedIn() {
        return account != null;
    }

    // ---------------------------------------------------------------- services

    static final class Observers<T> {
        private final List<Observer<T>> list = new CopyOnWriteArrayList<>();

        void register(Observer<T> observer, boolean register) {
            if (observer == null) {
                return;
            }
            if (register) {
                if (!list.contains(observer)) {
                    list.add(observer);
                }
            } else {
                list.remove(observer);
            }
        }

        void notifyAll(final T event) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (Observer<T> observer : list) {
                        observer.onEvent(event);
                    }
                }
            });
        }
    }

    private static final class Auth implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            // Any non-empty account and token pair logs in here, with no check that the token
            // matches the account; the NIM server refuses a wrong token.
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                NimLog.warn(TAG, "login refused: account and token are required");
                return StandInFuture.failed(CODE_BAD_ARGUMENT);
            }
            account = info.getAccount();
            NimLog.info(TAG, "login " + account);
            deliverOnlineStatus(StatusCode.LOGINED);
            return StandInFuture.success(info);
        }

        @Override
        public void logout() {
            if (account != null) {
                NimLog.info(TAG, "logout " + account);
                deliverOnlineStatus(StatusCode.UNLOGIN);
            }
        }
    }

    private static final class AuthObserver implements AuthServiceObserver {
        /**
         * Sync status is never reported in this stub, while the NIM SDK tells its observers when
         * the data sync after each login begins and when it completes.
         */
        @Override
        public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
            // the stand-in has no data to sync after login
        }

        @Override
        public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
            // the stand-in knows of no other clients
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            onlineStatus.register(observer, register);
        }
    }

    private static final class ChatRoom implements ChatRoomService {
        @Override
        public AbortableFuture<EnterChatRoomData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
            if (!loggedIn()) {
                return StandInFuture.failed(CODE_NOT_LOGGED_IN);
            }
            if (data == null || TextUtils.isEmpty(data.getRoomId())) {
                return StandInFuture.failed(CODE_BAD_ARGUMENT);
            }
            rooms.add(data.getRoomId());
            NimLog.info(TAG, "enter chat room " + data.getRoomId());
            return StandInFuture.success(data);
        }

        @Override
        public void exitChatRoom(String roomId) {
            rooms.remove(roomId);
            NimLog.info(TAG, "exit chat room " + roomId);
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            if (!loggedIn()) {
                return StandInFuture.failed(CODE_NOT_LOGGED_IN);
            }
            if (message == null || !rooms.contains(message.getSessionId())) {
                return StandInFuture.failed(CODE_NOT_FOUND);
            }
            message.setFromAccount(account);
            NimLog.info(TAG, "chat room " + message.getSessionId() + " send: " + message.getContent());
            return StandInFuture.success(null);
        }
    }

    private static final class ChatRoomObserver implements ChatRoomServiceObserver {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            roomMessages.register(observer, register);
        }
    }

    private static final class Msg implements MsgService {
        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            if (!loggedIn()) {
                return StandInFuture.failed(CODE_NOT_LOGGED_IN);
            }
            if (notification == null || TextUtils.isEmpty(notification.getSessionId())) {
                return StandInFuture.failed(CODE_BAD_ARGUMENT);
            }
            notification.setFromAccount(account);
            sentNotifications.add(notification);
            NimLog.info(TAG, "custom notification to " + notification.getSessionId() + ": " + notification.getContent());
            return StandInFuture.success(null);
        }
    }

    private static final class MsgObserver implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            messages.register(observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            customNotifications.register(observer, register);
        }
    }

    private static final class AVChat implements AVChatService {
        @Override
        public AbortableFuture<ChatInfo> call(String callee, AVChatType type, AVChatNotifyOption option, String callParams) {
            if (!loggedIn()) {
                return StandInFuture.failed(CODE_NOT_LOGGED_IN);
            }
            if (TextUtils.isEmpty(callee)) {
                return StandInFuture.failed(CODE_BAD_ARGUMENT);
            }
            ChatInfo info = new ChatInfo(nextChatId.incrementAndGet(), callee, type);
            info.setUid(uidOf(account));
            info.getAccountUidMap().put(callee, uidOf(callee));
            info.getAccountUidMap().put(account, uidOf(account));
            chats.put(info.getChatId(), info);
            join(info.getChatId(), info.getUid());
            NimLog.info(TAG, "call " + info.getChatId() + " to " + callee);
            return StandInFuture.success(info);
        }

        @Override
        public InvocationFuture<Void> accept(ChatInfo info, String callParams) {
            if (!loggedIn()) {
                return StandInFuture.failed(CODE_NOT_LOGGED_IN);
            }
            if (info == null || !chats.containsKey(info.getChatId())) {
                return StandInFuture.failed(CODE_NOT_FOUND);
            }
            join(info.getChatId(), uidOf(account));
            NimLog.info(TAG, "accept call " + info.getChatId());
            return StandInFuture.success(null);
        }

        @Override
        public InvocationFuture<Void> reject(ChatInfo info, String callParams) {
            return hangUp(info == null ? 0 : info.getChatId());
        }

        @Override
        public InvocationFuture<Void> hangUp(long chatId) {
            if (chats.remove(chatId) == null) {
                return StandInFuture.failed(CODE_NOT_FOUND);
            }
            channelMembers.remove(chatId);
            NimLog.info(TAG, "hang up call " + chatId);
            return StandInFuture.success(null);
        }

        @Override
        public InvocationFuture<Void> sendControlCommand(long chatId, byte command) {
            return chats.containsKey(chatId) ? StandInFuture.<Void>success(null) : StandInFuture.<Void>failed(CODE_NOT_FOUND);
        }

        @Override
        public InvocationFuture<Void> sendKeepCallingNotifyToIOS(ChatInfo info) {
            return sendControlCommand(info == null ? 0 : info.getChatId(), (byte) 0);
        }

        @Override
        public void queryUserAccountUidMapping(String roomName, Vector<Long> wanted) {
            Map<String, Long> found = new HashMap<>();
            for (Map.Entry<String, Long> entry : uids.entrySet()) {
                if (wanted.contains(entry.getValue())) {
                    found.put(entry.getKey(), entry.getValue());
                }
            }
            if (!found.isEmpty()) {
                uidMappings.notifyAll(found);
            }
        }

        @Override
        public InvocationFuture<ChannelInfo> createChannelByName(String name, boolean webRtcCompat, String extra) {
            if (!loggedIn()) {
                return StandInFuture.failed(CODE_NOT_LOGGED_IN);
            }
            if (TextUtils.isEmpty(name)) {
                return StandInFuture.failed(CODE_BAD_ARGUMENT);
            }
            if (channels.containsKey(name)) {
                return StandInFuture.failed(CODE_EXISTS);
            }
            ChatInfo room = new ChatInfo(nextChatId.incrementAndGet(), null, AVChatType.AUDIO);
            room.setRoomName(name);
            room.setMultiMode(true);
            room.setExtra(extra);
            channels.put(name, room);
            return StandInFuture.success(new ChannelInfo(name, extra));
        }

        @Override
        public AbortableFuture<ChatInfo> joinChannelByName(String name, boolean liveMode, String callParams) {
            if (!loggedIn()) {
                return StandInFuture.failed(CODE_NOT_LOGGED_IN);
            }
            ChatInfo room = name == null ? null : channels.get(name);
            if (room == null) {
                return StandInFuture.failed(CODE_NOT_FOUND);
            }
            ChatInfo info = new ChatInfo(room.getChatId(), null, room.getChatType());
            info.setRoomName(name);
            info.setMultiMode(true);
            info.setExtra(room.getExtra());
            info.setUid(uidOf(account));
            join(room.getChatId(), info.getUid());
            for (Map.Entry<String, Long> entry : uids.entrySet()) {
                if (getChannelMembers(room.getChatId()).contains(entry.getValue())) {
                    info.getAccountUidMap().put(entry.getKey(), entry.getValue());
                }
            }
            chats.put(info.getChatId(), info);
            NimLog.info(TAG, "join channel " + name);
            return StandInFuture.success(info);
        }
    }

    private static final class AVChatObservers implements AVChatObserver {
        @Override
        public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
            calleeAcks.register(observer, register);
        }

        @Override
        public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
            hangUps.register(observer, register);
        }

        @Override
        public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
            controls.register(observer, register);
        }

        @Override
        public void observeUserAccountUidMappingNotification(Observer<Map<String, Long>> observer, boolean register) {
            uidMappings.register(observer, register);
        }

        @Override
        public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
            onlineAcks.register(observer, register);
        }
    }
}
