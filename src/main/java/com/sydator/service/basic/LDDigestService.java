/*
 * Provides MD5 of a string and converts between bytes and uppercase hexadecimal text.
 */
package com.sydator.service.basic;

public class LDDigestService {

	public static byte[] md5OfString(String str) {
		return ServiceUtils.getMD5Bytes(str);
	}

	public static String base16Encode(byte[] sourceData) {
		if (sourceData == null)
			return "";

		String HEX = "0123456789ABCDEF";
		StringBuffer sb = new StringBuffer(sourceData.length * 2);
		for (int i = 0; i < sourceData.length; i++) {
			// Masking after the shift undoes sign extension: byte 0xAB (-85) shifted gives -6, and
			// & 0x0F turns that into 10, so the byte encodes as "AB".
			sb.append(HEX.charAt((sourceData[i] >> 4) & 0x0F)).append(
					HEX.charAt(sourceData[i] & 0x0F));
		}
		return sb.toString();
	}

	public static byte[] base16Decode(String hexString) {
		// Odd-length input returns null; a null string throws NullPointerException.
		if (hexString.length() % 2 != 0)
			return null;

		byte[] arrayB = new byte[hexString.length() / 2];
		for (int i = 0; i < hexString.length(); i = i + 2) {
			// Example: "1f" gives 1 * 16 + 15 = 31.
			byte value = (byte) (charToBase16Value(hexString.charAt(i)) * 16 + charToBase16Value(hexString
					.charAt(i + 1)));
			arrayB[i / 2] = value;
		}

		return arrayB;
	}

	/**
	 * Accepts either case; letters past f keep counting, so 'g' gives 16, and any other character
	 * gives 0.
	 */
	private static byte charToBase16Value(char ch) {
		if (ch >= '0' && ch <= '9') {
			return (byte) (ch - '0');
		} else if (ch >= 'a' && ch <= 'z') {
			return (byte) (ch - 'a' + 10);
		} else if (ch >= 'A' && ch <= 'Z') {
			return (byte) (ch - 'A' + 10);
		} else {
			return 0;
		}
	}
}
