/*
 * Builds string maps for analytics events: login, logout, recharge success and failure, game-watch
 * timings and first frame. Each report method hands its map to trackEvent. That method looks up
 * the EventRecordService plugin, copies the entries into a BusinessEvent stamped with the current
 * time and adds it. Report methods that take a user name, pay mode or room id send nothing when it
 * is empty.
 */
package com.netease.ldzww.utils;

import android.text.TextUtils;

import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.plugin.datacollection.service.EventRecordService;

import java.util.HashMap;
import java.util.Map;

import plugin.webview.StringUtils;

public class EventReporter {
    public static void reportLogin(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            Map<String, String> map = new HashMap<>();
            map.put("userName", userName);
            trackEvent("UserLoginEvent", map);
        }
    }

    public static void reportLogout(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            Map<String, String> map = new HashMap<>();
            map.put("userName", userName);
            trackEvent("UserLogoutEvent", map);
        }
    }

    // 充值成功
    public static void reportRechargeSuccess(String payMode) {
        if (!TextUtils.isEmpty(payMode)) {
            Map<String, String> map = new HashMap<>();
            map.put("payMode", payMode);
            trackEvent("RechargeSuccess", map);
        }
    }

    // 充值失败
    public static void reportRechargeFailure(String payMode) {
        if (!TextUtils.isEmpty(payMode)) {
            Map<String, String> map = new HashMap<>();
            map.put("payMode", payMode);
            trackEvent("RechargeFailure", map);
        }
    }

    // 观看游戏
    public static void reportWatchGame(TimingStats stats) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", stats.getTag());

        // Exactly one ready-timing key is added for ready types 1, 2 or 3; any other type adds
        // none, and the remaining timings are still sent.
        switch (stats.getReadyType()) {
            case 1: {
                map.put("start2ready", stats.getStartToReady());
                break;
            }
            case 2: {
                map.put("appoint2ready", stats.getAppointToReady());
                break;
            }
            case 3: {
                map.put("result2ready", stats.getResultToReady());
                break;
            }
        }

        map.put("ready2videochatrecv", stats.getReadyToVideoChatReceived());
        map.put("videochat_established", stats.getVideoChatEstablishDuration());
        map.put("videochat_firstframe", stats.getVideoChatFirstFrameDuration());
        map.put("ready2startgame", stats.getReadyToStartGame());
        map.put("startgame", stats.getStartGameDuration());
        map.put("ready2startplay", stats.getReadyToStartPlay());
        map.put("startplay", stats.getStartPlayDuration());
        map.put("catch2result", stats.getCatchToResult());
        trackEvent("WatchGame", map);
    }

    /**
     * Uses the same "WatchGame" event name as reportWatchGame, so the two are told apart only by
     * their keys.
     */
    public static void reportFirstFrame(String roomId, long firstFrameDuration) {
        if (!StringUtils.isEmpty((CharSequence) roomId)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("roomId", roomId);
            // Concatenation with "" turns the duration into its decimal string form.
            map.put("firstframe", "" + firstFrameDuration);
            trackEvent("WatchGame", map);
        }
    }

    public static void trackEvent(String eventName, Map<String, String> map) {
        // An empty event name or a null map sends nothing.
        if (!TextUtils.isEmpty(eventName) && map != null) {
            try {
                EventRecordService service = (EventRecordService) PluginUtils.getService(EventRecordService.class.getName());
                // When the plugin service is unavailable the event is dropped without notice.
                if (service != null) {
                    BusinessEvent event = new BusinessEvent();
                    event.setEventName(eventName);
                    event.setTime(System.currentTimeMillis());
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        // Entries are copied into the event's own info map, so later changes to
                        // the caller's map do not affect it.
                        event.getInfo().put(entry.getKey(), entry.getValue());
                    }
                    service.addEvent(event);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
