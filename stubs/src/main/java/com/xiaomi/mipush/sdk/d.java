/*
 * Stand-in for the Xiaomi push SDK's message under its obfuscated name "d": the content and the extra
 * key-value pairs of a pushed message.
 */
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class d {
	private final String content;
	private final Map<String, String> extra;

	d(String content, Map<String, String> extra) {
		this.content = content;
		this.extra = extra;
	}

	public String c() {
		return content;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	@Override
	public String toString() {
		return "content=" + content + ", extra=" + extra;
	}
}
