/*
 * Stand-in for the Sina Weibo SDK (v4 API): told how a share ended.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
	void onWbShareSuccess();

	void onWbShareCancel();

	void onWbShareFail();
}
