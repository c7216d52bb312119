/*
 * Stand-in for the game's server: the handlers of start-up, login and the lobby (one per path).
 * Part of the server stand-in described in GameServer; other areas add their own install().
 */
package com.netease.ldzww.stub.server;

import static com.netease.ldzww.stub.server.GameServer.fail;
import static com.netease.ldzww.stub.server.GameServer.map;
import static com.netease.ldzww.stub.server.GameServer.notLoggedIn;
import static com.netease.ldzww.stub.server.GameServer.ok;
import static com.netease.ldzww.stub.server.GameServer.register;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LobbyApi {

    private static final long DAY = 24L * 3600 * 1000;

    static void install() {
        register("/activity/queryPopupImgForAppTg.do", LobbyApi::splashAd);
        register("/common/ini/extendIni/batchGetExtendIni.do", LobbyApi::extendIni);
        register("/common/account/regAppDevice.do", LobbyApi::regAppDevice);
        register("/push/getToken", LobbyApi::pushToken);
        register("/node", LobbyApi::pushNode);
        register("/account/info/queryAccountInfo.do", LobbyApi::accountInfo);
        register("/account/coin/getAccountCoin.do", LobbyApi::coins);
        register("/activity/banner/queryAppIndexBanners.do", LobbyApi::banners);
        register("/game/getGoodsByCategory.do", LobbyApi::goodsByCategory);
        register("/activity/operation/userFirstLoginActivity/participate.do", LobbyApi::firstLogin);
        register("/activity/banner/queryUserGuideBanner.do", LobbyApi::operationFloat);
        register("/resource/queryResource.do", LobbyApi::resource);
        register("/activity/dailyRegister/query.do", LobbyApi::signInfo);
        register("/activity/dailyRegister/register.do", LobbyApi::sign);
        register("/activity/banner/queryPopupImgForCommon.do", LobbyApi::popups);
        register("/game/userInfo.do", LobbyApi::gameUserInfo);
        register("/game/getNewUserGoods.do", LobbyApi::newUserGoods);
        register("/checkVersion.html", LobbyApi::checkVersion);
    }

    /** The account of a request that must be signed in: known login_id, readable params, its login token. */
    static ServerState.User signedIn(GameServer.Req req) {
        ServerState.User user = req.user();
        if (user == null || (req.get("params") != null && !req.decrypted) || isEmpty(req.get("login_token"))
                || (user.token != null && !user.token.equals(req.get("login_token")))) {
            return null;
        }
        return user;
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    static Object splashAd(GameServer.Req req) {
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        list.add(map("id", "ad1", "title", "签到领鹭币", "uri", "ldzww://sign", "imageURI", req.image("splash"),
                "fromDate", now - DAY, "toDate", now + DAY, "updateTime", now, "outHeight", 0, "outWidth", 0));
        Map<String, Object> result = map("retCode", 200, "retDesc", "成功");
        result.put("imgList", list);
        return result;
    }

    static Object extendIni(GameServer.Req req) {
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("HomeBroadcast", map("homeBroadcast", "欢迎来到抓娃娃，新用户登录送鹭币"));
        all.put("GameTimeProperty", map("loadVideoTimeInterval", "10", "waitReadyMsgTimeInterval", "10",
                "waitStartPlayRespTimeInterval", "10", "waitGameResultTimeInterval", "30",
                "timeTipCount", "1", "barrageFrequencyTimeInterval", "3"));
        all.put("warmingTips", map("warmingTips", "娃娃抓中后可邮寄到家或兑换鹭币", "sharePromptInfo", "分享给好友",
                "exchangeCardDialogTips", "确认兑换成卡券吗？", "exchangeCardWarmTips", "卡券兑换后不可撤销",
                "awardTips", "邀请好友得鹭币"));
        all.put("redeemCodeDesc", map("redeemCodeDesc", "输入兑换码领取鹭币"));
        all.put("notice", map("myDollList", "抓中的娃娃保存30天", "myOrderList", "订单三天内发货",
                "mailDollBoard", "满两个包邮", "mailDetailBoard", "请核对收货地址",
                "exchangeCoinBoard", "娃娃可兑换鹭币", "exchangeCardBoard", "娃娃可兑换卡券"));
        all.put("switch", map("invite", "1", "shareReward", "1"));
        all.put("shareModelImage", map());
        Map<String, Object> ret = new LinkedHashMap<>();
        String names = req.get("iniNameArray");
        for (String name : (names == null ? "" : names).split(",")) {
            if (all.containsKey(name.trim())) {
                ret.put(name.trim(), all.get(name.trim()));
            }
        }
        return ok(ret);
    }

    /** Binds the device: keeps its push data and the AES key that later requests are encrypted with. */
    static Object regAppDevice(GameServer.Req req) {
        String loginId = req.get("appId");
        if (isEmpty(loginId) || isEmpty(req.get("login_token"))) {
            return notLoggedIn();
        }
        String key = req.get("params");
        if (key == null || !key.matches("[0-9a-fA-F]{32}|[0-9a-fA-F]{48}|[0-9a-fA-F]{64}")) {
            return fail(400, "设备密钥无效");
        }
        ServerState.User user = GameServer.state().user(loginId);
        user.aesKey = key;
        user.deviceId = req.get("deviceId");
        return ok("");
    }

    static Object pushToken(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        user.pushToken = UUID.randomUUID().toString();
        return ok(user.pushToken);
    }

    static Object pushNode(GameServer.Req req) {
        String host = req.base().substring("http://".length());
        int colon = host.lastIndexOf(':');
        if (colon > 0 && !host.endsWith("]")) {
            host = host.substring(0, colon);
        }
        return map("retCode", 200, "node", host + ":" + GameServer.pushPort());
    }

    static Object accountInfo(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        user.accountType = req.get("accountType");
        return ok(map("accId", "acc" + user.userId, "accToken", "nim-" + user.userId, "userId", user.userId,
                "accountId", user.loginId, "nickname", user.nickname, "photoUrl", user.photoUrl != null ? user.photoUrl : req.image("avatar"), "status", "1"));
    }

    static Object coins(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        Map<String, Object> ret = map("userId", user.userId, "totalAmount", user.realCoins + user.giftCoins,
                "realAmount", user.realCoins, "giftAmount", user.giftCoins);
        if ("1".equals(req.get("isGetRecharge"))) {
            ret.put("rechargeGroup", map("groupId", "1", "groupName", "默认", "guideText",
                    user.realCoins == 0 ? "首充有礼" : "充值享优惠", "userType", user.realCoins == 0 ? "0" : "1"));
        }
        return ok(ret);
    }

    static Object banners(GameServer.Req req) {
        List<Object> list = new ArrayList<>();
        list.add(map("title", "每日签到", "uri", "ldzww://sign", "imageURI", req.image("banner_sign")));
        list.add(map("title", "邀请好友", "uri", "ldzww://inviteFriend", "imageURI", req.image("banner_invite")));
        return ok(list);
    }

    static Map<String, Object> goodsItem(GameServer.Req req, ServerState.Goods goods, int position) {
        return map("gameType", 1, "goodsId", goods.goodsId, "goodsName", goods.goodsName,
                "goodsHeadPicUrl", req.image("goods_" + goods.goodsId), "goodsDetailPicUrl", req.image("goods_detail_" + goods.goodsId),
                "goodsWinPicUrl", req.image("goods_win_" + goods.goodsId), "realPrice", goods.price, "weight", 0,
                "tag", goods.tag, "status", goods.status, "position", position, "labelPrice", goods.labelPrice);
    }

    /** All categories with their first page, or one category's page (pageNum from 1, pageSize items). */
    static Object goodsByCategory(GameServer.Req req) {
        int pageSize = parse(req.get("pageSize"), 15);
        int pageNum = Math.max(1, parse(req.get("pageNum"), 1));
        String only = req.get("categorys");
        ServerState state = GameServer.state();
        List<Object> ret = new ArrayList<>();
        for (Map.Entry<String, String> category : state.categories.entrySet()) {
            if (!isEmpty(only) && !only.equals(category.getKey())) {
                continue;
            }
            List<Object> page = new ArrayList<>();
            int index = 0;
            for (ServerState.Goods goods : state.goods) {
                if (goods.categoryId.equals(category.getKey())) {
                    if (index >= (pageNum - 1) * pageSize && index < pageNum * pageSize) {
                        page.add(goodsItem(req, goods, index));
                    }
                    index++;
                }
            }
            ret.add(map("categoryName", category.getValue(), "categoryId", category.getKey(), "goodsList", page));
        }
        return ok(ret);
    }

    static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The first call of an account grants the newcomer coins and asks for the guide. */
    static Object firstLogin(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        synchronized (user) {
            if (user.firstLoginDone) {
                return map("retCode", 200, "userGuide", 0, "coinPopups", 0, "localCoinPopups", 0, "coinAmount", 0);
            }
            user.firstLoginDone = true;
            int coins = GameServer.state().newUserCoins;
            GameServer.state().credit(user, 0, coins, ServerState.OPS_REWARD, "新用户奖励");
            return map("retCode", 200, "userGuide", 1, "coinPopups", 1, "localCoinPopups", 1, "coinAmount", coins);
        }
    }

    static Object operationFloat(GameServer.Req req) {
        return ok(map("image_url", req.image("float"), "func_url", "ldzww://sign"));
    }

    static Object resource(GameServer.Req req) {
        List<Object> list = new ArrayList<>();
        if ("resourceTab".equals(req.get("module"))) {
            list.add(map("image_url", req.image("tab_sign"), "func_url", "ldzww://sign", "text", "签到"));
            list.add(map("image_url", req.image("tab_invite"), "func_url", "ldzww://inviteFriend", "text", "邀请"));
            list.add(map("image_url", req.image("tab_redeem"), "func_url", "ldzww://redeemCode", "text", "兑换码"));
            list.add(map("image_url", req.image("tab_dolls"), "func_url", "ldzww://goodslist?tab=all", "text", "我的娃娃"));
        } else if ("roomFloat".equals(req.get("module"))) {
            list.add(map("image_url", req.image("room_float"), "func_url", "ldzww://fastRecharge?rechargeId=6", "text", "充值"));
        }
        return ok(list);
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static Object signInfo(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        int[] rewards = GameServer.state().signCoins;
        synchronized (user) {
            boolean signedToday = today().equals(user.lastSignDay);
            int checked = user.signCount % rewards.length;
            if (signedToday && checked == 0 && user.signCount > 0) {
                checked = rewards.length;
            }
            int todayIndex = signedToday ? checked - 1 : checked;
            List<Object> cycle = new ArrayList<>();
            for (int i = 0; i < rewards.length; i++) {
                cycle.add(map("today", i == todayIndex, "title", "第" + (i + 1) + "天", "text", "+" + rewards[i] + "鹭币",
                        "index", i, "url", req.image("sign_" + (i + 1)), "todayStatus", i < checked ? 1 : 0));
            }
            return ok(map("todayStatus", signedToday ? 1 : 0, "hasChecked", checked, "activityTime", "",
                    "remark", "连续签到7天为一个周期", "resourceImage", req.image("sign"), "cycleCount", rewards.length, "cycle", cycle));
        }
    }

    static Object sign(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        int[] rewards = GameServer.state().signCoins;
        synchronized (user) {
            if (today().equals(user.lastSignDay)) {
                return fail(501, "今天已经签到过了");
            }
            int coins = rewards[user.signCount % rewards.length];
            user.signCount++;
            user.lastSignDay = today();
            GameServer.state().credit(user, 0, coins, ServerState.OPS_REWARD, "每日签到");
            return ok(map("rewardType", "coin", "rewardScheme", "+" + coins + "鹭币"));
        }
    }

    static Object popups(GameServer.Req req) {
        List<Object> list = new ArrayList<>();
        list.add(map("id", "pop1", "title", "新品上架", "uri", "ldzww://home?categoryId=1", "imageURI", req.image("popup"), "type", "1"));
        Map<String, Object> result = map("retCode", 200, "retDesc", "成功");
        result.put("popupImg", list);
        return result;
    }

    static Object gameUserInfo(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        return ok(map("roomId", user.roomId, "status", user.gameStatus, "position", user.queuePosition, "goodsId", user.goodsId));
    }

    static Object newUserGoods(GameServer.Req req) {
        if (signedIn(req) == null) {
            return notLoggedIn();
        }
        for (ServerState.Goods goods : GameServer.state().goods) {
            if (goods.status == 0) {
                return ok(map("goodsId", goods.goodsId));
            }
        }
        return fail(251, "暂无空闲的娃娃机");
    }

    /** The update service (DeployAppRequest): result 100 with the newest and minimum versions and the package. */
    static Object checkVersion(GameServer.Req req) throws Exception {
        ServerState state = GameServer.state();
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(state.apk)) {
            md5.append(String.format("%02x", b));
        }
        return map("result", 100, "version", state.appVersion, "minorVer", state.appMinVersion,
                "desc", "", "fullUrl", req.base() + "/apk/ldzww-" + state.appVersion + ".apk", "fullMd5", md5.toString());
    }
}
