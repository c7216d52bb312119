/*
 * Exercises the user-center screens against the GameServer stub and its seeded user. It covers
 * balance and coupon count on Mine, and copying the id and opening the address book. It also
 * covers coin-ledger paging by a pull-up gesture, redeem-code errors and success, and setting
 * switches that persist. Last come the hidden tap sequence on About and the three log uploads of
 * the debug menu. Screens open either by their ldzww link through open or by being built directly,
 * and started activities are read with nextStarted. debugTool and uploadTodaysNimLog drive the
 * debug menu and the NIM log form for the two NIM log tests.
 */
package com.netease.ldzww.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.ldzww.R;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.stub.server.CollectorApi;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.stub.server.ServerState;
import com.netease.ldzww.usercenter.activity.AboutUsActivity;
import com.netease.ldzww.usercenter.activity.AddressListActivity;
import com.netease.ldzww.usercenter.activity.CouponActivity;
import com.netease.ldzww.usercenter.activity.MineActivity;
import com.netease.ldzww.usercenter.activity.MineCoinsActivity;
import com.netease.ldzww.usercenter.activity.MineDetailActivity;
import com.netease.ldzww.usercenter.activity.RechargeActivity;
import com.netease.ldzww.usercenter.activity.RedeemCodeActivity;
import com.netease.ldzww.usercenter.activity.SettingActivity;
import com.netease.ldzww.usercenter.debug.DebugInfoActivity;
import com.netease.ldzww.usercenter.debug.UploadNimLogActivity;
import com.netease.nimlib.StandInServer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.suke.widget.SwitchButton;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import plugin.webview.BasicResIds;

/** Mine, profile, coin ledger, coupons and redeem codes, settings, About and the log tools. */
public class AccountTest extends UserAreaTest {

    @Test
    public void mineShowsNameCoinsAndCouponCountFromTheServer() throws Exception {
        signIn();
        // Credits 30 coins as a reward, so Mine should show "余额:30".
        GameServer.state().credit(seedUser(), 0, 30, ServerState.OPS_REWARD, "奖励");
        // One coupon is added, so the joined texts should show the coupon label followed by 1.
        GameServer.state().addCoupon(seedUser(), "6元充值券", 2, 0, 6);
        MineActivity mine = open("ldzww://usercenter", MineActivity.class);
        String shown = texts(mine);
        assertTrue(shown, shown.contains("测试玩家") && shown.contains("余额:30"));
        assertTrue(shown, shown.contains(app.getString(R.string.my_coupon) + "|1|"));
        mine.findViewById(R.id.layout_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted());
    }

