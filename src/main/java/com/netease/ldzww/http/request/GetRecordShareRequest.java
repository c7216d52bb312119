/*
 * Builds the GET request for the share state of one caught record. The goods id and game id go
 * into the encrypted params value alongside the login token, but only when both are present. As in
 * the other requests, the static hook can take over getPath and get before their bodies run.
 */
package com.netease.ldzww.http.request;

import android.text.TextUtils;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

//摇奖分享状态
public class GetRecordShareRequest extends AESEncryptRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Sent only together with mGameId.
     */
    private String mGoodsId;
    private String mGameId;

    public GetRecordShareRequest(String goodId, String game_id) {
        this.mGoodsId = goodId;
        this.mGameId = game_id;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454);
        }

        return "http://api.shop.example/activity/operation/caughtRecordShare.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -244459514, new Object[]{builder})) {
             $ledeIncementalChange.accessDispatch(this, -244459514, builder);return;
        }

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("login_token", UserSession.getInstance().getLoginToken());
        // The pair is all or nothing: goodsId "12" with an empty gameId yields a map holding only
        // login_token.
        if(!TextUtils.isEmpty(mGoodsId) && !TextUtils.isEmpty(mGameId)){
            requestMap.put("goodsId", mGoodsId);
            requestMap.put("gameId", mGameId);
        }

        // The whole map becomes one string, so the server sees a single params query parameter.
        String request = getAESEncryptedString(requestMap);

        builder.addQueryParameter("params", request);
    }
}
