/*
 * Checks the screens reached from a single prize: its detail page, card password exchange, appeal,
 * the mail order list with package detail and receipt, and the game record. Wins, orders and games
 * are written straight into the stub account state, and the screens read them back over the stub
 * server. Each screen is built from the intent the previous one started, so a test walks the same
 * path a user taps, asserting the started activity class at each step.
 */
package com.netease.ldzww.usercenter.prize;

import static com.netease.ldzww.usercenter.prize.PrizeTest.account;
import static com.netease.ldzww.usercenter.prize.PrizeTest.clickText;
import static com.netease.ldzww.usercenter.prize.PrizeTest.confirmLatestDialog;
import static com.netease.ldzww.usercenter.prize.PrizeTest.win;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.ldzww.AppTest;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.FeedBackParam;
import com.netease.ldzww.http.model.GameOrderWins;
import com.netease.ldzww.stub.server.GameServer;
import com.netease.ldzww.stub.server.ServerState;
import com.netease.ldzww.usercenter.activity.GameRecordActivity;
import com.netease.ldzww.usercenter.activity.GoodsDetailActivity;
import com.netease.ldzww.usercenter.activity.OrderDetailActivity;
import com.netease.ldzww.usercenter.activity.OrderListActivity;
import com.netease.ldzww.usercenter.activity.PackageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Doll detail, orders, game record and appeal. */
public class OrderTest extends AppTest {

    static GoodsDetailActivity detail(ServerState.Win win) {
        // Builds the parcel the detail page reads from the baseGameInfo extra: the win's ids plus
        // the goods name looked up in the stub catalogue; callers settle() before asserting.
        GameOrderWins wins = new GameOrderWins();
        wins.setGorderId(win.gorderId);
        wins.setGoodsId(win.goodsId);
        wins.setGoodsName(GameServer.state().goods(win.goodsId).goodsName);
        Intent intent = new Intent().putExtra("baseGameInfo", wins);
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    /** The list's row at position (headers counted), as the list would draw it. */
    static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row each call, so two calls give two
        // distinct views bound to the same item.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aVirtualPrizeTakenAsACardShowsItsPassword() throws Exception {
        signIn();
        ServerState.Win win = win("1002", 0);
        GoodsDetailActivity detail = detail(win);
        settle();
        // The exchange first asks for confirmation, then shows a result dialog that is dismissed
        // before the password is read from the page.
        detail.findViewById(R.id.btn_exchange_cardPwd).performClick();
        confirmLatestDialog();
        settle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了"));
        settle();
        // The stub stores each card as a string array with the password at index 1, on the order
        // the exchange created.
        String password = account().orders.get(0).cards.get(0)[1];
        assertEquals(password, ((TextView) detail.findViewById(R.id.tv_card_pwd)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_card_pwd).getVisibility());
    }

    @Test
    public void appealOpensFeedbackWithTheGame() throws Exception {
        signIn();
        ServerState.Win win = win("1001", 0);
        GoodsDetailActivity detail = detail(win);
        settle();
        detail.findViewById(R.id.btn_feedback).performClick();
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals("申诉", feedback.getStringExtra("entrance"));
        // The appeal form receives the game order id as the description of its FeedBackParam
        // extra.
        assertEquals(win.gorderId, ((FeedBackParam) feedback.getSerializableExtra("FeedBackParam")).getDesc());
    }

    @Test
    public void orderListOpensOrderAndPackageWhereReceiptIsConfirmed() throws Exception {
        signIn();
        ServerState.Win first = win("1001", 5);
        ServerState.Win second = win("1003", 5);
        // The order is assembled by hand: two wins in one mail order, with tracking details for
        // the package page, and each win is also pointed back at the order so the link is set both
        // ways.
        ServerState.Order order = new ServerState.Order();
        order.orderId = "D100";
        order.type = 1;
        order.status = 1;
        order.wins.add(first);
        order.wins.add(second);
        order.expressCompany = "顺丰速运";
        order.expressId = "SF100";
        order.createTime = System.currentTimeMillis();
        first.order = order;
        second.order = order;
        account().orders.add(order);

        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        settle();
        ListView list = (ListView) orders.findViewById(R.id.list_view);
        // Positions count header views, so the first order sits at getHeaderViewsCount(); with one
        // header that is 1.
        View item = row(list, list.getHeaderViewsCount());
        assertTrue(texts(item).toString(), texts(item).contains("共2件"));
        item.findViewById(R.id.layout_order_item).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());

        OrderDetailActivity orderDetail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        settle();
        ListView packages = (ListView) orderDetail.findViewById(R.id.list_view);
        // The package list is read at position 0 with no header offset.
        row(packages, 0).findViewById(R.id.layout_order_item).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(PackageDetailActivity.class.getName(), next.getComponent().getClassName());

        PackageDetailActivity pack = Robolectric.buildActivity(PackageDetailActivity.class, next).setup().get();
        settle();
        assertTrue(texts(pack.getWindow().getDecorView()).contains("快递单号：SF100"));
        pack.findViewById(R.id.btn_confirm_receive).performClick();
        settle();
        // Confirming receipt moves the order from status 1 to 2 and the first win from 5 to 6, and
        // the page hides the button and shows the received label.
        assertEquals(2, order.status);
        assertEquals(6, first.status);
        assertTrue(texts(pack.getWindow().getDecorView()).contains("已收货"));
        assertEquals(View.GONE, pack.findViewById(R.id.btn_confirm_receive).getVisibility());
    }

    @Test
    public void gameRecordListsPlayedGamesAndOpensTheirDetail() throws Exception {
        signIn();
        ServerState.Win won = win("1001", 0);
        // Two games: status 1 owns the win, status 2 has none.
        for (int status = 1; status <= 2; status++) {
            ServerState.Game game = new ServerState.Game();
            game.gameId = "game" + status;
            game.goodsId = status == 1 ? "1001" : "1003";
            game.status = status;
            game.createTime = System.currentTimeMillis();
            game.win = status == 1 ? won : null;
            account().games.add(game);
        }
        GameRecordActivity record = Robolectric.buildActivity(GameRecordActivity.class).setup().get();
        settle();
        ListView list = (ListView) record.findViewById(R.id.list_view);
        // Two games give three adapter items, and both games' names are read from positions 1 and
        // 2.
        assertEquals(3, list.getAdapter().getCount());
        String names = texts(row(list, 1)).toString() + texts(row(list, 2));
        assertTrue(names, names.contains("小熊-代抓") && names.contains("柴犬"));
        // Tapping the row at position 1 opens the goods detail page.
        row(list, 1).findViewById(R.id.layout_record_item).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), nextStarted());
    }
}
