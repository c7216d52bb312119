/*
 * Stand-in for the Xiaomi push SDK's MiPushMessage: a pushed message under its plain name.
 */
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage extends d {

	MiPushMessage(String content, Map<String, String> extra) {
		super(content, extra);
	}
}
