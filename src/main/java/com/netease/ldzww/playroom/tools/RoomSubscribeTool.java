/*
 * Keeps the app subscribed to the two socket push topics of one room at a time and turns their
 * JSON messages into calls on the game engine's info listener. A single Subscriber serves both
 * topics: it reads the numeric "type" field, re-parses the message into the matching class and
 * routes type 3 (ready), 2 (appoint queue) and 5 (game result) to the engine. Ready and
 * game-result messages are forwarded only when their userId equals the logged-in user's id, while
 * queue info is forwarded as is. Subscribing to a different room first drops the old room's
 * topics, and unsubscribe clears the held room so the next subscribe starts fresh.
 */
package com.netease.ldzww.playroom.tools;

import android.text.TextUtils;

import com.netease.basiclib.socket.SocketPushManager;
import com.netease.basiclib.socket.Subscriber;
import com.netease.basiclib.socket.Topic;
import com.netease.ldzww.http.model.AppointQueueInfo;
import com.netease.ldzww.http.model.AppointQueueInfoMessage;
import com.netease.ldzww.http.model.GameResultInfo;
import com.netease.ldzww.http.model.GameResultInfoMessage;
import com.netease.ldzww.http.model.ReadyInfo;
import com.netease.ldzww.http.model.ReadyInfoMessage;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.playroom.engine.GameEngineContracts;
import com.netease.ldzww.playroom.engine.GameEngineImpl;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.nteszww.publicservice.NPMLogService;

import java.util.Map;
import java.util.Set;

import plugin.webview.JsonParser;

public class RoomSubscribeTool {
    static LedeIncementalChange $ledeIncementalChange;

