/*
 * Stand-in for the javabase64 library (it.sauronsoftware.base64): Base64 encoding; a positive wrapAt
 * breaks the output into lines of that many characters (CRLF between), 0 keeps it on one line.
 */
package it.sauronsoftware.base64;

import java.io.ByteArrayOutputStream;

public class Base64 {

	public static byte[] encode(byte[] bytes, int wrapAt) {
		byte[] encoded = java.util.Base64.getEncoder().encode(bytes);
		if (wrapAt <= 0) {
			return encoded;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < encoded.length; i += wrapAt) {
			if (i > 0) {
				out.write('\r');
				out.write('\n');
			}
			out.write(encoded, i, Math.min(wrapAt, encoded.length - i));
		}
		return out.toByteArray();
	}
}
