/*
 * Stand-in for the game's server: its in-memory state (accounts, coins, machines, banners, won dolls,
 * orders, coupons, addresses) with a small plain seed. Part of the server stand-in described in GameServer.
 * Seed sign-in accounts: test@163.com / test123456 and player2@163.com / player2pass. Redeem codes: see redeemCodes below.
 */
package com.netease.ldzww.stub.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ServerState {

    /** kinds of coin ledger lines */
    public static final int OPS_RECHARGE = 1;
    public static final int OPS_GAME = 2;
    public static final int OPS_EXCHANGE = 3;
    public static final int OPS_REWARD = 4;
    public static final int OPS_POSTAGE = 5;

    public static class User {
        public String loginId;
        public String userId;
        public String accountType;
        public String nickname;
        /** AES key the device registered at regAppDevice.do */
        public String aesKey;
        public String deviceId;
        public String pushToken;
        public int realCoins;
        public int giftCoins;
        public boolean firstLoginDone;
        public int signCount;
        public String lastSignDay;
        /** reserved or played machine, set by the play-room handlers */
        public String roomId;
        public String goodsId;
        public int gameStatus;
        public String queuePosition;
        /** sign-in account (URS stand-in): name, password and the token of the current sign-in */
        public String username;
        public String password;
        public String token;
        public String photoUrl;
        /** who invited this account (their invite code), and how many it invited */
        public String invitedBy;
        public int inviteNum;
        public final List<Flow> flows = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Address> addresses = new ArrayList<>();
        /** games played, newest last; the play-room handlers add them */
        public final List<Game> games = new ArrayList<>();
        /** dolls won, newest last; the play-room handlers add them through win() */
        public final List<Win> wins = new ArrayList<>();
        public final List<Recharge> recharges = new ArrayList<>();
        /** delivery and card orders, newest last */
        public final List<Order> orders = new ArrayList<>();
        public final Set<String> redeemed = new HashSet<>();

        public String inviteCode() {
            return "YQ" + userId;
        }
    }

    /** One line of the coin ledger; direction 1 = income, 2 = spending. */
    public static class Flow {
        public String flowId;
        public int opsType;
        public String opsDesc;
        public int direction;
        public int realAmount;
        public int giftAmount;
        public long createTime;
    }

    /** A recharge coupon: type 1 takes amount off from threshold yuan up, type 2 takes amount off any package. */
    public static class Coupon {
        public String couponId;
        public String couponName;
        public int couponType;
        public int threshold;
        public int amount;
        public long activeTime;
        public long expireTime;
        public boolean used;
    }

    public static class Address {
        public String addressId;
        public String name;
        public String phone;
        public String province;
        public String city;
        public String area;
        public String detail;
        public int isDefault;
        public long createTime;
        public long updateTime;
    }

    /** One game; status 0 playing, 1 caught, 2 missed. */
    public static class Game {
        public String gameId;
        public String goodsId;
        public String roomId;
        public int price;
        public int status;
        public long createTime;
        public long updateTime;
        /** the won doll when status is 1 */
        public Win win;
        /** address of the game log that /game/exception/report.do named */
        public String logUrl;
    }

    /**
     * A won doll (game order). status: 0 not handled, 1 exchanged for coins, 4 waiting for delivery,
     * 5 sent, 6 received, 7 delivery rejected, 11 card in progress, 12 card given, 13 card rejected.
     */
    public static class Win {
        public String gorderId;
        public String goodsId;
        public String gameId;
        public int status;
        public long createTime;
        public long updateTime;
        /** the delivery or card order holding it */
        public Order order;
    }

    /** A coin package that can be bought. */
    public static class RechargeItem {
        public String rechargeId;
        public String name;
        public int price;
        public int realCoins;
        public int giftCoins;

        RechargeItem(String rechargeId, String name, int price, int realCoins, int giftCoins) {
            this.rechargeId = rechargeId;
            this.name = name;
            this.price = price;
            this.realCoins = realCoins;
            this.giftCoins = giftCoins;
        }
    }

    /** A recharge order; status 1 taken and waiting for payment, 7 closed, 10 paid. */
    public static class Recharge {
        public String orderId;
        public RechargeItem item;
        public String payType;
        public Coupon coupon;
        public int status;
        public long createTime;
    }

    /**
     * A delivery (type 1) or card (type 2) order with one package of the same id. Package status:
     * 0 waiting for delivery, 1 sent, 2 received, 5 cards given.
     */
    public static class Order {
        public String orderId;
        public int type;
        public int status;
        public final List<Win> wins = new ArrayList<>();
        public Address address;
        public int postage;
        public String remark;
        public String expressCompany;
        public String expressId;
        /** card number and password per doll, for card orders */
        public final List<String[]> cards = new ArrayList<>();
        public long createTime;
        public long updateTime;
    }

    /** What a redeem code credits: coins, or a coupon of couponAmount yuan from threshold yuan up. */
    public static class RedeemCode {
        public int coins;
        public int couponAmount;
        public int threshold;

        RedeemCode(int coins, int couponAmount, int threshold) {
            this.coins = coins;
            this.couponAmount = couponAmount;
            this.threshold = threshold;
        }
    }

    /** A file saved in LeanCloud storage. */
    public static class LeanFile {
        public final String name;
        public final byte[] data;

        LeanFile(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    public static class Goods {
        public String goodsId;
        public String goodsName;
        public String categoryId;
        public int price;
        public int labelPrice;
        /** 0 free, 1 in use, 2 under repair */
        public int status;
        public String tag;
        public String roomId;

        Goods(String goodsId, String goodsName, String categoryId, int price, int status, String tag) {
            this.goodsId = goodsId;
            this.goodsName = goodsName;
            this.categoryId = categoryId;
            this.price = price;
            this.labelPrice = price + 10;
            this.status = status;
            this.tag = tag;
            this.roomId = "r" + goodsId;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** category id -> name, in display order */
    public final Map<String, String> categories = new LinkedHashMap<>();
    public final List<Goods> goods = new ArrayList<>();
    /** coins granted by the first-login activity */
    public int newUserCoins = 10;
    /** coins granted per daily sign-in, by day of the 7-day cycle */
    public int[] signCoins = {1, 1, 2, 2, 3, 3, 5};
    /** sign-in accounts by name */
    public final Map<String, User> accounts = new LinkedHashMap<>();
    /** WeChat stand-in: access token -> openid, openid -> nickname */
    public final Map<String, String> wxTokens = new LinkedHashMap<>();
    public final Map<String, String> wxUsers = new LinkedHashMap<>();
    /** update service: the newest version, the oldest still allowed (older must update) and its package */
    public String appVersion = "1.0.0";
    public String appMinVersion = "1.0.0";
    public byte[] apk = "ldzww-1.0.0.apk".getBytes();
    public final List<RechargeItem> rechargeItems = new ArrayList<>();
    public final Map<String, RedeemCode> redeemCodes = new LinkedHashMap<>();
    /** goods that can be taken as a virtual card instead: goods id -> card name */
    public final Map<String, String> cardGoods = new LinkedHashMap<>();
    /** coins charged to mail one doll; two or more travel free */
    public int postage = 10;
    /** coins for the invitee and a coupon amount (yuan) for entering an invite code */
    public int inviteCoins = 5;
    public int inviteCouponAmount = 3;
    /** NOS object store: "bucket/objectName" -> bytes, and upload token -> the "bucket/objectName" it allows */
    public final Map<String, byte[]> nosObjects = new ConcurrentHashMap<>();
    public final Map<String, String> nosTokens = new ConcurrentHashMap<>();
    /** LeanCloud storage: file objectId -> file, and class name -> saved objects (their file fields hold the files) */
    public final Map<String, LeanFile> leanFiles = new ConcurrentHashMap<>();
    public final Map<String, List<Map<String, Object>>> leanObjects = new ConcurrentHashMap<>();
    private int lastUserId = 100000;
    private int lastId = 0;

    public ServerState() {
        categories.put("1", "热门");
        categories.put("2", "毛绒");
        goods.add(new Goods("1001", "小熊-代抓", "1", 20, 0, "新品"));
        goods.add(new Goods("1002", "兔子-代抓", "1", 30, 1, ""));
        goods.add(new Goods("1003", "柴犬", "2", 20, 0, ""));
        goods.add(new Goods("1004", "企鹅", "2", 25, 2, ""));
        String[][] seedAccounts = {{"test@163.com", "test123456", "测试玩家"}, {"player2@163.com", "player2pass", "第二玩家"}};
        for (String[] seed : seedAccounts) {
            User account = new User();
            account.userId = String.valueOf(++lastUserId);
            account.username = seed[0];
            account.password = seed[1];
            account.nickname = seed[2];
            accounts.put(account.username, account);
        }
        rechargeItems.add(new RechargeItem("6", "60鹭币", 6, 60, 0));
        rechargeItems.add(new RechargeItem("30", "300鹭币", 30, 300, 30));
        rechargeItems.add(new RechargeItem("98", "980鹭币", 98, 980, 120));
        redeemCodes.put("COINS20", new RedeemCode(20, 0, 0));
        redeemCodes.put("COUPON6", new RedeemCode(0, 6, 0));
        redeemCodes.put("COUPON10FROM30", new RedeemCode(0, 10, 30));
        cardGoods.put("1002", "视频会员月卡");
    }

    /** A new id with the given prefix, unique in this server. */
    public synchronized String newId(String prefix) {
        return prefix + System.currentTimeMillis() % 100000000 + (++lastId);
    }

    /** Signs the account in on the device loginId with a new token; later requests of loginId are its. */
    public synchronized String signIn(String loginId, User account) {
        if (account.loginId != null && !account.loginId.equals(loginId) && users.get(account.loginId) == account) {
            users.remove(account.loginId);
        }
        account.loginId = loginId;
        account.token = UUID.randomUUID().toString().replace("-", "");
        users.put(loginId, account);
        return account.token;
    }

    /** The account of a sign-in name, opened on first sight (third-party sign-in). */
    public synchronized User account(String username, String nickname) {
        User account = accounts.get(username);
        if (account == null) {
            account = new User();
            account.userId = String.valueOf(++lastUserId);
            account.username = username;
            account.nickname = nickname != null ? nickname : "玩家" + account.userId;
            accounts.put(username, account);
        }
        return account;
    }

    public synchronized User byUserId(String userId) {
        for (User user : users.values()) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        for (User user : accounts.values()) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** Credits real and gift coins and notes it in the ledger. */
    public synchronized void credit(User user, int realCoins, int giftCoins, int opsType, String desc) {
        user.realCoins += realCoins;
        user.giftCoins += giftCoins;
        flow(user, 1, realCoins, giftCoins, opsType, desc);
    }

    /** Takes coins, gift coins first; false (and nothing taken) when the balance is short. */
    public synchronized boolean spend(User user, int coins, int opsType, String desc) {
        if (coins > user.realCoins + user.giftCoins) {
            return false;
        }
        int gift = Math.min(coins, user.giftCoins);
        user.giftCoins -= gift;
        user.realCoins -= coins - gift;
        flow(user, 2, coins - gift, gift, opsType, desc);
        return true;
    }

    private void flow(User user, int direction, int realCoins, int giftCoins, int opsType, String desc) {
        Flow flow = new Flow();
        flow.flowId = newId("F");
        flow.opsType = opsType;
        flow.opsDesc = desc;
        flow.direction = direction;
        flow.realAmount = realCoins;
        flow.giftAmount = giftCoins;
        flow.createTime = System.currentTimeMillis();
        user.flows.add(flow);
    }

    /** Records a caught doll of a game and returns it (not handled yet). */
    public synchronized Win win(User user, Goods goods, String gameId) {
        Win win = new Win();
        win.gorderId = newId("G");
        win.goodsId = goods.goodsId;
        win.gameId = gameId;
        win.createTime = System.currentTimeMillis();
        win.updateTime = win.createTime;
        user.wins.add(win);
        return win;
    }

    public synchronized Coupon addCoupon(User user, String name, int couponType, int threshold, int amount) {
        Coupon coupon = new Coupon();
        coupon.couponId = newId("C");
        coupon.couponName = name;
        coupon.couponType = couponType;
        coupon.threshold = threshold;
        coupon.amount = amount;
        coupon.activeTime = System.currentTimeMillis();
        coupon.expireTime = coupon.activeTime + 30L * 24 * 3600 * 1000;
        user.coupons.add(coupon);
        return coupon;
    }

    public synchronized User find(String loginId) {
        return loginId == null ? null : users.get(loginId);
    }

    /** The account of loginId, opened on first sight (sign-in itself is the URS service's job). */
    public synchronized User user(String loginId) {
        User user = users.get(loginId);
        if (user == null) {
            user = new User();
            user.loginId = loginId;
            user.userId = String.valueOf(++lastUserId);
            user.nickname = "玩家" + user.userId;
            users.put(loginId, user);
        }
        return user;
    }

    public synchronized Goods goods(String goodsId) {
        for (Goods item : goods) {
            if (item.goodsId.equals(goodsId)) {
                return item;
            }
        }
        return null;
    }
}
