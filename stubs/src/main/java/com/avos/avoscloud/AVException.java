/*
 * Stand-in for the LeanCloud (AVOS) SDK: an error of a storage call, with LeanCloud's code.
 */
package com.avos.avoscloud;

public class AVException extends Exception {
	public AVException(int code, String message) {
		super(code + ": " + message);
	}
}
