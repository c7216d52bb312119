/*
 * Stand-in for the LeanCloud (AVOS) SDK: an object of a class with named fields. There is no LeanCloud
 * backend here: saving keeps the object in this process's memory, under its class name, and reports
 * success.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVObject {
	private static final Map<String, List<AVObject>> saved = new HashMap<String, List<AVObject>>();
	private final String className;
	private final Map<String, Object> fields = new HashMap<String, Object>();

	public AVObject(String className) {
		this.className = className;
	}

	public void put(String key, Object value) {
		fields.put(key, value);
	}

	public Object get(String key) {
		return fields.get(key);
	}

	public void saveInBackground(final SaveCallback callback) {
		synchronized (saved) {
			List<AVObject> objects = saved.get(className);
			if (objects == null) {
				objects = new ArrayList<AVObject>();
				saved.put(className, objects);
			}
			if (!objects.contains(this)) {
				objects.add(this);
			}
		}
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.done(null);
				}
			});
		}
	}

	/** The saved objects of a class, oldest first. */
	public static List<AVObject> savedObjects(String className) {
		synchronized (saved) {
			List<AVObject> objects = saved.get(className);
			return objects == null ? new ArrayList<AVObject>() : new ArrayList<AVObject>(objects);
		}
	}
}
