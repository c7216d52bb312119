/*
 * Opens a room's share sheet through ShareActivity.startShareActivity, with only com.sina.weibo
 * installed on the shadow package manager. The sheet must request room share data from the server.
 * The first channel reports the missing client in a toast. The third channel's started intent is
 * fed back to the sheet, which then shows the success toast and finishes.
 */
package com.netease.ldzww.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.netease.ldzww.R;
import com.netease.ldzww.share.activity.ShareActivity;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.usercenter.UserAreaTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The share sheet of a room, to Weibo and to WeChat. */
public class ShareTest extends UserAreaTest {

    @Test
    public void sharingARoomToWeiboSucceedsAndToWechatNeedsItsApp() throws Exception {
        signIn();
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(app.getPackageManager()).installPackage(weibo);
        ShareActivity.startShareActivity(app, "小熊-代抓", "1001", "", null, ShareActivity.ENTRANCE_ROOM);
        // Builds the sheet from the intent that startShareActivity queued, so it gets the room
        // extras.
        ActivityController<ShareActivity> sheet = Robolectric.buildActivity(ShareActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        settle();
        assertTrue(GameServer.requestLog().toString(), GameServer.requestLog().contains("/activity/operation/roomShare.do"));
        GridView channels = (GridView) sheet.get().findViewById(R.id.gridview_share_channel);

        // Item positions follow the grid's channel order: 0 gives the WeChat toast, and 2 starts
        // the installed client.
        channels.performItemClick(null, 0, 0);
        assertEquals("尚未安装微信客户端", ShadowToast.getTextOfLatestToast());

        channels.performItemClick(null, 2, 2);
        // Delivering the intent the channel started back to the sheet stands for the other app
        // returning with its result.
        Intent back = shadowOf(app).getNextStartedActivity();
        sheet.newIntent(back);
        settle();
        assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.get().isFinishing());
    }
}
