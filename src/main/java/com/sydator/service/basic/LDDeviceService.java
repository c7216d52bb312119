/*
 * Reads device and connectivity facts from Android system services, plus build and storage
 * information. Instance methods use the application context held by the base class, and static
 * ones need no context. The network helpers look only at the WiFi and mobile network types through
 * ConnectivityManager.
 */
package com.sydator.service.basic;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.sydator.service.LDServiceBase;

import java.io.File;

public class LDDeviceService extends LDServiceBase {

	public static final int NETWORK_TYPE_UNKNOW = -1;
	public static final int NETWORK_TYPE_WIFI = 0;
	public static final int NETWORK_TYPE_MOBILE = 1;

	/**
	 * Lazily creates one shared instance; the context from the first call is kept and later
	 * contexts are ignored.
	 */
	public static LDDeviceService getInstance(Context context) {
		if (instance == null) {
			instance = new LDDeviceService(context);
		}

		return instance;
	}

	private static LDDeviceService instance = null;

	public LDDeviceService(Context context) {
		super(context);
	}


	public String getOperatorName() {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Holds the SIM operator code; a known prefix maps to the Chinese operator name below, and
		// an empty or unmatched code gives "unknow".
		String ISMI = manager.getSimOperator();

		if (ServiceUtils.isEmptyString(ISMI))
			return "unknow";

		if (ISMI.startsWith("46000") || ISMI.startsWith("46002")) {
			return "移动";
		} else if (ISMI.startsWith("46001")) {
			return "联通";
		} else if (ISMI.startsWith("46003")) {
			return "电信";
		}

		return "unknow";
	}

	/**
	 * 获取当前网络状态，WiFi时为0，Mobile时为1
	 * 
	 * @return
	 */
	public int getNetworkState() {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only WiFi is checked, so having no connection at all also yields NETWORK_TYPE_MOBILE;
		// isNetworkAvailable tells whether any network is up.
		NetworkInfo wIFINetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wIFINetworkInfo != null && (wIFINetworkInfo.getState() == NetworkInfo.State.CONNECTED
				|| wIFINetworkInfo.getState() == NetworkInfo.State.CONNECTING)) {
			return NETWORK_TYPE_WIFI;
		}
		return NETWORK_TYPE_MOBILE;

	}

	/**
	 * Wi-fi 是否被连接
	 * 
	 * @return
	 */
	public boolean isWifiConnected() {
		return getNetworkState() == NETWORK_TYPE_WIFI ? true : false;
	}

	public boolean isNetworkAvailable() {
		NetworkInfo.State mobile = null;
		NetworkInfo.State wifi = null;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileinfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileinfo != null)
			mobile = mobileinfo.getState();
		NetworkInfo wifiinfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiinfo != null)
			wifi = wifiinfo.getState();
		// A network that is still connecting counts as available.
		if (mobile == NetworkInfo.State.CONNECTED
				|| mobile == NetworkInfo.State.CONNECTING)
			// 移动
			return true;
		if (wifi == NetworkInfo.State.CONNECTED
				|| wifi == NetworkInfo.State.CONNECTING)
			// wifi
			return true;
		return false;
	}

	/**
	 * 获取当前联网 APN 信息
	 * 
	 * @return
	 */
	public APN getApn() {
		Cursor c = null;
		APN apn = null;
		try {
			// Reads name, APN type, proxy and port of the preferred APN; any exception returns
			// what was built so far, either null or a partly filled APN.
			c = context.getContentResolver().query(
					android.net.Uri.parse("content://telephony/carriers/preferapn"),
					new String[] { "name", "apn", "proxy ", "port" },
					"current=1", null, null);

			if (c != null && c.moveToFirst()) {
				apn = new APN();
				apn.setName(c.getString(0));
				apn.setApnType(c.getString(1));
				String proxy = c.getString(2);
				String port = c.getString(3);
				ProxyServer proxyServer = new ProxyServer(proxy, port);
				apn.setProxyServer(proxyServer);
			}
		} catch (Exception e) {
			return apn;
		} finally {
			if (c != null)
				c.close();
		}
		return apn;
	}

	/**
	 * 判断当前联网 APN 是否是 WAP
	 * 
	 * @return
	 */
	public boolean isWapApn() {

		// On WiFi no APN applies, so the answer is false.
		if (isWifiConnected())
			return false;

		APN apn = getApn();
		if (apn != null) {
			// With no APN type, a non-empty proxy address is taken as WAP; otherwise the type must
			// contain "wap".
			if (ServiceUtils.isEmptyString(apn.getApnType())) {
				// type为空时，proxy不为空即视为wap网络
				ProxyServer proxyServer = apn.getProxyServer();
				if (proxyServer != null && !ServiceUtils.isEmptyString(proxyServer.getAddress())) {
					return true;
				}
			} else if (apn.getApnType().contains("wap")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 设备是否支持push
	 * 
	 * @return boolean
	 */

	public static boolean isPushSupported() {
		// True on API level 8 (FROYO) and above.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	/**
	 * 设备是否支持使用C2DM
	 * 
	 * @return boolean
	 */
	public static boolean isC2DMSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	public static long freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Returns bytes, not megabytes; casting to long before multiplying keeps, for example,
		// 1,000,000 blocks of 4096 bytes (4,096,000,000) from overflowing int.
		long sdFreeMB = (long) stat.getAvailableBlocks()
				* stat.getBlockSize();
		return sdFreeMB;
	}

	public static boolean hasSdCard() {
		String status = Environment.getExternalStorageState();
		// Only a read-write mount counts; a read-only or absent card returns false.
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		return true;
	}

	public static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = hasSdCard();
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
			return sdDir.getPath();
		} else {
			return null;
		}
	}

	/**
	 * 系统SDK版本
	 * 
	 * @return
	 */
	public static String getSDKVersion() {
		// SDK is the older string form of the API level.
		return android.os.Build.VERSION.SDK;
	}

	public static int getSDKVersionInt() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 获取操作系统的版本
	 * 
	 * @return
	 */
	public static String getSysVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取设备型号,如GT-I9100
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获取应用在SD卡上的存储地址
	 * 
	 * @param isSDCard
	 * @return
	 */
	public String getAppPath(boolean isSDCard) {
		String str = null;
		// Prefers the external storage root when asked and mounted, and otherwise falls back to
		// the app's internal files directory.
		if (isSDCard) {
			str = getSDPath();
			if (!ServiceUtils.isEmptyString(str))
				return str;
		}

		str = context.getFilesDir().getPath();
		return str;

	}
}
