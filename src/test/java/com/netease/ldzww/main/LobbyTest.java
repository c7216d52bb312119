/*
 * Checks the lobby, MainActivity, against GameServer's state. Each test signs in fresh and keeps
 * the server's record of the test account in user, then edits that record before opening the
 * lobby, and the screen shows the result. The tests cover categories, machines, tiles and the coin
 * balance; tabs and opening a room; tile and float links; the newcomer award and guide; a
 * once-only popup; a deep link into the running lobby; the win ticker; the network-error view with
 * reload and pull-to-refresh; and the way back to a held reservation. openLobby builds
 * MainActivity and settles before any assertion reads it.
 */
package com.netease.ldzww.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.ldzww.AppTest;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.main.view.GuideView;
import com.netease.ldzww.main.view.NewUserAwardDialog;
import com.netease.ldzww.main.view.OperationDialog;
import com.netease.ldzww.main.view.TipsView;
import com.netease.ldzww.playroom.activity.PlayRoomActivity;
import com.netease.ldzww.playroom.tools.ServerClock;
import com.netease.ldzww.sign.activity.SignActivity;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.stub.server.ServerState;
import com.netease.ldzww.usercenter.activity.InviteActivity;
import com.netease.ldzww.usercenter.activity.RechargeActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import plugin.webview.AppPreferences;

/** The lobby. */
public class LobbyTest extends AppTest {
    /**
     * The server-side record of the signed-in account. Tests change its fields directly, and the
     * lobby shows them the next time it loads.
     */
    private ServerState.User user;

    /** As in a fresh process: the game engine started once, preferences read from this test's Application. */
    @Before
    public void signInFresh() throws Exception {
        freshProcess(AppPreferences.class);
        signIn();
        // Looked up after signIn(), in the same server state the app's requests reach.
        user = GameServer.state().accounts.get("test@163.com");
    }

    /** An old user who has had the newcomer reward and signed in today: no dialogs before the popups. */
    private void oldUser() {
        user.firstLoginDone = true;
        // The date uses the yyyyMMdd pattern and the JVM's default time zone, and it is paired
        // with a sign count of 1.
        user.lastSignDay = new SimpleDateFormat("yyyyMMdd").format(new Date());
        user.signCount = 1;
    }

