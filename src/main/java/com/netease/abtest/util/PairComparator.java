/*
 * Orders name/value pairs by name for signing, comparing names as Java strings. If either name is
 * null or empty the pair compares equal to anything.
 */
package com.netease.abtest.util;

import android.text.TextUtils;
import android.util.Pair;

import java.util.Comparator;

final class PairComparator implements Comparator<Pair<String, String>> {
	@Override
	public int compare(Pair<String, String> a, Pair<String, String> b) {
		if (!TextUtils.isEmpty(a.first) && !TextUtils.isEmpty(b.first)) {
			return a.first.compareTo(b.first);
		}
		return 0;
	}
}
