/*
 * Keeps the case list in a static in-memory cache backed by one SharedPreferences string. getList
 * fills the cache lazily by parsing the stored JSON on first use. saveList parses the new JSON
 * first, and only a successful parse replaces both the cache and the stored text.
 */
package com.netease.abtest.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.abtest.model.CaseModel;

import java.util.List;

/**
 * 灰度列表记录器，对CaseList做本地缓存
 */
public class CaseListStore {

	/**
	 * Shared by getList and saveList; stays null until a stored or saved list parses successfully.
	 */
	private static List<CaseModel> cachedList = null;

	public static List<CaseModel> getList(Context context) {
		if (cachedList == null) {
			try {
				String l = readListFromPrefs(context);
				if (TextUtils.isEmpty(l)) {
					// Nothing is cached here, so each later call reads preferences again until a
					// list is saved.
					return null;
				}
				// parseCaseList returns null on bad JSON, which leaves the cache null so the next
				// call retries the parse.
				cachedList = JsonTool.getInstance().parseCaseList(l);
			} catch (Exception e) {
				AbTestLog.log("error! getLatestList:" + e);
			}
		}
		return cachedList;
	}

	public static void saveList(Context context, String jsonString) {
		List<CaseModel> casesList = JsonTool.getInstance().parseCaseList(jsonString);
		// Unparsable input keeps the previous cache and the previous stored string untouched.
		if (casesList != null) {
			cachedList = casesList;
			writeListToPrefs(context, jsonString);
		}
	}

	private static boolean writeListToPrefs(Context context, String jsonString) {
		if (context == null) {
			AbTestLog.log("error saveListToSP, context is null");
			return false;
		}
		SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(
				"NETEASE_ABTEST", Context.MODE_PRIVATE).edit();
		if (jsonString == null) {
			editor.remove("ABTEST_LIST");
		} else {
			editor.putString("ABTEST_LIST", jsonString);
		}
		// commit writes synchronously; saveList ignores the boolean.
		return editor.commit();
	}

	private static String readListFromPrefs(Context context) {
		if (context == null) {
			AbTestLog.log("error getListFromSp, context is null");
			return null;
		}
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("NETEASE_ABTEST", Context.MODE_PRIVATE);
		return sp.getString("ABTEST_LIST", null);
	}

}