    private static RoomSubscribeTool instance = null;
    /**
     * An empty string means no room is subscribed; both subscribe and unsubscribe test against it.
     */
    private String roomId = "";
    /**
     * Both topic objects are kept so unsubscribe can pass the exact instances that were
     * subscribed.
     */
    private Topic pushTopic;
    private Topic singleTopic;
    /**
     * Shared by both topics, so a message is handled the same way whichever topic delivered it.
     */
    private Subscriber subscriber = new Subscriber() {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void onReceive(String message) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -80014443, new Object[]{message})) {
                $ledeIncementalChange.accessDispatch(this, -80014443, message);
            } else {

                try {
                    // First parse into a plain Map only to read the type; each branch then parses
                    // the same text again into its typed message class.
                    Map map = JsonParser.getInstance().fromJson(message, Map.class);
                    if (map == null) {
                        return;
                    }

                    // Only the "type" entry matters; a message without that key dispatches
                    // nothing.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if ("type".equals(entry.getKey())) {
                            // The value must come back as an Integer; anything else throws and the
                            // catch below drops the message.
                            int type = (Integer) entry.getValue();
                            switch (type) {
                                // Each handled type is logged with the room id before it is parsed
                                // and dispatched; unknown types are neither logged nor dispatched.
                                case 3:
                                        logMessage("RoomSubscribeTool msg:" + message, roomId);
                                        ReadyInfoMessage msg = JsonParser.getInstance().fromJson(message, ReadyInfoMessage.class);
                                        // A ready message is dropped when parsing fails or its
                                        // inner message is missing.
                                        if (msg == null || msg.getMessage() == null) break;
                                        dispatchReady(msg.getMessage());
                                    break;

                                case 2:
                                    logMessage("RoomSubscribeTool msg:" + message, roomId);
                                    AppointQueueInfoMessage queueInfoMsg = JsonParser.getInstance().fromJson(message, AppointQueueInfoMessage.class);
                                    dispatchAppointQueue(queueInfoMsg.getMessage());
                                    break;

                                case 5:
                                    logMessage("RoomSubscribeTool msg:" + message, roomId);
                                    GameResultInfoMessage resultInfoMsg = JsonParser.getInstance().fromJson(message, GameResultInfoMessage.class);
                                    dispatchGameResult(resultInfoMsg.getMessage());
                                    break;

                                default:
                                    break;
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any parse, cast or dispatch error is printed and that one message is
                    // discarded; the subscriber stays registered for later messages.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Resolved once when the singleton is built, so every dispatch goes to the same listener.
     */
    private GameEngineContracts.GameInfoListener engine = GameEngineImpl.getInstance();

    private RoomSubscribeTool() {}

    /**
     * Creates the instance lazily under a lock on the class; every call takes that lock.
     */
    public static RoomSubscribeTool getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 808246529, new Object[0])) {
            return (RoomSubscribeTool) $ledeIncementalChange.accessDispatch(null, 808246529);
        } else {
            synchronized (RoomSubscribeTool.class) {
                if (instance == null) {
                    instance = new RoomSubscribeTool();
                }
            }

            return instance;
        }
    }

    /**
     * Example: subscribe("A") then subscribe("B") drops A's topics, then subscribes
     * "zww_room_push_B" and "zww_room_single_push_B" (the latter built with true); calling
     * subscribe("B") again, or with an empty id, changes nothing.
     */
    public void subscribe(String room) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2079171675, new Object[]{room})) {
            $ledeIncementalChange.accessDispatch(this, 2079171675, room);
        } else {
            if (TextUtils.isEmpty(room) || roomId.equals(room)) return;
            if (!room.equals(roomId)) {
                // unsubscribe returns immediately when no room is held, so the first subscribe
                // only adds topics.
                unsubscribe();
            }

            roomId = room;
            pushTopic = new Topic("zww_room_push_" + room);
            singleTopic = new Topic("zww_room_single_push_" + room, true);
            SocketPushManager.getInstance().subscribeTopic(pushTopic, subscriber);
            SocketPushManager.getInstance().subscribeTopic(singleTopic, subscriber);
        }
    }

    /**
     * Removes the subscriber from both current topics and clears roomId; a second call is a no-op
     * because roomId is then empty.
     */
    public void unsubscribe() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1412100424, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1412100424);
        } else {
            if (TextUtils.isEmpty(roomId)) return;

            SocketPushManager.getInstance().unsubscribeTopic(pushTopic, subscriber);
            SocketPushManager.getInstance().unsubscribeTopic(singleTopic, subscriber);
            roomId = "";
        }
    }

    private void dispatchAppointQueue(AppointQueueInfo info) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1406591488, new Object[]{info})) {
            $ledeIncementalChange.accessDispatch(this, 1406591488, info);
        } else {
            engine.onAppointQueueInfo(info);
        }
    }

    private void dispatchReady(ReadyInfo info) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1626705215, new Object[]{info})) {
            $ledeIncementalChange.accessDispatch(this, 1626705215, info);
        } else {
            // Forwards the ready info only when it belongs to the logged-in user; other users'
            // ready messages in the same room are ignored.
            String uid = UserSession.getInstance().getUserId();
            if (uid.equals(info.getUserId())) {
                engine.onReadyInfo(info);
            }
        }
    }

    private void dispatchGameResult(GameResultInfo info) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1327702957, new Object[]{info})) {
            $ledeIncementalChange.accessDispatch(this, 1327702957, info);
        } else {
            // Same user filter as for ready info, applied to game results.
            String uid = UserSession.getInstance().getUserId();
            if (uid.equals(info.getUserId())) {
                engine.onGameResultInfo(info);
            }
        }
    }

    /**
     * Logs through the NPMLogService looked up by class name, appending the user id and room id;
     * when that service is not available the line is skipped.
     */
    private void logMessage(String message, String roomId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -608747232, new Object[]{message, roomId})) {
            $ledeIncementalChange.accessDispatch(this, -608747232, message, roomId);
        } else {
            NPMLogService serviceImpl = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
            if (serviceImpl != null) {
                serviceImpl.i("RoomSubscribeTool", message + " (uid:" + UserSession.getInstance().getUserId() + ", roomId:" + roomId + ")");
            }
        }

    }
}
