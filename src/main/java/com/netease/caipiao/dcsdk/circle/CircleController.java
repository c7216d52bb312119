/*
 * Shows the screenshot preview dialog and posts the two toggle notifications used by the circle
 * feature. The dialog and the broadcast receiver live in static fields, so there is one of each
 * per process. showNotifications registers the receiver lazily before posting, and
 * cancelNotifications undoes both only if that receiver exists. Cancel therefore has to follow
 * show; a cancel with no earlier show does nothing.
 */
package com.netease.caipiao.dcsdk.circle;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.netease.caipiao.dcsdk.ScreenshotManager;
import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.circle.ui.ScreenshotPreviewView;
import com.netease.caipiao.dcsdk.circle.widget.ScreenshotDialog;
import com.netease.caipiao.dcsdk.receiver.CircleToggleReceiver;

public class CircleController {

    /**
     * The dialog last opened, kept so the next showScreenshotPopup can dismiss it before opening
     * another; it is not cleared after dismissal.
     */
    private static ScreenshotDialog popupDialog;
    /**
     * Non-null exactly while registered for the "datacollection_circle" action, so it also serves
     * as the flag that keeps registration to once.
     */
    private static CircleToggleReceiver receiver;

    public static void showScreenshotPopup() {
        // Dismissing first keeps at most one preview open. With no current activity, or a null
        // capture, nothing new is shown and the old dialog stays dismissed.
        dismissScreenshotPopup();
        Activity activity = Sprite.getInstance().getCurrentActivity();
        if (activity != null) {
            Bitmap bitmap = ScreenshotManager.getInstance().captureActivity(activity);
            if (bitmap != null) {
                popupDialog = new ScreenshotDialog(activity);
                popupDialog.setContentView(new ScreenshotPreviewView(activity, bitmap));
                popupDialog.show();
            }
        }
    }

    public static void dismissScreenshotPopup() {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
    }

    public static void showNotifications() {
        Application application = Sprite.getInstance().getApplicationContext();
        if (application != null) {
            // Registers only once per show/cancel cycle, so repeated calls do not stack receivers.
            if (receiver == null) {
                receiver = new CircleToggleReceiver();
                application.registerReceiver(receiver, new IntentFilter("datacollection_circle"));
            }
            NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent("datacollection_circle");
            // Restricting the broadcast to this package keeps it inside the app. The "from" extra
            // tells the receiver which toggle was tapped: 2 for this notification, 1 for the
            // second.
            intent.setPackage(application.getPackageName());
            intent.putExtra("from", 2);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(application);
            // Request code 1 here and 2 below keep the two PendingIntents distinct. Extras do not
            // count when PendingIntents are matched, so with a shared code both taps would carry
            // the same extra. FLAG_UPDATE_CURRENT refreshes the extras on a repeat call.
            builder.setContentTitle("KVC功能开关")
                    .setContentText("点击以打开/关闭KVC")
                    .setContentIntent(PendingIntent.getBroadcast(application, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setOngoing(false)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setSmallIcon(android.R.drawable.btn_star);
            // Posting again with id 1 replaces this notification rather than adding a second one.
            manager.notify(1, builder.build());
            Intent intent2 = new Intent("datacollection_circle");
            intent2.setPackage(application.getPackageName());
            intent2.putExtra("from", 1);
            NotificationCompat.Builder builder2 = new NotificationCompat.Builder(application);
            builder2.setContentTitle("View采集功能开关")
                    .setContentText("点击以打开/关闭View采集")
                    .setContentIntent(PendingIntent.getBroadcast(application, 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(false)
                    .setOngoing(false)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setSmallIcon(android.R.drawable.btn_star);
            // Id 2 keeps the second toggle apart from the first.
            manager.notify(2, builder2.build());
        }
    }

    public static void cancelNotifications() {
        if (receiver != null) {
            Application application = Sprite.getInstance().getApplicationContext();
            if (application != null) {
                // Unregistering and nulling together let a later showNotifications register
                // afresh. cancelAll removes every notification this app has posted, not only ids 1
                // and 2. If the application context is null, nothing changes and the receiver
                // stays registered.
                application.unregisterReceiver(receiver);
                receiver = null;
                NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancelAll();
            }
        }
    }
}
