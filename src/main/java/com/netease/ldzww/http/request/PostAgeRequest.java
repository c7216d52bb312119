/*
 * Builds the POST request that asks for the postage cost of delivering the given orders. post
 * builds a form body with a single params field holding the encrypted login token and order ids.
 * _access$super gives the hook a route back to the inherited post() when this override is
 * dispatched away.
 */
package com.netease.ldzww.http.request;

import com.netease.ldzww.http.AESEncryptRequestBuilder;
import com.netease.ldzww.login.service.UserSession;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class PostAgeRequest extends AESEncryptRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Holds the order ids string exactly as passed in; any joining of several ids happens before
     * the constructor.
     */
    private String gorder_ids;

    public PostAgeRequest(String orderIds) {
        gorder_ids = orderIds;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454);
        }

        return "http://api.shop.example/order/delivery/postage.do";
    }

    @Override
    public RequestBody post() {
        // This id is the one _access$super maps back to super.post().
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949667321, new Object[0])) {
            return (RequestBody) $ledeIncementalChange.accessDispatch(this, -1949667321);
        }

        // A form body is used here instead of query parameters, so the encrypted value travels in
        // the request body.
        FormBody.Builder mBuilder = new FormBody.Builder();
        Map<String, String> postMap = new HashMap<>();
        postMap.put("login_token", UserSession.getInstance().getLoginToken());
        postMap.put("gorder_ids", gorder_ids);
        mBuilder.add("params", getAESEncryptedString(postMap));
        return mBuilder.build();
    }

    // Lets a patch reach the superclass implementation of post()
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only the same id that post() gives to isNeedPatch reaches the superclass; any other
        // method id yields null.
        return methodId == -1949667321 ? (RequestBody) super.post() : null;
    }
}
