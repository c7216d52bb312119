/*
 * Stand-in for the LeanCloud (AVOS) SDK: told, on the main thread, that a save ended (null = saved).
 */
package com.avos.avoscloud;

public abstract class SaveCallback {
	public abstract void done(AVException e);
}
