/*
 * Turns a token-to-ticket reply into a WebTicket. onResponseDecoded decrypts the ticket when the
 * code is 200. buildAuthorizedUrl then combines the ticket with two URLs, the product and a domain
 * list into a ticket-login URL. buildAuthorizedUrl reads the ticket field as it stands, so it
 * should follow decoding; until it is called, getExposedData returns null and toString reports
 * failure.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.vo.WebTicket;
import com.netease.loginapi.http.tool.HttpRequester;
import com.netease.loginapi.library.BaseResponse3;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.util.AesKeyGenerator;
import com.netease.loginapi.util.Commons;
import plugin.webview.Named;
import plugin.webview.NamedValue;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RToken2Ticket extends BaseResponse3 implements Exposed {

    public static final int URL_FORMAT_INVALID = 401;

    @SerializedKey("retCode")
    int retCode;

    @SerializedKey("retDesc")
    String retDesc;

    @SerializedKey("ticket")
    String ticket;

    private transient WebTicket webTicket;

    public void buildAuthorizedUrl(String tokenUrl, String token2Url, String domains) {
        String authUrl = "";
        // If any of the three inputs is empty no URL is built, and the WebTicket gets an empty
        // string instead.
        if (Commons.notEmpty(tokenUrl, token2Url, domains)) {
            List<Named> p = new ArrayList<Named>();
            p.add(new NamedValue("ticket", ticket));
            // The two URLs and the domains are URL-encoded here, while ticket and product are
            // passed as they are.
            p.add(new NamedValue("url", encode(tokenUrl)));
            p.add(new NamedValue("url2", encode(token2Url)));
            p.add(new NamedValue("product", NEConfig.getProduct()));
            p.add(new NamedValue("domains", encode(domains)));
            authUrl = HttpRequester.buildUrl("https://sdk.example/services/ticketlogin", p);
        }

        this.webTicket = new WebTicket(ticket, authUrl);
    }

    /**
     * UTF-8 URL encoding; if it throws, the input is returned unencoded.
     */
    String encode(String origin) {
        try {
            origin = URLEncoder.encode(origin, "utf-8");
        }
        catch (Exception e) {
        }
        return origin;
    }

    @Override
    public int getCode() {
        return retCode;
    }

    @Override
    public Object getExposedData(boolean json) {
        return webTicket;
    }

    @Override
    public String getMessage() {
        return retDesc;
    }

    @Override
    public void onResponseDecoded() {
        // Only a 200 reply has its ticket decrypted; other codes keep the raw value.
        if (getCode() == 200) {
            this.ticket = AesKeyGenerator.decrypt(this.ticket, NEConfig.getKey());
        }
        super.onResponseDecoded();
    }


    @Override
    public String toString() {
        return webTicket == null ? "Authorized Url failed" : webTicket.getRecommendUrl();
    }
}
