/*
 * Encodes bytes to standard Base64 text with = padding and decodes such text back, using the
 * alphabet table for encoding and decodeSymbol's arithmetic for decoding. decode collects the
 * bytes in a ByteArrayOutputStream and returns its contents.
 */
package com.netease.tech.analysis.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Coder {
	private static final char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Maps one symbol to its 6-bit value: 'c' gives 2 + 26 = 28 and '5' gives 5 + 52 = 57. '='
	 * maps to 0 so padded quartets still combine; any other character throws RuntimeException.
	 */
	private static int decodeSymbol(final char symbol) {
		int result = 0;
		if (symbol >= 'A' && symbol <= 'Z') {
			result = symbol - 'A';
		} else if (symbol >= 'a' && symbol <= 'z') {
			result = (symbol - 'a') + 26;
		} else if (symbol >= '0' && symbol <= '9') {
			result = (symbol - '0') + 26 + 26;
		} else {
			switch (symbol) {
			case '+':
				result = 62;
				break;
			case '/':
				result = 63;
				break;
			case '=':
				result = 0;
				break;
			default:
				throw new RuntimeException("unexpected code: " + symbol);
			}
		}

		return result;
	}

	public static String encode(final byte io[]) {

		// Initial capacity only; the output needs 4 characters for every 3 input bytes.
		StringBuffer cipher = new StringBuffer(io.length * 3 / 2);

		int i = 0;
		// The loop consumes full triples and leaves 0, 1 or 2 bytes; length 5 gives iEnd 2 and the
		// loop stops at i = 3 = iEnd + 1, leaving two bytes. Length 0 gives an empty string.
		int iEnd = io.length - 3; // io.length - 3
		int t1, t2, t3, t4;

		while (i <= iEnd) {
			t1 = io[i++] & 0xff;
			t2 = io[i++] & 0xff;
			t3 = io[i++] & 0xff;

			// Packs three bytes into 24 bits, then emits four 6-bit indexes from the top down.
			t4 = (t1 << 16) | (t2 << 8) | t3;

			cipher.append(ALPHABET[(t4 >> 18) & 0x3f]);
			cipher.append(ALPHABET[(t4 >> 12) & 0x3f]);
			cipher.append(ALPHABET[(t4 >> 6) & 0x3f]);
			cipher.append(ALPHABET[t4 & 0x3f]);

		}

		// Length 4 gives iEnd 1 and i = 3 = iEnd + 2, taking the one-byte branch; length 3 ends
		// with i = 3 matching neither branch, so no padding is added.
		if (i == iEnd + 1) {
			// 2 bytes
			t1 = io[i++] & 0xff;
			t2 = io[i++] & 0xff;

			t4 = (t1 << 16) | (t2 << 8);

			cipher.append(ALPHABET[(t4 >> 18) & 0x3f]);
			cipher.append(ALPHABET[(t4 >> 12) & 0x3f]);
			cipher.append(ALPHABET[(t4 >> 6) & 0x3f]);
			cipher.append("=");
		} else if (i == iEnd + 2) {
			// 1 bytes
			t1 = io[i++] & 0xff;

			t4 = (t1 << 16);

			cipher.append(ALPHABET[(t4 >> 18) & 0x3f]);
			cipher.append(ALPHABET[(t4 >> 12) & 0x3f]);
			cipher.append("==");
		}

		return cipher.toString();
	}

	/**
	 * Expects groups of four symbols; characters at or below space are skipped only between
	 * groups, and a group cut short at the end of the string makes charAt throw.
	 */
	private static void decodeInto(final String base64,
			final OutputStream output) throws IOException {
		int len = base64.length();
		int i = 0;

		while (true) {
			// skip white spaces
			while (i < len && base64.charAt(i) <= ' ') {
				i++;
			}

			if (i == len) {
				break;
			}

			int tri = (decodeSymbol(base64.charAt(i)) << 18)
					+ (decodeSymbol(base64.charAt(i + 1)) << 12)
					+ (decodeSymbol(base64.charAt(i + 2)) << 6)
					+ (decodeSymbol(base64.charAt(i + 3)));

			output.write((tri >> 16) & 255);
			// '=' in third place means the quartet carried one byte, in fourth place two; decoding
			// stops there, so anything after padding is ignored.
			if (base64.charAt(i + 2) == '=') {
				break;
			}

			output.write((tri >> 8) & 255);
			if (base64.charAt(i + 3) == '=') {
				break;
			}

			output.write(tri & 255);

			i += 4;
		}
	}

	public static byte[] decode(final String base64) {
		byte[] buffer = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			decodeInto(base64, baos);
		} catch (IOException e) {
			// The caught exception is not attached to the new one.
			throw new RuntimeException();
		}

		buffer = baos.toByteArray();

		try {
			baos.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());
		}

		return buffer;
	}
}
