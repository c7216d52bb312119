/*
 * Stand-in for the Tencent QQ open SDK: told how a QQ login or share ended.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
