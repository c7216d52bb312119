/*
 * Builds the GET request for sharing a live room tied to one goods id. get puts the login token,
 * plus the goods id when it is not empty, into a map that becomes the encrypted params query
 * value. Both methods check the static hook first.
 */
package com.netease.ldzww.http.request;

import android.text.TextUtils;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

//摇奖直播间分享
public class GetRoomShareRequest extends AESEncryptRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    /**
     * 商品Id
     */
    private String mGoodsId;

    public GetRoomShareRequest(String goodsId) {
        this.mGoodsId = goodsId;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454);
        }

        return "http://api.shop.example/activity/operation/roomShare.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -244459514, new Object[]{builder})) {
             $ledeIncementalChange.accessDispatch(this, -244459514, builder);return;
        }

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("login_token", UserSession.getInstance().getLoginToken());
        // A null or empty id leaves goodsId out entirely rather than sending an empty value.
        if(!TextUtils.isEmpty(mGoodsId)){
            requestMap.put("goodsId", mGoodsId);
        }

        // Nothing is added to the builder except this encrypted string.
        String request = getAESEncryptedString(requestMap);

        builder.addQueryParameter("params", request);
    }

}
