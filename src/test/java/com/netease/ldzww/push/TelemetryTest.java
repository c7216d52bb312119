/*
 * Checks side effects of the app outside its screens. The exported WakeUpService logs an analytics
 * event and re-boots the push center. Sign-in and logout reach the CollectorApi stub as business
 * events and set the crash report user. Screens send page lifecycle events, and PatchManager
 * fetches patch info and refuses a patch it cannot verify. Pending analytics are read straight out
 * of MobileAnalysis's private handler by reflection. Collector events are instead polled with a
 * bounded number of settle calls.
 */
package com.netease.ldzww.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.AppTest;
import com.netease.ldzww.R;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.stub.server.CollectorApi;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.usercenter.activity.AboutUsActivity;
import com.netease.ldzww.usercenter.activity.RedeemCodeActivity;
import com.netease.ldzww.usercenter.activity.SettingActivity;
import com.netease.tech.analysis.MobileAnalysis;
import com.sydator.common.PatchManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import plugin.webview.AppPreferences;
import plugin.webview.BasicResIds;

/** The wake-up service, analytics, data collection, crash reporting and hot patching. */
public class TelemetryTest extends AppTest {

    /** Analytics events the app has handed to MobileAnalysis and not yet stored, as "name:param". */
    private static List<String> analytics() throws InterruptedException {
        // A short wait before reading, since events logged just before this call may not have
        // reached the handler's list yet.
        Thread.sleep(100);
        Object handler = ReflectionHelpers.getField(MobileAnalysis.getInstance(), "handler");
        // Relies on private fields named handler and pendingEvents; renaming either breaks every
        // analytics check here.
        List<MobileAnalysis.Event> pending = ReflectionHelpers.getField(handler, "pendingEvents");
        List<String> names = new ArrayList<>();
        // Iterates over a copy, so the loop never walks the live list while the app may still add
        // to it.
        for (MobileAnalysis.Event event : new ArrayList<>(pending)) {
            // Each entry reads as "name:param", for example "WAKEUP:唤醒".
            names.add(event.name + ":" + event.param);
        }
        return names;
    }

    @Test
    public void wakeUpServiceStartedFromOutsideRecordsItsEventAndReRegistersWithThePushCenter() throws Exception {
        assertTrue("other apps may start it", app.getPackageManager().getServiceInfo(new ComponentName(app, WakeUpService.class), 0).exported);
        Robolectric.buildService(WakeUpService.class, new Intent(app, WakeUpService.class)).create().startCommand(0, 1);
        settle();
        assertTrue(analytics().toString(), analytics().contains("WAKEUP:唤醒"));
        // The queue is not drained here, so the boot action must be the first service the wake-up
        // starts.
        Intent boot = shadowOf(app).getNextStartedService();
        assertEquals("com.netease.tech.pushcenter.ACTION_BOOT", boot.getAction());
    }

    @Test
    public void signInAndLogoutReachTheCollectorAsBusinessEventsAndSignInNamesTheCrashReportsUser() throws Exception {
        freshProcess(AppPreferences.class, UserSession.class);
        signIn();
        // The collector receives the user as this JSON param on both the login and the logout
        // event.
        String user = "{\"userName\":\"" + UserSession.getInstance().getUserId() + "\"}";
        assertEquals(UserSession.getInstance().getUserId(), CrashReport.getUserId());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_login_out).performClick();
        // Logout asks for confirmation; its positive button performs it.
        ShadowDialog.getLatestDialog().findViewById(BasicResIds.id.basicres_positiveButton).performClick();
        List<String> business = java.util.Arrays.asList("UserLoginEvent:" + user, "UserLogoutEvent:" + user);
        // Settles up to five times, stopping early once both business events have arrived.
        for (int i = 0; i < 5 && !CollectorApi.events().containsAll(business); i++) {
            settle();
        }
        assertTrue(CollectorApi.events().toString(), CollectorApi.events().containsAll(business));
    }

    @Test
    public void screensReportTheirPageEventsToTheCollector() throws Exception {
        signIn();
        // the app read the server setting at its start, before this test's server took a new port
        MobileAnalysis.getInstance().setHost(GameServer.baseUrl() + "/");
        // AboutUs runs its whole lifecycle and should give four page events (pl, pr, pp, pd).
        // RedeemCode and Setting are only set up and should give two each (pl, pr).
        Robolectric.buildActivity(AboutUsActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(RedeemCodeActivity.class).setup();
        Robolectric.buildActivity(SettingActivity.class).setup();
        // leaving the lobby ends the analytics session: the events are stored, then sent
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // Settles up to ten times, stopping once the first AboutUs event has arrived.
        for (int i = 0; i < 10 && !CollectorApi.events().contains("pl:AboutUsActivity"); i++) {
            settle();
        }
        assertTrue(CollectorApi.events().toString(), CollectorApi.events().containsAll(java.util.Arrays.asList(
                "pl:AboutUsActivity", "pr:AboutUsActivity", "pp:AboutUsActivity", "pd:AboutUsActivity",
                "pl:RedeemCodeActivity", "pr:RedeemCodeActivity", "pl:SettingActivity", "pr:SettingActivity")));
    }

    @Test
    public void patchInfoComesFromTheServerAndAPatchWithAWrongSignatureIsRefused() throws Exception {
        // init alone must fetch the patch info from the server and log a successful fetch.
        PatchManager.getInstance().init(app, app.getPackageName(), AppConfig.getVersionCode(), AppConfig.getVersionName());
        settle();
        assertTrue(GameServer.requestLog().toString(), GameServer.requestLog().contains("/getPatchInfo4An"));
        assertTrue(analytics().toString(), analytics().contains("PATCH_LOADER:patchinfo拉取成功"));

        String appId = app.getPackageName();
        // Patch archives are looked up under ledepatch/apk/<appId> in the app's files directory.
        File dir = new File(app.getFilesDir(), "ledepatch/apk/" + appId);
        assertTrue(dir.mkdirs() || dir.isDirectory());
        // Writes an unsigned zip holding a three-byte classes.dex and an empty entry named
        // "patchid-_-<appId>-_-7". The trailing 7 matches the version passed to loadPatch below.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "patch.apk")))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[] {1, 2, 3});
            zip.putNextEntry(new ZipEntry("patchid-_-" + appId + "-_-7"));
            zip.closeEntry();
        }
        app.getSharedPreferences("ledefix", Context.MODE_PRIVATE).edit().putInt("plugin_patch_md5" + appId, 1).commit();
        PatchManager.getInstance().loadPatch(getClass().getClassLoader(), appId, "7", "com.netease.ldzww.patch");
        // Loading the unsigned archive must log the signature error and not install it.
        assertTrue(analytics().toString(), analytics().contains("PATCH_INSTALL:error:签名不正确"));
        assertEquals(91110, PatchManager.getInstance().getPluginState().get(appId).getState());
        // After the refusal, nothing may be left extracted under ledepatch/dex_src/<appId>.
        assertTrue(new File(app.getFilesDir(), "ledepatch/dex_src/" + appId).list().length == 0);
    }
}
