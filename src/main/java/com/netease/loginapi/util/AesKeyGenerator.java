/*
 * Generates random symmetric keys as lowercase hex and encrypts or decrypts text with such a hex
 * key, using the algorithm and transformation names returned by NELoginJni.getConsts(4) and
 * getConsts(5). A key from generateKey is meant to come back as rawKey, which hexToBytes turns
 * back into key bytes. Ciphertext travels as hex both ways, and failures surface as
 * CryptoException or DecryptException.
 */
package com.netease.loginapi.util;

import android.text.TextUtils;

import com.netease.loginapi.library.exception.CryptoException;
import com.netease.loginapi.library.exception.DecryptException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesKeyGenerator {
	private static final String HEX_DIGITS = "0123456789abcdef";
	
	
	/**
	 * Returns null after logging if the key generator cannot be created; a 128-bit key encodes to
	 * 16 bytes and so to 32 hex characters.
	 */
	public static  String generateKey() {
		String result=null;
		try {
			KeyGenerator kgen = KeyGenerator.getInstance(NELoginJni.getConsts(4));
			kgen.init(128);
			byte[] rawKey = kgen.generateKey().getEncoded();
			result=toHex(rawKey);
		} catch (Exception e) {
			Trace.pStack(AesKeyGenerator.class, e);
		}
		return result;
	}
	
	/**
	 * Characters that are neither upper nor lower case are dropped, so "aB1-c" becomes "AbC"; null
	 * gives an empty string.
	 */
	public static String swapCase(String str) {
        StringBuffer sb = new StringBuffer();
        char c;
        if (str != null)
            for (int i = 0; i < str.length(); i++) {
                c = str.charAt(i);
                if (Character.isUpperCase(c))
                    sb.append(Character.toLowerCase(c));
                else if (Character.isLowerCase(c))
                    sb.append(Character.toUpperCase(c));
            }
        return sb.toString();
    }
	
	public static String encrypt(String text, String rawKey)  {
		// An empty or null key is rejected before any cipher work; a null text instead fails
		// inside the try and is wrapped in CryptoException.
		if(TextUtils.isEmpty(rawKey)){
			throw new CryptoException("");
		}else{
			try{
		    Cipher cipher = Cipher.getInstance(NELoginJni.getConsts(5));
		    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hexToBytes(rawKey), NELoginJni.getConsts(4)));
		    return toHex(cipher.doFinal(text.getBytes()));
			} catch (Exception e) {
				Trace.p(AesKeyGenerator.class, Trace.simpleStackTrace(e));
				throw new CryptoException(e);
			}
		}
	}
	
	/**
	 * Each byte becomes two characters, high nibble first, so 0x0a gives "0a" and -1 gives "ff";
	 * null gives an empty string.
	 */
	private static String toHex(byte[] buf) {
	    if (buf == null)
	        return "";
	    StringBuffer result = new StringBuffer(2*buf.length);
	    for (int i = 0; i < buf.length; i++) {
	      appendHexByte(result, buf[i]);
	    }
	    return result.toString();
	}
	private static void appendHexByte(StringBuffer sb, byte b) {
	    // The right shift keeps the sign, so -1 >> 4 is still -1, and the 0x0f mask is what brings
	    // the index into 0..15.
	    sb.append(HEX_DIGITS.charAt((b>>4)&0x0f)).append(HEX_DIGITS.charAt(b&0x0f));
	}
	public static String decrypt(String encrypted, String rawKey)  {
		if(TextUtils.isEmpty(rawKey)){
			throw new CryptoException("");
		}else{
			try{
			byte[] raw=hexToBytes(encrypted);
		    Cipher cipher = Cipher.getInstance(NELoginJni.getConsts(5));
		    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hexToBytes(rawKey), NELoginJni.getConsts(4)));
		    byte[] decrypted = cipher.doFinal(raw);
		    return new String(decrypted,"UTF-8");
			} catch (Exception e) {
				Trace.p(AesKeyGenerator.class, Trace.simpleStackTrace(e));
				throw new DecryptException(e);
			}
		}
	    
	}

	/**
	 * Reads two hex digits per byte and ignores a trailing odd character; "ff" parses to 255 and
	 * byteValue wraps it to -1. Null input throws NullPointerException, and a non-hex pair throws
	 * NumberFormatException.
	 */
	public static byte[] hexToBytes(String name){
	    byte[] bytes = new byte[name.length() / 2];
	    for (int i = 0; i < bytes.length; i++){
	        bytes[i] = Integer.valueOf(name.substring(2 * i, 2 * i + 2), 16).byteValue();
	    }
	    return bytes;
	}

	public static String blankCopy(String url, String query) {
		return new String();
	}
}
