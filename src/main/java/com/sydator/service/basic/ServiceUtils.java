/*
 * Static helpers for MD5 hashing of UTF-8 text into lowercase hex, and for reading and writing
 * system settings by key. Failures are printed and turned into an empty string, null or false
 * instead of exceptions.
 */
package com.sydator.service.basic;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Locale;

public class ServiceUtils {
	private static final char HEX_DIGITS[] = {'0', '1', '2', '3',
		'4', '5', '6', '7', '8', '9',
		'A', 'B', 'C', 'D', 'E', 'F'};
public static String getMD5(String source) {
	String s = "";
	try {
		// If hashing fails this is null, toHexString then throws, and the catch leaves s empty.
		byte[] tmp = getMD5Bytes(source);
		s=toHexString(tmp);
		s = s.toLowerCase(Locale.CHINA);
	} catch (Exception e) {
		e.printStackTrace();
	}
	return s;
}
public static byte[] getMD5Bytes(String source){
	byte[] tmp=null;
	try {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.reset();
		md.update(source.getBytes("UTF-8"));
		tmp = md.digest();
	} catch (Exception e) {
		e.printStackTrace();
	}
	return tmp;
}
public static String toHexString(byte[] data) {
	StringBuilder sb = new StringBuilder(data.length * 2);
	for (int i = 0; i < data.length; i++) {
		// Each byte yields two uppercase hex digits, high nibble first; for example 0x3C gives 3C.
		// Masking before the shift keeps negative bytes from sign-extending.
		sb.append(HEX_DIGITS[(data[i] & 0xf0) >>> 4]);
		sb.append(HEX_DIGITS[data[i] & 0x0f]);
	}
	return sb.toString();
}
public static boolean isEmptyString(CharSequence str) {
	return str == null || str.length() == 0;
}
	public static String loadSetting(Context context,String key){
		return Settings.System.getString(context.getContentResolver(), key);
	}
	public static boolean saveSetting(Context context,String key,String value){
		try{
			// Any exception from the write, such as a missing permission, is caught and reported
			// as false.
			Settings.System.putString(context.getContentResolver(), key, value);
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
}
