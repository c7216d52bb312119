/*
 * Drives the app's push paths under Robolectric and follows each notice until a notification is
 * posted and tapped. A signed-in lobby starts the push center service. Notices sent through
 * PushApi come back as a broadcast that MessageReceiver turns into notifications. A Xiaomi
 * pass-through broadcast does the same. Each test reads the posted notifications from the shadow
 * NotificationManager and inflates their remote views to compare the shown text. It then reads the
 * content intent to see which activity and link a tap opens: MainActivity while the lobby runs,
 * SplashActivity once MainActivity.isAlive is false.
 */
package com.netease.ldzww.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.common.push.util.AESCryptor;
import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.AppTest;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.main.activity.SplashActivity;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.stub.server.PushApi;
import com.netease.ldzww.usercenter.activity.MineActivity;
import com.netease.pushcenter.host.PushCenterManager;
import com.netease.pushcenter.host.service.PushService;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.b;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

/** Push notices from the push center and from Xiaomi push become notifications that open their link. */
public class PushTest extends AppTest {

    private static final String NOTICE = "{\"id\":\"%s\",\"title\":\"新娃娃\",\"message\":\"%s\",\"url\":\"ldzww://usercenter\"}";

    /**
     * Reads every notification the app has posted, through Robolectric's shadow of the system
     * NotificationManager. Callers index into this list, so they depend on the exact counts they
     * assert.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Inflates the notification's custom RemoteViews and joins the content and title TextViews as
     * "content|title". A notice with message "快来抓" and the fixed title gives "快来抓|新娃娃".
     */
    private String shownText(Notification notification) {
        android.widget.FrameLayout parent = new android.widget.FrameLayout(app);
        // The parent is only passed to apply for inflation and is never shown, so the inflated
        // views exist just for reading their text.
        android.view.View view = notification.contentView.apply(app, parent);
        return ((android.widget.TextView) view.findViewById(com.netease.ldzww.R.id.content)).getText() + "|"
                + ((android.widget.TextView) view.findViewById(com.netease.ldzww.R.id.title)).getText();
    }

    @Test
    public void noticesFromThePushCenterShowNotificationsWhoseTapOpensTheirLink() throws Exception {
        // Sign in before the lobby is built, so that it starts its push center registration.
        signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // The lobby starts several services during setup. Drain the started-service queue until
        // the push center's boot action turns up; boot stays null if it never does.
        Intent boot = shadowOf(app).getNextStartedService();
        while (boot != null && !"com.netease.tech.pushcenter.ACTION_BOOT".equals(boot.getAction())) {
            boot = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the lobby registers with the push center", boot);
        // Running the boot intent through a real PushService makes it fetch messages from the
        // server, which the request-log check below looks for.
        Robolectric.buildService(PushService.class, boot).create().startCommand(0, 1);
        settle();
        assertTrue(GameServer.requestLog().toString(), GameServer.requestLog().contains("/pushcenter/messages"));

        // Of the three notices, n2 has an empty message, so only n1 and n3 should end up as
        // notifications.
        PushApi.send(app.getPackageName(), String.format(NOTICE, "n1", "快来抓"));
        PushApi.send(app.getPackageName(), String.format(NOTICE, "n2", ""));
        PushApi.send(app.getPackageName(), String.format(NOTICE, "n3", "第三条"));
        settle();
        // the push center's broadcast carries the app's package as its category: the receiver's filter must list it
        Intent batch = null;
        // Keeps the last broadcast whose action is the push center receiver action, skipping any
        // other broadcasts the app sent meanwhile.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            batch = PushService.INTENT_ACTION_RECEIVER.equals(sent.getAction()) ? sent : batch;
        }
        assertTrue(batch.getCategories().contains(app.getPackageName()));
        // Resolving that broadcast through the package manager must land on MessageReceiver, which
        // proves its intent filter matches the package category.
        assertEquals(MessageReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(batch, 0).get(0).activityInfo.name);
        List<Notification> shown = notifications();
        // Two and not three, because the notice with empty text is skipped.
        assertEquals(2, shown.size());
        assertEquals("快来抓|新娃娃", shownText(shown.get(0)));

        // getSavedIntent exposes the intent wrapped by the notification's PendingIntent, which is
        // what a tap would fire.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("ldzww://usercenter", tap.getDataString());
        main.newIntent(tap);
        settle();
        assertTrue(String.valueOf(GameServer.requestLog()), nextActivities().contains(MineActivity.class.getName()));
        main.pause().stop().destroy();
    }

    /**
     * Drains Robolectric's started-activity queue through nextStarted into one space-separated
     * string. A later contains check then finds a class anywhere in the queue, and the queue is
     * empty afterwards.
     */
    private String nextActivities() {
        StringBuilder names = new StringBuilder();
        for (String name = nextStarted(); name != null; name = nextStarted()) {
            names.append(name).append(' ');
        }
        return names.toString();
    }

    @Test
    public void pushCenterBatchIsDroppedWithTheSwitchOffAndSkipsNoticesWithoutText() throws Exception {
        // Marks the lobby as not running before the batch is delivered.
        MainActivity.isAlive = false;
        // Builds the receiver's batch by hand with three encrypted entries: one with empty text,
        // one that is not JSON and one valid notice. Only the last of these can become a
        // notification.
        Intent batch = new Intent(PushService.INTENT_ACTION_RECEIVER).setPackage(app.getPackageName())
                .putExtra(PushService.PARAM_MSGS, new String[] {
                        AESCryptor.naEncrypt(String.format(NOTICE, "n2", "")),
                        AESCryptor.naEncrypt("not json"),
                        AESCryptor.naEncrypt(String.format(NOTICE, "n3", "第三条"))});
        // With the system notice switch off, the receiver must post nothing from the whole batch.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setting_push_system_notice", false).commit();
        app.sendBroadcast(batch);
        settle();
        assertTrue(notifications().isEmpty());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setting_push_system_notice", true).commit();
        // The same batch is sent again with the switch on. Only n3 shows, so the empty and
        // unparsable entries are skipped without stopping the entries after them.
        app.sendBroadcast(batch);
        settle();
        assertEquals(1, notifications().size());
        assertEquals("第三条|新娃娃", shownText(notifications().get(0)));
    }

    @Test
    public void xiaomiRegistrationIsReportedAndItsPassThroughNoticeShows() throws Exception {
        // The manufacturer is set before registering; the test then expects a report among the
        // Xiaomi registrations.
        ShadowBuild.setManufacturer("Xiaomi");
        MainActivity.isAlive = false;
        PushCenterManager.getInstance().register(app, app.getPackageName(), AppConfig.getAppName(), "2882303761517", "5601");
        settle();
        Map<String, String> report = PushApi.xiaomiRegistrations().get(b.h(app));
        assertNotNull(String.valueOf(PushApi.xiaomiRegistrations()), report);
        // The reported token must equal the push center's own push token, and status "0" marks a
        // registration rather than an unregistration.
        assertEquals(PushCenterManager.getInstance().getPushToken(app), report.get("tokenId"));
        assertEquals("4", report.get("pushType"));
        assertEquals("registering, not unregistering", "0", report.get("status"));

        // The pass-through broadcast carries the notice JSON in its "content" extra.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra("content", String.format(NOTICE, "x1", "小米透传")));
        settle();
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // With MainActivity.isAlive false, the tap targets SplashActivity. It still carries the
        // link and the flag marking it as coming from push.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("ldzww://usercenter", tap.getDataString());
        assertTrue(tap.getBooleanExtra(com.netease.ldzww.push.PushService.EXTRA_IS_FROM_PUSH, false));
    }
}
