/*
 * Stand-in for the Sina Weibo SDK (v4 API): shares through the Weibo app. The result comes back to the
 * sharing activity as a new intent (extra EXTRA_RESULT: RESULT_SUCCESS, RESULT_CANCEL or RESULT_FAIL)
 * that doResultIntent hands to the callback. A share succeeds when the Weibo app (com.sina.weibo) is
 * installed on the device and fails otherwise.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
	public static final String EXTRA_RESULT = "com.sina.weibo.sdk.share.result";
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_CANCEL = 1;
	public static final int RESULT_FAIL = 2;

	private final Activity activity;
	private int progressColor;

	public WbShareHandler(Activity activity) {
		this.activity = activity;
	}

	public boolean registerApp() {
		return WbSdk.getAuthInfo() != null;
	}

	public void setProgressColor(int color) {
		progressColor = color;
	}

	public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
		Intent result = new Intent(activity, activity.getClass());
		result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		result.putExtra(EXTRA_RESULT, weiboInstalled() ? RESULT_SUCCESS : RESULT_FAIL);
		activity.startActivity(result);
	}

	private boolean weiboInstalled() {
		try {
			activity.getPackageManager().getPackageInfo("com.sina.weibo", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void doResultIntent(Intent intent, WbShareCallback callback) {
		if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
			return;
		}
		switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
			case RESULT_SUCCESS:
				callback.onWbShareSuccess();
				break;
			case RESULT_CANCEL:
				callback.onWbShareCancel();
				break;
			default:
				callback.onWbShareFail();
				break;
		}
	}
}
