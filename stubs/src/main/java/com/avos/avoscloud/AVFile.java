/*
 * Stand-in for the LeanCloud (AVOS) SDK: a named file with its bytes, stored with an AVObject.
 */
package com.avos.avoscloud;

public class AVFile {
	final String name;
	final byte[] data;

	public AVFile(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}
}
