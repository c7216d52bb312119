/*
 * Static entry point that lets an app record analytics events, encrypt text and send feedback.
 * Each event method does nothing unless Galaxy2 reports initialization and the key is non-empty;
 * otherwise it builds a GalaxyEvent, configures it with chained setters and posts it to
 * GalaxyWorker, which runs it later on its background thread. Events posted before
 * Galaxy2.hasInited() returns true are dropped, not queued. Feedback calls go directly to
 * FeedbackClient on the caller's thread and return its result, with no initialization check, while
 * init, start and the activity callbacks forward to Galaxy2.
 */
package com.netease.galaxy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class Galaxy {

    /**
     * SDK version name.
     */
    public static final String SDK_VERSION = "1.0.0";

    /**
     * App key field name in manifest file.
     */
    public static final String META_DATA_NAME_APPID = "APPKEY";

    /**
     * Channel field name in manifest file.
     */
    public static final String META_DATA_NAME_CHANNEL = "Channel";

    /**
     * Duration variants mark the event with setAggregate; a null or empty key, or a call before
     * initialization, drops the event silently.
     */
    public static void doDurationEvent(final String key) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            // GalaxyWorker runs posted events one at a time on a single background thread, in the
            // order they were posted.
            GalaxyWorker.post(new GalaxyEvent(key).setAggregate());
        }
    }

    public static void doDurationEvent(final String key, final String eventId) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setGroup(eventId).setAggregate());
        }
    }

    /**
     * params goes to setParams before setAggregate and is passed on as given, with no copy made
     * here.
     */
    public static void doDurationEvent(final String key, final Map params) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setParams(params).setAggregate());
        }
    }

    /**
     * The Immediately variants add setImmediate after the other setters on the same event.
     */
    public static void doDurationEventImmediately(final String key) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setAggregate().setImmediate());
        }
    }

    public static void doDurationEventImmediately(final String key, final String eventId) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setGroup(eventId).setAggregate().setImmediate());
        }
    }

    public static void doDurationEventImmediately(final String key, final Map params) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setParams(params).setAggregate().setImmediate());
        }
    }

    public static void doEvent(final String key) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key));
        }
    }

    /**
     * The int argument goes to setCount even though it is named duration.
     */
    public static void doEvent(final String key, final int duration) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setCount(duration));
        }
    }

    /**
     * eventId is passed to setGroup unchanged, with no emptiness check.
     */
    public static void doEvent(final String key, final String eventId) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setGroup(eventId));
        }
    }

    public static void doEvent(final String key, final String eventId, final int duration) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setGroup(eventId).setCount(duration));
        }
    }

    public static void doEvent(final String key, final Map params) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setParams(params));
        }
    }

    public static void doEvent(final String key, final Map params, final int duration) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setParams(params).setCount(duration));
        }
    }

    public static void doEventImmediately(final String key) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setImmediate());
        }
    }

    public static void doEventImmediately(final String key, final int duration) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setCount(duration).setImmediate());
        }
    }

    public static void doEventImmediately(final String key, final String eventId) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setGroup(eventId).setImmediate());
        }
    }

    public static void doEventImmediately(final String key, final String eventId, final int duration) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setGroup(eventId).setCount(duration).setImmediate());
        }
    }

    public static void doEventImmediately(final String key, final Map params) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setParams(params).setImmediate());
        }
    }

    public static void doEventImmediately(final String key, final Map params, final int duration) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent(key).setParams(params).setCount(duration).setImmediate());
        }
    }

    /**
     * Uses the no-argument constructor and sets the key after the params; the map is passed on
     * without a null check.
     */
    public static void doSpecialEvent(final String key, final Map map) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent().setParams(map).setKey(key));
        }
    }

    public static void doSpecialEventImmediately(final String key, final Map map) {
        if (Galaxy2.hasInited() && !TextUtils.isEmpty(key)) {
            GalaxyWorker.post(new GalaxyEvent().setParams(map).setKey(key).setImmediate());
        }
    }

    /**
     * 加密
     */
    public static String encrypt(final String text) {
        // Before initialization the text comes back unencrypted; after it, the result is
        // CryptoHelper's Base64 output.
        if (Galaxy2.hasInited()) {
            return CryptoHelper.encrypt(text);
        }
        return text;
    }

    public static void finish() {
        if (Galaxy2.hasInited()) {
            // Ends tracking by posting an immediate event whose key is "$".
            GalaxyWorker.post(new GalaxyEvent("$").setImmediate());
        }
    }

    // ================ 反馈 ==================
    public static List getReplyByFeedBackIds(List fidList) {
        // Delegated without the initialization check the event methods use; the result comes
        // straight from FeedbackClient on the calling thread.
        return FeedbackClient.getReplyByFeedBackIds(fidList);
    }

    public static boolean hasInited() {
        return Galaxy2.hasInited();
    }

    public static void init(final Context context, final GalaxyInitCallback callback) {
        // The callback is handed to Galaxy2 as is; it supplies the send interval, handler,
        // meta-data lookup and user information.
        Galaxy2.init(context, callback);
    }

    public static void onActivityStart(Activity activity) {
        // Only Galaxy2's resume hook is called; the activity itself is not passed on.
        Galaxy2.onActivityResumed();
    }

    public static void onActivityStop(Activity activity) {
        Galaxy2.onActivityStopped();
    }

    public static int sendAddedFeedBack(final String fid, final String content) {
        return FeedbackClient.sendAddedFeedBack(fid, content);
    }

    public static String sendNewFeedBack(final String name, final String content) {
        return FeedbackClient.sendNewFeedBack(name, content);
    }

    public static void setLogEnabled(final boolean debug) {
        // Writes GalaxyLog's static DEBUG flag directly, so it works before init.
        GalaxyLog.DEBUG = debug;
    }

    public static void start() {
        // Forwards to Galaxy2.start with no initialization check here.
        Galaxy2.start();
    }

}
