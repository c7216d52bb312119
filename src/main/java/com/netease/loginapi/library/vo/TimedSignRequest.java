/*
 * Builds a request signed with the current time: onPreSerialize appends ctt in milliseconds and a
 * sign built from the uniqueID query parameter and that same ctt.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.library.BaseRequest;
import com.netease.loginapi.util.SignBuilder;
import com.netease.urs.android.http.utils.parameter.SecureParameters;

/**
 * 简单的验签请求
 */
public class TimedSignRequest extends BaseRequest implements SecureParameters {

    public TimedSignRequest() {
        super(true);
    }

    @Override
    protected boolean logParams() {
        return false;
    }

    private String buildSign(long ctt) throws SignBuilder.SignException {
        //sign由uniqueID与ctt生成
        return SignBuilder.build("rs@!cUrs%s%s", true, queryParam("uniqueID"), ctt);
    }

    @Override
    public void onPreSerialize() {
        super.onPreSerialize();

        // One timestamp feeds both the sent ctt and the signed text, so the two always match.
        long ctt = System.currentTimeMillis();

        appendParameter("ctt", ctt);

        try {
            appendParameter("sign", buildSign(ctt));
        }
        catch (Exception e) {
            // The cause's message is kept inside brackets in the IO code 1006 error.
            throw URSException.ofIO(1006, "无法生成Sign[" + e.getMessage() + "]");
        }
    }
}
