/*
 * Stand-in for the Tencent QQ open SDK: hands the result that the QQ app returns to an activity to the
 * listener. The result intent carries "key_response" (JSON text) on success, or "key_error_code" and
 * "key_error_msg" on failure; a cancelled activity is a cancel. There is no QQ app on this machine, so
 * only such intents made on this machine reach here.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (listener == null) {
			return false;
		}
		if (resultCode == Activity.RESULT_CANCELED || data == null) {
			listener.onCancel();
			return true;
		}
		String response = data.getStringExtra("key_response");
		if (response == null) {
			listener.onError(new UiError(data.getIntExtra("key_error_code", -1), data.getStringExtra("key_error_msg"), null));
			return true;
		}
		try {
			listener.onComplete(new JSONObject(response));
		} catch (JSONException e) {
			listener.onError(new UiError(-4, "bad response", response));
		}
		return true;
	}
}
