package com.common.push.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要及16进制转换工具类
 */
public class EncryptUtil {
    private static MessageDigest digest = null;

    /**
     * Turns array of bytes into string representing each byte as unsigned hex number.
     * 转换二进制流为16进制数码
     * @param bytes Array of bytes to convert to hex-string
     * @return Generated hex string
     */
    public static final String encodeHex(byte [] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i ++) {
            if (((int) bytes[i] & 0xff) < 0x10) {
                buffer.append("0");
            }
            buffer.append(Long.toString((int) bytes[i] & 0xff, 16));
        }
        return buffer.toString();
    }

    /**
     * Returns MD5 hash as hex string.
     *
     * @param data the string to be hashed
     * @return Generated MD5 hash
     */
    public static final synchronized String md5Hex(String data) {
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance("MD5");
            }
            catch (NoSuchAlgorithmException nsae) {
                System.err.println("Failed to load the MD5 MessageDigest. ");
                nsae.printStackTrace();
            }
        }
        // Now, compute hash.

        digest.update(data.getBytes());
        return encodeHex(digest.digest());
    }

    public static void main (String [] args) {
        System.out.println(EncryptUtil.md5Hex("PASSWORD_PLACEHOLDER"));    
    }
}
