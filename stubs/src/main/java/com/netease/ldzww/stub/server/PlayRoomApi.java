/*
 * Stand-in for the game's server: the play room (the remote claw game), one handler per path, plus the
 * machine side of a game that the control websocket (ControlSocket) drives. Part of the server stand-in
 * described in GameServer.
 *
 * Flow: enter room (RTMP URLs, chat room) -> appoint: a free machine is given at once (type 1), else the
 * user queues (type 2) -> the holder of the machine gets a ready message (push type 3 on his single room
 * topic, repeated each second until he opens the control websocket with its token) -> the websocket opens
 * and the machine calls him (NIM AV call) -> startGame costs the room's price (refused when short) ->
 * START_PLAY, moves, catch over the websocket -> the result (push type 5 on the room topic) -> a ready
 * message of type 3 lets him play again; endGame, a lapsed ready message or a failed start hand the
 * machine to the next in the queue (push type 2 lists the holder first, then the queue). Also pushed:
 * audience (type 1) and player (type 7) on the room topic, a machine's use to the lobby
 * (zww_goods_group_push_<goodsId>, type 9) and each catch to everyone (BP_WinRecord); the machine's
 * camera PC acknowledges the app's switch-camera commands (NIM custom notifications).
 *
 * Catch rule: the claw moves over a 5 x 5 field and starts at cell (0,0); each move operation moves it one
 * cell in its direction (right/left along x, forward/back along y; it stops at the edges), a stop moves
 * nothing. The prize lies in cell (2,2): the catch (or the drop when the game time runs out) wins when the
 * claw is over that cell.
 */
package com.netease.ldzww.stub.server;

import static com.netease.ldzww.stub.server.GameServer.fail;
import static com.netease.ldzww.stub.server.GameServer.map;
import static com.netease.ldzww.stub.server.GameServer.notLoggedIn;
import static com.netease.ldzww.stub.server.GameServer.ok;
import static com.netease.ldzww.stub.server.GameServer.register;
import static com.netease.ldzww.stub.server.LobbyApi.signedIn;

