/*
 * Static helpers for a push client: hex and digest strings, settings stored in the system settings
 * table with a file fallback and optional AES encryption, number, date and string formatting and
 * parsing, random picks, nine-patch chunks, initial letters from GBK bytes, a triple-DES encoder
 * with a derived key, view helpers, and starting a push service. saveSetting and loadSetting share
 * one lazily created FileProperties store, so a value that could not be written to system settings
 * is read back from that file. startService chains several of these: it looks for a running
 * process, falls back to the saved package name, checks that the package is installed and signed
 * alike, saves the choice, then targets the service class in that package.
 */
package com.common.push.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.common.push.Log.AppLog;
import com.common.push.async_http.BaseResponse;
import com.netease.pushcenter.host.AppContext;
import com.netease.pushcenter.host.document.AppItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Tools {
	public static final String RMB = "\uffe5";
	public static final String TAG = Tools.class.getName();
    /**
     * Uppercase digits indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
    	'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Each byte becomes two uppercase hex characters, high nibble first; for example 0x0A gives
     * "0A" and -1 (0xFF) gives "FF". Masking with 0xf0 before the unsigned shift keeps a negative
     * byte's index inside 0..15. A null array throws.
     */
    public static String toHexStringNew(byte[] b) {
        StringBuilder r = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i ++) {
            r.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            r.append(HEX_DIGITS[b[i] & 0xf]);
        }
        return r.toString();
    }
    public static boolean verifyPushId(String pushId){
		// Only the length is checked, so any 32-character string passes, such as a 32-character
		// hex digest; null and empty strings fail.
		if (TextUtils.isEmpty(pushId) || pushId.length() != 32) {
			return false;
		}
		return true;
    }
	/**
	 * Hashes the string's bytes in the platform default charset; the CRC is unsigned 32-bit, so
	 * the long lies in 0..2^32-1.
	 */
	public static long crc32(String str) {
		java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
		crc32.update(str.getBytes());
		return crc32.getValue();
	}
	/**
	 * Returns the raw 16-byte MD5 of the default-charset bytes, or null on any exception,
	 * including a null argument.
	 */
	public static byte[] getMD5Bytes(String strPassword) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(strPassword.getBytes());
			return md.digest();
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * The file store is built on first use by either saveSetting or loadSetting and then reused by
	 * both.
	 */
	private static String FILE_SETTINGS = "settings.data";
	private static FileProperties fileProperties;
	/**
	 * When encrypt is set and the value is non-empty, the value is AES-encrypted with the key's
	 * MD5 bytes as the key and Base64-encoded before writing. The return value reports only the
	 * system-settings write: on false the same value has still been written to the file store and
	 * committed.
	 */
	public static boolean saveSetting(Context context, String key,
			String value, boolean encrypt) {
		boolean saved = false;
		try {
			if (encrypt && !TextUtils.isEmpty(value)) {
				value = Base64.encode(AES.encrypt(getMD5Bytes(key),
						value.getBytes()));
			}
			ContentResolver cr = context.getContentResolver();
			saved = Settings.System.putString(cr, key, value);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when putString returned false or threw, for example without permission to write
		// system settings.
		if (!saved) {
			if (fileProperties == null) {
				fileProperties = new FileProperties(context, FILE_SETTINGS);
			}
			fileProperties.setProperty(key, value);
			fileProperties.commit();
		}
		return saved;
	}
	/**
	 * Reads system settings first and uses the file store only when that value is null or empty.
	 * With encrypt set, the value is Base64-decoded and AES-decrypted with the key's MD5 bytes; an
	 * empty value or a decryption failure gives null. Without encrypt, an empty file value is
	 * returned unchanged.
	 */
	public static String loadSetting(Context context, String key,
			boolean encrypt) {
		String value = null;
		ContentResolver cr = context.getContentResolver();
		value = Settings.System.getString(cr, key);
		if (TextUtils.isEmpty(value)) {
			if (fileProperties == null) {
				fileProperties = new FileProperties(context, FILE_SETTINGS);
			}
			value = fileProperties.getProperty(key);
		}
		if (encrypt) {
			if (!TextUtils.isEmpty(value)) {
				try {
					value = new String(AES.decrypt(getMD5Bytes(key),
							Base64.decode(value)));
				} catch (Exception e) {
					value = null;
					e.printStackTrace();
				}
			} else {
				value = null;
			}
		}
		return value;

	}

	/**
	 * Produces the same uppercase output as toHexStringNew; md5New and getMD5 use it.
	 */
	public static String toHexString2(byte[] b) {
        StringBuilder r = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i ++) {
            r.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            r.append(HEX_DIGITS[b[i] & 0xf]);
        }
        return r.toString();
    }
	/**
	 * Returns the MD5 of the UTF-8 bytes as 32 uppercase hex characters. It returns "" only if MD5
	 * or UTF-8 is unavailable; a null source throws, since only those two checked exceptions are
	 * caught.
	 */
	public static String md5New(String source) {
        try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(source.getBytes("UTF-8"));
                byte[] md5Bytes = md5.digest();
                return toHexString2(md5Bytes);
        } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
        }
        return "";
	}
	
    /**
     * Returns the same digest as md5New but in lowercase. On any failure, including a null
     * argument, it returns the input unchanged, so a caller can tell a real hash only by its
     * 32-character form.
     */
    public static String getMD5(String val) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(val.getBytes("UTF-8"));
            byte[] m = md5.digest();
            String mdf = toHexString2(m);
            return mdf.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    // 生成随机字符串
    public static String getRandom() {
        // A new Random is created on every call.
        Random r = new Random();
        StringBuffer st = new StringBuffer();
        for (int i = 0; i < 32; i++) {
            // StringBuffer.append(int) writes the number's decimal digits, not a character, so a
            // draw of 65 appends "65"; each draw lies in 32..126.
            st.append(32 + r.nextInt(126 - 32 + 1));
        }
        return getMD5(st.toString());
    }

    /**
     * Inserts a comma before every third digit of the integer part, counting from the right, and
     * then appends the text after the first dot. For "1234567.89": digits are prepended from the
     * right as "7", "67", "567"; at i=3 a comma gives ",567", and so on to "1,234,567", then ".89"
     * is added. Only split[1] is kept, so "1.2.3" gives "1.2". Null or empty input is returned as
     * is.
     */
    public static String splitNumber(String str) {
        if(!isEmpty(str)){
            String[] split = str.split("\\.");
            String rstr="";
            if(split.length>0){
                int leg = split[0].length();
                for(int i=0;i<leg;i++){
                    if(i!=0&&i%3==0){
                        rstr="," + rstr;
                    }
                    rstr=split[0].charAt(leg-1-i)+rstr;
                }
            }
            if(split.length>1){
                rstr = rstr + "." + split[1];
            }
            return rstr;
        }
        return str;
    }

    /**
     * Lowercase hex with each byte padded to two digits; for example 0x05 becomes "05" instead of
     * "5".
     */
    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        int n = b.length;
        for (int i = 0; i < n; i++) {
            String s = Integer.toHexString(b[i] & 0xFF);
            while (s.length() < 2) {
                s = "0" + s;
            }
            sb.append(s);
        }
        return sb.toString();
    }
    
    /**
     * Computes C(n, m) = n! / (m! (n-m)!) and returns 0 when n < m. g is the larger of m and n-m
     * and d the smaller, so the loop multiplies n down to g+1 (giving n!/g!) and then divides by
     * d!. For m=2, n=5: g=3, d=2, numerator 5*4=20, d!=2, result 10. Products beyond the long
     * range wrap without error.
     */
    public static long getCombination(int m, int n){
        if(n<m){
            return 0L;
        }else{
            int d = 0;
            int g = 1;
            if(m > n-m){
                g = m;
                d = n-m;
            }else{
                g = n-m;
                d = m;
            }
            long numerator = 1;
            for (;n > g;) {
                numerator*=n--;
            }
            long b = getFactorial(d);
            return numerator/b;
        }
    }
    public static int getPixelByDip(Context context,int dip){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel; 10 dip at
		// density 1.5 gives 15.5, which becomes 15.
		return (int) (dip * scale + 0.5f);
    	
    }
    public static int getPixelBySp(Context context,int sp){
		// scaledDensity also includes the user's font-size setting, so the result follows that
		// preference.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
    }
    /**
     * Returns 1 for any v of 0 or below; above 20 the long product wraps.
     */
    public static long getFactorial(int v){
        long result = 1;
        for (int i=1;i<=v;i++) {
            result *= i;
        }
        return result;
    }
    /**
     * Parses a yyyy-MM-dd string in the default time zone to epoch milliseconds at midnight, or
     * returns -1 when parsing fails. DateFormat.parse(String) need not consume the whole string,
     * so trailing text after the date is ignored.
     */
    public static long convertTimeMillis(String originalTime){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date date=null;
		try {
			date=sdf.parse(originalTime);
		} catch (ParseException e) {
            e.printStackTrace();
        }
        if(date!=null){
            return date.getTime();
        }
        return -1;
    }
    /**
     * Reads the whole stream into memory in 512-byte chunks and does not close it. It returns null
     * for a null stream or on an IOException.
     */
    public static byte[] inputStreamToBytes(InputStream stream) {
        if (stream != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[512];
            int len = 0;
            try {
                // The loop ends on -1 at end of stream and also on a read that returns 0.
                while ((len = stream.read(buffer, 0, 512)) > 0) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
            } catch (IOException e) {
                return null;
            }
            return byteArrayOutputStream.toByteArray();
        }
        return null;
    }
    /**
     * 判断字符串是否为空
     * @param str
     * @return true null or "", false not empty
     */
    public static boolean isEmpty(CharSequence str) {
        // Whitespace-only text counts as non-empty. A String argument selects the String overload
        // below at compile time, and both overloads give the same answer.
        return (str == null || str.length() == 0);
    }
    public static boolean isEmpty(String str) {
        return (str == null || "".equals(str));
    }
    
    /**
     * Joins each frame's toString with a trailing newline; the throwable's message and cause are
     * not included. A null throwable gives null and an empty trace gives "".
     */
    public static String getStackTrace(final Throwable e) {
        String stackTrace = null;
        if (e != null && e.getStackTrace() != null) {
            stackTrace = "";
            for (StackTraceElement i : e.getStackTrace()) {
                String line = stackTrace + i.toString();
                stackTrace = line + "\n";
            }
        }
        return stackTrace;
    }
  //根据字符串返回日期
	public static Date GetDate(String date) {
		Calendar curr;
		int h = Integer.parseInt(date.substring(0, 4));
		int y = Integer.parseInt(date.substring(5, 7));
		int d = Integer.parseInt(date.substring(8, 10));
		int h1 = Integer.parseInt(date.substring(11, 13));
		int i2 = Integer.parseInt(date.substring(14, 16));
		int s = Integer.parseInt(date.substring(17, 19));
		curr = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		curr.set(Calendar.YEAR, h);
		// Calendar months are zero-based, so a parsed month of 1 is stored as 0.
		curr.set(Calendar.MONTH, y - 1);
		curr.set(Calendar.DATE, d);
		curr.set(Calendar.HOUR_OF_DAY, h1);
		curr.set(Calendar.MINUTE, i2);
		curr.set(Calendar.SECOND, s);
		return curr.getTime();
	}
	//分割字符串成数组
	public static String[] Split(String str, int c) {
		Vector vector = new Vector();
		int k;
		do {
			k = str.indexOf(c);
			if (k <= 0) {
				if (k == 0) {
					vector.addElement("");
					str = str.substring(k + 1);
				} else {
					vector.addElement(str);
					String ret[] = new String[vector.size()];
					vector.copyInto(ret);
					return ret;
				}
			} else {
				vector.addElement(str.substring(0, k));
				str = str.substring(k + 1);
			}
		} while (true);
	}
	
	/**
	 * Picks num distinct positions at random and returns their values in ascending order. A null
	 * list gives a new empty list, and a num larger than the size returns the same list object,
	 * neither shuffled nor sorted. Equal values at different positions can both be picked.
	 */
	public static ArrayList<Integer> randomPick(ArrayList<Integer> pickeds, int num) {
		if (pickeds == null) {
			pickeds = new ArrayList<Integer>();
			return pickeds;
		}else if(num > pickeds.size()){
			return pickeds;
		}
		Integer indexes[] = new Integer[pickeds.size()];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = i;
		}
		int n = indexes.length;
		Random random = new Random();
		for (int i = 0; i < n; i++) {
			// m lies in 0..n-i-1, so position i is swapped with a random position from the
			// not-yet-shuffled suffix, which makes the result a Fisher–Yates shuffle of the
			// indexes.
			int m = random.nextInt(n - i);
			int t = indexes[i + m];
			indexes[i + m] = indexes[i];
			indexes[i] = t;
		}
		ArrayList<Integer> choosed = new ArrayList<Integer>();
		// Taking the first num shuffled indexes yields num distinct positions; a negative num
		// yields an empty list.
		for (int i = 0; i < num; i++) {
			choosed.add(pickeds.get(indexes[i]));
		}
		Collections.sort(choosed, new Comparator<Integer>() {
			@Override
			public int compare(Integer lhs, Integer rhs) {
				// Sorts ascending; equals is used because == on two Integer objects compares
				// identity.
				return lhs < rhs ? -1 : (lhs.equals(rhs) ? 0 : 1);
			}
		});
		return choosed;
	}
	/**
	 * Treats the string as epoch milliseconds and formats it with the shared year-month-day
	 * pattern in the default zone. Null, non-numeric input and "0" all leave millis at 0 and
	 * return "".
	 */
	public static String getDate(String birthday){
        long millis = 0;
        try {
            millis = Long.valueOf(birthday);
        } catch (Exception e) {
        }
        if(millis!=0){
            Calendar ca = Calendar.getInstance();
            ca.setTime(new Date(millis));
            return simpledate.format(ca.getTime());
        }
        return "";
	}
	/**
	 * Static initialisation runs when the class loads, so this formatter exists before any call to
	 * getDate.
	 */
	static SimpleDateFormat simpledate = new SimpleDateFormat("yyyy年MM月dd日");

	public static String getCurrentDateStr() {
		SimpleDateFormat simpledate = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar ca = Calendar.getInstance();
		ca.setTime(new Date());
		return simpledate.format(ca.getTime());
	}

    
    //======ninepatch================================================================
    /** Put a 32 bit int into a 4 element byte array.*/
    static void putInt(final byte[] dst, int offset, final int val)
    {
        dst[offset++] = (byte)(val & 0xff);
        dst[offset++] = (byte)((val >> 8) & 0xff);
        dst[offset++] = (byte)((val >> 16) & 0xff);
        dst[offset]   = (byte)((val >> 24) & 0xff);
    }
    
    /** Compute a 9 patch chunk from a set of X- Y+ divisions.*/
    public static byte[] getChunk(final int[] xDivs, final int[] yDivs)
    {
        final byte numXDivs = (byte)xDivs.length;
        final byte numYDivs = (byte)yDivs.length;
        final byte numColors = (byte)((1 + numXDivs) * (1 + numYDivs));
        
        final byte[] chunk = new byte[32 + (4 * (numXDivs + numYDivs + numColors))];
        chunk[0] = 0;
        chunk[1] = numXDivs;
        chunk[2] = numYDivs;
        chunk[3] = numColors;
        chunk[4] = 0;
        chunk[5] = 0;
        chunk[6] = 0;
        chunk[7] = 0;
        chunk[8] = 0;
        chunk[9] = 0;
        chunk[10] = 0;
        chunk[11] = 0;
        
        int offset = 12;
        
        for (int ii = 0; ii < 4; ii++)
        {
            putInt(chunk, offset, 10);
            offset += 4;
        }
        
        for (int ii = 0; ii < xDivs.length; ii++)
        {
            putInt(chunk, offset, xDivs[ii]);
            offset += 4;
        }
        
        for (int ii = 0; ii < yDivs.length; ii++)
        {
            putInt(chunk, offset, yDivs[ii]);
            offset += 4;
        }
        
        final int colorStep = 16777185 / numColors;
        for (int ii = 0; ii < numColors; ii++)
        {
            putInt(chunk, offset, 1);
            offset += 4;
        }
        
        return chunk;
    }
    /**
     * The divisions go straight to getChunk, and the nine-patch is created with a null source
     * name.
     */
    public static NinePatch getNinePatch(Bitmap bitmap,int[] xDivs, int[] yDivs){
        byte[] chunk = getChunk(xDivs, yDivs);
        return new NinePatch(bitmap, chunk,null);
    }
    /**
     * Encodes the trimmed text as GBK. A positive byte is copied as a one-byte character; any
     * other byte starts a pair whose combined code goes to getWord. Adding 256 turns a negative
     * byte into its unsigned value: bytes 0xB0, 0xA1 give 176 and 161, code 176*256+161 = 45217,
     * which getWord maps to "A". Null or blank input gives "", and an encoding failure also gives
     * "".
     */
    public static String getPY(String str) {
        String firstLetter = "";
        if (str == null || str.trim().length() == 0)
            return "";
        byte[] buffer;
        try {
            buffer = str.trim().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return firstLetter;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return firstLetter;
        }
        int i = 0;
        do {
            if (buffer[i] > 0) {
                firstLetter += new String(buffer, i, 1);
                i++;
                continue;
            }
            int start = buffer[i] + 256;
            int end = buffer[i + 1] + 256;
            int objStart = start * 256 + end;
            firstLetter += getWord(objStart);
            i += 2;
        } while (i < buffer.length);
        return firstLetter;
    }

    /**
     * Maps a GBK character code to the initial letter of its pinyin.
     * @param wordCode wordCode
     * @return @see {@link Tools#getPY(String)}
     */
    private static String getWord(int wordCode) {
        if (wordCode >= 45217 && wordCode <= 45252) {
            return "A";
        } else if (wordCode >= 45253 && wordCode <= 45760) {
            return "B";
        } else if (wordCode >= 45761 && wordCode <= 46317) {
            return "C";
        } else if (wordCode >= 46318 && wordCode <= 46825) {
            return "D";
        } else if (wordCode >= 46826 && wordCode <= 47009) {
            return "E";
        } else if (wordCode >= 47010 && wordCode <= 47296) {
            return "F";
        } else if (wordCode >= 47297 && wordCode <= 47613) {
            return "G";
        } else if (wordCode >= 47614 && wordCode <= 48118) {
            return "H";
        } else if (wordCode >= 48119 && wordCode <= 49061) {
            return "J";
        } else if (wordCode >= 49062 && wordCode <= 49323) {
            return "K";
        } else if (wordCode >= 49324 && wordCode <= 49895) {
            return "L";
        } else if (wordCode >= 49896 && wordCode <= 50370) {
            return "M";
        } else if (wordCode >= 50371 && wordCode <= 50613) {
            return "N";
        } else if (wordCode >= 50614 && wordCode <= 50621) {
            return "O";
        } else if (wordCode >= 50622 && wordCode <= 50905) {
            return "P";
        } else if (wordCode >= 50906 && wordCode <= 51386) {
            return "Q";
        } else if (wordCode >= 51387 && wordCode <= 51445) {
            return "R";
        } else if (wordCode >= 51446 && wordCode <= 52217) {
            return "S";
        } else if (wordCode >= 52218 && wordCode <= 52697) {
            return "T";
        } else if (wordCode >= 52698 && wordCode <= 52979) {
            return "W";
        } else if (wordCode >= 52980 && wordCode <= 53688) {
            return "X";
        } else if (wordCode >= 53689 && wordCode <= 54480) {
            return "Y";
        } else if (wordCode >= 54481 && wordCode <= 55289) {
            return "Z";
        } else
            return ("?");
    }

    /**
     * Encrypts the UTF-8 bytes of firstMsg with triple DES, using the three 8-byte slices of a
     * 24-byte key derived from DES.getNTESKey() and secondMsg, and Base64-encodes the result. It
     * returns "" when key derivation gives null, for example when secondMsg is shorter than 8 or
     * longer than 20 UTF-8 bytes.
     */
    public static String encode(String firstMsg, String secondMsg){
        DES des = new DES();
        String output = "";
        try {
            byte[] input = firstMsg.getBytes("utf-8");
            byte[][] desKey = new byte[3][8];
            byte[] key1 = DES.getNTESKey();
            key1 = genCroptyKey(key1, secondMsg);
            if (key1 == null) {
                return output;
            }
            System.arraycopy(key1, 0, desKey[0], 0, 8);
            System.arraycopy(key1, 8, desKey[1], 0, 8);
            System.arraycopy(key1, 16, desKey[2], 0, 8);

            byte[] miwen = des.TripleDesEncrypt(desKey[0],desKey[1], desKey[2], input);
            output = Base64.encode(miwen);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return output;
    }

    // 加密算法
    public static byte[] genCroptyKey(byte[] key1, String msg){
        byte[] key = null;
        if(key1 == null){
            return key;
        }
        byte[] msg1 = null;
        try {
            msg1 = msg.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return key;
        }
        int msgLen = msg1.length;
        if(key1.length != 24 || msgLen < 8 || msgLen > 20){
            return key;
        }

        key = new byte[24];
        for(int i = 0; i < key1.length; ++ i){
            switch(i % 3){
                case 0 : key[i] = (byte)(key1[i] & (msg1[(i)%(msg1.length)] + i)); break;
                case 1 : key[i] = (byte)(key1[i] | (msg1[(i)%(msg1.length)] + i)); break;
                case 2 : key[i] = (byte)(key1[i] ^ (msg1[(i)%(msg1.length)] + i)); break;
            }
        }
        System.out.println("key=" + key.toString());
        return key;
    }

    /**
     * compute a TextView's height (i.e.a whole line height , same as  phone's contact item) by its paint
     * @param p paint of a TextView
     * @return a TextView's height (i.e.a whole line height , same as  phone's contact item)
     */
    public static int measureTextHeight(Paint p){
        Paint.FontMetrics fm = p.getFontMetrics();
        double ft_height = Math.ceil(fm.descent - fm.ascent);
        return (int)(ft_height+2);
    }

	/**
	 * Reads this application's own versionCode; a NameNotFoundException is passed to the caller.
	 */
	public static int getPackageVersionCode(Context context) throws PackageManager.NameNotFoundException {
		String PAKAGE_NAME = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		return pm.getPackageInfo(PAKAGE_NAME, PackageManager.GET_CONFIGURATIONS).versionCode;
	}
    /**
     * judge if correct mobileNO
     * @param mobileNO
     * @return true: correct mobileNO, false: incorrect mobileNO
     */
    public static boolean isMobileNO(String mobileNO) {
        String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mobileNO);
        return m.matches();
    }

    /**
     * judge if correct Email
     * @param email
     * @return true: correct email, false: incorrect email
     */
    public static boolean isEmailValid(String email){
        boolean b=false;
        if (!Tools.isEmpty(email)
                && email.contains("@")
                && email.contains(".")){
            int lastIndexOf = email.indexOf("@");
            if (lastIndexOf!=-1 && lastIndexOf!=0 && lastIndexOf!= email.length() - 1){
                int nextIndexOf = email.indexOf(".");
                if (nextIndexOf!=-1 && nextIndexOf!=0 && nextIndexOf!= email.length() - 1){
                    b = true;
                }
            }
        }
        return b;
    }
    /**
     * Registers a layout listener that runs once: after layout, text longer than maxLine lines is
     * cut to the end of line maxLine, minus three characters, with "..." appended. maxLine must be
     * at least 1, because line index maxLine-1 is read.
     */
    public static void truncateTextViewByMaxLine(final TextView view, final int maxLine) {
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so that the relayout caused by setText does
                // not run it again.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (view.getLineCount() > maxLine) {
                    int lineEndIndex = view.getLayout().getLineEnd(maxLine - 1);
                    String text = view.getText().subSequence(0, lineEndIndex - 3) + "...";
                    // The text is replaced by a plain String, so any spans are dropped.
                    view.setText(text);
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }
    /**
     * Masks only 11-character input, keeping the first three and last four characters:
     * "12345678901" becomes "123****8901". Any other length is returned unchanged.
     */
    public static String parseSellPhoneNumber(String phoneNumber){
        if(!isEmpty(phoneNumber) && phoneNumber.length()==11 ){
            phoneNumber = phoneNumber.substring(0,3)
            + "****"
            + phoneNumber.substring(7,11);
        }
        return phoneNumber;
    }

    /**
     * Cuts Float.toString output to one decimal without rounding, so 3.14f gives "3.1"; with
     * needZero false, "2.0" becomes "2".
     */
    public static String floatToStr(float f, boolean needZero) {
        String str = f + "";
        int index = str.indexOf(".");
        if (index != -1 && str.length() > index + 1) {
            int down = index + 2;
            try {
                String float2Str = str.substring(0, down);
                str = float2Str;
                // drop a trailing ".0" when no zero decimal is wanted
                if (!needZero && ".0".equals(str.subSequence(index, down))) {
                    str = str.substring(0, index);
                }
            } catch (Exception e) {
            }
        }
        return str;
    }

    /**
     * Returns 0 when parsing fails, so a failure cannot be told apart from a real zero; strToLong
     * and strToInt below do the same.
     */
    public static float strToFloat(String value) {
        float retFloat = 0.0f;
        try {
            retFloat = Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retFloat;
    }

    public static long strToLong(String value) {
        long retFloat = 0;
        try {
            retFloat = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retFloat;
    }

    public static int strToInt(String value) {
        int retFloat = 0;
        try {
            retFloat = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return retFloat;
    }

	/**
	 * Walks the view tree recursively and sets the typeface on every TextView, including
	 * subclasses such as Button and EditText. A null tf changes nothing, though the walk still
	 * recurses into every ViewGroup.
	 */
	public static void changeFont(ViewGroup root, Typeface tf) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			if (v instanceof TextView && tf != null) {
				((TextView) v).setTypeface(tf);
			} else if (v instanceof ViewGroup)
				changeFont((ViewGroup) v, tf);
		}
	}

    /**
     * The radius is in kilometres, so getDistance returns kilometres.
     */
    private static double EARTH_RADIUS = 6378.137;
    private static double rad(double d) {
        return (d * Math.PI) / 180.0;
    }

    /**
     * Uses the haversine formula on the radian inputs. Two points one degree of latitude apart on
     * the same meridian give s = π/180 ≈ 0.0174533, times 6378.137 ≈ 111.3195 km.
     */
    public static double getDistance(double firstLatitude, double firstLongitude, double secondLatitude, double secondLongitude) {
  
        double radLat1 = rad(firstLatitude);
        double radLat2 = rad(secondLatitude);
        double latDiff = radLat1 - radLat2;
        double lngDiff = rad(firstLongitude) - rad(secondLongitude);
        double s = 2 * Math.asin(Math
                .sqrt(Math.pow(Math.sin(latDiff / 2), 2)
                        + Math.cos(radLat1) * Math.cos(radLat2)
                        * Math.pow(Math.sin(lngDiff / 2), 2)));
        s = s * EARTH_RADIUS;
        // round to four decimal places
        s = Math.round(s * 10000);
        s = s / 10000;
        return s;
    }
    /**
     * Shows log alone when the response is null or has no debug info, and otherwise shows log
     * followed by that info, using the context held by the AppContext singleton.
     */
    public static void showLog(BaseResponse res, String log){
        String message = "";
        if (res != null) {
            message = res.getDebugInfo();
        }
        if(Tools.isEmpty(message)){
            message = log;
            AlertMessage.show(AppContext.getInstance().getContext(),
                    message);
        }else{
            AlertMessage.show(AppContext.getInstance().getContext(),
                    log + message);
        }
    }
    
	/**
	 * An instance method, so it needs a Tools object. Both fields must be present as strings; a
	 * missing field, malformed JSON or a null argument returns null.
	 */
	public AppItem appItemFromJson(String objectData){
		try {
			JSONObject  objectJson = new JSONObject(objectData);
			AppItem appItem =  new AppItem();
			appItem.setAppId(objectJson.getString("appId"));
			appItem.setPackageName(objectJson.getString("packageName"));
			return appItem;
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	public AppItem appItemToJson(String appItem){
		return null;
	
	}
    /**
     * The chosen package name is saved every time, replacing the stored value, and the caller's
     * intent is changed by setComponent before the service starts.
     */
    public static void startService(Context context, Intent intent){
        //获取正在运行的Service的packageName
        //如果为null，就加载setting中的packageName，否则就使用自身的
        String packageName = getRunningPackageName(context);
        AppLog.debug("push_log", "get RunningPackageName is " + packageName);
        if(packageName == null){
           packageName = Tools.loadSetting(context, "ntes_push_pkg", false);
            AppLog.debug("push_log", "loadSetting PackageName is " + packageName);
        }
        //packageName存在、该app被安装且与自身签名一致
        if(packageName == null || !appInstalledOrNot(context,packageName)
                || context.getPackageManager().checkSignatures(context.getPackageName(), packageName) != PackageManager.SIGNATURE_MATCH){
            AppLog.debug("push_log", "packageName == null or app not Installed");
            //使用自身的
            packageName = context.getPackageName();
        }
        //保存到setting中
        Tools.saveSetting(context, "ntes_push_pkg", packageName,false);
        AppLog.debug("push_log", "packageName final is " + packageName);
        //设置packageName和className
        String className = "com.netease.pushcenter.host.service.PushService";
        ComponentName componentName = new ComponentName(packageName, className);
        intent.setComponent(componentName);
        context.startService(intent);
    }
    /**
     * check package name app is or not Installed;
     * @return true: Installed, false: not Installed
     */
    private static boolean appInstalledOrNot(Context context, String packageName){
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try
        {
            pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed;
     }
    /**
     * Compared with process names, so only a process whose name equals this string matches.
     */
    static final String appName = "com.netease.pushcenter.host.service.PushService";
    /**
     * Returns the first package in the pkgList of the first running process named appName, or null
     * when no such process is listed.
     */
    private static String getRunningPackageName(Context context){
        String packageName = null;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo r : appProcesses) {
            String processName=r.processName;
            String[] pkgList = r.pkgList;
            if (TextUtils.equals(processName, appName)) {
                packageName=pkgList[0];
                break;
            }
        }
        return packageName;
    }
}