    private MainActivity openLobby() throws Exception {
        // Set up and then settled, so the lobby's requests and their dialogs have finished before
        // the caller looks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void lobbyShowsTheServersCategoriesMachinesTilesAndCoins() throws Exception {
        oldUser();
        // An exact gift balance of 37 lets the coin label be matched as a whole string.
        user.giftCoins = 37;
        MainActivity main = openLobby();
        // The texts are collected from the whole decor view. containsAll ignores order and any
        // extra text, and the full list is printed on failure.
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("热门", "毛绒", "小熊-代抓", "兔子-代抓", "签到", "邀请", "余额:37", "首充有礼")));
        // The banner request is checked in the log, not on screen.
        assertTrue(GameServer.requestLog().contains("/activity/banner/queryAppIndexBanners.do"));
        main.findViewById(R.id.iv_enter_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted());
    }

    @Test
    public void switchingTabsShowsThatCategoryAndACardOpensItsRoom() throws Exception {
        oldUser();
        MainActivity main = openLobby();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The card is found by its text, and the click goes to the text's parent. The started
        // intent must carry goods id 1003.
        View card = withText(main.findViewById(R.id.view_pager), "柴犬");
        assertNotNull(texts(main.findViewById(R.id.view_pager)).toString(), card);
        ((View) card.getParent()).performClick();
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1003", room.getStringExtra("goodsId"));
    }

    @Test
    public void tilesAndTheOperationFloatOpenTheirLinks() throws Exception {
        oldUser();
        MainActivity main = openLobby();
        ((View) withText(main.findViewById(R.id.fast_group), "邀请").getParent().getParent()).performClick();
        assertEquals(InviteActivity.class.getName(), nextStarted());
        // The operation float leads to SignActivity here.
        main.findViewById(R.id.operation_view).performClick();
        assertEquals(SignActivity.class.getName(), nextStarted());
    }

    @Test
    public void aNewcomerGetsTheAwardOnceThenTheGuide() throws Exception {
        // Without oldUser() the account counts as new. Opening the lobby shows NewUserAwardDialog,
        // and the server now holds 10 gift coins.
        MainActivity main = openLobby();
        Dialog award = ShadowDialog.getLatestDialog();
        assertTrue(award instanceof NewUserAwardDialog && award.isShowing());
        assertEquals(10, user.giftCoins);
        // After the award is dismissed and the looper idles, the guide is read as the decor view's
        // last child.
        award.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        GuideView guide = (GuideView) decor.getChildAt(decor.getChildCount() - 1);
        View hand = ((TipsView) guide.getChildAt(0)).getGuideImageView();
        // Back closes the guide, and then the hand is given time in which its animation could
        // still run.
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Setting the hand to 7 after the guide closed proves its animation stopped. A running
        // animation would have moved it during the next three seconds.
        hand.setTranslationY(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the guide's hand stops with the guide", 7, hand.getTranslationY(), 0);
        main.finish();

        // With the dialog list reset, a second lobby must show no award, and the balance stays at
        // 10, so the reward is granted once.
        ShadowDialog.reset();
        openLobby();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof NewUserAwardDialog);
        }
        assertEquals(10, user.giftCoins);
    }

    @Test
    public void aOnceOnlyPopupShowsOnceAndItsTapOpensTheLink() throws Exception {
        oldUser();
        openLobby();
        // A second settle before reading the dialog. With the award and sign-in dialogs ruled out,
        // the latest dialog is expected to be the OperationDialog popup.
        settle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(popup), popup instanceof OperationDialog && popup.isShowing());
        // Tapping the popup's picture opens its link, which leads to MainActivity, and the popup
        // closes.
        popup.findViewById(R.id.iv_fresher_dialog_content).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertFalse(popup.isShowing());

        // A new lobby with the dialog list reset shows no dialog at all.
        ShadowDialog.reset();
        openLobby();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aHomeLinkReachesTheRunningLobbyAndSelectsItsCategory() throws Exception {
        oldUser();
        // The lobby is kept as a controller so the link's intent can be delivered to this same
        // instance.
        ActivityController<MainActivity> lobby = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // openUri does not switch the tab itself. It starts MainActivity with the link in the
        // intent.
        AppServices.getUiBusService().openUri("ldzww://home?categoryId=2", null);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        // the system hands a singleTask activity's new intent to the running instance
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(link.getComponent(), 0).launchMode);
        // Robolectric does not route a started intent by launch mode, so newIntent delivers it the
        // way the system would.
        lobby.newIntent(link);
        shadowOf(Looper.getMainLooper()).idle();
        // categoryId=2 lands on page index 1.
        assertEquals(1, ((ViewPager) lobby.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aWinPushedOnTheTopicSlidesInTheTicker() throws Exception {
        oldUser();
        MainActivity main = openLobby();
        // The ticker text is built from the pushed nickname and goods name. The goods name 兔子-代抓
        // appears as 兔子, so the part from the dash on is dropped.
        GameServer.publish("BP_WinRecord", "{\"nickname\":\"小明\",\"goodsName\":\"兔子-代抓\",\"goodsId\":\"1002\",\"type\":1}");
        settle();
        assertTrue(texts(main.findViewById(R.id.layout_root)).toString(), texts(main.findViewById(R.id.layout_root)).contains("恭喜小明抓住兔子~"));
    }

    @Test
    public void anUnreachableServerShowsTheErrorViewAndReloadAndPullRefreshLoadAgain() throws Exception {
        oldUser();
        // The app reads its server from the ldzww.server property. Port 1 on the loopback address
        // refuses connections, so the first load fails.
        String server = System.getProperty("ldzww.server");
        System.setProperty("ldzww.server", "http://127.0.0.1:1");
        MainActivity main = openLobby();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_network_error_main_page).getVisibility());
        // The old address is restored before reload, so the retry reaches GameServer.
        System.setProperty("ldzww.server", server);
        main.findViewById(R.id.btn_reload).performClick();
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.layout_network_error_main_page).getVisibility());
        assertTrue(texts(main.getWindow().getDecorView()).contains("小熊-代抓"));

        // A balance changed on the server after the page loaded can only show after a new load. A
        // label reading 99 therefore proves the pull triggered one.
        user.giftCoins = 99;
        View refresh = main.findViewById(R.id.refresh_view);
        long now = SystemClock.uptimeMillis();
        // A drag from y=100 to y=1500 over 150 ms, with all events sharing one down time, pulls
        // far enough to start a refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 1500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 1500, 0));
        settle();
        assertEquals("余额:99", ((TextView) main.findViewById(R.id.tv_coins_amount)).getText().toString());
    }

    @Test
    public void aHeldReservationShowsTheWayBackToItsRoom() throws Exception {
        oldUser();
        ServerState.Goods goods = GameServer.state().goods("1001");
        // gameStatus 1 together with machine 1001's room and goods id is the reservation the lobby
        // offers a way back to.
        user.gameStatus = 1;
        user.roomId = goods.roomId;
        user.goodsId = goods.goodsId;
        MainActivity main = openLobby();
        View back = main.findViewById(R.id.back_to_appointment_view);
        assertTrue(back.isShown());
        back.performClick();
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room is reopened by its room id through the specifiedRoomId extra.
        assertEquals(goods.roomId, room.getStringExtra("specifiedRoomId"));
        // Clears the appointed room kept by the ServerClock instance, so later tests do not start
        // with one.
        ServerClock.getInstance().setAppointedRoom(null);
    }
}
