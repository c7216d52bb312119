/*
 * Stand-in for the game's server: the handlers of sharing and inviting (share texts, invite codes and
 * rewards), one per path. Daily sign-in is in LobbyApi. Part of the server stand-in described in GameServer.
 */
package com.netease.ldzww.stub.server;

import static com.netease.ldzww.stub.server.GameServer.fail;
import static com.netease.ldzww.stub.server.GameServer.map;
import static com.netease.ldzww.stub.server.GameServer.notLoggedIn;
import static com.netease.ldzww.stub.server.GameServer.ok;
import static com.netease.ldzww.stub.server.GameServer.register;
import static com.netease.ldzww.stub.server.LobbyApi.isEmpty;
import static com.netease.ldzww.stub.server.LobbyApi.signedIn;

import java.util.Map;

public class SocialApi {

    static void install() {
        register("/activity/operation/roomShare.do", req -> share(req, "room"));
        register("/activity/operation/caughtSuccessShare.do", req -> share(req, "caught"));
        register("/activity/operation/caughtRecordShare.do", req -> share(req, "record"));
        register("/activity/operation/inviteShare.do", req -> share(req, "invite"));
        register("/invite/getCode.do", SocialApi::inviteCode);
        register("/invite/isinvited.do", SocialApi::inviteStatus);
        register("/invite/sendCode.do", SocialApi::sendInviteCode);
    }

    /** Share text of a room, a catch, a game record or the invitation, with the sharer's invite code. */
    static Object share(GameServer.Req req, String kind) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        String goodsId = req.get("goodsId");
        String gameId = req.get("gameId");
        ServerState.Goods goods = isEmpty(goodsId) ? null : GameServer.state().goods(goodsId);
        if (!isEmpty(goodsId) && goods == null) {
            return fail(404, "娃娃不存在");
        }
        if (!isEmpty(gameId) && game(user, gameId) == null) {
            return fail(404, "游戏不存在");
        }
        String title;
        String subTitle;
        if ("invite".equals(kind) || goods == null) {
            title = user.nickname + "邀请你来抓娃娃";
            subTitle = "填写邀请码" + user.inviteCode() + "，领" + GameServer.state().inviteCoins + "鹭币";
        } else if ("room".equals(kind)) {
            title = "快来和我一起抓" + goods.goodsName;
            subTitle = goods.price + "鹭币一次，抓中包邮到家";
        } else {
            ServerState.Game game = isEmpty(gameId) ? null : game(user, gameId);
            title = (game == null || game.status == 1 ? "我抓到了" : "我差点抓到") + goods.goodsName;
            subTitle = "来看看我的抓娃娃记录";
        }
        String jumpUrl = req.base() + "/share/" + kind + "?code=" + user.inviteCode()
                + (goods != null ? "&goodsId=" + goods.goodsId : "") + (isEmpty(gameId) ? "" : "&gameId=" + gameId);
        return ok(map("shareType", 1, "title", title, "subTitle", subTitle, "remark", subTitle,
                "thumbnails", req.image(goods != null ? "goods_" + goods.goodsId : "invite"), "jumpUrl", jumpUrl,
                "inviteReward", GameServer.state().inviteCoins + "鹭币", "inviteCode", user.inviteCode()));
    }

    static ServerState.Game game(ServerState.User user, String gameId) {
        synchronized (GameServer.state()) {
            for (ServerState.Game game : user.games) {
                if (game.gameId.equals(gameId)) {
                    return game;
                }
            }
        }
        return null;
    }

    static Object inviteCode(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        ServerState state = GameServer.state();
        return ok(map("code", user.inviteCode(), "inviteNum", user.inviteNum, "commodityNum", 0,
                "giftNum", user.inviteNum * state.inviteCoins, "giftAmount", user.inviteNum * state.inviteCoins,
                "couponAmount", 0, "title", "邀请好友", "subtitle", "好友填写你的邀请码，你们都得鹭币",
                "imgUrl", req.image("invite"), "url", "ldzww://inviteFriend",
                "desc", "好友填写邀请码后，你得" + state.inviteCoins + "鹭币，好友得" + state.inviteCoins + "鹭币和"
                        + state.inviteCouponAmount + "元充值券"));
    }

    static Map<String, Object> rewards(GameServer.Req req) {
        ServerState state = GameServer.state();
        return map("title", "邀请好友", "subtitle", "邀请好友一起抓娃娃", "imgUrl", req.image("invite"),
                "url", "ldzww://inviteFriend", "inviteGiftNum", String.valueOf(state.inviteCoins),
                "inviteCouponNum", String.valueOf(state.inviteCouponAmount), "inviteImage", req.image("invited"),
                "inviteUrl", "ldzww://inviteFriend");
    }

    static Object inviteStatus(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        Map<String, Object> ret = rewards(req);
        ret.put("isinvited", user.invitedBy != null);
        return ok(ret);
    }

    /** Entering a friend's code, once: both get coins, the new player a recharge coupon too. */
    static Object sendInviteCode(GameServer.Req req) {
        ServerState.User user = signedIn(req);
        if (user == null) {
            return notLoggedIn();
        }
        String code = req.get("code") == null ? "" : req.get("code").trim().toUpperCase();
        ServerState state = GameServer.state();
        synchronized (state) {
            if (user.invitedBy != null) {
                return fail(409, "你已经填写过邀请码");
            }
            if (code.equals(user.inviteCode())) {
                return fail(400, "不能填写自己的邀请码");
            }
            ServerState.User inviter = code.startsWith("YQ") ? state.byUserId(code.substring(2)) : null;
            if (inviter == null) {
                return fail(404, "邀请码不存在");
            }
            user.invitedBy = code;
            inviter.inviteNum++;
            state.credit(inviter, 0, state.inviteCoins, ServerState.OPS_REWARD, "邀请好友奖励");
            state.credit(user, 0, state.inviteCoins, ServerState.OPS_REWARD, "填写邀请码奖励");
            state.addCoupon(user, state.inviteCouponAmount + "元充值券", 2, 0, state.inviteCouponAmount);
        }
        return ok(map("giftNum", String.valueOf(state.inviteCoins), "couponNum", String.valueOf(state.inviteCouponAmount),
                "rewardImage", req.image("invite_reward"), "rewardUrl", "ldzww://coupons"));
    }
}
