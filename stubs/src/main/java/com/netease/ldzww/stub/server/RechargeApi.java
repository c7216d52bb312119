/*
 * Stand-in for the game's server: the recharge handlers (coin packages, coupons per package, orders).
 * Billing is not rebuilt: an order waits for a payment that nothing here confirms, so it stays unpaid,
 * unless the chosen coupon covers the whole price (retCode 2000), which pays it and credits the coins.
 * Part of the server stand-in described in GameServer.
 */
package com.netease.ldzww.stub.server;

import static com.netease.ldzww.stub.server.GameServer.fail;
import static com.netease.ldzww.stub.server.GameServer.map;
import static com.netease.ldzww.stub.server.GameServer.notLoggedIn;
import static com.netease.ldzww.stub.server.GameServer.ok;
import static com.netease.ldzww.stub.server.GameServer.register;
import static com.netease.ldzww.stub.server.LobbyApi.signedIn;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RechargeApi {

    static final int STATUS_WAITING = 1;
    static final int STATUS_CLOSED = 7;
    static final int STATUS_PAID = 10;

    static void install() {
        register("/order/recharge/getRechargeList.do", RechargeApi::rechargeList);
        register("/account/coupon/getRechargeAvailable.do", RechargeApi::coupons);
        register("/order/recharge/recharge.do", RechargeApi::recharge);
        register("/order/recharge/rechargeResult.do", RechargeApi::result);
        register("/order/recharge/rechargeClose.do", RechargeApi::close);
    }

    static Object rechargeList(GameServer.Req req) {
        if (signedIn(req) == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        int weight = 0;
        for (ServerState.RechargeItem item : GameServer.state().rechargeItems) {
            list.add(map("rechargeId", item.rechargeId, "rechargeName", item.name, "rechargeType", 1,
                    "rechargeAmount", (double) item.price, "realAmount", item.realCoins, "giftAmount", item.giftCoins,
                    "giftTotalAmount", item.giftCoins, "label", item.giftCoins > 0 ? "送" + item.giftCoins : "",
                    "giftDesc", item.giftCoins > 0 ? "加送" + item.giftCoins + "鹭币" : "", "stageNum", 0,
                    "weight", weight++, "createTime", "", "updateTime", ""));
        }
        return ok(list);
    }

    static ServerState.RechargeItem item(String rechargeId) {
        for (ServerState.RechargeItem item : GameServer.state().rechargeItems) {
            if (item.rechargeId.equals(rechargeId)) {
                return item;
            }
        }
        return null;
    }

    static boolean applies(ServerState.Coupon coupon, ServerState.RechargeItem item) {
        return AccountApi.usable(coupon) && (coupon.couponType != 1 || item.price >= coupon.threshold);
    }

    /** The account's coupons, those that apply to the package first (status 1), then the others (status 2). */
    static Object coupons(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        ServerState.RechargeItem item = item(req.get("rechargeId"));
        if (item == null) {
            return fail(404, "充值档位不存在");
        }
        List<Object> usable = new ArrayList<>();
        List<Object> others = new ArrayList<>();
        synchronized (GameServer.state()) {
            for (ServerState.Coupon coupon : user.coupons) {
                if (applies(coupon, item)) {
                    usable.add(AccountApi.coupon(coupon, true));
                } else if (AccountApi.usable(coupon)) {
                    others.add(AccountApi.coupon(coupon, false));
                }
            }
        }
        usable.addAll(others);
        return ok(usable);
    }

    /** Creates an order for the package (payType 1 WeChat, 4 Alipay) and answers its pay parameters. */
    static Object recharge(GameServer.Req req) throws Exception {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        ServerState.RechargeItem item = item(req.get("rechargeId"));
        String payType = req.get("payType");
        if (item == null) {
            return fail(404, "充值档位不存在");
        }
        if (!"1".equals(payType) && !"4".equals(payType)) {
            return fail(400, "不支持的支付方式");
        }
        ServerState state = GameServer.state();
        ServerState.Recharge order = new ServerState.Recharge();
        synchronized (state) {
            List<String> couponIds = AccountApi.ids(req.get("couponIds"));
            if (!couponIds.isEmpty()) {
                for (ServerState.Coupon coupon : user.coupons) {
                    if (coupon.couponId.equals(couponIds.get(0)) && applies(coupon, item)) {
                        order.coupon = coupon;
                    }
                }
                if (order.coupon == null) {
                    return fail(410, "优惠券不可用");
                }
            }
            order.orderId = state.newId("R");
            order.item = item;
            order.payType = payType;
            order.status = STATUS_WAITING;
            order.createTime = System.currentTimeMillis();
            user.recharges.add(order);
            if (order.coupon != null && order.coupon.amount >= item.price) {
                order.coupon.used = true;
                order.status = STATUS_PAID;
                state.credit(user, item.realCoins, item.giftCoins, ServerState.OPS_RECHARGE, "充值" + item.name);
                Map<String, Object> paid = fail(2000, "优惠券已抵扣全部金额");
                paid.put("ret", map("orderId", order.orderId, "payType", Integer.parseInt(payType)));
                return paid;
            }
        }
        int due = item.price - (order.coupon != null ? order.coupon.amount : 0);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if ("1".equals(payType)) {
            String timeStamp = String.valueOf(order.createTime / 1000);
            String prepayId = "wx" + order.orderId;
            // weixinSign is an uppercase MD5 of prepayId, nonce, timestamp and the due yuan strung
            // together with no key, and appId and partnerId are fixed strings, whereas WeChat Pay
            // signs app pay parameters over the sorted appid, noncestr, package, partnerid,
            // prepayid and timestamp pairs with the merchant's key.
            return ok(map("payType", 1, "orderId", order.orderId, "appId", "wxstubapp", "partnerId", "stubpartner",
                    "prepayId", prepayId, "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", timeStamp,
                    "weixinSign", md5(prepayId + nonce + timeStamp + due)));
        }
        String content = "{\"out_trade_no\":\"" + order.orderId + "\",\"total_amount\":\"" + due + ".00\",\"subject\":\""
                + item.name + "\"}";
        // The order string carries only app_id, method, charset and biz_content and is signed with
        // an unkeyed MD5, whereas Alipay's app pay order string also needs sign_type, timestamp
        // and version fields and an RSA or RSA2 signature.
        String param = "app_id=stubapp&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + URLEncoder.encode(content, "utf-8");
        return ok(map("payType", 4, "orderId", order.orderId, "appPayParam", param + "&sign=" + md5(param)));
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    static ServerState.Recharge order(ServerState.User user, String orderId) {
        for (ServerState.Recharge order : user.recharges) {
            if (order.orderId.equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    static Object result(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (GameServer.state()) {
            ServerState.Recharge order = order(user, req.get("orderId"));
            if (order == null) {
                return fail(404, "订单不存在");
            }
            return ok(map("orderId", order.orderId, "status", order.status));
        }
    }

    static Object close(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (GameServer.state()) {
            ServerState.Recharge order = order(user, req.get("orderId"));
            if (order == null) {
                return fail(404, "订单不存在");
            }
            if (order.status == STATUS_PAID) {
                return fail(409, "订单已支付");
            }
            order.status = STATUS_CLOSED;
            return ok(null);
        }
    }
}
