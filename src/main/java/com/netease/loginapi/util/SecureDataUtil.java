/*
 * Signs formatted request strings with the client RSA private key, and decrypts server responses
 * that carry an RSA-wrapped AES key next to AES-encrypted data, all Base64 on the wire. Failures
 * in either public operation are wrapped in the checked CodecException. The signing key goes
 * through RsaCipher.sign and so must be hex, while the response key from NELoginJni.getConsts(3)
 * is read as Base64 PKCS#8.
 */
package com.netease.loginapi.util;

import android.util.Base64;

import com.netease.loginapi.NEConfig;

import java.net.URLEncoder;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 敏感信息加密解密
 */
public class SecureDataUtil {
    /**
     * Checked wrapper that lets callers handle every formatting, signing and decryption failure
     * from this class with one catch.
     */
    @SuppressWarnings("serial")
    public static class CodecException extends Exception {
        public CodecException() {
            super();
        }
        public CodecException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
        public CodecException(String detailMessage) {
            super(detailMessage);
        }
        public CodecException(Throwable throwable) {
            super(throwable);
        }
    }
    /**
     * 字符串格式化,并使用rsa私钥签名
     * @param src
     * @param args
     * @return
     * @throws com.netease.loginapi.util.SecureDataUtil.CodecException
     */
    public static String encryptFormat(String src,boolean escape,Object ...args) throws CodecException {
        // Returns only the signature, not the formatted text. When escape is true the text is
        // URL-encoded before signing, so the signature covers the encoded form, and the signature
        // is then URL-encoded too.
        try {
            src=String.format( src, args);
            if(escape){
                src=URLEncoder.encode(src, "utf-8");
            }
            //add rsa sign
            String sign=Commons.delHiddenStr(RsaCipher.sign(NEConfig.getURSClientPrivateKey(), src));
            if(escape){
                sign= URLEncoder.encode(sign, "utf-8");
            }
            return sign;
        } catch (Exception e) {
            throw new CodecException(e);
        }
    }
    /***
     * 对数据进行base64编码
     * @param src
     * @return
     */
    public static String base64Encode(byte[] src) {
        String result=Base64.encodeToString(src, Base64.DEFAULT);
        // The regex matches the newline character, so a 100-byte input that DEFAULT splits into
        // lines of 76 and 60 characters comes out as one 136-character string.
        result=result.replaceAll("\\\n", "");
        return result;
    }
    /**
     * 对base64编码的数据进行解码
     * @param src
     * @return
     */
    public static byte[] base64Decode(String src){
        return Base64.decode(src, Base64.DEFAULT);
    }
    /**
     * 静默方式解密返回值
     * @param body
     * @return
     * @throws com.netease.loginapi.util.SecureDataUtil.CodecException
     */
    public static String decryptResponse(String body) throws CodecException {
        try {
            // Expects a JSON object holding the wrapped key in one field and the AES ciphertext
            // under "rdata", both Base64.
            JSONObject result = new JSONObject(body) ;
            String ckey = result.getString(""); //获取AES秘钥
            String cdata = result.getString("rdata"); //获取数据
            byte[] encryptedKey = base64Decode( ckey ); //base64decode
            byte[] encryptedData = base64Decode( cdata ); //base64decode
            // rsaDecrypt returns null on failure, and SecretKeySpec then throws
            // IllegalArgumentException, which the catch turns into CodecException.
            byte[] decryptKey = rsaDecrypt( encryptedKey );//AES秘钥
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The decrypted key length decides the AES variant: 16, 24 or 32 bytes select AES-128,
            // AES-192 or AES-256.
            Key skeySpec = new SecretKeySpec(decryptKey, "AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] origin = cipher.doFinal(encryptedData);
            return new String(origin, "utf-8");
        } catch (Exception e) {
           throw new CodecException(e);
        }
        
    }
    
    /**
     * rsa解密过程
     * @param encryptText  密文
     * @return
     */
    private static byte[] rsaDecrypt(byte[] encryptText) {
        // Errors are printed and null is returned, so a caller must expect a null key.
        byte[] attachKey = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            PrivateKey imprivateKey = loadPrivateKey(NELoginJni.getConsts(3));
            cipher.init(Cipher.DECRYPT_MODE, imprivateKey);
            attachKey = cipher.doFinal(encryptText);
        }catch (Exception e){
            e.printStackTrace();
        }
        return attachKey;
    }
    private static PrivateKey loadPrivateKey(String privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The key string is Base64 here, not hex as in RsaCipher.
        byte[] encodeKey = base64Decode(privateKey);
        PKCS8EncodedKeySpec p8Key = new PKCS8EncodedKeySpec(encodeKey);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePrivate(p8Key);
    }
}
