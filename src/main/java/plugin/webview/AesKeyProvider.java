/*
 * Holds one random key per process, created when the class loads and handed out unchanged by every
 * getter, whatever path is passed.
 */
package plugin.webview;

import com.sydator.service.basic.LDDigestService;

import java.security.SecureRandom;

/**
 * 本次运行的 AES 会话密钥（128 位，十六进制文本）。
 * 绑定设备（regAppDevice）时以 params 交给服务器；之后加密的请求参数、
 * 娃娃机控制连接的 token 与消息体都用它加密，服务器用登记的密钥解密。
 */
public class AesKeyProvider {

    private static final AesKeyProvider INSTANCE = new AesKeyProvider();

    private final String key;

    private AesKeyProvider() {
        byte[] bytes = new byte[16];
        // SecureRandom fills 16 bytes, which is 128 random bits, so each new process gets a new
        // key.
        new SecureRandom().nextBytes(bytes);
        key = LDDigestService.base16Encode(bytes);
    }

    public static AesKeyProvider getInstance() {
        return INSTANCE;
    }

    /** 登记给服务器的密钥 */
    public String getAesKey() {
        return key;
    }

    /** 控制连接使用的密钥 */
    public String getKey() {
        return key;
    }

    /** 接口 path 使用的密钥：所有接口共用登记过的会话密钥 */
    public String getKey(String path) {
        return key;
    }
}
