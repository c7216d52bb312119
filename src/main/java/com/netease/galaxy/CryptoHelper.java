/*
 * Encrypts a string with AES using a key derived from the offsets table, then returns the
 * ciphertext as US-ASCII Base64 text; encrypt simply chains aesEncrypt into toBase64.
 */
package com.netease.galaxy;

import it.sauronsoftware.base64.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class CryptoHelper {

    // 密钥字符的偏移量
    private final static int[] offsets = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    private static String toBase64(final byte[] bytes) {
        String result = "";
        try {
            // Any encoding failure is swallowed and leaves the result empty.
            result = new String(Base64.encode(bytes, 0), "US-ASCII");
        } catch (Exception e) {
            // 不做任何事情
        }
        return result;
    }

    private static byte[] aesEncrypt(String text) {
        StringBuilder sb = new StringBuilder();
        int temp = 0;
        for (int i = 0, size = offsets.length; i < size; i++) {
            if (i == 0) {
                temp = 'a' - offsets[i];
                sb.append((char) temp);
            } else {
                sb.append((char) (temp - offsets[i]));
                temp -= offsets[i];
            }
        }
        final String upass = sb.toString();
        byte[] bytes = null;
        try {
            // Only a 16-character key is used; otherwise bytes stays null. The key bytes come from
            // the platform default charset.
            if(!(upass == null || upass.length() != 16)) {
                byte[] raw = upass.getBytes();
                SecretKeySpec key = new SecretKeySpec(raw, "AES");
                // Needs a security provider registered as "BC"; if it is absent, the exception is
                // printed and null is returned.
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                bytes = cipher.doFinal(text.getBytes("utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * AES加密、Base64输出。
     *
     * @param text 待转换的字符串
     * @return 返回转换结果
     */

    public static String encrypt(final String text) {
        return CryptoHelper.toBase64(CryptoHelper.aesEncrypt(text));
    }

}
