/*
 * Decrypts the reply message and parses it as a JSON list of SSO tickets, exposing the list either
 * as objects or, on request, as JSON text.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.vo.SSOTicket;
import com.netease.loginapi.library.BaseResponse3;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.util.AesKeyGenerator;
import com.netease.loginapi.util.json.SJson;
import com.netease.loginapi.util.json.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RSSOTickets extends BaseResponse3 implements Exposed {
	private transient List<SSOTicket> tickets;

    @Override
    public Object getExposedData(boolean json) {
        return json ? SJson.toJson(getTickets()) : getTickets();
    }

    public List<SSOTicket> getTickets() {
        // Never returns null: before decoding, or when parsing yields null, a new empty list is
        // returned.
        return tickets == null ? new ArrayList<SSOTicket>(0) : tickets;
    }

    @Override
    public void onResponseDecoded() {
        String json = AesKeyGenerator.decrypt(getMessage(), NEConfig.getKey());
        // The anonymous TypeToken subclass keeps the List<SSOTicket> element type that erasure
        // would otherwise lose.
        tickets = SJson.fromJson(json, new TypeToken<List<SSOTicket>>(){});
    }
}
