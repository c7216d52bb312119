/*
 * Wraps the application's default SharedPreferences in typed save, get and delete calls. Each save
 * or delete uses its own editor and writes one key. The write goes through apply where the
 * platform supports it and through commit otherwise. Getters without a default argument fall back
 * to 0, empty text or false.
 */
package com.sydator.service.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.preference.PreferenceManager;

import com.sydator.service.LDServiceBase;

@SuppressLint("NewApi")
public class LDPreferenceService extends LDServiceBase {

	/**
	 * Static, so every instance shares it, and each construction replaces it with the default
	 * preferences of the latest context.
	 */
	protected static SharedPreferences prefs;
	/**
	 * apply exists from API level 9; on older releases commit is the only option.
	 */
	protected boolean mUseApply=Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

	public LDPreferenceService(Context context) {
		super(context);
		prefs=PreferenceManager.getDefaultSharedPreferences(this.context);
	}

	public void save(String key, String value) {
		Editor editor = prefs.edit();
		editor.putString(key, value);
		commit(editor);
	}

	public void save(String key, int value) {
		Editor editor = prefs.edit();
		editor.putInt(key, value);
		commit(editor);
	}

	public void save(String key, boolean value) {
		Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		commit(editor);
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}
	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}
	
	public boolean getBoolean(String key,boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}
	
	public void delete(String key) {
		Editor editor = prefs.edit();
		editor.remove(key);
		commit(editor);
	}
	
	private void commit(Editor editor){
		if (mUseApply){
			editor.apply();
		}else{
			editor.commit();
		}
	}
}
