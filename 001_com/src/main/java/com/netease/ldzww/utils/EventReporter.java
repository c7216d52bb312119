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

        switch (stats.getCount()) {
            case 1: {
                map.put("start2ready", stats.getLoadStartDelta());
                break;
            }
            case 2: {
                map.put("appoint2ready", stats.getLoadEndDelta());
                break;
            }
            case 3: {
                map.put("result2ready", stats.getRenderStartDelta());
                break;
            }
        }

        map.put("ready2videochatrecv", stats.getRenderDuration());
        map.put("videochat_established", stats.getUploadEndDelta());
        map.put("videochat_firstframe", stats.getUploadDuration());
        map.put("ready2startgame", stats.getSaveStartDelta());
        map.put("startgame", stats.getSaveDuration());
        map.put("ready2startplay", stats.getFinishDelta());
        map.put("startplay", stats.getFinishDuration());
        map.put("catch2result", stats.getTotalDuration());
        trackEvent("WatchGame", map);
    }

    public static void reportFirstFrame(String roomId, long firstFrameDuration) {
        if (!StringUtils.isEmpty((CharSequence) roomId)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("roomId", roomId);
            map.put("firstframe", "" + firstFrameDuration);
            trackEvent("WatchGame", map);
        }
    }

    public static void trackEvent(String eventName, Map<String, String> map) {
        if (!TextUtils.isEmpty(eventName) && map != null) {
            try {
                EventRecordService service = (EventRecordService) PluginUtils.getService(EventRecordService.class.getName());
                if (service != null) {
                    BusinessEvent event = new BusinessEvent();
                    event.setEventName(eventName);
                    event.setTime(System.currentTimeMillis());
                    for (Map.Entry<String, String> entry : map.entrySet()) {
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
