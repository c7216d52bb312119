/*
 * Builds the GET request that tells the server the user is leaving a room. The login id and login
 * token from UserSession, plus the room id from the constructor, are sent as three plain query
 * parameters rather than one encrypted value.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.login.service.UserSession;
import com.netease.lede.patchbase.LedeIncementalChange;

import okhttp3.HttpUrl;

import plugin.webview.BaseRequestBuilder;

//离开直播间接口
public class LeaveRoomRequest extends BaseRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    private String mRoomId;

    public LeaveRoomRequest(String roomId){
        this.mRoomId = roomId;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454);
        }

        return "http://api.shop.example/game/leaveRoom.do";
    }

    @Override
    public void get(HttpUrl.Builder builder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -244459514, new Object[]{builder})) {
             $ledeIncementalChange.accessDispatch(this, -244459514, builder);return;
        }

        // Read when get runs, so a request built before a login change still sends whatever
        // UserSession holds at send time.
        String loginId = UserSession.getInstance().getLoginId();
        String loginToken = UserSession.getInstance().getLoginToken();

        builder.addQueryParameter("login_id", loginId)
                .addQueryParameter("login_token", loginToken)
                .addQueryParameter("roomId", mRoomId);
    }
}
