/*
 * Exercises the recharge flows as the seed account against the stub game server: the full recharge
 * page, opening it from a coupon, quick recharge reached by app link and the speed recharge
 * overlay. Coupons are seeded into the stub state before a screen opens, a package or coupon is
 * tapped and Alipay is chosen, then the toast and the account's coins and last recorded recharge
 * are checked. Without a coupon the Alipay path ends cancelled with the order left at status 7;
 * with a coupon covering the price the purchase succeeds and coins are credited.
 */
package com.netease.ldzww.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.netease.ldzww.R;
import com.netease.ldzww.playroom.activity.SpeedRechargeActivity;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.stub.server.ServerState;
import com.netease.ldzww.usercenter.activity.CouponActivity;
import com.netease.ldzww.usercenter.activity.QuickRechargeActivity;
import com.netease.ldzww.usercenter.activity.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The recharge page, quick recharge and speed recharge. */
public class RechargeTest extends UserAreaTest {

    /**
     * Returns the newest recharge the stub recorded for the user; with no recharges the index is
     * -1 and List.get throws, so call it only after a payment attempt.
     */
    private static ServerState.Recharge lastOrder(ServerState.User user) {
        return user.recharges.get(user.recharges.size() - 1);
    }

    @Test
    public void rechargePageListsPackagesAndACouponCoveringThePricePaysIt() throws Exception {
        signIn();
        ServerState.User user = seedUser();
        GameServer.state().addCoupon(user, "6元充值券", 2, 0, 6);
        GameServer.state().addCoupon(user, "满30减10", 1, 30, 10);
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        settle();
        // texts wraps every visible text in '|', so all three package labels can be matched as
        // substrings of one string.
        String shown = texts(page);
        assertTrue(shown, shown.contains("980币") && shown.contains("300币") && shown.contains("60币"));

        ViewGroup items = (ViewGroup) page.findViewById(R.id.root_layout_recharge_items);
        // Child 2 is the third package, the one whose purchase later credits 60 coins.
        items.getChildAt(2).findViewById(R.id.layout_recharge_item).performClick();
        settle();
        // the 6-yuan package pre-selects the biggest coupon that applies to it, not the 10 off from 30
        assertTrue(texts(page), texts(page).contains("立减6元"));
        page.findViewById(R.id.layout_alipay).performClick();
        settle();
        assertEquals("您已购买成功哦", ShadowToast.getTextOfLatestToast());
        assertEquals(60, user.realCoins);
        // The pipes make this a whole-text match: some view shows exactly 60, and a text such as
        // 600 would not match.
        assertTrue(texts(page), texts(page).contains("|60|"));
    }

    @Test
    public void aUsableCouponsTapOpensTheRechargePageWithItChosenAndPayingUsesIt() throws Exception {
        signIn();
        ServerState.User user = seedUser();
        ServerState.Coupon six = GameServer.state().addCoupon(user, "6元充值券", 2, 0, 6);
        GameServer.state().addCoupon(user, "满30减10", 1, 30, 10);
        CouponActivity coupons = open("ldzww://coupons", CouponActivity.class);
        ViewGroup list = (ViewGroup) coupons.findViewById(R.id.layout_coupon);
        // The first coupon in the list is the 6-yuan one here; its tap starts RechargeActivity,
        // and the test builds the page from that same intent.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        settle();
        assertTrue(texts(page), texts(page).contains("立减6元"));
        page.findViewById(R.id.layout_alipay).performClick();
        settle();
        // The stub keeps the coupon object on the order, so equality with the one addCoupon
        // returned proves this coupon was spent.
        assertEquals(six, lastOrder(user).coupon);
    }

    @Test
    public void alipayEndsUnpaidAndClosesTheOrderAndWechatNeedsItsApp() throws Exception {
        signIn();
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        settle();
        // The WeChat option stops at its not-installed tip in this test environment.
        page.findViewById(R.id.layout_wechat_pay).performClick();
        assertEquals(app.getString(R.string.not_install_wechat_pay_tip), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.layout_alipay).performClick();
        settle();
        assertEquals("您已取消支付~", ShadowToast.getTextOfLatestToast());
        // The Alipay attempt leaves the order at status 7 and credits nothing, so the balance
        // stays 0.
        assertEquals(7, lastOrder(seedUser()).status);
        assertEquals(0, seedUser().realCoins);
    }

    @Test
    public void quickRechargeLinkShowsTheScenePackageAndPaysTheSameWay() throws Exception {
        signIn();
        QuickRechargeActivity quick = open("ldzww://quickRecharge?entryScene=room", QuickRechargeActivity.class);
        // The quick screen fetches its package list on open; the request log proves the call
        // reached the stub.
        assertTrue(GameServer.requestLog().toString(), GameServer.requestLog().contains("/order/recharge/getRechargeList.do"));
        String shown = texts(quick);
        assertTrue(shown, shown.contains("98"));
        quick.findViewById(R.id.layout_alipay).performClick();
        settle();
        assertEquals("您已取消支付~", ShadowToast.getTextOfLatestToast());
        assertEquals(7, lastOrder(seedUser()).status);
    }

    @Test
    public void fastRechargeLinkOpensTheOverlayWhichPaysByCoupon() throws Exception {
        signIn();
        GameServer.state().addCoupon(seedUser(), "100元充值券", 2, 0, 100);
        SpeedRechargeActivity speed = open("ldzww://fastRecharge", SpeedRechargeActivity.class);
        // The 100-yuan coupon covers the package, so paying succeeds and 980 coins are credited.
        assertTrue(texts(speed), texts(speed).contains("立减100元"));
        speed.findViewById(R.id.layout_alipay).performClick();
        settle();
        assertEquals("您已购买成功哦", ShadowToast.getTextOfLatestToast());
        assertEquals(980, seedUser().realCoins);
    }
}
