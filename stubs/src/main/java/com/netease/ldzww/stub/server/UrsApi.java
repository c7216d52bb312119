/*
 * Stand-in for the URS sign-in service (and part of the game's server stand-in described in GameServer):
 * the URS SDK stand-in (com.netease.loginapi.URSdk) posts its forms here. Accounts live in ServerState
 * (seed: test@163.com / test123456); a sign-in gives the device id (form field "id", the app's login_id)
 * a new token, which the API handlers then require as login_token.
 * Answers: {"retCode":200,"username":..,"ssn":..,"token":..} or {"retCode":<URS code>,"errorDesc":..}.
 * /urs/ticket gives the signed-in account a one-time web ticket ({"retCode":200,"ticket":..}), which the
 * ticket-login page (WebPages) takes once.
 */
package com.netease.ldzww.stub.server;

import static com.netease.ldzww.stub.server.GameServer.map;
import static com.netease.ldzww.stub.server.GameServer.register;
import static com.netease.ldzww.stub.server.LobbyApi.isEmpty;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UrsApi {

    /** URS channel of WeChat tokens (WxLoginHelper) */
    static final String CHANNEL_WEIXIN = "13";

    /** web tickets not yet used: ticket -> account name */
    private static final Map<String, String> TICKETS = new ConcurrentHashMap<>();

    static void install() {
        register("/urs/login", UrsApi::login);
        register("/urs/checkToken", UrsApi::checkToken);
        register("/urs/logout", UrsApi::logout);
        register("/urs/exchangeToken", UrsApi::exchangeToken);
        register("/urs/ticket", UrsApi::ticket);
        TICKETS.clear();
    }

    static Object error(int code, String desc) {
        return map("retCode", code, "errorDesc", desc);
    }

    static Object signedIn(String loginId, ServerState.User account) {
        String token = GameServer.state().signIn(loginId, account);
        return map("retCode", 200, "username", account.username, "ssn", account.username, "token", token);
    }

    static Object login(GameServer.Req req) {
        String id = req.get("id");
        if (isEmpty(id)) {
            return error(401, "SDK未初始化");
        }
        ServerState.User account = GameServer.state().accounts.get(req.get("username"));
        if (account == null) {
            return error(420, "用户不存在");
        }
        if (account.password == null || !account.password.equals(req.get("password"))) {
            return error(460, "密码错误");
        }
        return signedIn(id, account);
    }

    /** The account signed in on this device with this token, or null. */
    static ServerState.User current(GameServer.Req req) {
        ServerState.User user = GameServer.state().find(req.get("id"));
        String token = req.get("token");
        return user != null && user.token != null && user.token.equals(token) ? user : null;
    }

    static Object checkToken(GameServer.Req req) {
        ServerState.User user = current(req);
        if (user == null) {
            return error(401, "登录已失效");
        }
        return map("retCode", 200, "username", user.username, "ssn", user.username, "token", user.token);
    }

    static Object ticket(GameServer.Req req) {
        ServerState.User user = current(req);
        if (user == null) {
            return error(401, "登录已失效");
        }
        String ticket = UUID.randomUUID().toString().replace("-", "");
        TICKETS.put(ticket, user.username);
        return map("retCode", 200, "ticket", ticket);
    }

    /** The account name of a web ticket, which is used up; null for an unknown or used ticket. */
    static String takeTicket(String ticket) {
        return ticket == null ? null : TICKETS.remove(ticket);
    }

    static Object logout(GameServer.Req req) {
        ServerState.User user = current(req);
        if (user != null) {
            synchronized (GameServer.state()) {
                user.token = null;
                GameServer.state().users.remove(user.loginId);
            }
        }
        return map("retCode", 200);
    }

    /** Signs in with a third-party token; a WeChat token must be one the WeChat stand-in gave. */
    static Object exchangeToken(GameServer.Req req) {
        String id = req.get("id");
        String channel = req.get("channel");
        String accessToken = req.get("accessToken");
        if (isEmpty(id)) {
            return error(401, "SDK未初始化");
        }
        if (isEmpty(accessToken)) {
            return error(401, "第三方授权无效");
        }
        ServerState state = GameServer.state();
        ServerState.User account;
        if (CHANNEL_WEIXIN.equals(channel)) {
            String openid = state.wxTokens.get(accessToken);
            if (openid == null) {
                return error(401, "微信授权已失效");
            }
            account = state.account("wx_" + openid, state.wxUsers.get(openid));
            if (account.photoUrl == null) {
                account.photoUrl = req.image("wx_" + openid);
            }
        } else {
            String openId = !isEmpty(req.get("openId")) ? req.get("openId") : req.get("code");
            account = state.account(channel + "_" + (isEmpty(openId) ? accessToken : openId), null);
        }
        return signedIn(id, account);
    }
}
