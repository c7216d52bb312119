/*
 * Builds and posts one system notification. generateNotification wraps the given Intent in a
 * PendingIntent keyed by the notification id. It builds a NotificationCompat notification that
 * cancels itself on tap and swaps its content view for the custom layout from buildRemoteViews. It
 * then picks a sound from the at argument and posts the result under id. Failures after the
 * PendingIntent is created are logged, not thrown.
 */
package com.netease.ldzww.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.netease.ldzww.R;
import com.netease.lede.patchbase.LedeIncementalChange;

public class PushUtil {
    /**
     * When set and its isNeedPatch accepts a method's key, accessDispatch replaces that method's
     * body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Posting with an id already shown replaces that notification, so callers control replacement
     * through id.
     */
    public static void generateNotification(Context pCtx, int id, int pIconId, String pTitle,  String pContent, Intent pIntent,String at, String title,boolean fromOutside, String jobId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -239374792, new Object[]{pCtx, new Integer(id), new Integer(pIconId), pTitle, pContent, pIntent, at, title, new Boolean(fromOutside), jobId})) {
            $ledeIncementalChange.accessDispatch(null, -239374792, pCtx, new Integer(id), new Integer(pIconId), pTitle, pContent, pIntent, at, title, new Boolean(fromOutside), jobId);
            return;
        }
        
        // A null pContent becomes an empty string, so buildRemoteViews always sets the title view.
        if(pContent == null){
            pContent = "";
        }
        
        // Generate the notification to display
        Intent intent = pIntent != null ? pIntent : new Intent();
        // A null pIntent becomes an empty Intent. The request code is the notification id, so each
        // id gets its own PendingIntent; FLAG_UPDATE_CURRENT makes reuse of an id replace the
        // earlier extras.
        PendingIntent pending = PendingIntent.getActivity(pCtx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            // pTitle becomes the ticker; no content title or text is set here because the custom
            // view supplies them.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(pCtx)
                    .setSmallIcon(pIconId)
                    .setTicker(pTitle)
                    .setContentIntent(pending)
                    .setAutoCancel(true);

            NotificationManager _NoticeManager = (NotificationManager)pCtx.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification noti  = builder.build();
            // Set after build(), so the custom view replaces the builder's content: pTitle goes to
            // R.id.content and pContent to R.id.title.
            noti.contentView = buildRemoteViews(pCtx,pTitle,pIconId,pContent);
            // Sound rules: "deal" uses a bundled sound resource, and "empty" sets neither sound
            // nor defaults. Null or any other value, including "default", uses the system default
            // sound.
            if(at != null){
                if(at.equals("deal")){
                    noti.sound = Uri.parse("android.resource://"+pCtx.getPackageName()+"/2131165186");
                }else if(at.equals("default")){
                    noti.defaults = Notification.DEFAULT_SOUND;
                }else if(at.equals("empty")){
                    // no sound
                }else{
                    noti.defaults = Notification.DEFAULT_SOUND;
                }
            }else{
                noti.defaults = Notification.DEFAULT_SOUND;
            }
            _NoticeManager.notify(id, noti);
        }
        catch (Exception e) {
            // Errors are logged and swallowed, so one failed notification does not stop a caller
            // that loops over several notices.
            Log.e("PushUtil", "generateNotification failed", e);
        }
    }

    /**
     * 生成自定义的消息通知
     */
    private static RemoteViews buildRemoteViews(Context context, String text, int iconId, String ticker) {
        // A null text or ticker leaves that view with the layout's own text; the icon is always
        // set.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 350308140, new Object[]{context, text, new Integer(iconId), ticker})) {
            return (RemoteViews) $ledeIncementalChange.accessDispatch(null, 350308140, context, text, new Integer(iconId), ticker);
        }
        
        RemoteViews contentView = new RemoteViews(context.getPackageName(),R.layout.layout_notify_item);
        if (text != null) {
            contentView.setTextViewText(R.id.content, text);
        }
        if (ticker != null) {
            contentView.setTextViewText(R.id.title, ticker);
        }
        contentView.setImageViewResource(R.id.icon, iconId);
        return contentView;
    }

}
