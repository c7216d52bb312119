/*
 * Gathers device and network facts through a lazily created singleton that caches a device ID, the
 * screen size and the last network state. Static helpers report platform version and external
 * storage. getApn classifies the mobile connection by its extra info, falling back to the
 * preferred APN row of the telephony provider. isWapApn builds on getApn only when Wi-Fi is not
 * reported. getDeviceId tries a stored ID, then the telephony device ID, the Wi-Fi MAC and finally
 * a random ID, saving the result to settings.
 */
package com.common.push.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.push.net.APN;
import com.common.push.net.Server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

public class DeviceInfo {
	private static DeviceInfo instance = null;
	private int screenW, screenH;

	/**
	 * get instance
	 * 
	 * @return DeviceInfo instance
	 */
	public static DeviceInfo getInstance() {
		// Created on the first call; later calls return the same object, so the cached IDs and
		// network state are shared by all callers.
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	public int getScreenW() {
		return screenW;
	}

	public int getScreenH() {
		return screenH;
	}

	/**
	 * Screen size is only stored here and nothing in this class measures it, so getScreenW and
	 * getScreenH return 0 until this is called.
	 */
	public void setScreenSize(int screenW, int screenH) {
		this.screenW = screenW;
		this.screenH = screenH;
	}

	// WAP 接入点代理：cmwap / uniwap / 3gwap 使用 10.0.0.172:80，ctwap 使用 10.0.0.200:80

	/** 中国移动WAP Type/名字 */
	public static final String CMWAP = "cmwap";
	/** 中国联通WAP Type/名字 */
	public static final String UNIWAP = "uniwap";
	/** 中国联通3G Type/名字 */
	public static final String WAP_3G = "3gwap";
	/** 中国电信WAP Type/名字 */
	public static final String CTWAP = "ctwap";

	public APN getApn(Context aContext) {
		APN apn = new APN();
		ConnectivityManager manager = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (info != null) {
				String netExtrInfo = info.getExtraInfo();
				// A null extra info becomes an empty string, so the contains checks below all fail
				// and the provider lookup is used.
				netExtrInfo = netExtrInfo != null ? netExtrInfo.toLowerCase() : "";
				// 根据ExtraInfo来判断APN
				if (netExtrInfo.contains(CMWAP) || netExtrInfo.contains(WAP_3G)
						|| netExtrInfo.contains(UNIWAP)) {
					apn.setName(netExtrInfo);
					apn.setApnType(netExtrInfo);
					apn.setProxyServer(new Server("10.0.0.172", 80));
				} else if (netExtrInfo.contains(CTWAP)) {
					apn.setName(netExtrInfo);
					apn.setApnType(netExtrInfo);
					apn.setProxyServer(new Server("10.0.0.200", 80));
				} else {
					// Reached when the extra info names none of the known WAP types; the current
					// preferred APN row then supplies name, apn and proxy.
					String CURRENT_APN_URI = "content://telephony/carriers/preferapn";
					Cursor cr = null;
					try {
						cr = aContext.getContentResolver().query(Uri.parse(CURRENT_APN_URI), null,
								"current=1", null, null);
						// Only the first row is read; if the query returns no row or throws, the
						// APN stays as created.
						if (cr != null && cr.moveToFirst()) {
							apn.setName(cr.getString(cr.getColumnIndex("name")));
							apn.setApnType(cr.getString(cr.getColumnIndex("apn")));
							String proxyIP = cr.getString(cr.getColumnIndex("proxy"));
							String proxyPort = cr.getString(cr.getColumnIndex("port"));
							apn.setProxyServer(new Server(proxyIP, proxyPort));
							cr.moveToNext();
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cr != null) {
							try {
								cr.close();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				}
			}
		}
		return apn;
	}

	public boolean isWapApn(Context aCtx) {
		boolean isWapApn = false;
		// Returns false when Wi-Fi is reported, without looking at the APN; an exception from the
		// lookup also leaves false.
		if (!isWifiConnected(aCtx)) {
			try {
				APN apn = getApn(aCtx);
				// With no APN type, any non-empty proxy address counts as WAP; otherwise the type
				// must contain "wap", so "cmwap" matches while "cmnet" does not.
				if (Tools.isEmpty(apn.getApnType())) {
					Server proxyServer = apn.getProxyServer();
					if (proxyServer != null
							&& !Tools.isEmpty(proxyServer.getAddress())) {
						isWapApn = true;
					}
				} else {
					if (apn.getApnType().contains("wap")) {
						isWapApn = true;
					}
				}
			} catch (RuntimeException e) {
			} catch (Exception e2) {
			}
		}
		return isWapApn;
	}
	public static final int NETWORK_TYPE_WIFI = 0;
	public static final int NETWORK_TYPE_MOBILE = 1;

	private String deviceId = null;
	private String macAddress = null;
	private int networkState;

	/**
	 * Lookup order is in-memory cache, then the stored setting, then a hardware or random ID; the
	 * new ID is written back so later calls and restarts reuse it.
	 */
	public String getDeviceId(Context aCtx) {
		if (!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		}
		deviceId = Tools.loadSetting(aCtx, "ntes_tech_imei", true);

		// A stored value equal to the emulator MAC is discarded and replaced.
		if (TextUtils.equals("02:00:00:00:00:00", deviceId)) {
			deviceId = null;
		}

		if (TextUtils.isEmpty(deviceId)) {
			deviceId = getDeviceIdOld(aCtx);
			Tools.saveSetting(aCtx, "ntes_tech_imei", deviceId, true);
		}

		return deviceId;

	}

	/**
	 * Each candidate must pass isValidID before the next source is tried; the deviceId and
	 * macAddress fields are overwritten along the way.
	 */
	private String getDeviceIdOld(Context aCtx) {
		String imei = "";
		TelephonyManager infoManager = (TelephonyManager) aCtx.getSystemService(Context.TELEPHONY_SERVICE);
		if (infoManager != null) {
			imei = deviceId = infoManager.getDeviceId();
		}

		if (!isValidID(deviceId)) {
			deviceId = "";
			WifiManager wifiManager = (WifiManager) aCtx.getSystemService(Context.WIFI_SERVICE);

			if (wifiManager != null) {
				try {
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					if (wifiInfo != null) {
						imei = macAddress = wifiInfo.getMacAddress();
					}
				} catch (Exception e) {
					macAddress = "";
				}
			} else {
				macAddress = "";
			}

			// Reached when both the telephony ID and the MAC fail validation, for example a null
			// MAC or one made only of zeros and colons.
			if (!isValidID(macAddress)) {
				macAddress = "";
				imei = getLocalRandomString(aCtx);
			}
		}
		deviceId = imei;
		return imei;
	}

	/**
	 * Chooses a fixed name by the prefix of the SIM operator code: an empty code gives "unkown",
	 * while an unlisted prefix or a null context gives an empty string.
	 */
	public String getOperatorName(Context context) {
		if (context != null) {
			String IMSI = null;
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			IMSI = telephonyManager.getSimOperator();
			telephonyManager.getSimOperatorName();
			if (Tools.isEmpty(IMSI)) {
				return "unkown";
			}
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				return "移动";
			} else if (IMSI.startsWith("46001")) {
				return "联通";
			} else if (IMSI.startsWith("46003")) {
				return "电信";
			}
		}
		return "";
	}

	public int getNetworkState(Context context) {
		ConnectivityManager manager;
		NetworkInfo networkInfo;
		if (context != null) {
			manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wi-Fi is reported unless its info exists and is neither connected nor connecting, so
			// a missing Wi-Fi info also counts as Wi-Fi. With a null context the previous
			// networkState is returned, initially 0, which equals NETWORK_TYPE_WIFI.
			if (networkInfo != null
					&& (networkInfo.getState() != NetworkInfo.State.CONNECTED && networkInfo
							.getState() != NetworkInfo.State.CONNECTING)) {
				networkState = NETWORK_TYPE_MOBILE;
			} else {
				networkState = NETWORK_TYPE_WIFI;
			}
		}
		return networkState;
	}

	public boolean isWifiConnected(Context aContext) {
		return getNetworkState(aContext) == NETWORK_TYPE_WIFI;
	}

	public boolean isNetworkAvaible(Context context) {
		NetworkInfo.State mobiles = null;
		NetworkInfo.State wifi = null;
		// Exceptions are printed and leave the states null; the result is true only when mobile or
		// Wi-Fi is exactly CONNECTED.
		try {
			ConnectivityManager cnnm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileInfo = cnnm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null) {
				mobiles = mobileInfo.getState();
			}
			wifi = cnnm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mobiles == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED;
	}

	public static boolean isPushSupported() {
		return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	public static boolean isC2DMSupported() {
		return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	/**
	 * Free bytes are available blocks times block size, so 1000 blocks of 4096 bytes give 4096000.
	 */
	public static long freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long availableBlocks = stat.getAvailableBlocks();
		return stat.getBlockSize() * availableBlocks;
	}

	public static boolean hasSdCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取存贮卡的路径
	 */
	public String getSDPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().getPath();
		} else
			return null;
	}

	public String getSDKVersion() {
		return String.valueOf(android.os.Build.VERSION.SDK);
	}

	public int getSDKVersionInt() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public String getSysVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public String getIMEInfo() {
		return Build.MODEL;
	}

	/**
	 * Rejects null, strings shorter than 10 characters, the emulator MAC, and any string made only
	 * of '0' and ':', such as "000000000000000"; one other character makes the ID valid.
	 */
	private boolean isValidID(String id) {
		final String DEFAULT_EMULATOR_MAC = "02:00:00:00:00:00";
		if (id == null || id.length() < 10 || TextUtils.equals(DEFAULT_EMULATOR_MAC, id)) {
			return false;
		}
		for (int i = 0; i < id.length(); i++) {
			if (id.charAt(i) != '0' && id.charAt(i) != ':') {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads up to 33 bytes of a stored ID file under the app path and trims them. A missing, empty
	 * or unreadable file yields a new random ID, which is not written to the file here.
	 */
	private String getLocalRandomString(Context context) {
		String content = null;
		String base = getAppPath(true, context);
		File file = new File(base + File.separator + "ntes_caipiao" + File.separator
				+ "imei");
		if (!file.exists()) {
			content = getRandom();
		} else {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				byte[] m = new byte[33];
				int len = fis.read(m);
				if (len > 0) {
					content = new String(m, 0, len, "utf-8").trim();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
			// 读取失败时生成新的随机 ID
			if (content == null) {
				content = getRandom();
			}
		}
		return content;
	}

	/**
	 * Draws 32 random characters from digits and lowercase letters, prefixes them with the current
	 * time in milliseconds, hashes the result with Tools.getMD5 and adds a leading "r".
	 */
	private String getRandom() {
		StringBuffer baseStr = new StringBuffer("0123456789abcdefghijklmnopqrstuvwxyz");
		StringBuffer str = new StringBuffer();
		Random r = new Random();
		int len = baseStr.length();
		for (int i = 0; i < 32; i++) {
			int ind = r.nextInt(len);
			str.append(baseStr.charAt(ind));
		}
		return "r" + Tools.getMD5(System.currentTimeMillis() + str.toString()).toLowerCase();
	}

	/**
	 * Uses the external storage path when onMobile is true and storage is mounted, else the app's
	 * internal files directory; returns null only when neither is available.
	 */
	private String getAppPath(boolean onMobile, Context context) {
		String fileName = null;
		if (onMobile) {
			fileName = getSDPath();
			if (!Tools.isEmpty(fileName)) {
				return fileName;
			}
		}
		if (context != null) {
			return context.getFilesDir().getPath();
		}
		return null;
	}
}
