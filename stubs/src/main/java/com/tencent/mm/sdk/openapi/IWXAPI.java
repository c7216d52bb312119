/*
 * Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk, before opensdk): the API object that reads
 * WeChat's answer from an intent and leaves the app's registration.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	void unregisterApp();
}
