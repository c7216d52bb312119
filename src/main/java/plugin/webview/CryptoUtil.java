/*
 * Encrypts UTF-8 text with AES and returns the result as hex, and decrypts it back. The key passed
 * to both calls is the hex MD5 of the device id, or of Build.FINGERPRINT when there is no device
 * id. Text is only readable with the same key that encrypted it.
 */
package plugin.webview;

import android.os.Build;

import com.netease.basiclib.app.AppConfig;
import com.sydator.service.basic.LDCryptService;
import com.sydator.service.basic.LDDigestService;

/** 本地存储用的 AES 加解密：密钥由设备标识导出，密文为十六进制文本。 */
public class CryptoUtil {

    public static String getKey() {
        AppConfig.DeviceInfo info = AppConfig.getDeviceInfo();
        String seed = info != null && info.getDeviceId() != null ? info.getDeviceId() : Build.FINGERPRINT;
        return LDDigestService.base16Encode(LDDigestService.md5OfString(seed));
    }

    public static String encrypt(String key, String value) throws Exception {
        return LDDigestService.base16Encode(LDCryptService.AESEncrypt(LDDigestService.base16Decode(key), value.getBytes("utf-8")));
    }

    public static String decrypt(String key, String value) throws Exception {
        return new String(LDCryptService.AESDecrypt(LDDigestService.base16Decode(key), LDDigestService.base16Decode(value)), "utf-8");
    }
}
