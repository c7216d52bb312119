/*
 * Stand-in for the game's server: the handlers of the account pages (coupons, coin ledger, redeem codes,
 * address book), one per path. Part of the server stand-in described in GameServer.
 */
package com.netease.ldzww.stub.server;

import static com.netease.ldzww.stub.server.GameServer.fail;
import static com.netease.ldzww.stub.server.GameServer.map;
import static com.netease.ldzww.stub.server.GameServer.notLoggedIn;
import static com.netease.ldzww.stub.server.GameServer.ok;
import static com.netease.ldzww.stub.server.GameServer.register;
import static com.netease.ldzww.stub.server.LobbyApi.isEmpty;
import static com.netease.ldzww.stub.server.LobbyApi.parse;
import static com.netease.ldzww.stub.server.LobbyApi.signedIn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AccountApi {

    /**
     * Milliseconds in one day, used only to turn a coupon's remaining time into whole days for
     * expireDay.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Binds each request path to its handler in this class through GameServer.register, so a new
     * account page takes one more line here.
     */
    static void install() {
        register("/account/coupon/getCouponCount.do", AccountApi::couponCount);
        register("/account/coupon/getAll.do", AccountApi::coupons);
        register("/account/coin/getAccountCoinFlow.do", AccountApi::coinFlow);
        register("/account/coupon/redeemCode.do", AccountApi::redeemCode);
        register("/account/address/queryAddressList.do", AccountApi::addresses);
        register("/account/address/addAddress.do", AccountApi::addAddress);
        register("/account/address/updateAddress.do", AccountApi::updateAddress);
        register("/account/address/deleteAddress.do", AccountApi::deleteAddresses);
        register("/account/address/setDefaultAddress.do", AccountApi::setDefaultAddress);
    }

    /** One page (pageNum from 1) of a list kept newest last, newest first. */
    static <T> List<T> page(List<T> newestLast, String pageNum, String pageSize) {
        // Whatever parse returns, Math.max keeps the page size at least 1 and the page number at
        // least 1, so a zero or negative value from the request gives the first page of one item
        // instead of a negative offset.
        int size = Math.max(1, parse(pageSize, 20));
        int from = (Math.max(1, parse(pageNum, 1)) - 1) * size;
        List<T> page = new ArrayList<>();
        // Walks backwards from the newest item, skipping the earlier pages. Example: 5 items,
        // pageNum 2, pageSize 2 gives from 2, so i starts at 2 and the page holds items 2 and 1; a
        // page past the end starts below 0 and comes back empty.
        for (int i = newestLast.size() - 1 - from; i >= 0 && page.size() < size; i--) {
            page.add(newestLast.get(i));
        }
        return page;
    }

    /** The ids of a JSON array of strings or numbers, or of a comma-separated list. */
    static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        // Brackets, quotes and whitespace are stripped before splitting, so ["A1", "A2"] and A1,A2
        // both give [A1, A2]; null gives no ids, and empty pieces such as the one in "A1,,A2" are
        // skipped.
        for (String id : (text == null ? "" : text.replaceAll("[\\[\\]\"\\s]", "")).split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    static String day(long time) {
        // A new SimpleDateFormat is made on each call, formatting in the default time zone.
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }

    static boolean usable(ServerState.Coupon coupon) {
        // A coupon counts only while it is not used and its expiry is still later than the current
        // time.
        return !coupon.used && coupon.expireTime > System.currentTimeMillis();
    }

    /** status 1 = can be used (here), 2 = cannot */
    static Map<String, Object> coupon(ServerState.Coupon coupon, boolean applies) {
        return map("couponId", coupon.couponId, "couponName", coupon.couponName,
                "couponDesc", "充值鹭币可用", "couponApplyDesc", coupon.couponType == 1 ? "满" + coupon.threshold + "元可用" : "无门槛",
                "couponType", coupon.couponType, "status", applies ? 1 : 2, "threshold", String.valueOf(coupon.threshold),
                "couponAmount", String.valueOf(coupon.amount), "activeTime", day(coupon.activeTime),
                "expireTime", day(coupon.expireTime),
                "expireDay", (int) ((coupon.expireTime - System.currentTimeMillis()) / DAY));
    }

    static Object couponCount(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        int count = 0;
        // The handlers lock the shared state object while reading or changing a user's lists, so
        // they do not interleave with other handlers that lock the same object.
        synchronized (GameServer.state()) {
            for (ServerState.Coupon coupon : user.coupons) {
                // Uses the same usable test as coupons, so the count matches the length of that
                // list at the same moment.
                if (usable(coupon)) {
                    count++;
                }
            }
        }
        return ok(map("couponCount", count));
    }

    static Object coupons(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        synchronized (GameServer.state()) {
            for (ServerState.Coupon coupon : user.coupons) {
                if (usable(coupon)) {
                    list.add(coupon(coupon, true));
                }
            }
        }
        return ok(list);
    }

    static Object coinFlow(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        synchronized (GameServer.state()) {
            for (ServerState.Flow flow : page(user.flows, req.get("pageNum"), req.get("pageSize"))) {
                // opsId repeats the flowId, and totalAmount is the sum of the real and gift
                // amounts.
                list.add(map("flowId", flow.flowId, "userId", user.userId, "opsType", flow.opsType, "opsId", flow.flowId,
                        "opsDesc", flow.opsDesc, "opsDirection", flow.direction, "realAmount", flow.realAmount,
                        "giftAmount", flow.giftAmount, "totalAmount", flow.realAmount + flow.giftAmount,
                        "createTime", flow.createTime));
            }
        }
        return ok(list);
    }

    /** A code credits the coins or the coupon that its entry in ServerState.redeemCodes names, once per account. */
    static Object redeemCode(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        // The code is trimmed and upper-cased before lookup, so " abc " finds the entry stored
        // under ABC.
        String code = req.get("redeemCode") == null ? "" : req.get("redeemCode").trim().toUpperCase();
        ServerState state = GameServer.state();
        synchronized (state) {
            ServerState.RedeemCode redeem = state.redeemCodes.get(code);
            if (redeem == null) {
                return fail(430, "兑换码无效");
            }
            // add returning false means this account already holds the code; the code is recorded
            // before anything is credited, so a repeat is refused with 431 even if it would credit
            // nothing.
            if (!user.redeemed.add(code)) {
                return fail(431, "兑换码已使用");
            }
            StringBuilder message = new StringBuilder("兑换成功，获得");
            if (redeem.coins > 0) {
                state.credit(user, 0, redeem.coins, ServerState.OPS_REWARD, "兑换码" + code);
                message.append(redeem.coins).append("鹭币");
            }
            // Example: couponAmount 10 with threshold 50 gives a type 1 coupon named 满50减10元券;
            // threshold 0 gives a type 2 coupon named 10元充值券. With coins of 100 as well, the
            // message reads 兑换成功，获得100鹭币和满50减10元券.
            if (redeem.couponAmount > 0) {
                String name = redeem.threshold > 0 ? "满" + redeem.threshold + "减" + redeem.couponAmount + "元券"
                        : redeem.couponAmount + "元充值券";
                state.addCoupon(user, name, redeem.threshold > 0 ? 1 : 2, redeem.threshold, redeem.couponAmount);
                message.append(redeem.coins > 0 ? "和" : "").append(name);
            }
            return ok(map("message", message.toString()));
        }
    }

    static Map<String, Object> address(ServerState.User user, ServerState.Address address) {
        // status is always 1 and areasInfo always empty; the user's id is added from the owner,
        // not read from the address.
        return map("addressId", address.addressId, "userId", user.userId, "consigneeName", address.name,
                "province", address.province, "city", address.city, "area", address.area, "detail", address.detail,
                "phone", address.phone, "status", 1, "isDefault", address.isDefault,
                "createTime", address.createTime, "updateTime", address.updateTime, "areasInfo", "");
    }

    /** The default address first, then the newest. */
    static Object addresses(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        synchronized (GameServer.state()) {
            // Asking page for one page as large as the list returns every address newest first.
            // Example: A1, A2, A3 added in that order with A2 the default gives A2, A3, A1.
            for (ServerState.Address address : page(user.addresses, "1", String.valueOf(user.addresses.size()))) {
                if (address.isDefault == 1) {
                    list.add(0, address(user, address));
                } else {
                    list.add(address(user, address));
                }
            }
        }
        return ok(list);
    }

    static ServerState.Address findAddress(ServerState.User user, String addressId) {
        // A linear search over this user's addresses only, so an id belonging to another user
        // gives null and the handlers answer 404.
        for (ServerState.Address address : user.addresses) {
            if (address.addressId.equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    /** A phone that is given but is no mainland mobile number of 11 digits. */
    static boolean badPhone(String phone) {
        // An empty phone is not bad here; fill rejects it separately. Example: ten digits or a
        // number written with +86 fails the 11-digit match.
        return !isEmpty(phone) && !phone.matches("\\d{11}");
    }

    /** Fills the address from the request; false when a required field is empty. */
    static boolean fill(ServerState.Address address, GameServer.Req req) {
        // All required fields are checked before any is written, so a rejected request leaves an
        // existing address unchanged; city and area are optional and are overwritten even when
        // absent.
        if (isEmpty(req.get("name")) || isEmpty(req.get("phone")) || isEmpty(req.get("province"))
                || isEmpty(req.get("detail"))) {
            return false;
        }
        address.name = req.get("name");
        address.phone = req.get("phone");
        address.province = req.get("province");
        address.city = req.get("city");
        address.area = req.get("area");
        address.detail = req.get("detail");
        address.updateTime = System.currentTimeMillis();
        return true;
    }

    static void makeDefault(ServerState.User user, ServerState.Address chosen) {
        for (ServerState.Address address : user.addresses) {
            // Afterwards exactly the chosen address carries 1 and every other address carries 0.
            address.isDefault = address == chosen ? 1 : 0;
        }
    }

    /** The first address, or one marked isDefault=1, becomes the default. */
    static Object addAddress(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        // The phone check and fill run on a fresh object that is not yet in the user's list, so
        // they need no lock.
        ServerState.Address address = new ServerState.Address();
        if (badPhone(req.get("phone"))) {
            return fail(400, "请输入11位手机号码");
        }
        if (!fill(address, req)) {
            return fail(400, "请填写完整的收货信息");
        }
        ServerState state = GameServer.state();
        synchronized (state) {
            address.addressId = state.newId("A");
            // createTime copies the updateTime that fill just set, so a new address has equal
            // create and update times.
            address.createTime = address.updateTime;
            user.addresses.add(address);
            // The first address of a user always becomes the default; a later one does so only
            // when isDefault is "1", which clears the mark from every other address.
            if (user.addresses.size() == 1 || "1".equals(req.get("isDefault"))) {
                makeDefault(user, address);
            }
        }
        return ok(null);
    }

    static Object updateAddress(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (GameServer.state()) {
            ServerState.Address address = findAddress(user, req.get("addressId"));
            if (address == null) {
                return fail(404, "地址不存在");
            }
            // The phone is checked before fill, so a bad number is refused with 400 and the
            // address keeps its old fields; the default mark is left as it was.
            if (badPhone(req.get("phone"))) {
                return fail(400, "请输入11位手机号码");
            }
            if (!fill(address, req)) {
                return fail(400, "请填写完整的收货信息");
            }
        }
        return ok(null);
    }

    static Object deleteAddresses(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        List<String> ids = ids(req.get("addressIdList"));
        synchronized (GameServer.state()) {
            // Every id is checked before any removal, so a request naming one unknown id deletes
            // nothing and answers 404; an empty id list answers ok and removes nothing.
            for (String id : ids) {
                if (findAddress(user, id) == null) {
                    return fail(404, "地址不存在");
                }
            }
            for (String id : ids) {
                // A repeated id is removed once, since its second lookup gives null. Deleting the
                // default address leaves no address marked default until one is set again.
                user.addresses.remove(findAddress(user, id));
            }
        }
        return ok(null);
    }

    static Object setDefaultAddress(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (GameServer.state()) {
            ServerState.Address address = findAddress(user, req.get("addressId"));
            if (address == null) {
                return fail(404, "地址不存在");
            }
            // Only this step changes which address is default; the lookup before it gives 404 for
            // an id the user does not own.
            makeDefault(user, address);
        }
        return ok(null);
    }
}
