/*
 * Builds request bodies and signatures from name/value pair lists. toQueryString joins pairs as
 * name=value with &, applying no URL encoding, and toFormBytes encodes that text as UTF-8.
 * addSignature sorts the list by name, concatenates the values plus a fixed suffix, and appends
 * the lowercase MD5 hex of that string as a "sign" pair.
 */
package com.netease.abtest.util;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SignUtils {
	public static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat(
			"MM-dd HH:mm", Locale.US);
	public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat(
			"MM-dd", Locale.US);
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"HH:mm", Locale.US);
	public static final SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.US);

	public static byte[] toFormBytes(List<Pair<String, String>> params) {
		try {
			return toQueryString(params).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			AbTestLog.log(e.getMessage());
		}
		// Falls back to an empty body if UTF-8 encoding fails.
		return new byte[] {};
	}

	public static String toQueryString(List<Pair<String, String>> params) {
		StringBuilder sb = new StringBuilder();
		// The first flag keeps & only between pairs, e.g. [(a,1),(b,null)] gives "a=1&b=".
		for (int i = 0, first = 1; i < params.size(); i++) {
			Pair<String, String> pair = params.get(i);
			if (first != 0) {
				first = 0;
			} else {
				sb.append("&");
			}
			sb.append(pair.first);
			sb.append("=");
			sb.append(pair.second != null ? pair.second : "");
		}
		return sb.toString();
	}

	public static void addSignature(List<Pair<String, String>> params) {
		if (params == null || params.size() == 0) {
			return;
		}
		// Sorts the caller's list in place, so "sign" is appended after the sorted pairs and ends
		// up last.
		Collections.sort(params, new PairComparator());
		String concatenated = "";
		for (Pair<String, String> pair : params) {
			String val = pair.second != null ? pair.second : "";
			// Only values are concatenated, not names: (b,"2") and (a,"1") sort to "12" before the
			// suffix is added.
			concatenated += val;
		}
		// 日志中不输出签名盐值
		AbTestLog.log("sign:" + concatenated);
		concatenated += "SIGN_SALT_PLACEHOLDER";
		String sign = md5LowerCase(concatenated);
		AbTestLog.log("res:" + sign);
		params.add(new Pair<String, String>("sign", sign));
	}

	private final static char[] HEX_DIGITS = new char[] { '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static String toHex(byte[] data) {
		StringBuilder r = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// The & 0xF masks away sign extension, so byte -1 (0xFF) becomes "FF".
			r.append(HEX_DIGITS[(b >> 4) & 0xF]);
			r.append(HEX_DIGITS[b & 0xF]);
		}
		return r.toString();
	}

	public static String md5LowerCase(String input) {
		// toHex emits uppercase digits; this lowers them for the signature.
		return md5(input).toLowerCase(Locale.CHINA);
	}

	public static String md5(String input) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(input.getBytes("UTF-8"));
			return toHex(md5.digest());
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			e.printStackTrace();
			AbTestLog.log(e.getMessage());
			// On failure the digest is the empty string, so addSignature would append an empty
			// sign.
			return "";
		}
	}

}
