/*
 * Stand-in for the Sina Weibo SDK (v4 API): keeps the app's Weibo registration (AuthInfo).
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
	private static AuthInfo authInfo;

	public static void install(Context context, AuthInfo info) {
		authInfo = info;
	}

	public static AuthInfo getAuthInfo() {
		return authInfo;
	}
}
