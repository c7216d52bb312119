/*
 * Checks the update flow that LoginEntryActivity starts. When the server's version is not newer,
 * no dialog appears; with 9.9.9 a CustomAlertDialog offers the update. After confirming, a
 * download whose bytes do not match the announced package is refused with a toast and no
 * installer. For a forced update that cannot reach the server, the test expects a failure toast
 * and a confirm button that stays enabled. Before each download, external storage is mounted and
 * given free space through the shadows, so any failure comes from the package or the network.
 */
package com.netease.ldzww.main;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;

import com.netease.basiclib.view.CustomAlertDialog;
import com.netease.ldzww.AppTest;
import com.netease.ldzww.login.activity.LoginEntryActivity;
import com.netease.ldzww.stub.server.GameServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import plugin.webview.BasicResIds;

/** The update check, download and verification. */
public class UpdateTest extends AppTest {

    @Test
    public void aNewerVersionOffersTheUpdateAndATamperedDownloadIsRefused() throws Exception {
        // The first check uses the default version, and only the request itself is asserted.
        Robolectric.buildActivity(LoginEntryActivity.class).setup();
        settle();
        assertTrue(GameServer.requestLog().contains("/checkVersion.html"));
        assertNull(ShadowDialog.getLatestDialog());

        // 9.9.9 is newer than the app, so the next entry screen offers the update.
        GameServer.state().appVersion = "9.9.9";
        Robolectric.buildActivity(LoginEntryActivity.class).setup();
        settle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(update), update instanceof CustomAlertDialog && update.isShowing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats gives the storage root 100000 blocks, with 50000 free and 50000 available,
        // so the download is not stopped for lack of space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        GameServer.state().apk = "not the package that was announced".getBytes();
        // Cleared so that nextStarted() afterwards sees only what the download started. Null means
        // no installer was opened.
        shadowOf(app).clearNextStartedActivities();
        update.findViewById(BasicResIds.id.basicres_positiveButton).performClick();
        settle();
        assertTrue(ShadowToast.showedToast("升级包被恶意软件篡改 请重新升级下载安装"));
        assertNull(nextStarted());
    }

    @Test
    public void aForcedUpdateWhoseDownloadCannotReachTheServerSaysSoAndOffersItAgain() throws Exception {
        // Raising appMinVersion to the same value makes this update forced.
        GameServer.state().appVersion = GameServer.state().appMinVersion = "9.9.9";
        Robolectric.buildActivity(LoginEntryActivity.class).setup();
        settle();
        Dialog update = ShadowDialog.getLatestDialog();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // With the server stopped, the download request cannot connect.
        GameServer.stop();
        update.findViewById(BasicResIds.id.basicres_positiveButton).performClick();
        settle();
        assertTrue(ShadowToast.showedToast("下载失败...请尝试使用浏览器下载"));
        // The confirm button stays enabled, so the user can try again.
        assertTrue(update.findViewById(BasicResIds.id.basicres_positiveButton).isEnabled());
    }
}
