/*
 * Converts RSA keys between hex strings and key objects and uses them to encrypt, decrypt, sign
 * and verify, with ciphertext and signatures carried as Base64 text. Public keys are read as hex
 * X.509 encodings and private keys as hex PKCS#8 encodings, the layouts that getEncoded gives in
 * generateKeyPair, and hexToBytes reverses the hex on every read. sign and verify report failure
 * as null or false, while the cipher methods throw the JCA checked exceptions. Two helpers write
 * bytes or a string to a file.
 */
package com.netease.loginapi.util;

import android.util.Base64;

import com.netease.loginapi.NELog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {

    private static final String TAG = "NetEaseSignUtil" ;

    private static final char[] HEX_CHARS =new char[] {
    
    } ;

    /**
     * 
     * 使用rsa私钥解密给定的字符串
     * 
     * @param data
     *            字符串
     * @param prividekey
     *            rsa私钥
     * @return 解密后的新字符串
     * @throws NoSuchPaddingException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    public static String decryptWithPrivateKey(String data, String prividekey) throws InvalidKeyException ,
            NoSuchAlgorithmException , InvalidKeySpecException , BadPaddingException , IllegalBlockSizeException ,
            NoSuchPaddingException
    {
        byte[] deBase64Value =Base64.decode(data, Base64.DEFAULT) ;
        byte[] keyBytes =hexToBytes(prividekey.trim()) ;
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec5 =new PKCS8EncodedKeySpec(keyBytes) ;
        KeyFactory keyFactory =KeyFactory.getInstance("RSA") ;
        PrivateKey privateKey =keyFactory.generatePrivate(pkcs8EncodedKeySpec5) ;
        // PKCS#1 padding: the ciphertext must be a single modulus-length block, which is 128 bytes
        // for a 1024-bit key.
        Cipher cipher =Cipher.getInstance("RSA/None/PKCS1Padding") ;
        cipher.init(Cipher.DECRYPT_MODE, privateKey) ;
        byte decryptedData[] =cipher.doFinal(deBase64Value) ;
        // The bytes become text in the platform default charset.
        return new String(decryptedData) ;
    }

    /**
     * 将字节数组转换成hex
     * 
     * @param buffer
     * @return
     */
    private static final String toHex(byte[] buffer) {
        // Each byte gives two characters: the unsigned shift plus the 0x0f mask give the
        // high-nibble index, and the mask alone gives the low one, both in 0..15, used to index
        // HEX_CHARS.
        StringBuffer sb =new StringBuffer(buffer.length * 2) ;
        for(int i =0 ;i <buffer.length ;i++) {
            sb.append(HEX_CHARS[(buffer[i] >>>4) &0x0f]) ;
            sb.append(HEX_CHARS[buffer[i] & 0x0f]) ;
        }
        return sb.toString() ;
    }

    /**
     * 使用rsa的公钥“加密”给定的字节数组
     * 
     * @param data
     * @param publickey
     * @return
     * @throws NoSuchPaddingException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    public static String encryptWithPublicKey(byte[] data, String publickey) throws InvalidKeyException ,
            NoSuchAlgorithmException , InvalidKeySpecException , BadPaddingException , IllegalBlockSizeException ,
            NoSuchPaddingException
    {
        // 这里公钥是根据hex进行转化的
        byte[] keyBytes =hexToBytes(publickey.trim()) ;
        X509EncodedKeySpec pkcs8EncodedKeySpec5 =new X509EncodedKeySpec(keyBytes) ;
        KeyFactory keyFactory =KeyFactory.getInstance("RSA") ;
        PublicKey publicKey =keyFactory.generatePublic(pkcs8EncodedKeySpec5) ;
        Cipher cipher =Cipher.getInstance("RSA/None/PKCS1Padding") ;
        cipher.init(Cipher.ENCRYPT_MODE, publicKey) ;
        // PKCS#1 padding caps the input at the modulus length minus 11 bytes, so 117 bytes for a
        // 1024-bit key; longer data throws IllegalBlockSizeException.
        byte[] encryptedData =cipher.doFinal(data) ;
        // DEFAULT inserts a newline every 76 characters and at the end, so a 128-byte result
        // becomes 172 Base64 characters spread over three lines.
        return Base64.encodeToString(encryptedData, Base64.DEFAULT) ;

    }

    /**
     * 校验数字签名
     * 
     * @param publickey
     *            公钥
     * @param signature
     *            数字签名
     * @param data
     *            data
     * @return
     */
    public static boolean verify(String publickey, String signature, String data) {
        try {
            Signature sig =Signature.getInstance("") ;

            // The key must be a hex X.509 encoding, like the first element of generateKeyPair.
            byte[] keyBytes =hexToBytes(publickey.trim()) ;
            X509EncodedKeySpec keySpec =new X509EncodedKeySpec(keyBytes) ;
            KeyFactory keyFactory =KeyFactory.getInstance("RSA", "") ;
            PublicKey pubkey =keyFactory.generatePublic(keySpec) ;

            sig.initVerify((RSAPublicKey) pubkey) ;

            // update data into Signature object
            sig.update(data.getBytes()) ;
            byte[] decodedData =Base64.decode(signature, Base64.DEFAULT) ;
            return sig.verify(decodedData) ;
        } catch (Exception e) {
            NELog.e(TAG, NELog.stackWriter(e)) ;
            // A false result does not tell a bad signature apart from a malformed key or signature
            // string; the cause is only logged.
            return false ;
        }
    }

    /**
     * 将字符串12ab636 转化为 byte数组
     * 
     * @param str
     *            需要转换的字符串
     * @return 字节数组
     */

    public static final byte[] hexToBytes(String str) {

        // With the doc comment's "12ab636", 7 characters give 3 bytes 0x12, 0xab, 0x63 and the
        // trailing '6' is ignored; parseInt("ab", 16) is 171 and the cast wraps it to -85.
        byte[] bytes =new byte[str.length() / 2] ;
        for(int i =0 ;i <bytes.length ;i++) {
            bytes[i] =(byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16) ;
        }
        return bytes ;
    }

    /**
     * 生成密钥对儿
     * 
     * @return
     */
    public static String[] generateKeyPair() {
        String[] Keys =null ;
        try {
            KeyPairGenerator keyPairGenerator =KeyPairGenerator.getInstance("RSA") ;
            SecureRandom secureRandom =new SecureRandom() ;
            // A 1024-bit modulus, so with these keys encryptWithPublicKey takes at most 117 bytes
            // and yields 128-byte ciphertext.
            keyPairGenerator.initialize(1024, secureRandom) ;

            KeyPair keyPair =keyPairGenerator.genKeyPair() ;

            PublicKey publicKey =keyPair.getPublic() ;

            PrivateKey privateKey =keyPair.getPrivate() ;
            // Index 0 holds the public key and index 1 the private key; if any step throws, the
            // exception is swallowed and null is returned.
            Keys =new String[]{ toHex(publicKey.getEncoded()),toHex(privateKey.getEncoded())} ;

        } catch (Exception e) {
        }
        return Keys ;
    }

    /**
     * 使用rsa的私钥对明文字符串做数字签名
     * 
     * @param key
     *            rsa私钥
     * @param data
     *            data
     * @return
     */
    public static String sign(String key, String data) {
        try {
            Signature sig =Signature.getInstance("") ;

            // The key must be a hex PKCS#8 encoding, like the second element of generateKeyPair.
            byte[] keyBytes =hexToBytes(key.trim()) ;
            PKCS8EncodedKeySpec keySpec =new PKCS8EncodedKeySpec(keyBytes) ;
            KeyFactory keyFactory =KeyFactory.getInstance("RSA") ;
            PrivateKey prikey =keyFactory.generatePrivate(keySpec) ;

            sig.initSign((RSAPrivateKey) prikey) ;

            // update data into Signature object
            sig.update(data.getBytes()) ;
            // Base64 with line breaks, as in encryptWithPublicKey; any exception leads to a null
            // return.
            return Base64.encodeToString(sig.sign(), Base64.DEFAULT) ;
        } catch (Exception e) {
        }
        return null ;
    }

    /**
     * 将给定的{@code byte}数组的数据写到指定的文件
     * 
     * @param bytes
     *            字节流
     * @param filePath
     *            文件路径
     * @throws IOException
     *             当发生IO错误的时候会抛出该异常
     */
    public static void writeBytesToFile(byte[] bytes, String filePath) throws IOException {
        InputStream in =new ByteArrayInputStream(bytes) ;

        File file =new File(filePath) ;

        // filePath needs a parent directory part, since getParentFile() returns null for a bare
        // file name.
        if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs() ;
        }
        // An existing file is truncated and overwritten, not appended to.
        OutputStream out =new FileOutputStream(file) ;

        byte buffer[] =new byte[512] ;
        int count ;
        while((count =in.read(buffer)) != -1) {
            out.write(buffer, 0, count) ;
            // Flushed after every chunk of at most 512 bytes.
            out.flush() ;
        }
        out.close() ;
        in.close() ;
    }

    /**
     * 将给定的string写入到file中去
     * 
     * @param str
     * @param filePath
     * @throws IOException
     */
    public static void writeStringToFile(String str, String filePath) throws IOException {
        // FileWriter uses the platform default charset and truncates an existing file.
        FileWriter fileWriter =new FileWriter(filePath) ;
        fileWriter.write(str) ;
        fileWriter.flush() ;
        fileWriter.close() ;
    }
}
