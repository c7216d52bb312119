/*
 * Encrypts and decrypts byte arrays with AES using a raw key, leaving mode and padding to the
 * provider's defaults for the plain "AES" transformation.
 */
package com.sydator.service.basic;

import android.annotation.SuppressLint;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class LDCryptService {

	@SuppressLint("TrulyRandom")
	public static byte[] AESEncrypt(byte[] key, byte[] content)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// The key must be 16, 24 or 32 bytes long, otherwise init throws InvalidKeyException.
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		return cipher.doFinal(content);
	}
	
	public static byte[] AESDecrypt(byte[] key, byte[] data) throws
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// Decryption works only with the same key and provider defaults used to encrypt; a wrong
		// key usually surfaces as BadPaddingException.
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
    	cipher.init(Cipher.DECRYPT_MODE, skeySpec);
    	return cipher.doFinal(data);
	}
}
