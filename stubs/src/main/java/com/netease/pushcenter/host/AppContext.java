/*
 * Stand-in for the NetEase PushCenter SDK's AppContext: holds the context that the push service and its
 * requests work in.
 */
package com.netease.pushcenter.host;

import android.content.Context;

public class AppContext {
	private static final AppContext instance = new AppContext();
	private Context context;

	public static AppContext getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
