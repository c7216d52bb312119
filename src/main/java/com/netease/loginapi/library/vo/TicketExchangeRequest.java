/*
 * Builds a request exchanging a ticket for a token: onPreSerialize appends the ticket and a sign
 * built from the ticket and the uniqueID query parameter.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.library.BaseRequest;
import com.netease.loginapi.util.SignBuilder;

/**
 * 用ticket置换token的请求
 */
public class TicketExchangeRequest extends BaseRequest {

    private transient String ticket;

    public TicketExchangeRequest(String ticket) {
        super(true);
        this.ticket = ticket;
    }

    private String buildSign() throws SignBuilder.SignException {
        // sign由ticket与uniqueID生成
        return SignBuilder.build("%s%s", true, ticket, queryParam("uniqueID"));
    }

    @Override
    public void onPreSerialize() {
        super.onPreSerialize();

        // An empty ticket stops serialization with IO code 1003.
        if (TextUtils.isEmpty(ticket)) {
            throw URSException.ofIO(1003, "用于置换token的ticket为空");
        }

        appendParameter("ticket", ticket);

        try {
            // buildSign formats the ticket then uniqueID, read through queryParam, with %s%s; any
            // failure becomes IO code 1006.
            appendParameter("sign", buildSign());
        }
        catch (Exception e) {
            throw URSException.ofIO(1006, "无法生成Sign");
        }

    }

}
