/*
 * Stand-in for the game's server: the handlers of won dolls (lists, exchange for coins or cards, mailing),
 * delivery and card orders, and the game record, one per path. Wins and games are the ones the play-room
 * handlers record in ServerState. The stand-in's warehouse sends a delivery at once. Part of the server
 * stand-in described in GameServer.
 */
package com.netease.ldzww.stub.server;

import static com.netease.ldzww.stub.server.GameServer.fail;
import static com.netease.ldzww.stub.server.GameServer.map;
import static com.netease.ldzww.stub.server.GameServer.notLoggedIn;
import static com.netease.ldzww.stub.server.GameServer.ok;
import static com.netease.ldzww.stub.server.GameServer.register;
import static com.netease.ldzww.stub.server.LobbyApi.isEmpty;
import static com.netease.ldzww.stub.server.LobbyApi.signedIn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PrizeApi {

    static final int TYPE_DELIVERY = 1;
    static final int TYPE_CARD = 2;

    static void install() {
        register("/order/winsAndGift/myDollList.do", PrizeApi::myDolls);
        register("/order/winsAndGift/exchangeList.do", req -> candidates(req, "exchange"));
        register("/order/winsAndGift/dispatchList.do", req -> candidates(req, "card"));
        register("/order/winsAndGift/deliveryList.do", req -> candidates(req, "delivery"));
        register("/order/game/exchange.do", req -> exchange(req, AccountApi.ids(req.get("gorderIdList"))));
        register("/order/game/exchangeSingle.do", req -> exchange(req, AccountApi.ids(req.get("gorderId"))));
        register("/order/game/dispatch.do", PrizeApi::dispatch);
        register("/order/game/winsInfo.do", req -> winInfo(req, false));
        register("/order/game/giftInfo.do", req -> winInfo(req, true));
        register("/order/delivery/postage.do", PrizeApi::postage);
        register("/order/delivery/deliver.do", PrizeApi::deliver);
        register("/order/delivery/confirm.do", PrizeApi::confirm);
        register("/order/game/myOrderList.do", PrizeApi::orders);
        register("/order/game/morderInfo.do", PrizeApi::orderInfo);
        register("/order/game/getPackage.do", PrizeApi::packageInfo);
        register("/order/game/gameList.do", PrizeApi::games);
        register("/order/game/othersWinsList.do", PrizeApi::othersWins);
    }

    /** A doll not yet exchanged, mailed or taken as a card (also after a rejection). */
    static boolean unhandled(ServerState.Win win) {
        return win.status == 0 || win.status == 7 || win.status == 13;
    }

    static ServerState.Goods goods(String goodsId) {
        ServerState.Goods goods = GameServer.state().goods(goodsId);
        return goods != null ? goods : new ServerState.Goods(goodsId, "娃娃", "", 0, 0, "");
    }

    static boolean card(ServerState.Win win) {
        return GameServer.state().cardGoods.containsKey(win.goodsId);
    }

    static Map<String, Object> win(GameServer.Req req, ServerState.User user, ServerState.Win win) {
        ServerState.Goods goods = goods(win.goodsId);
        boolean open = unhandled(win);
        Map<String, Object> map = map("gorderId", win.gorderId, "shortGorderId", shortId(win.gorderId),
                "userId", user.userId, "goodsId", win.goodsId, "goodsType", "1", "goodsName", goods.goodsName,
                "goodsUrl", req.image("goods_" + win.goodsId), "goodsWinPicUrl", req.image("goods_win_" + win.goodsId),
                "video", "", "createTime", win.createTime, "updateTime", win.updateTime, "status", win.status,
                "dorderId", win.order != null ? win.order.orderId : "", "labelPrice", goods.labelPrice,
                "realPrice", goods.price, "exchangePrice", goods.price, "exchangeStatus", open ? 1 : 0,
                "deliveryStatus", open ? 1 : 0, "dispatchStatus", open && card(win) ? 1 : 0,
                "deliveryPrice", GameServer.state().postage, "deliveryFullnFreeStatus", 1);
        map.putAll(map("giftStatus", 0, "giftOrderType", 0, "giftDesc", "", "giftRemark", "", "gameType", 0, "userIp", ""));
        return map;
    }

    static String shortId(String id) {
        return id.length() > 6 ? id.substring(id.length() - 6) : id;
    }

    /** statusList: a JSON array of win statuses; empty means all. */
    static Object myDolls(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        List<String> statuses = AccountApi.ids(req.get("statusList"));
        List<Object> list = new ArrayList<>();
        synchronized (GameServer.state()) {
            List<ServerState.Win> chosen = new ArrayList<>();
            for (ServerState.Win win : user.wins) {
                if (statuses.isEmpty() || statuses.contains(String.valueOf(win.status))) {
                    chosen.add(win);
                }
            }
            for (ServerState.Win win : AccountApi.page(chosen, req.get("pageNum"), req.get("pageSize"))) {
                list.add(win(req, user, win));
            }
        }
        return ok(list);
    }

    /** The unhandled dolls that can be exchanged for coins, taken as cards or mailed. */
    static Object candidates(GameServer.Req req, String use) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        synchronized (GameServer.state()) {
            for (ServerState.Win win : AccountApi.page(user.wins, "1", String.valueOf(user.wins.size()))) {
                if (unhandled(win) && (!"card".equals(use) || card(win))) {
                    list.add(win(req, user, win));
                }
            }
        }
        return ok(list);
    }

    /** The named wins of the account when all are unhandled (and cards for a card order), else null. */
    static List<ServerState.Win> open(ServerState.User user, List<String> ids, boolean cards) {
        List<ServerState.Win> wins = new ArrayList<>();
        for (String id : ids) {
            ServerState.Win found = null;
            for (ServerState.Win win : user.wins) {
                if (win.gorderId.equals(id) && unhandled(win) && (!cards || card(win)) && !wins.contains(win)) {
                    found = win;
                }
            }
            if (found == null) {
                return null;
            }
            wins.add(found);
        }
        return wins.isEmpty() ? null : wins;
    }

    /** Exchanges the dolls for their price in gift coins; answers the exchanged ids. */
    static Object exchange(GameServer.Req req, List<String> ids) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        ServerState state = GameServer.state();
        synchronized (state) {
            List<ServerState.Win> wins = open(user, ids, false);
            if (wins == null) {
                return fail(409, "娃娃已处理或不存在");
            }
            int coins = 0;
            for (ServerState.Win win : wins) {
                coins += goods(win.goodsId).price;
                win.status = 1;
                win.updateTime = System.currentTimeMillis();
            }
            state.credit(user, 0, coins, ServerState.OPS_EXCHANGE, "娃娃兑换鹭币");
            return ok(ids);
        }
    }

    static ServerState.Order newOrder(ServerState state, ServerState.User user, int type, List<ServerState.Win> wins) {
        ServerState.Order order = new ServerState.Order();
        order.orderId = state.newId(type == TYPE_CARD ? "K" : "D");
        order.type = type;
        order.createTime = System.currentTimeMillis();
        order.updateTime = order.createTime;
        order.wins.addAll(wins);
        for (ServerState.Win win : wins) {
            win.order = order;
            win.updateTime = order.createTime;
        }
        user.orders.add(order);
        return order;
    }

    /** Takes the dolls as virtual cards: a card order whose cards are given at once. */
    static Object dispatch(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        List<String> ids = AccountApi.ids(req.get("gorder_ids"));
        ServerState state = GameServer.state();
        synchronized (state) {
            List<ServerState.Win> wins = open(user, ids, true);
            if (wins == null) {
                return fail(409, "娃娃已处理或不能兑换卡券");
            }
            ServerState.Order order = newOrder(state, user, TYPE_CARD, wins);
            order.status = 5;
            for (ServerState.Win win : wins) {
                win.status = 12;
                order.cards.add(new String[]{order.orderId + order.cards.size(), UUID.randomUUID().toString().substring(0, 8)});
            }
            return ok(ids);
        }
    }

    static int postage(ServerState state, int count) {
        return count >= 2 ? 0 : state.postage;
    }

    static Object postage(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        ServerState state = GameServer.state();
        synchronized (state) {
            List<ServerState.Win> wins = open(user, AccountApi.ids(req.get("gorder_ids")), false);
            if (wins == null) {
                return fail(409, "娃娃已处理或不存在");
            }
            return ok(postage(state, wins.size()));
        }
    }

    /** Mails the dolls to the given address, paying the postage in coins. */
    static Object deliver(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        if (isEmpty(req.get("realname")) || isEmpty(req.get("phone")) || isEmpty(req.get("address"))) {
            return fail(400, "请填写完整的收货信息");
        }
        ServerState state = GameServer.state();
        synchronized (state) {
            List<ServerState.Win> wins = open(user, AccountApi.ids(req.get("gorder_ids")), false);
            if (wins == null) {
                return fail(409, "娃娃已处理或不存在");
            }
            int postage = postage(state, wins.size());
            if (postage > 0 && !state.spend(user, postage, ServerState.OPS_POSTAGE, "邮费")) {
                return fail(501, "鹭币不足，无法支付邮费");
            }
            ServerState.Order order = newOrder(state, user, TYPE_DELIVERY, wins);
            ServerState.Address address = new ServerState.Address();
            address.name = req.get("realname");
            address.phone = req.get("phone");
            address.province = req.get("province");
            address.city = req.get("city");
            address.area = req.get("area");
            address.detail = req.get("address");
            order.address = address;
            order.postage = postage;
            order.remark = req.get("userRemark");
            order.status = 1;
            order.expressCompany = "顺丰速运";
            order.expressId = "SF" + order.orderId.substring(1);
            for (ServerState.Win win : wins) {
                win.status = 5;
            }
            return ok(null);
        }
    }

    static ServerState.Order order(ServerState.User user, String orderId) {
        for (ServerState.Order order : user.orders) {
            if (order.orderId.equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** Confirms the receipt of a sent delivery. */
    static Object confirm(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (GameServer.state()) {
            ServerState.Order order = order(user, req.get("dorder_id"));
            if (order == null || order.type != TYPE_DELIVERY) {
                return fail(404, "订单不存在");
            }
            if (order.status != 1) {
                return fail(409, "订单尚未发货或已收货");
            }
            order.status = 2;
            order.updateTime = System.currentTimeMillis();
            for (ServerState.Win win : order.wins) {
                win.status = 6;
                win.updateTime = order.updateTime;
            }
            return ok(null);
        }
    }

    /** The dolls of an order grouped by goods (GoodsItem / OrderItem shape). */
    static List<Object> goodsItems(GameServer.Req req, ServerState.Order order, boolean withIds) {
        Map<String, List<String>> byGoods = new LinkedHashMap<>();
        for (ServerState.Win win : order.wins) {
            byGoods.computeIfAbsent(win.goodsId, k -> new ArrayList<>()).add(win.gorderId);
        }
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : byGoods.entrySet()) {
            Map<String, Object> item = map("goodsId", LobbyApi.parse(entry.getKey(), 0), "goodsType", "1",
                    "goodsName", goods(entry.getKey()).goodsName, "goodsUrl", req.image("goods_" + entry.getKey()),
                    "count", entry.getValue().size());
            if (withIds) {
                item.put("gorderIds", entry.getValue());
            }
            items.add(item);
        }
        return items;
    }

    static Object address(ServerState.User user, ServerState.Order order) {
        return order.address == null ? null : AccountApi.address(user, order.address);
    }

    static Object express(ServerState.Order order) {
        return order.expressId == null ? null
                : map("expressCompany", order.expressCompany, "expressId", order.expressId, "expressRemark", "");
    }

    static List<Object> cardDetails(ServerState.Order order) {
        List<Object> details = new ArrayList<>();
        for (int i = 0; i < order.cards.size(); i++) {
            String goodsId = order.wins.get(i).goodsId;
            List<Object> items = new ArrayList<>();
            items.add(map("cardId", order.orderId + "-" + (i + 1), "cardNo", order.cards.get(i)[0], "cardPass", order.cards.get(i)[1]));
            details.add(map("goodsId", goodsId, "goodsName", GameServer.state().cardGoods.get(goodsId), "count", 1, "cardItems", items));
        }
        return details;
    }

    /** Order list shape (MotherOrderInfo): 0 in progress, 2 done; its one package has the order's id. */
    static Map<String, Object> motherOrder(GameServer.Req req, ServerState.User user, ServerState.Order order) {
        List<Object> packages = new ArrayList<>();
        packages.add(map("orderId", order.orderId, "orderType", String.valueOf(order.type), "amount", order.wins.size(),
                "status", order.status, "goodsItems", goodsItems(req, order, false)));
        boolean done = order.status == 2 || order.status == 5;
        return map("morderId", order.orderId, "shortMorderId", shortId(order.orderId), "userId", user.userId,
                "accountAddress", address(user, order), "amount", order.wins.size(), "postage", order.postage,
                "packageItems", packages, "createTime", order.createTime, "updateTime", order.updateTime,
                "status", done ? 2 : 0, "morderType", order.type, "userRemark", order.remark);
    }

    static Object orders(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        synchronized (GameServer.state()) {
            for (ServerState.Order order : AccountApi.page(user.orders, req.get("pageNum"), req.get("pageSize"))) {
                list.add(motherOrder(req, user, order));
            }
        }
        return ok(list);
    }

    static Object orderInfo(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (GameServer.state()) {
            ServerState.Order order = order(user, req.get("morderId"));
            return order == null ? fail(404, "订单不存在") : ok(motherOrder(req, user, order));
        }
    }

    static Object packageInfo(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (GameServer.state()) {
            ServerState.Order order = order(user, req.get("packageId"));
            String type = req.get("orderType");
            if (order == null || (!isEmpty(type) && !type.equals(String.valueOf(order.type)))) {
                return fail(404, "包裹不存在");
            }
            return ok(map("orderId", order.orderId, "shortOrderId", shortId(order.orderId), "userId", user.userId,
                    "userRemark", order.remark, "dispatchRemark", "", "remark", "", "amount", order.wins.size(),
                    "cardDetails", cardDetails(order), "accountAddress", address(user, order), "postage", order.postage,
                    "expressInfo", express(order), "createTime", order.createTime, "updateTime", order.updateTime,
                    "status", order.status, "goodsItems", goodsItems(req, order, false)));
        }
    }

    /** Detail of a doll with its delivery or card order (GetGoodsInfoRet); gift=true answers it as giftOrder. */
    static Object winInfo(GameServer.Req req, boolean gift) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (GameServer.state()) {
            for (ServerState.Win win : user.wins) {
                if (win.gorderId.equals(req.get("gorderId"))) {
                    Map<String, Object> ret = map(gift ? "giftOrder" : "gameOrderWins", win(req, user, win));
                    ServerState.Order order = win.order;
                    if (order != null && order.type == TYPE_DELIVERY) {
                        ret.put("deliveryOrder", map("dorderId", order.orderId, "shortDorderId", shortId(order.orderId),
                                "userId", user.userId, "accountAddress", address(user, order), "winsAmount", order.wins.size(),
                                "postage", order.postage, "expressInfo", express(order), "createTime", order.createTime,
                                "updateTime", order.updateTime, "status", order.status, "items", goodsItems(req, order, true),
                                "userRemark", order.remark, "remark", ""));
                    } else if (order != null) {
                        ret.put("dispatchOrder", map("orderId", order.orderId, "shortOrderId", shortId(order.orderId),
                                "userId", user.userId, "remark", "", "dispatchRemark", "", "amount", order.wins.size(),
                                "goodsItems", goodsItems(req, order, true), "cardDetails", cardDetails(order),
                                "count", order.wins.size(), "createTime", order.createTime,
                                "updateTime", order.updateTime, "status", order.status));
                    }
                    return ok(ret);
                }
            }
        }
        return fail(404, "娃娃不存在");
    }

    /** Finished games, newest first (GameRecord, with the AppealRecord fields of the same path). */
    static Object games(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        synchronized (GameServer.state()) {
            List<ServerState.Game> finished = new ArrayList<>();
            for (ServerState.Game game : user.games) {
                if (game.status != 0) {
                    finished.add(game);
                }
            }
            for (ServerState.Game game : AccountApi.page(finished, req.get("pageNum"), req.get("pageSize"))) {
                ServerState.Goods goods = goods(game.goodsId);
                Map<String, Object> record = map("gorderId", game.win != null ? game.win.gorderId : game.gameId,
                        "shortGorderId", shortId(game.gameId), "userId", user.userId, "goodsId", game.goodsId,
                        "goodsType", "1", "goodsName", goods.goodsName, "goodsUrl", req.image("goods_" + game.goodsId),
                        "goodsWinPicUrl", req.image("goods_win_" + game.goodsId), "video", "",
                        "createTime", game.createTime, "status", game.status, "roomId", game.roomId,
                        "labelPrice", goods.labelPrice, "realPrice", game.price, "statusUpateTime", game.updateTime);
                record.putAll(map("refundStatus", 0, "refundStatusUpadteTime", 0, "catchTime", game.createTime,
                        "price", game.price, "appealId", "", "reason", "", "appealTime", 0));
                list.add(record);
            }
        }
        return ok(list);
    }

    /** Another player's won dolls (GetOtherGoodsListRet). */
    static Object othersWins(GameServer.Req req) {
        if (signedIn(req) == null) {
            return notLoggedIn();
        }
        ServerState.User other = GameServer.state().byUserId(req.get("userId"));
        if (other == null) {
            return fail(404, "用户不存在");
        }
        List<Object> list = new ArrayList<>();
        synchronized (GameServer.state()) {
            for (ServerState.Win win : AccountApi.page(other.wins, req.get("pageNum"), req.get("pageSize"))) {
                list.add(win(req, other, win));
            }
            return ok(map("nickName", other.nickname, "totalWinsTime", String.valueOf(other.wins.size()), "winsList", list));
        }
    }
}
