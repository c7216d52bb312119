/*
 * Stand-in for the NetEase PushCenter SDK's DES helper: triple DES (encrypt-decrypt-encrypt with three
 * 8-byte keys) and the SDK's 24-byte base key, here derived from a fixed phrase.
 */
package com.common.push.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DES {

	public static byte[] getNTESKey() {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest("com.common.push.DES".getBytes("UTF-8"));
			byte[] key = new byte[24];
			System.arraycopy(digest, 0, key, 0, 24);
			return key;
		} catch (Exception e) {
			return null;
		}
	}

	public byte[] TripleDesEncrypt(byte[] key1, byte[] key2, byte[] key3, byte[] input) {
		byte[] key = new byte[24];
		System.arraycopy(key1, 0, key, 0, 8);
		System.arraycopy(key2, 0, key, 8, 8);
		System.arraycopy(key3, 0, key, 16, 8);
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
			return cipher.doFinal(input);
		} catch (Exception e) {
			return null;
		}
	}
}
