/*
 * Drives the doll list screen, with one ViewPager tab per prize state, against wins seeded into
 * the seed account in the stub server. The static helpers here seed wins and addresses, click by
 * visible text, confirm dialogs and read a tab's list back as game order ids; the other prize
 * tests import them. Each test seeds state, opens the screen with openDolls, settles, acts through
 * a board or popup, and then checks both the stub account and what the tabs show.
 */
package com.netease.ldzww.usercenter.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.ldzww.AppTest;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.mail.activity.ChooseAddressActivity;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.stub.server.ServerState;
import com.netease.ldzww.usercenter.activity.GoodsListActivity;
import com.netease.ldzww.usercenter.activity.MailDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My dolls tabs, exchange for coins and mail home. */
public class PrizeTest extends AppTest {

    /**
     * The seed account's state in the stub; tests change it directly before a screen asks for it.
     */
    static ServerState.User account() {
        return GameServer.state().accounts.get("test@163.com");
    }

    static ServerState.Win win(String goodsId, int status) {
        // The stub records the win under a game id of g plus the goods id, for example g1001, and
        // the status is then overwritten so each test sets the state it needs.
        ServerState.Win win = GameServer.state().win(account(), GameServer.state().goods(goodsId), "g" + goodsId);
        win.status = status;
        return win;
    }

    static void address(String id, String name, String province, String city, String area, String detail, int isDefault) {
        ServerState.Address address = new ServerState.Address();
        address.addressId = id;
        address.name = name;
        // Every helper address shares one phone number; province, city and area are codes that the
        // screens turn into names, 330000/330100/330106 showing as 浙江省杭州市西湖区.
        address.phone = "13800000000";
        address.province = province;
        address.city = city;
        address.area = area;
        address.detail = detail;
        address.isDefault = isDefault;
        account().addresses.add(address);
    }

    /** Clicks the first view under root that shows the text. */
    static boolean clickText(View root, String text) {
        // Returns false both when no view shows the text and when the view has no click listener,
        // since performClick reports whether one ran.
        View view = withText(root, text);
        return view != null && view.performClick();
    }

