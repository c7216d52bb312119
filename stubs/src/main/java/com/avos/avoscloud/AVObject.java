/*
 * Stand-in for the LeanCloud (AVOS) SDK: an object of a class with named fields. There is no LeanCloud
 * backend here: saving sends the object, on a worker thread, to the server stand-in that the setting
 * "ldzww.server" names, each AVFile field first (POST /1.1/files/<name>, its bytes), then the object as JSON
 * (POST /1.1/classes/<className>) with each file as {"__type":"File","objectId":..}; the callback gets null, or
 * an AVException with the code and error that the server answered.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import com.netease.ldzww.stub.StandInHttp;

import org.json.JSONObject;

public class AVObject {
	/** LeanCloud's code for a request that could not reach the server */
	private static final int CONNECTION_FAILED = 100;

	private final String className;
	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public AVObject(String className) {
		this.className = className;
	}

	public void put(String key, Object value) {
		fields.put(key, value);
	}

	public void saveInBackground(final SaveCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				AVException error = null;
				try {
					JSONObject object = new JSONObject();
					for (Map.Entry<String, Object> field : fields.entrySet()) {
						Object value = field.getValue();
						if (value instanceof AVFile) {
							String id = post("/1.1/files/" + ((AVFile) value).name, "application/octet-stream", ((AVFile) value).data);
							value = new JSONObject().put("__type", "File").put("objectId", id);
						}
						object.put(field.getKey(), value);
					}
					post("/1.1/classes/" + className, "application/json", object.toString().getBytes("UTF-8"));
				} catch (AVException e) {
					error = e;
				} catch (Exception e) {
					error = new AVException(CONNECTION_FAILED, String.valueOf(e));
				}
				if (callback != null) {
					final AVException result = error;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							callback.done(result);
						}
					});
				}
			}
		}, "leancloud-save").start();
	}

	/** Posts the body; returns the objectId that the server answers, or throws its code and error. */
	private static String post(String path, String type, byte[] body) throws Exception {
		StandInHttp.Answer answer = StandInHttp.post(path, body, "Content-Type", type);
		JSONObject json = new JSONObject(answer.body);
		if (answer.status >= 400) {
			throw new AVException(json.optInt("code", answer.status), json.optString("error"));
		}
		return json.getString("objectId");
	}
}
