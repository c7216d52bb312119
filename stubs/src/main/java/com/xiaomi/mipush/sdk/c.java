/*
 * Stand-in for the Xiaomi push SDK's command result under its obfuscated name "c": the command, its
 * arguments and its result code (0 = success).
 */
package com.xiaomi.mipush.sdk;

import java.util.List;

public class c {
	private final String command;
	private final List<String> arguments;
	private final long resultCode;

	c(String command, List<String> arguments, long resultCode) {
		this.command = command;
		this.arguments = arguments;
		this.resultCode = resultCode;
	}

	public String a() {
		return command;
	}

	public List<String> b() {
		return arguments;
	}

	public long c() {
		return resultCode;
	}

	@Override
	public String toString() {
		return "command=" + command + ", arguments=" + arguments + ", resultCode=" + resultCode;
	}
}
