/*
 * Builds the signed SDK initialization request. Before serialization, onPreSerialize refuses to
 * run if initialization is already recorded. It then creates a fresh AES key and wraps it with the
 * server RSA public key into pinfo. It also signs product, a fixed literal, the uniqueID query
 * value and the current time with the client private key. The timestamp is both signed and sent as
 * ctt, so both come from the same field, and onSerialized then reorders the final parameter list.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.library.BaseRequest;
import com.netease.loginapi.util.AesKeyGenerator;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.RsaCipher;
import plugin.webview.Named;
import com.netease.urs.android.http.utils.parameter.SerializeListener;
import com.netease.urs.android.http.utils.parameter.annotation.ParamName;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * SDK Initialization transaction request.
 */
public class SdkInitRequest extends BaseRequest implements SerializeListener {
    /**
     * The product identifier.
     */
    @ParamName("product")
    private String product;
    /**
     * The information of AES Key encrypted by RSA.
     */
    @ParamName("pinfo")
    private String pInfo;
    /**
     * The "uniqueID" parameter, part of the signed data.
     */
    private transient String uniqueId;
    private transient long timestamp;
    public SdkInitRequest() {
        super(true);
        disableIDCheck().setId(null);
    }
    /**
     * Fills in the key, product and signature parameters before serialization.
     */
    @Override
    public void onPreSerialize() {
        // This guard sits outside the try block, so the 2030 runtime error reaches the caller as
        // is rather than being rewrapped as error 1006.
        if (NEConfig.checkIfInit(2))
            // already initialized
            throw URSException.ofRuntime(2030, "已经初始化");
        // timestamp and uniqueId must be set before buildSign runs, since both are part of the
        // signed string.
        timestamp = System.currentTimeMillis();
        uniqueId = queryParam("uniqueID");
        try {
            String aesKey = AesKeyGenerator.generate();
            // The key is stored before buildPInfo, which reads it back through getAesKey.
            setAesKey(aesKey);
            product = NEConfig.getProduct();
            pInfo = buildPInfo();
            appendParameter("ctt", timestamp);
            // The sign is appended last because it covers product, which is assigned just above.
            appendParameter("sign", buildSign());
        } catch (Exception e) {
            // Any failure in key generation, encryption or signing, runtime exceptions included,
            // surfaces as IO error 1006 carrying the cause's message.
            throw URSException.ofIO(1006, "无法创建用于SDK初始化接口的参数:" + e.getMessage());
        }
    }
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("product:").append(product).append("\n")
                .append("pinfo").append(pInfo).append("\n")
                .append(super.toString());
        return builder.toString();
    }

    @Override
    public List<Named> onSerialized(List<Named> originParams) {
        String[] pendingParams = new String[]{"product", "pinfo", "params"};
        // Sorts the list in place with a comparator built from this request and these names, and
        // returns the same list instance.
        Collections.sort(originParams, new ParamOrderComparator(this, pendingParams));
        return originParams;
    }

    private String buildPInfo() throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Four random characters are put in front of the AES key before RSA encryption, the
        // plaintext bytes use the platform default charset, and whitespace is stripped from the
        // encrypted text.
        return Commons.delHiddenStr((RsaCipher.encrypt(
                (randomString(4) + getAesKey()).getBytes(),
                NEConfig.getURSServerPublicKey())));

    }

    private String randomString(int size) {
        StringBuilder builder = new StringBuilder();
        Random rnd = new Random();
        for (int i=0; i<size; i++) {
            // nextInt(0xff) yields 0 to 254, so each character code lies in that range.
            builder.append((char)rnd.nextInt(0xff));
        }
        return builder.toString();
    }

    private String buildSign() throws UnsupportedEncodingException {
        StringBuilder data = new StringBuilder();
        // For product p, uniqueId u and timestamp 1000 the signed text is p, the literal, u and
        // 1000 joined without separators; a null uniqueId is appended as the text null.
        data.append(product).append("2.1.5.0")
                .append(uniqueId).append(timestamp);
        // The text is signed with the client private key, stripped of whitespace, then URL-encoded
        // as UTF-8 so it can travel as a parameter value.
        return URLEncoder.encode(Commons.delHiddenStr(RsaCipher.sign(NEConfig.getURSClientPrivateKey(), data.toString())), "utf-8");
    }
}