import com.netease.nimlib.StandInServer;
import com.netease.nimlib.avchat.AVChatIncoming;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.codehaus.jackson.map.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class PlayRoomApi {

    static final int GAME_SECONDS = 30;
    /** how long a ready message holds the machine for its user */
    static final long READY_MS = 15000;
    static final int FIELD = 5;
    static final int PRIZE_X = 2;
    static final int PRIZE_Y = 2;

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final AtomicLong CHAT_IDS = new AtomicLong(9000000);
    /** the live machines by room id; every change happens under this lock */
    private static final Map<String, Room> ROOMS = new LinkedHashMap<>();
    private static ScheduledExecutorService timers;
    /** custom notifications the app sent that the machines have read */
    private static int seenNotifications;

    /** What a machine is doing now. */
    static class Room {
        final ServerState.Goods goods;
        /** audience with the time they came in */
        final Map<ServerState.User, Long> audience = new LinkedHashMap<>();
        final List<ServerState.User> queue = new ArrayList<>();
        /** the user the machine is given to (ready or playing), or null */
        ServerState.User player;
        String readyToken;
        long readyExpire;
        ControlSocket.Session session;
        long chatId;
        /** the game of the current holder: playing while its status is 0 */
        ServerState.Game game;
        int paidGift;
        int x;
        int y;
        String base = "http://localhost";

        Room(ServerState.Goods goods) {
            this.goods = goods;
        }

        String id() {
            return goods.roomId;
        }

        boolean playing() {
            return game != null && game.status == 0;
        }
    }

    static void install() throws Exception {
        synchronized (ROOMS) {
            ROOMS.clear();
            if (timers != null) {
                timers.shutdownNow();
            }
            timers = Executors.newSingleThreadScheduledExecutor(task -> {
                Thread thread = new Thread(task, "stub-playroom-timer");
                thread.setDaemon(true);
                return thread;
            });
            seenNotifications = StandInServer.getSentCustomNotifications().size();
            timers.scheduleWithFixedDelay(PlayRoomApi::answerCameraCommands, 300, 300, TimeUnit.MILLISECONDS);
        }
        ControlSocket.start();
        register("/game/findRoomByGoods.do", PlayRoomApi::findRoomByGoods);
        register("/game/enterRoom.do", PlayRoomApi::enterRoom);
        register("/game/goodsInfo.do", PlayRoomApi::goodsInfo);
        register("/common/security/getCurrentTimestamp.do", req -> ok(map("timestamp", System.currentTimeMillis())));
        register("/game/appoint.do", PlayRoomApi::appoint);
        register("/game/cancelAppoint.do", PlayRoomApi::cancelAppoint);
        register("/game/startGame.do", PlayRoomApi::startGame);
        register("/game/startFailed.do", PlayRoomApi::startFailed);
        register("/game/endGame.do", PlayRoomApi::endGame);
        register("/game/queryResult.do", PlayRoomApi::queryResult);
        register("/game/recentCatch.do", PlayRoomApi::recentCatch);
        register("/game/leaveRoom.do", PlayRoomApi::leaveRoom);
        register("/game/exception/report.do", PlayRoomApi::reportGameRecord);
        register("/nos/getNosToken.do", PlayRoomApi::nosToken);
    }

    /** The machine of a room id, or null. */
    static Room room(String roomId) {
        synchronized (ROOMS) {
            Room room = ROOMS.get(roomId);
            if (room == null) {
                for (ServerState.Goods goods : GameServer.state().goods) {
                    if (goods.roomId.equals(roomId)) {
                        room = new Room(goods);
                        ROOMS.put(roomId, room);
                    }
                }
            }
            return room;
        }
    }

    // ---------------------------------------------------------------- room and goods

    static Object findRoomByGoods(GameServer.Req req) {
        ServerState.Goods goods = GameServer.state().goods(req.get("goodsId"));
        return enter(req, goods == null ? null : goods.roomId);
    }

    static Object enterRoom(GameServer.Req req) {
        return enter(req, req.get("roomId"));
    }

    static Object enter(GameServer.Req req, String roomId) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        Room room = roomId == null ? null : room(roomId);
        if (room == null) {
            return fail(251, "暂无可用的房间");
        }
        synchronized (ROOMS) {
            room.base = req.base();
            room.audience.remove(user);
            room.audience.put(user, System.currentTimeMillis());
            publishAudience(room);
            List<String> line = line(room);
            ServerState.User shown = room.game != null ? room.player : null;
            String host = req.base().substring("http://".length());
            return ok(map("audienceNum", room.audience.size(), "appointNum", line.size(),
                    "aheadNum", Math.max(0, line.indexOf(user.userId)), "goodsId", room.goods.goodsId,
                    "status", room.goods.status == 2 ? -1 : room.player != null ? 1 : 0,
                    "player", shown != null ? shown.userId : "", "playerPic", shown != null ? pic(room, shown) : "",
                    "playerName", shown != null ? shown.nickname : "", "userStatus", userStatus(room, user),
                    "chatRoomId", "chat_" + room.id(), "channel1RtmpPullUrl", "rtmp://" + host + "/live/" + room.id() + "_1",
                    "channel2RtmpPullUrl", "rtmp://" + host + "/live/" + room.id() + "_2", "channel1Accid", camera(room, 1),
                    "channel2Accid", camera(room, 2), "roomId", room.id(), "allRooms", Collections.singletonList(room.id()),
                    "audienceList", audienceList(room)));
        }
    }

    static Object leaveRoom(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        Room room = room(String.valueOf(req.get("roomId")));
        if (room != null) {
            synchronized (ROOMS) {
                if (room.audience.remove(user) != null) {
                    publishAudience(room);
                }
            }
        }
        return ok("");
    }

    static Object goodsInfo(GameServer.Req req) {
        if (signedIn(req) == null) {
            return notLoggedIn();
        }
        ServerState.Goods goods = GameServer.state().goods(req.get("goodsId"));
        if (goods == null) {
            return fail(404, "商品不存在");
        }
        return ok(map("goodsName", goods.goodsName, "goodsId", goods.goodsId, "goodsHeadPicUrl", req.image("goods_" + goods.goodsId),
                "goodsDetailPicUrl", req.image("goods_detail_" + goods.goodsId), "goodsWinPicUrl", req.image("goods_win_" + goods.goodsId),
                "status", goods.status, "realPrice", goods.price, "weight", 0, "tag", goods.tag,
                "roomIds", Collections.singletonList(goods.roomId), "coinType", 0));
    }

    // ---------------------------------------------------------------- the queue

    static Object appoint(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        Room room = room(String.valueOf(req.get("roomId")));
        if (room == null) {
            return fail(251, "暂无可用的房间");
        }
        synchronized (ROOMS) {
            room.base = req.base();
            if (room.goods.status == 2) {
                return fail(252, "娃娃机维护中，请稍后再来");
            }
            for (Room other : ROOMS.values()) {
                if (other != room && (other.player == user || other.queue.contains(user))) {
                    return fail(253, "您已在其他房间预约，请先取消");
                }
            }
            if (room.player != user && !room.queue.contains(user)) {
                if (user.realCoins + user.giftCoins < room.goods.price) {
                    return fail(254, "鹭币不足，请先充值");
                }
                if (room.player == null && room.queue.isEmpty()) {
                    giveTurn(room, user);
                    return ok(map("aheadNum", 0, "type", 1));
                }
                room.queue.add(user);
                publishQueue(room);
            }
            int ahead = line(room).indexOf(user.userId);
            return ok(map("aheadNum", ahead, "type", ahead == 0 ? 1 : 2));
        }
    }

    static Object cancelAppoint(GameServer.Req req) {
        return leaveQueue(req, false);
    }

    /** The user gives up his turn or his place in the queue; a game in progress goes on. */
    static Object endGame(GameServer.Req req) {
        return leaveQueue(req, true);
    }

    static Object leaveQueue(GameServer.Req req, boolean endTurn) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        Room room = room(String.valueOf(req.get("roomId")));
        if (room == null) {
            return fail(251, "暂无可用的房间");
        }
        synchronized (ROOMS) {
            if (room.queue.remove(user)) {
                syncUser(room, user);
                publishQueue(room);
            } else if (room.player == user && !room.playing()) {
                release(room);
            } else if (!endTurn && room.player != user) {
                return fail(255, "您没有预约这台娃娃机");
            }
        }
        return ok("");
    }

    // ---------------------------------------------------------------- a game

    static Object startGame(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        Room room = room(String.valueOf(req.get("roomId")));
        if (room == null) {
            return fail(251, "暂无可用的房间");
        }
        synchronized (ROOMS) {
            if (room.player != user || room.session == null) {
                return fail(256, "还没有轮到您");
            }
            if (room.playing()) {
                return fail(257, "游戏进行中");
            }
            if (room.chatId == 0 || !String.valueOf(room.chatId).equals(req.get("videoId"))) {
                return fail(258, "视频未连通");
            }
            int gift = Math.min(room.goods.price, user.giftCoins);
            if (!GameServer.state().spend(user, room.goods.price, ServerState.OPS_GAME, "抓娃娃 " + room.goods.goodsName)) {
                release(room);
                return fail(254, "鹭币不足，请先充值");
            }
            ServerState.Game game = new ServerState.Game();
            game.gameId = GameServer.state().newId("GM");
            game.goodsId = room.goods.goodsId;
            game.roomId = room.id();
            game.price = room.goods.price;
            game.createTime = System.currentTimeMillis();
            game.updateTime = game.createTime;
            synchronized (GameServer.state()) {
                user.games.add(game);
            }
            room.game = game;
            room.paidGift = gift;
            room.x = 0;
            room.y = 0;
            room.readyToken = null;
            syncUser(room, user);
            publish(room, 7, map("userId", user.userId, "userPic", pic(room, user), "userName", user.nickname));
            timers.schedule(() -> timeUp(room, game), GAME_SECONDS + 5, TimeUnit.SECONDS);
            return ok(map("gameId", game.gameId, "gameTime", String.valueOf(GAME_SECONDS)));
        }
    }

    /** The game could not begin (the machine never acknowledged the start): the coins go back, the turn ends. */
    static Object startFailed(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        Room room = room(String.valueOf(req.get("roomId")));
        if (room == null) {
            return fail(251, "暂无可用的房间");
        }
        synchronized (ROOMS) {
            ServerState.Game game = room.game;
            if (room.player != user || !room.playing() || !game.gameId.equals(req.get("gameId"))) {
                return fail(259, "游戏不存在");
            }
            synchronized (GameServer.state()) {
                user.games.remove(game);
            }
            GameServer.state().credit(user, game.price - room.paidGift, room.paidGift, ServerState.OPS_GAME, "游戏未开始退还");
            room.game = null;
            release(room);
        }
        return ok("");
    }

    static Object queryResult(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (ROOMS) {
            for (ServerState.Game game : user.games) {
                if (game.gameId.equals(req.get("gameId"))) {
                    if (game.status == 0) {
                        return fail(260, "游戏结果尚未产生");
                    }
                    ServerState.Goods goods = GameServer.state().goods(game.goodsId);
                    return ok(map("balance", user.realCoins + user.giftCoins, "result", game.status == 1 ? 1 : 0,
                            "winGoodsId", goods.goodsId, "winGoodsName", goods.goodsName, "winGoodsUrl", req.image("goods_win_" + goods.goodsId)));
                }
            }
        }
        return fail(259, "游戏不存在");
    }

    /** Opens the control session of the ready user (token = his ready token, AES with his key); false if refused. */
    static boolean openSession(ControlSocket.Session session) {
        ServerState.User user = GameServer.state().find(session.param("login_id"));
        Room room = room(String.valueOf(session.param("roomId")));
        if (user == null || room == null || user.aesKey == null || session.param("token") == null) {
            return false;
        }
        String token = GameServer.decrypt(user.aesKey, session.param("token"));
        synchronized (ROOMS) {
            if (room.player != user || room.readyToken == null || !room.readyToken.equals(token)
                    || System.currentTimeMillis() > room.readyExpire) {
                return false;
            }
            if (room.session != null && room.session != session) {
                room.session.close();
            }
            room.session = session;
            session.user = user;
            session.roomId = room.id();
            if (room.chatId == 0 || StandInServer.getChannelMembers(room.chatId).isEmpty()) {
                // the machine calls the player with its first camera
                room.chatId = CHAT_IDS.incrementAndGet();
                AVChatIncoming.deliver(room.chatId, camera(room, 1));
            }
            return true;
        }
    }

    /** Answers a START_PLAY or CONTROL message of an open session with the reply's retCode (and gameStatus). */
    static Map<String, Object> control(ControlSocket.Session session, String messageType, String gameId, Map<?, ?> body) {
        Room room = room(String.valueOf(session.roomId));
        synchronized (ROOMS) {
            boolean current = room != null && room.session == session && room.playing() && room.game.gameId.equals(gameId);
            if ("START_PLAY".equals(messageType)) {
                return map("retCode", current ? "200" : "400", "gameStatus", current ? "1" : "0");
            }
            String operation = body == null ? "" : String.valueOf(body.get("operation")).toLowerCase();
            if (!current) {
                return map("retCode", "400");
            }
            if (operation.contains("move")) {
                String direction = String.valueOf(body.get("direction")).toLowerCase();
                if (direction.contains("right")) {
                    room.x = Math.min(FIELD - 1, room.x + 1);
                } else if (direction.contains("left")) {
                    room.x = Math.max(0, room.x - 1);
                } else if (direction.contains("forward")) {
                    room.y = Math.min(FIELD - 1, room.y + 1);
                } else if (direction.contains("back")) {
                    room.y = Math.max(0, room.y - 1);
                }
            } else if (operation.contains("catch")) {
                drop(room);
            }
            return map("retCode", "200");
        }
    }

    private static void timeUp(Room room, ServerState.Game game) {
        synchronized (ROOMS) {
            if (room.game == game && game.status == 0) {
                drop(room);
            }
        }
    }

    /** The claw drops where it is: the result is published, the player may play again. */
    private static void drop(Room room) {
        ServerState.User user = room.player;
        ServerState.Game game = room.game;
        boolean caught = room.x == PRIZE_X && room.y == PRIZE_Y;
        game.status = caught ? 1 : 2;
        game.updateTime = System.currentTimeMillis();
        if (caught) {
            game.win = GameServer.state().win(user, room.goods, game.gameId);
            GameServer.publish("BP_WinRecord", json(map("type", 1, "userId", user.userId, "nickname", user.nickname,
                    "goodsId", room.goods.goodsId, "goodsName", room.goods.goodsName,
                    "picUrl", room.base + "/img/goods_" + room.goods.goodsId + ".png")));
        }
        publish(room, 5, map("userId", user.userId, "roomId", room.id(), "result", caught ? 1 : 0,
                "balance", user.realCoins + user.giftCoins, "gameId", game.gameId, "winGoodsId", room.goods.goodsId,
                "winGoodsName", room.goods.goodsName, "winGoodsUrl", room.base + "/img/goods_win_" + room.goods.goodsId + ".png"));
        if (room.session != null) {
            room.session.send(map("messageType", "CLOSE_SESSION", "retCode", "200", "roomId", room.id()));
            room.session.close();
            room.session = null;
        }
        sendReady(room, user, 3);
    }

    /**
     * The machine's camera PC during a call: it reads the app's switch-camera commands (NIM custom notifications
     * {"command":3,"data":"1"|"2"} to its account) and acknowledges each with {"command":5,"data":{"code":200,...}}.
     */
    private static void answerCameraCommands() {
        List<CustomNotification> sent = StandInServer.getSentCustomNotifications();
        for (CustomNotification notification : sent.subList(Math.min(seenNotifications, sent.size()), sent.size())) {
            String camera = notification.getSessionId();
            try {
                Map<?, ?> command = JSON.readValue(notification.getContent(), Map.class);
                synchronized (ROOMS) {
                    Room room = camera == null ? null : ROOMS.get(camera.replaceAll("^wwj_(.*)_\\d$", "$1"));
                    if (room == null || room.chatId == 0 || !camera.equals(camera(room, 1)) || !Integer.valueOf(3).equals(command.get("command"))) {
                        continue;
                    }
                }
                CustomNotification ack = new CustomNotification();
                ack.setFromAccount(camera);
                ack.setSessionId(notification.getFromAccount());
                ack.setSessionType(SessionTypeEnum.P2P);
                ack.setContent(json(map("command", 5, "data", map("code", 200, "command", 3, "data", String.valueOf(command.get("data"))))));
                ack.setTime(System.currentTimeMillis());
                StandInServer.deliverCustomNotification(ack);
            } catch (Exception e) {
                // not a command for a machine
            }
        }
        seenNotifications = sent.size();
    }

    // ---------------------------------------------------------------- turns

    /** Gives the free machine to user with a ready message to start at once. */
    private static void giveTurn(Room room, ServerState.User user) {
        room.player = user;
        goodsStatus(room, 1);
        publishQueue(room);
        sendReady(room, user, 1);
    }

    /** The ready message: type 1 start now, 2 the queue's turn, 3 play again after a result. */
    private static void sendReady(Room room, ServerState.User user, int type) {
        String token = UUID.randomUUID().toString().replace("-", "");
        room.readyToken = token;
        room.readyExpire = System.currentTimeMillis() + READY_MS;
        syncUser(room, user);
        final String data = json(map("type", 3, "message", map("userId", user.userId, "expireTime", room.readyExpire,
                "token", token, "type", type, "camer1Accid", camera(room, 1), "camer2Accid", camera(room, 2),
                "userAccid", "acc" + user.userId)));
        final String topic = "zww_room_single_push_" + room.id();
        // sent after the appoint answer has reached him, and repeated until he opens the control session:
        // he subscribes the topic only after appointing
        Runnable repeat = new Runnable() {
            @Override
            public void run() {
                synchronized (ROOMS) {
                    if (token.equals(room.readyToken) && room.session == null) {
                        if (System.currentTimeMillis() <= room.readyExpire) {
                            GameServer.publishTo(user.loginId, topic, data);
                            timers.schedule(this, 1, TimeUnit.SECONDS);
                        }
                    }
                }
            }
        };
        timers.schedule(repeat, 500, TimeUnit.MILLISECONDS);
        timers.schedule(() -> {
            synchronized (ROOMS) {
                if (token.equals(room.readyToken) && room.player == user && !room.playing()) {
                    release(room);
                }
            }
        }, READY_MS + 2000, TimeUnit.MILLISECONDS);
    }

    /** The holder's turn ends: the call is hung up and the machine goes to the next in the queue. */
    private static void release(Room room) {
        ServerState.User user = room.player;
        room.player = null;
        room.game = null;
        room.readyToken = null;
        if (room.session != null) {
            room.session.send(map("messageType", "CLOSE_SESSION", "retCode", "200", "roomId", room.id()));
            room.session.close();
            room.session = null;
        }
        if (room.chatId != 0 && !StandInServer.getChannelMembers(room.chatId).isEmpty()) {
            StandInServer.deliverHangUp(room.chatId);
        }
        room.chatId = 0;
        goodsStatus(room, 0);
        if (user != null) {
            syncUser(room, user);
        }
        publish(room, 7, map("userId", "", "userPic", "", "userName", ""));
        if (!room.queue.isEmpty()) {
            ServerState.User next = room.queue.remove(0);
            room.player = next;
            goodsStatus(room, 1);
            publishQueue(room);
            sendReady(room, next, 2);
        } else {
            publishQueue(room);
        }
    }

    /** The holder first, then the queue: the list of push type 2. */
    private static List<String> line(Room room) {
        List<String> line = new ArrayList<>();
        if (room.player != null) {
            line.add(room.player.userId);
        }
        for (ServerState.User user : room.queue) {
            line.add(user.userId);
        }
        return line;
    }

    /** 0 audience, 1 queued, 2 ready, 3 playing */
    private static int userStatus(Room room, ServerState.User user) {
        if (room.player == user) {
            return room.playing() ? 3 : 2;
        }
        return room.queue.contains(user) ? 1 : 0;
    }

    /** Keeps the user's reservation fields (read by /game/userInfo.do) in step with the room. */
    private static void syncUser(Room room, ServerState.User user) {
        int status = userStatus(room, user);
        user.gameStatus = status;
        user.roomId = status == 0 ? null : room.id();
        user.goodsId = status == 0 ? null : room.goods.goodsId;
        user.queuePosition = status == 0 ? null : String.valueOf(line(room).indexOf(user.userId));
    }

    private static String camera(Room room, int n) {
        return "wwj_" + room.id() + "_" + n;
    }

    private static String pic(Room room, ServerState.User user) {
        return user.photoUrl != null ? user.photoUrl : room.base + "/img/avatar.png";
    }

    private static List<Object> audienceList(Room room) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<ServerState.User, Long> entry : room.audience.entrySet()) {
            list.add(map("userId", entry.getKey().userId, "userPic", pic(room, entry.getKey()), "enterTime", (int) (entry.getValue() / 1000)));
        }
        return list;
    }

    /** A machine in use (1) or free (0), told to the lobby; one under repair stays so. */
    private static void goodsStatus(Room room, int status) {
        if (room.goods.status != 2 && room.goods.status != status) {
            room.goods.status = status;
            GameServer.publish("zww_goods_group_push_" + room.goods.goodsId,
                    json(map("type", 9, "message", map("goodsId", room.goods.goodsId, "status", status))));
        }
    }

    private static void publishAudience(Room room) {
        publish(room, 1, map("audienceNum", room.audience.size(), "audienceList", audienceList(room)));
    }

    /** Publishes the line (push type 2) and updates the reservation fields of those in it. */
    private static void publishQueue(Room room) {
        if (room.player != null) {
            syncUser(room, room.player);
        }
        for (ServerState.User user : room.queue) {
            syncUser(room, user);
        }
        publish(room, 2, map("appointUsers", line(room)));
    }

    private static void publish(Room room, int type, Object message) {
        GameServer.publish("zww_room_push_" + room.id(), json(map("type", type, "message", message)));
    }

    static String json(Object value) {
        try {
            return JSON.writeValueAsString(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- records

    /** The latest catches of a goods, newest first. */
    static Object recentCatch(GameServer.Req req) {
        if (signedIn(req) == null) {
            return notLoggedIn();
        }
        String goodsId = req.get("goodsId");
        List<Object[]> found = new ArrayList<>();
        for (ServerState.User user : everyone()) {
            synchronized (GameServer.state()) {
                for (ServerState.Win win : user.wins) {
                    if (win.goodsId.equals(goodsId)) {
                        found.add(new Object[] {win, user});
                    }
                }
            }
        }
        found.sort((a, b) -> Long.compare(((ServerState.Win) b[0]).createTime, ((ServerState.Win) a[0]).createTime));
        List<Object> list = new ArrayList<>();
        for (Object[] item : found.subList(0, Math.min(20, found.size()))) {
            ServerState.User user = (ServerState.User) item[1];
            list.add(map("catchTime", ((ServerState.Win) item[0]).createTime, "nickName", user.nickname, "userId", user.userId,
                    "userPic", user.photoUrl != null ? user.photoUrl : req.image("avatar"),
                    "videoUrl", req.base() + "/video/" + ((ServerState.Win) item[0]).gameId + ".mp4"));
        }
        return ok(list);
    }

    private static Set<ServerState.User> everyone() {
        ServerState state = GameServer.state();
        synchronized (state) {
            Set<ServerState.User> all = new LinkedHashSet<>(state.users.values());
            all.addAll(state.accounts.values());
            return all;
        }
    }

    static Object reportGameRecord(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (ROOMS) {
            for (ServerState.Game game : user.games) {
                if (game.gameId.equals(req.get("gameId"))) {
                    game.logUrl = req.get("content");
                    return ok("");
                }
            }
        }
        return fail(259, "游戏不存在");
    }

    /** An upload ticket for a game log in the object store (NOS): the params carry no login token. */
    static Object nosToken(GameServer.Req req) {
        if (req.user() == null || !req.decrypted) {
            return notLoggedIn();
        }
        String objectName = req.get("objectName");
        if (objectName == null || objectName.isEmpty()) {
            return fail(400, "objectName 为空");
        }
        String bucket = "ldzww-" + req.get("type");
        String token = UUID.randomUUID().toString();
        GameServer.state().nosTokens.put(token, bucket + "/" + objectName);
        return map("retCode", 200, "retDesc", "成功", "bucketName", bucket, "objectName", objectName,
                "token", token, "url", req.base() + "/nos/" + bucket + "/" + objectName);
    }
}
