/*
 * Decodes a third-party token exchange reply: the ciphertext in 'result' is decrypted and parsed
 * as JSON into an OauthToken, which is both the exposed data and the basis of vertify.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.OauthToken;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.Verifiable;
import com.netease.loginapi.library.BaseResponse3;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.util.json.SJson;

/**
 * Exchange Token返回（第三方）
 * <pre>
 *  输出字段
 *  	•	retCode	返回码
 *  	•	retDesc	返回描述
 *  	•	result	返回结果(密文)
 * </pre>
 */
public class RExchangeOauthToken extends BaseResponse3 implements Verifiable, Exposed {

    private transient OauthToken oauthToken;

    /**
     * getCode and getMessage are overridden to read retCode and the 'result' ciphertext instead of
     * the base fields.
     */
    @SerializedKey("retCode")
    private int resultCode;

    @SerializedKey("result")
    private String msg;

    @SerializedKey("retDesc")
    private String result;

    @Override
    public int getCode() {
        return resultCode;
    }

    @Override
    public Object getExposedData(boolean jsonFormat) {
        return oauthToken;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    public OauthToken getOauthToken() {
        return oauthToken;
    }

    @Override
    public void onResponseDecoded() {
        // An empty ciphertext fails with IO code 1023 before any decryption is attempted.
        if (TextUtils.isEmpty(msg)) {
            throw URSException.ofIO(1023, "置换三方登录token信息失败");
        }
        this.oauthToken = SJson.fromJson(getDecryptMessage(), OauthToken.class);
    }

    @Override
    public boolean vertify() {
        // False when decoding produced no token or the token's own check fails.
        return this.oauthToken != null && this.oauthToken.vertify();
    }

}