    @Test
    public void profileDetailCopiesTheIdAndLinksTheAddressBook() throws Exception {
        signIn();
        MineDetailActivity detail = Robolectric.buildActivity(MineDetailActivity.class).setup().get();
        detail.findViewById(R.id.tv_user_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the id copies the seeded user's id to the clipboard.
        assertEquals(seedUser().userId, String.valueOf(clipboard.getText()));
        detail.findViewById(R.id.rl_mine_address).performClick();
        assertEquals(AddressListActivity.class.getName(), nextStarted());
    }

    @Test
    public void coinLedgerListsFlowsAndLoadsTheNextPageOnSwipeUp() throws Exception {
        signIn();
        // Credits 25 single-coin rewards. The first load shows 20 entries, and the pull-up must
        // bring the list to all 25.
        for (int i = 0; i < 25; i++) {
            GameServer.state().credit(seedUser(), 0, 1, ServerState.OPS_REWARD, "奖励" + i);
        }
        MineCoinsActivity coins = open("ldzww://mineCoins", MineCoinsActivity.class);
        ListView list = (ListView) coins.findViewById(R.id.list_view);
        assertEquals(20, list.getAdapter().getCount());
        // Scrolls in 200-pixel steps, at most 50 of them, until the list cannot scroll further
        // down.
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            list.scrollListBy(200);
        }
        View refresh = coins.findViewById(R.id.refresh_view);
        // Fakes a drag from mid-height: a down event, then a move 200 pixels higher 50
        // milliseconds later, which the refresh view reads as a pull-up.
        float y = refresh.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - 200, 0));
        settle();
        // The adapter's count includes footer views, so they are subtracted to count ledger rows
        // only.
        assertEquals(25, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void redeemCodeNeedsACodeShowsTheServersErrorAndOpensTheCouponList() throws Exception {
        signIn();
        RedeemCodeActivity redeem = open("ldzww://redeemCode", RedeemCodeActivity.class);
        EditText code = (EditText) redeem.findViewById(R.id.et_redeem_code);
        redeem.findViewById(R.id.btn_convert_redeem_code).performClick();
        // An empty code gives the hint toast at once, before settle, so no server reply is
        // involved.
        assertEquals(app.getString(R.string.redeem_code_empty_hint), ShadowToast.getTextOfLatestToast());
        code.setText("NOPE");
        redeem.findViewById(R.id.btn_convert_redeem_code).performClick();
        settle();
        // The error toast shows the server's message for the rejected "NOPE" code.
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());

        code.setText("COUPON6");
        redeem.findViewById(R.id.btn_convert_redeem_code).performClick();
        settle();
        Dialog done = ShadowDialog.getLatestDialog();
        // After a successful redeem, the positive button of the result dialog starts the coupon
        // list.
        done.findViewById(BasicResIds.id.basicres_positiveButton).performClick();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        assertTrue(texts(coupons), texts(coupons).contains("6元充值券"));
    }

    @Test
    public void settingsSwitchesKeepTheirStateWhenTheScreenOpensAgain() throws Exception {
        signIn();
        ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
        // All three switches start checked and are turned off. A new SettingActivity must then
        // show them off, so their state is kept outside the activity.
        int[] switches = {R.id.bg_music_switch, R.id.game_music_switch, R.id.game_danmaku_switch};
        for (int id : switches) {
            assertTrue(((SwitchButton) first.get().findViewById(id)).isChecked());
            ((SwitchButton) first.get().findViewById(id)).setChecked(false);
        }
        // Settle runs pending work before the first screen is torn down.
        settle();
        first.pause().stop().destroy();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int id : switches) {
            assertFalse(((SwitchButton) again.findViewById(id)).isChecked());
        }
    }

    @Test
    public void aboutShowsTheVersionAndItsHiddenCornerTapsOpenTheDebugMenu() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(texts(about), texts(about).contains("版本V"));
        // Two full left-then-right rounds start nothing. The third pair must start
        // DebugInfoActivity.
        for (int i = 0; i < 2; i++) {
            about.findViewById(R.id.view_top_left).performClick();
            about.findViewById(R.id.view_top_right).performClick();
        }
        assertEquals(null, nextStarted());
        about.findViewById(R.id.view_top_left).performClick();
        about.findViewById(R.id.view_top_right).performClick();
        assertEquals(DebugInfoActivity.class.getName(), nextStarted());
    }

    /** Opens a debug menu item as a user does and builds the screen it starts. */
    private Activity debugTool(String item) {
        // Finds the menu entry by its label and clicks that view's parent, the row that handles
        // taps.
        DebugInfoActivity menu = Robolectric.buildActivity(DebugInfoActivity.class).setup().get();
        ((View) withText(menu.getWindow().getDecorView(), item).getParent()).performClick();
        // Builds the started activity as UploadNimLogActivity whichever item was tapped; both
        // callers pick items that open it.
        return Robolectric.buildActivity(UploadNimLogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Ticks the NIM SDK log and today's date on the log tool and taps upload. */
    private void uploadTodaysNimLog(Activity tool) throws Exception {
        Calendar today = Calendar.getInstance();
        ((CheckBox) tool.findViewById(R.id.cb_nim_sdk)).setChecked(true);
        ((EditText) tool.findViewById(R.id.edt_month)).setText(String.valueOf(today.get(Calendar.MONTH) + 1));
        ((EditText) tool.findViewById(R.id.edt_day)).setText(String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
        tool.findViewById(R.id.btn_upload).performClick();
        settle();
    }

    @Test
    public void theDebugMenusOwnBiggerLogUploadLeavesTheLogFileAtTheServer() throws Exception {
        freshProcess();
        signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        DebugInfoActivity debug = Robolectric.buildActivity(DebugInfoActivity.class).setup().get();
        ((View) withText(debug.getWindow().getDecorView(), "上传自己的bigger log").getParent()).performClick();
        assertEquals("已开始上传日志", ShadowToast.getTextOfLatestToast());
        // Settles up to five times, until the collector holds bigger.log.
        for (int i = 0; i < 5 && CollectorApi.logFile("bigger.log") == null; i++) {
            settle();
        }
        assertTrue(CollectorApi.logFile("bigger.log"), CollectorApi.logFile("bigger.log").contains(" V/sparrow: squirrel\n"));
    }

    @Test
    public void ownNimLogUploadSavesTheSdkLogWithTheSignInAtTheServer() throws Exception {
        signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        uploadTodaysNimLog(debugTool("上传自己的云信 log"));
        // Takes the first saved "Log" object; its logFile field holds the uploaded file as a
        // LeanFile.
        ServerState.LeanFile file = (ServerState.LeanFile) GameServer.state().leanObjects.get("Log").get(0).get("logFile");
        assertTrue(file.name, file.name.startsWith("nim_sdk.log-"));
        String log = new String(file.data, "utf-8");
        // The saved SDK log must record the login of the signed-in account's id.
        assertTrue(log, log.contains("login " + UserSession.getInstance().getAccId()));
    }

    @Test
    public void anotherUsersNimLogCommandMakesTheirAppSaveItAtTheServer() throws Exception {
        signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        Activity tool = debugTool("上传他人的云信 log");
        ((EditText) tool.findViewById(R.id.edt_user_id)).setText(seedUser().userId);
        uploadTodaysNimLog(tool);
        // Takes the custom notification sent last, which must be addressed to that user id.
        CustomNotification sent = StandInServer.getSentCustomNotifications().get(StandInServer.getSentCustomNotifications().size() - 1);
        assertEquals(seedUser().userId, sent.getSessionId());
        // Nothing is saved yet: the upload only happens once the target app receives the command.
        assertEquals(null, GameServer.state().leanObjects.get("Log"));

        // Delivering the command back makes this app upload its log under a name starting with
        // "zww-" plus the user id, with non-empty data.
        StandInServer.deliverCustomNotification(sent);
        settle();
        Map<String, Object> saved = GameServer.state().leanObjects.get("Log").get(0);
        assertTrue(String.valueOf(saved.get("name")), String.valueOf(saved.get("name")).startsWith("zww-" + seedUser().userId));
        assertTrue(((ServerState.LeanFile) saved.get("logFile")).data.length > 0);
    }
}
