/*
 * Robolectric tests of app start, each with a fresh server on a new port from AppTest. They cover
 * the splash ad request and the route to login entry, a cached ad whose image size is unknown,
 * link routing through the UI bus service, and the crash-loop guard. Started activities are read
 * from the shadow application's queue, and each getNextStartedActivity or nextStarted call removes
 * one entry.
 */
package com.netease.ldzww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.login.activity.LoginEntryActivity;
import com.netease.ldzww.main.activity.CrashActivity;
import com.netease.ldzww.main.activity.SplashActivity;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.usercenter.activity.MineActivity;
import com.netease.ldzww.utils.CrashGuard;
import com.netease.ntespm.ntespmweb.LDPBaseWebViewActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;

import plugin.webview.FileStorage;

/** Launch (with crash reporting set up), URI routing and the crash-loop guard. */
public class StartTest extends AppTest {

    @Test
    public void splashAsksForTheAdThenOpensLoginEntryWhenLoggedOut() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginEntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The request log is also the failure message, so a failing run shows every request the
        // app made.
        assertTrue(GameServer.requestLog().toString(), GameServer.requestLog().toString().contains("/activity/queryPopupImgForAppTg.do"));
        // Launch must also have initialised crash reporting with the expected app id.
        assertEquals("bugly_app_id_placeholder", CrashReport.getAppID());
    }

    @Test
    public void aCachedAdWhoseImageSizeIsStillUnknownLeadsOnFromTheSplash() throws Exception {
        long now = System.currentTimeMillis();
        // The cached ad is valid now, within one minute either side of the current time, and has
        // width and height 0. Even so, the splash must still move on to the login entry.
        FileStorage.getInstance().writeFile("splashAdvertisement.json", "{\"retCode\":200,\"imgList\":[{\"id\":\"ad1\",\"uri\":\"ldzww://sign\","
                + "\"imageURI\":\"" + GameServer.baseUrl() + "/img/splash.png\",\"fromDate\":" + (now - 60000) + ",\"toDate\":" + (now + 60000)
                + ",\"updateTime\":" + now + ",\"outHeight\":0,\"outWidth\":0}]}");
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
        settle();
        assertEquals(LoginEntryActivity.class.getName(), nextStarted());
    }

    @Test
    public void appLinksOpenTheirScreenAndWebLinksTheWebContainer() {
        // openUri returns true when it handles the link. The app-scheme link opens MineActivity,
        // and an https link opens the web container with the URL in the "WebViewLoadUrl" extra.
        assertTrue(AppServices.getUiBusService().openUri("ldzww://usercenter", null));
        assertEquals(MineActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppServices.getUiBusService().openUri("https://mall.example/qa", null));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(LDPBaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://mall.example/qa", web.getStringExtra("WebViewLoadUrl"));
    }

    @Test
    public void threeQuickCrashesOpenCrashActivityWhichClearsData() throws Exception {
        SecurityManager previous = System.getSecurityManager();
        // This manager turns System.exit into a SecurityException, so an exit from the crash guard
        // cannot end the test JVM. The empty checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            CrashGuard.getInstance().startCounting(app);
            // After startCounting, the first two checks start nothing. The third check is the one
            // that opens CrashActivity.
            CrashGuard.getInstance().checkCrashLoop(app);
            CrashGuard.getInstance().checkCrashLoop(app);
            assertEquals(null, shadowOf(app).getNextStartedActivity());
            CrashGuard.getInstance().checkCrashLoop(app);
            Intent crash = shadowOf(app).getNextStartedActivity();
            assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());

            File data = new File(app.getFilesDir(), "cache.dat");
            assertTrue(data.createNewFile());
            // clearAppData must delete files under the app's files directory, which the file
            // created just before proves.
            CrashGuard.getInstance().clearAppData(app);
            assertFalse(data.exists());
        } finally {
            // Restoring the earlier manager keeps the exit block from leaking into later tests.
            System.setSecurityManager(previous);
        }
    }
}
