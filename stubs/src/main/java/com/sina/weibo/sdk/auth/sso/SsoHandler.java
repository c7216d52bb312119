/*
 * Stand-in for the Sina Weibo SDK (v4 API): single sign-on through the Weibo app. There is no Weibo app
 * on this machine, so no authorization ever starts and a returned activity result carries nothing to
 * hand on.
 */
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

public class SsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