    static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button text must be found in the dialog, so a dialog without it fails here rather
        // than later.
        assertTrue(clickText(dialog.getWindow().getDecorView(), "确定"));
    }

    /** Names of the dolls a list or grid holds, headers and footers aside. */
    static List<String> dollIds(AdapterView<?> list) {
        List<String> ids = new ArrayList<>();
        // Only GameOrderWins items count, so any other item the adapter returns is skipped; what
        // is collected are game order ids, not goods names.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof GameOrderWins) {
                ids.add(((GameOrderWins) item).getGorderId());
            }
        }
        return ids;
    }

    static List<String> tab(FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, so a page
        // is found only once the pager has made it; otherwise the lookup gives null and the next
        // line throws.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return dollIds((AdapterView<?>) fragment.getView().findViewById(R.id.grid_view));
    }

    /**
     * Opens the dolls screen with its tab pages made before any answer is handled, as on a phone, where the
     * first layout runs before the looper's other messages; the screen asks for every tab's list on resume.
     */
    static GoodsListActivity openDolls() {
        // Unlike setup(), visible() runs before resume() here, so the pager has made its pages
        // when resume asks for each tab's list.
        return Robolectric.buildActivity(GoodsListActivity.class).create().start().postCreate(null).visible().resume().get();
    }

    @Test
    public void eachTabListsItsDolls() throws Exception {
        signIn();
        ServerState.Win open = win("1001", 0);
        ServerState.Win mailed = win("1003", 5);
        ServerState.Win card = win("1002", 12);
        win("1004", 1);
        GoodsListActivity list = openDolls();
        settle();
        // Tab 0 holds all four wins; tabs 1 to 3 hold only the wins of status 0, 5 and 12, so the
        // status-1 win shows only in tab 0.
        assertEquals(4, tab(list, 0).size());
        assertEquals(Arrays.asList(open.gorderId), tab(list, 1));
        assertEquals(Arrays.asList(mailed.gorderId), tab(list, 2));
        assertEquals(Arrays.asList(card.gorderId), tab(list, 3));
    }

    @Test
    public void exchangingTwoDollsForCoinsRaisesTheBalanceByTheirValue() throws Exception {
        signIn();
        ServerState.Win first = win("1001", 0);
        ServerState.Win second = win("1003", 0);
        // Only the sum is compared, so the test holds whichever kind of coin the exchange credits.
        int before = account().realCoins + account().giftCoins;
        GoodsListActivity list = openDolls();
        settle();
        list.findViewById(R.id.btn_action_exchange).performClick();
        settle();
        Fragment board = list.getSupportFragmentManager().findFragmentByTag("exchangeBoardFragment");
        // Selecting all picks both wins, and the button's total of 40 is the sum of their coin
        // values.
        board.getView().findViewById(R.id.cb_all_coins).performClick();
        assertEquals("确定(共40币)", ((TextView) board.getView().findViewById(R.id.btn_ok)).getText().toString());
        board.getView().findViewById(R.id.btn_ok).performClick();
        confirmLatestDialog();
        settle();
        assertEquals(before + 40, account().realCoins + account().giftCoins);
        // Exchanged wins move to status 1, the status that kept the 1004 win off tabs 1 to 3 in
        // the first test.
        assertEquals(1, first.status);
        assertEquals(1, second.status);
        // the list refreshes twice at once (cards, then coins) and the later answer is not always the last
        Fragment exchanged = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3");
        // Tapping the exchanged-coins label re-requests tab 3's list after the double refresh, so
        // the tab then shows the two exchanged wins, the later one first.
        exchanged.getView().findViewById(R.id.tv_exchanged_coins).performClick();
        settle();
        assertEquals(Arrays.asList(second.gorderId, first.gorderId), tab(list, 3));
    }

    @Test
    public void mailingTwoDollsShowsPostageTakesTheChosenAddressAndCreatesAnOrder() throws Exception {
        signIn();
        win("1001", 0);
        win("1003", 0);
        address("A1", "张三", "330000", "330100", "330106", "文三路1号", 1);
        address("A2", "李四", "440000", "440300", "440305", "科技园2号", 0);
        GoodsListActivity list = openDolls();
        settle();
        list.findViewById(R.id.btn_action_mail).performClick();
        settle();
        // The mail board is a popup window rather than a fragment, so it is found through the
        // application's latest popup.
        View board = shadowOf(app).getLatestPopupWindow().getContentView();
        board.findViewById(R.id.cb_all).performClick();
        board.findViewById(R.id.btn_ok).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MailDetailActivity.class.getName(), next.getComponent().getClassName());

        MailDetailActivity mail = Robolectric.buildActivity(MailDetailActivity.class, next).setup().get();
        settle();
        assertEquals("邮费：包邮", ((TextView) mail.findViewById(R.id.tv_postage)).getText().toString());
        // The default address A1 is chosen first, its codes shown as names followed by the detail.
        assertEquals("浙江省杭州市西湖区文三路1号", ((TextView) mail.findViewById(R.id.tv_address)).getText().toString());
        mail.findViewById(R.id.layout_address).performClick();
        Intent choose = shadowOf(app).getNextStartedActivity();
        ChooseAddressActivity chooser = Robolectric.buildActivity(ChooseAddressActivity.class, choose).setup().get();
        ListView addresses = (ListView) chooser.findViewById(R.id.list_view);
        // Row 1 is A2; tapping it sets the chooser's result and finishes it.
        addresses.getAdapter().getView(1, null, addresses).findViewById(R.id.layout_container).performClick();
        assertTrue(chooser.isFinishing());
        // The chooser's result is passed to the mail page by hand, since Robolectric does not
        // route it.
        shadowOf(mail).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("广东省深圳市南山区科技园2号", ((TextView) mail.findViewById(R.id.tv_address)).getText().toString());
        mail.findViewById(R.id.btn_ok).performClick();
        settle();
        // Confirming creates one order that holds both wins and is addressed to A2's recipient,
        // and the mail page then finishes.
        assertEquals(1, account().orders.size());
        assertEquals("李四", account().orders.get(0).address.name);
        assertEquals(2, account().orders.get(0).wins.size());
        assertTrue(mail.isFinishing());
    }
}
