/*
 * Holds the process-wide SDK singleton: the application context, the SessionStore, and the
 * channel, app key and send interval read once from the init callback. init must run first; until
 * then every accessor returns null or 0 and the lifecycle hooks do nothing. onActivityResumed and
 * onActivityStopped count visible activities. The first resume posts an immediate start event, and
 * dropping to zero schedules a session end 30 seconds later.
 */
package com.netease.galaxy;

import android.content.Context;

import java.util.Map;

final class Galaxy2 {
    /**
     * Set once by init. Later init calls are ignored, so the first context and callback stay in
     * use.
     */
    private static Galaxy2 instance = null;
    private final Context mContext;
    private final SessionStore session;
    private final GalaxyInitCallback callback;
    private final String channel;
    private final String appKey;
    private final long sendInterval;

    /**
     * One task instance is reused so that removeCallbacks can cancel exactly the Runnable that
     * onActivityStopped posted.
     */
    private Runnable endTask = new SessionEndTask(this);

    private Galaxy2(Context context, GalaxyInitCallback callback) {
        // Keeps the application context rather than the one passed in, so the static instance does
        // not hold on to an Activity.
        this.mContext = context.getApplicationContext();
        session = new SessionStore();
        this.callback = callback;
        // Without a callback, the channel and app key are empty strings and the send interval is
        // 0.
        if (this.callback != null){
            channel = callback.getMetaData(context, "Channel");
            appKey = callback.getMetaData(context, "APPKEY");
            sendInterval = callback.getDataSendInterval();
        } else {
            channel = "";
            appKey = "";
            sendInterval = 0L;
        }
    }

    static void fillUserInfo (Map map) {
        if (Galaxy2.hasInited()) {
            if (instance.callback != null) {
                instance.callback.getUserInfo(instance.mContext, map);
            }
        }
    }
    static Context getContext() {
        if (!Galaxy2.hasInited()) {
            return null;
        }
        return instance.mContext;
    }

    public static boolean hasInited() {
        return instance != null;
    }

    public static void init(Context context, GalaxyInitCallback callback) {
        if (instance == null) {
            instance = new Galaxy2(context, callback);
        }
    }

    static SessionStore getSession() {
        if (!Galaxy2.hasInited()) {
            return null;
        }
        return instance.session;
    }

    static long getSendInterval() {
        if (!Galaxy2.hasInited()) {
            return 0;
        }
        return instance.sendInterval;
    }

    static String getChannel() {
        if (!Galaxy2.hasInited()) {
            return null;
        }
        return instance.channel;
    }


    static String getAppKey() {
        if (!Galaxy2.hasInited()) {
            return null;
        }
        return instance.appKey;
    }

    public static void start() {
        if (hasInited()) {
            GalaxyEvent startEvent = new GalaxyEvent("^");
            startEvent.setImmediate();
            GalaxyWorker.post(startEvent);
            GalaxyUtils.startActivation(instance.mContext);
        }
    }

    public static void onActivityResumed() {
        if (hasInited()) {
            int newCounter = instance.session.incrementCounter();
            // Only the move from zero to one visible activity cancels the pending end task, posts
            // an immediate "^" event and restarts activation. Further resumes while an activity is
            // already visible only raise the counter.
            if (newCounter == 1) {
                // Cancels the pending session end
                GalaxyWorker.getInstance().getHandler().removeCallbacks(instance.endTask);
                GalaxyWorker.post(new GalaxyEvent("^").setImmediate());

                GalaxyUtils.startActivation(instance.mContext);
            }
        }
    }

    public static void onActivityStopped() {
        if (hasInited()) {
            int newCounter = instance.session.decrementCounter();
            // When the last activity stops, any earlier end task is replaced by one that runs
            // 30000 ms later. The stop time is stored as the last send time, which
            // GalaxyEvent.onPrepare later reads as the previous session's exit time.
            if (newCounter == 0) {
                GalaxyWorker.getInstance().getHandler().removeCallbacks(
                        instance.endTask);
                GalaxyWorker.getInstance().getHandler().postDelayed(instance.endTask,
                        30000L);
                instance.session.setLastSendTime(instance.mContext, GalaxyUtils
                        .getTimeStamp());
            }
        }
    }

}
