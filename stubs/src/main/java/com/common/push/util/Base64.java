/*
 * Stand-in for the NetEase PushCenter SDK's Base64: standard Base64 text of bytes and back.
 */
package com.common.push.util;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return java.util.Base64.getDecoder().decode(text.trim());
	}
}
