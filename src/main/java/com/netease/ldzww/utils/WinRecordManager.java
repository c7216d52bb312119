/*
 * Keeps win records pushed over the socket connection in one process-wide instance. subscribe
 * registers a listener on the "BP_WinRecord" topic, and each pushed JSON string becomes a
 * WinRecordMessage appended to a queue. An argument-free broadcast then tells receivers to pull
 * from getWinRecords. unsubscribe relies on the topic created by subscribe, so subscribe must come
 * first.
 */
package com.netease.ldzww.utils;

import android.content.Intent;

import com.netease.basiclib.socket.SocketPushManager;
import com.netease.basiclib.socket.Subscriber;
import com.netease.basiclib.socket.Topic;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.WinRecordMessage;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.LinkedList;
import java.util.Queue;

import plugin.webview.JsonParser;

public class WinRecordManager {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile WinRecordManager instance;
    /**
     * First-in, first-out store; consumers take records from the front in arrival order.
     */
    private Queue<WinRecordMessage> winRecords = new LinkedList<>();
    /**
     * The broadcast carries no data, so receivers must read the queue itself to get the new
     * record.
     */
    private Subscriber subscriber = new Subscriber() {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void onReceive(String winRecordMessage) {
            if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -80014443, new Object[]{winRecordMessage})) {
                WinRecordMessage message = JsonParser.getInstance().fromJson(winRecordMessage, WinRecordMessage.class);
                WinRecordManager.this.winRecords.offer(message);
                Intent intent = new Intent();
                intent.setAction("action_on_winrecord_received");
                AppServices.getInstance().getContext().sendBroadcast(intent);
                return;
            }
            $ledeIncementalChange.accessDispatch(this, -80014443, new Object[]{winRecordMessage});
        }
    };
    private Topic topic;

    /**
     * Returns the live queue, not a copy, so polling from it removes records for all callers.
     */
    public Queue<WinRecordMessage> getWinRecords() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1075286530, new Object[0])) {
            return (Queue) $ledeIncementalChange.accessDispatch(this, 1075286530, new Object[0]);
        }
        return this.winRecords;
    }

    private WinRecordManager() {
    }

    public static WinRecordManager getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1330805339, new Object[0])) {
            return (WinRecordManager) $ledeIncementalChange.accessDispatch(null, -1330805339, new Object[0]);
        }
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (instance == null) {
            synchronized (WinRecordManager.class) {
                if (instance == null) {
                    instance = new WinRecordManager();
                }
            }
        }
        return instance;
    }

    public void subscribe() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1570876625, new Object[0])) {
            // The topic object is kept in a field because unsubscribe must pass the same topic
            // along with the same subscriber.
            this.topic = new Topic("BP_WinRecord");
            SocketPushManager.getInstance().subscribeTopic(this.topic, this.subscriber);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1570876625, new Object[0]);
    }

    /**
     * Before any subscribe call the topic field is still null, and that null is what gets passed
     * here.
     */
    public void unsubscribe() {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1412100424, new Object[0])) {
            SocketPushManager.getInstance().unsubscribeTopic(this.topic, this.subscriber);
            return;
        }
        $ledeIncementalChange.accessDispatch(this, -1412100424, new Object[0]);
    }
}
