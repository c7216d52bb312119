/*
 * Decodes a new-style init reply, but only for code 201 with a non-empty 'rk'. The random key is
 * RSA-decrypted with the client private key, and the result serves as the AES key for the message.
 * The JSON plaintext yields id, key and sign, and the sign is then checked against id and key with
 * the server public key. Other codes leave all three fields null.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.library.BaseResponse3;
import com.netease.loginapi.util.AesKeyGenerator;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.RsaCipher;

import org.json.JSONObject;

/**
 * URS的新SDK Init服务接口
 * <pre>
 * 	basedata密文
 * 	解密后是
 * 	•	id    SDK请求ID
 * 	•	key   SDK请求key
 * 	•	sign    签名串
 * </pre>
 */
public class SdkInitResponse extends BaseResponse3 {

    private transient String sdkId;

    private transient String sdkKey;

    private transient String sdkSign;

    @SerializedKey("rk")
    private String randomKey;

    public String getSdkId() {
        return sdkId;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    /**
     * False unless all three values are non-empty; the signed text is id followed by key, e.g. a1
     * and k9 give a1k9.
     */
    public boolean verifySign() {
        if (Commons.notEmpty(sdkId, sdkKey, sdkSign)) {
            return RsaCipher.verify(NEConfig.getURSServerPublicKey(), sdkSign, sdkId + sdkKey);
        }
        return false;
    }

    @Override
    public void onResponseDecoded() {
        if (getCode() == 201 && !TextUtils.isEmpty(randomKey)) {
            try {
                String cipher = RsaCipher.decrypt(randomKey, NEConfig.getURSClientPrivateKey());
                String json = AesKeyGenerator.decrypt(getMessage(), cipher);

                JSONObject sdkObj = new JSONObject(json);

                // optString gives empty strings for missing entries, which verifySign then
                // rejects.
                sdkId = sdkObj.optString("id");
                sdkKey = sdkObj.optString("key");
                sdkSign = sdkObj.optString("sign");

                if (!verifySign()) {
                    throw URSException.ofIO(1023, "验证Sdk Init签名信息失败");
                }


            } catch (URSException e) {
                // Rethrown unchanged so the signature failure keeps code 1023 rather than becoming
                // 1006.
                throw e;
            } catch (Exception e) {
                throw URSException.ofIO(1006, "解密Init数据失败");
            }
        }
    }
}
