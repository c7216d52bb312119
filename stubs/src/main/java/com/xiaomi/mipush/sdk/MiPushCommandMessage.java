/*
 * Stand-in for the Xiaomi push SDK's MiPushCommandMessage: a command result under its plain names.
 */
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage extends c {

	MiPushCommandMessage(String command, List<String> arguments, long resultCode) {
		super(command, arguments, resultCode);
	}

	public String getCommand() {
		return a();
	}

	public List<String> getCommandArguments() {
		return b();
	}

	public long getResultCode() {
		return c();
	}
}
