/*
 * Builds a mail account from the username and aliasuser entries of the message's query parameters
 * and exposes it through getExposedData.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.expose.vo.URSMailAccount;
import com.netease.loginapi.library.BaseResponse;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.util.Commons;

import java.util.Map;

public class RCheckToken extends BaseResponse implements Exposed {

    private transient URSMailAccount mailAccount;

    @Override
    public Object getExposedData(boolean json) {
        return mailAccount;
    }

    @Override
    public void onResponseDecoded() {
        // Any exception here is swallowed and mailAccount stays null, so getExposedData then
        // returns null instead of the response failing.
        try {
            String msg = getMessage();
            Map<String, String> m = Commons.parseURLQueryParam(msg);
            String username = m.get("username");
            String aliasUser = m.get("aliasuser");

            mailAccount = new URSMailAccount(username, aliasUser, null);
        }
        catch (Exception e) {
        }
    }
}
