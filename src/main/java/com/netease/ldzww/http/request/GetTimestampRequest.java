/*
 * Supplies only the endpoint for fetching the server's current timestamp; the query and body are
 * left to whatever BaseRequestBuilder provides.
 */
package com.netease.ldzww.http.request;

import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.webview.BaseRequestBuilder;

public class GetTimestampRequest extends BaseRequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    public GetTimestampRequest() {
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454);
        }

        return "http://api.shop.example/common/security/getCurrentTimestamp.do";
    }
}
