/*
 * Stores and reads string values under a key, running each value through CryptoUtil.encrypt or
 * CryptoUtil.decrypt with CryptoUtil.getKey(). The Context overloads keep values in a preference
 * group via PreferenceUtil. The fileName overloads keep one JSON object per fileName: they read it
 * through SystemConfigReader.read and write it both as a system property and as a file on external
 * storage. Both fileName methods lock on a.class, so a read in the same process never interleaves
 * with a read-modify-write. Every failure is swallowed: writes do nothing and reads return null.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import plugin.webview.CryptoUtil;
import plugin.webview.PreferenceUtil;
import plugin.webview.StorageUtil;
import plugin.webview.SystemConfigReader;
import plugin.webview.TextUtil;

/** 配置存储 */
public class a {
	public static void a(Context context, String group, String key,
			String value) {
		// A missing group or key, or a null context, makes the call a silent no-op.
		if (!TextUtil.isEmpty(group) && !TextUtil.isEmpty(key) && context != null) {
			try {
				String ecPass = CryptoUtil.encrypt(CryptoUtil.getKey(), value);
                Map<String, String> docs = new HashMap<String, String>();
                docs.put(key, ecPass);
                PreferenceUtil.putStrings(context, group, docs);
			} catch (Throwable tr) {
			}
		}
	}

	public static String a(Context ctx, String group, String key) {
		String value = null;
		if (ctx != null && !TextUtil.isEmpty(group) && !TextUtil.isEmpty(key)) {
			try {
				// An absent entry comes back as the default "", which skips decryption and leaves
				// the result null.
				String val = PreferenceUtil.getString(ctx, group, key, "");
				if (!TextUtil.isEmpty(val)) {
                    value = CryptoUtil.decrypt(CryptoUtil.getKey(), val);
				}
			} catch (Throwable tr) {
			}
		}
		return value;
	}

	public static void a(String fileName, String key,
			String value) {
		synchronized (a.class) {
			if (TextUtil.isEmpty(fileName) || TextUtil.isEmpty(key)) {
				return;
			}
			try {
				// The existing content is read first so the new key is merged in and the other
				// keys are kept. Content that is not valid JSON is dropped, and the object starts
				// empty.
				String oldJsonStr = SystemConfigReader.read(fileName);
				JSONObject json = new JSONObject();
				if (TextUtil.isNotEmpty(oldJsonStr)) {
					try {
						json = new JSONObject(oldJsonStr);
					} catch (Exception e) {
						json = new JSONObject();
					}
				}
				json.put(key,
						CryptoUtil.encrypt(CryptoUtil.getKey(), value));
				String xmlString = json.toString();
				try {
					if (!TextUtil.isEmpty(xmlString)) {
						System.setProperty(fileName, xmlString);
					}
				} catch (Throwable e) {
				}
				if (!StorageUtil.isExternalStorageUsable()) {
					return;
				}
				// The file goes to .SystemConfig/<fileName> under the external storage root, and
				// its parent folder is created on first write. The writer opens with append false,
				// so the whole file is replaced by the merged JSON.
				String keyStr = ".SystemConfig" + File.separator + fileName;
				try {
					if (!StorageUtil.isExternalStorageUsable()) {
						return;
					}
                    File shareFile = new File(
							Environment.getExternalStorageDirectory(), keyStr);
					if (!shareFile.exists()) {
						shareFile.getParentFile().mkdirs();
					}
					String path = shareFile.getAbsolutePath();

					java.io.FileWriter fw = null;
					File file = null;
					try {
						file = new File(path);
						fw = new java.io.FileWriter(file, false);
						fw.write(xmlString);
					} catch (Exception e2) {
					} finally 
					{
						try {
							if (fw != null)
							{
								fw.close();
							}
						} catch (java.io.IOException e3) {
						}
					}
					
				} catch (Exception e) {
				}

			} catch (Throwable e) {

			}
		}
	}

	public static String a(String fileName, String key) {
		String val = null;

		synchronized (a.class) {
			if (TextUtil.isEmpty(fileName) || TextUtil.isEmpty(key)) {
				return val;
			}
			try {
				String jsonStr = SystemConfigReader.read(fileName);
				if (!TextUtil.isEmpty(jsonStr)) {
					JSONObject json = new JSONObject(jsonStr);
					// getString throws when the key is absent, and the catch below turns that into
					// a null result.
					String dectyptStr = json.getString(key);
					if (!TextUtil.isEmpty(dectyptStr)) {
						val = CryptoUtil.decrypt(CryptoUtil.getKey(),
								dectyptStr);
					}

				}

			} catch (Throwable e) {

			}
		}
		return val;

	}
}
