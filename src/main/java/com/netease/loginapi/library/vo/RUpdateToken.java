/*
 * Decodes a token refresh reply. The message is always decrypted first, then either parsed as a
 * NewToken or, for the no-update code, kept as plain text.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.NewToken;
import com.netease.loginapi.library.BaseResponse3;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.util.AesKeyGenerator;
import com.netease.loginapi.util.json.SJson;

/**
 * Token更新返回
 *
 * @see NewToken
 */
public class RUpdateToken extends BaseResponse3 implements Exposed {
    public static final int CODE_NO_NEED_UPDATE = 202;

    private transient NewToken newToken;

    @Override
    public Object getExposedData(boolean json) {
        return newToken;
    }

    public NewToken getNewToken() {
        return newToken;
    }

    @Override
    public void onResponseDecoded() {
        String json = AesKeyGenerator.decrypt(getMessage(), NEConfig.getKey());
        // Any other code needs a NewToken that parses and passes vertify, else IO code 1023 is
        // thrown.
        if (getCode() != CODE_NO_NEED_UPDATE) {
            newToken = SJson.fromJson(json, NewToken.class);
            if (newToken == null || !newToken.vertify()) {
                throw URSException.ofIO(1023, "解析返回的Token数据失败");
            }
        }
        else {
            // With code 202 newToken stays null, and getMessage afterwards returns the decrypted
            // text.
            setMessage(json);
        }
    }
}
