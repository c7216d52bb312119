/*
 * Stand-in for WeChat's OAuth web API (api.weixin.qq.com, reached through ldzww.server like every request):
 * an auth code from the WeChat app (any non-empty code; the same code stands for the same WeChat user)
 * gives an access token and openid; the token then gives the user's profile. Tokens are kept in
 * ServerState so that the URS stand-in can exchange them. Part of the server stand-in (see GameServer).
 */
package com.netease.ldzww.stub.server;

import static com.netease.ldzww.stub.server.GameServer.map;
import static com.netease.ldzww.stub.server.GameServer.register;
import static com.netease.ldzww.stub.server.LobbyApi.isEmpty;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class WeixinApi {

    static void install() {
        register("/sns/oauth2/access_token", WeixinApi::accessToken);
        register("/sns/userinfo", WeixinApi::userInfo);
    }

    static Object accessToken(GameServer.Req req) {
        String code = req.get("code");
        if (isEmpty(code)) {
            return map("errcode", 40029, "errmsg", "invalid code");
        }
        String openid = "o" + Integer.toHexString(code.hashCode());
        String token = UUID.randomUUID().toString().replace("-", "");
        ServerState state = GameServer.state();
        synchronized (state) {
            state.wxTokens.put(token, openid);
            if (!state.wxUsers.containsKey(openid)) {
                state.wxUsers.put(openid, "微信用户" + openid.substring(1, Math.min(5, openid.length())));
            }
        }
        return map("access_token", token, "expires_in", 7200, "refresh_token", "r" + token, "openid", openid,
                "scope", "snsapi_userinfo", "unionid", "u" + openid);
    }

    static Object userInfo(GameServer.Req req) {
        ServerState state = GameServer.state();
        String openid;
        String nickname;
        synchronized (state) {
            openid = state.wxTokens.get(req.get("access_token"));
            nickname = state.wxUsers.get(openid);
        }
        if (openid == null) {
            return map("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
        }
        if (!openid.equals(req.get("openid"))) {
            return map("errcode", 40003, "errmsg", "invalid openid");
        }
        Map<String, Object> info = map("openid", openid, "nickname", nickname, "sex", 0, "province", "", "city", "",
                "country", "CN", "headimgurl", req.image("wx_" + openid));
        info.put("privilege", new ArrayList<>());
        info.put("unionid", "u" + openid);
        return info;
    }
}
