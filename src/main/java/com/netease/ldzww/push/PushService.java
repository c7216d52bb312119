/*
 * Turns pass-through push notices into system notifications. handleNewMessages keeps at most the
 * newest ten notices and cancels a window of earlier notification ids. It then builds a launch
 * Intent for each notice and hands it to PushUtil.generateNotification. Finally it stores the last
 * id used in default SharedPreferences under "push_notification_id", so the next batch continues
 * from there. Methods with a body first offer their call to $ledeIncementalChange and skip their
 * own code when it takes the call.
 */
package com.netease.ldzww.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.galaxy.Galaxy;
import com.netease.ldzww.R;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.main.activity.SplashActivity;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.StringUtils;

/**
 * 类PushService的作用描述：消息推送中心
 *
 */
public class PushService {
    /**
     * When this is set and its isNeedPatch accepts a method's key and arguments, accessDispatch
     * runs in place of that method's body; otherwise the method runs as written.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Intent extra keys set on every notification intent built below: the flag is true and the job
     * id comes from the notice's getJobId().
     */
    public static final String EXTRA_IS_FROM_PUSH = "PushService.EXTRA_IS_FROM_PUSH";
    public static final String PUSH_JOB_ID = "jobId";

    private static SharedPreferences prefs;
    protected static List<Notice> localMessages = new ArrayList<Notice>();

    /**
     * Caps how many notices one call turns into notifications; it is also the width of the id
     * window that is cancelled before showing.
     */
    private static final int  MAX_SHOW_MESSAGE_COUNT = 10;
    /**
     * Floor for notification ids. The stored counter starts here and is raised to it when lower,
     * so the first notification with no stored counter gets id 801.
     */
    private static final int NOTIFICATION_ID_PUSH_MSG_MIN = 800;

    public static void initService(Context context){

    }

    /**
     * Reads the "push_service_binded" flag from default preferences; it is false when never
     * written.
     */
    public static boolean isPushBinded(Context pCtx) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -457859323, new Object[]{pCtx})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(null, -457859323, pCtx)).booleanValue();
        }
        return PreferenceManager.getDefaultSharedPreferences(pCtx).getBoolean("push_service_binded", false);
    }

    public static Intent dealUri(Context pCtx, Uri pUri) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1817771347, new Object[]{pCtx, pUri})) {
            return (Intent) $ledeIncementalChange.accessDispatch(null, -1817771347, pCtx, pUri);
        }
        return null;
    }

    /*
       处理透传消息
     */
    public static void handleNewMessages(Context context, ArrayList<Notice> list, boolean fromOutside) {
        // A dispatch here replaces the whole method, including the id bookkeeping below.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1370046841, new Object[]{context, list, new Boolean(fromOutside)})) {
            $ledeIncementalChange.accessDispatch(null, -1370046841, context, list, new Boolean(fromOutside));
            return;
        }

        // Null or empty input returns before preferences are read, so the stored counter stays
        // unchanged.
        if (list == null || list.size() == 0){
            return;
        }

        // Caches the preferences in the static field; the final write at the end of the method
        // goes through this same instance.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int noficationId = prefs.getInt("push_notification_id",NOTIFICATION_ID_PUSH_MSG_MIN);
        if (noficationId < NOTIFICATION_ID_PUSH_MSG_MIN) {
            noficationId = NOTIFICATION_ID_PUSH_MSG_MIN;
        }

        int msgSize = list.size();
        List<Notice> messages = list;
        new ArrayList<Notice>();
        // Only the last ten are kept. With 15 notices, subList(5, 15) keeps indices 5 to 14.
        // subList is a view backed by list, so list must not change structurally while this runs.
        if (msgSize > MAX_SHOW_MESSAGE_COUNT) {
            messages = list.subList(msgSize - MAX_SHOW_MESSAGE_COUNT,msgSize);
        }

        //clear the old notifications
        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        for (int i = 0, size = messages.size(); i < size  ;i++) {
            // Cancels ids counted from the stored id minus nine, one per notice. With a stored id
            // of 815 and 3 notices, ids 806, 807 and 808 are cancelled, and the new ones are shown
            // as 816, 817 and 818.
            int  lastId = noficationId-MAX_SHOW_MESSAGE_COUNT+1+i;
            manager.cancel(lastId);
        }

        //show the new notifications
        for (Notice msg : messages) {
            // This event is logged for every notice; the second event is added only when the
            // notice carries a non-empty URL.
            Galaxy.doEvent("PUSH_NOTIFICATION", "应用内推送");

            if(msg!=null && !TextUtils.isEmpty(msg.getUrl())){
                Galaxy.doEvent("PUSH_NOTIFICATION", "应用内链接推送");
            }
            // Incremented before use, so each notification gets an id one past the previous one.
            noficationId++;

            String title = msg.getTitle();
            Intent intent;
            // Opens MainActivity directly when it is flagged alive, otherwise starts through
            // SplashActivity.
            if (MainActivity.isAlive) {
                intent = new Intent(context, MainActivity.class);
            }else {
                intent = new Intent(context, SplashActivity.class);
            }
            intent.putExtra(PushService.EXTRA_IS_FROM_PUSH, true);
            intent.putExtra(PushService.PUSH_JOB_ID,msg.getJobId());
            // A non-empty URL becomes the intent's data, so the opened activity can read it.
            if (!StringUtils.isEmpty(msg.getUrl())) {
                if(Uri.parse(msg.getUrl())!=null){
                    intent.setData(Uri.parse(msg.getUrl()));
                }
            }

            // Arguments go in this order: message text as pTitle, title as pContent, notify sound
            // as at, and getAt() as title. PushUtil uses them by those parameter positions.
            PushUtil.generateNotification(context, noficationId, R.drawable.ic_launcher, msg.getMessage(), title, intent,msg.getNotifySound(),msg.getAt(), fromOutside,msg.getJobId());

        }

        // Saves the last id used so the next call continues from it; apply writes asynchronously.
        prefs.edit().putInt("push_notification_id", noficationId).apply();
    }

    }
