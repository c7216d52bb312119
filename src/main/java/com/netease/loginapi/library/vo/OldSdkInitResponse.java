/*
 * Reads the init reply's message as URL query parameters and takes the SDK id and key from it,
 * failing the response when either is absent.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.library.BaseResponse;
import com.netease.loginapi.util.Commons;

import java.util.Map;

/**
 * URS旧SDK Init服务接口返回
 */
public class OldSdkInitResponse extends BaseResponse {

    @SerializedKey("id")
    private String sdkId;

    @SerializedKey("key")
    private String sdkKey;

    public String getSdkId() {
        return sdkId;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    @Override
    public void onResponseDecoded() {
        Map<String, String> m = Commons.parseURLQueryParam(getMessage());

        // Values from the message replace whatever the id and key fields already held; both must
        // be non-empty, otherwise, as with an unparseable message, an IO URSException with code
        // 1023 is thrown.
        if (m != null) {
            sdkId = m.get("id");
            sdkKey = m.get("key");
            if (Commons.notEmpty(sdkId, sdkKey)) {
                return;
            }
        }

        throw URSException.ofIO(1023, "解析Old Sdk Init返回数据失败");
    }
}
