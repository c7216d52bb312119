package com.netease.ldzww.utils.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;

import java.io.File;

import plugin.webview.StringUtils;

/**
 * Checks a downloaded APK in order: readiness, digest, package, then a package verification code.
 * It stops at the first failing check, and each of those failures posts a toast.
 */
public class UpdateVerifier {
	public static boolean verifyApk(final Context context, File file, String md5){

		// Missing input fails without any toast.
		if(context == null || file == null || StringUtils.isEmpty(md5))
			return false;

		if(!ApkVerifier.isFileReady(file, context)){
			showToast(context, "安装包已被恶意软件删除");
			return false;
		}
		if(!ApkVerifier.isFileDigestMatch(file, md5)){
			showToast(context, "升级包被恶意软件篡改 请重新升级下载安装");
			return false;
		}
		if(!ApkVerifier.isSamePackage(context, file)){
			showToast(context, "升级包被恶意软件篡改 请重新升级下载安装");
			return false;
		}
		int rst = ApkVerifier.verifyPackage(context, file);
		// Only code 0 passes. Codes 3 and 4 show their own toasts, and any other code fails
		// silently.
		switch(rst){
			case 0:
				return true;
			case 3:
				showToast(context, "升级包安全校验失败 请重新升级下载安装");
				return false;
			case 4:
				showToast(context, "升级包为盗版应用 请重新升级下载安装");
				return false;
		}
		return false;
	}
	
	private static void showToast(final Context context, final String message){
		// Posting to the main looper lets this be called from the OkHttp callback thread, where
		// handleResult runs.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Monitor.showToast(Toast.makeText(context, message, Toast.LENGTH_LONG));
			}
		});
		
	}

}
