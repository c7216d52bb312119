/*
 * Stand-in for the Sina Weibo SDK (v4 API): helpers; generateGUID makes a unique id for a shared object.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
	public static String generateGUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
