/*
 * Static replacements for Fragment lifecycle callbacks, with one overload for the framework
 * Fragment and one for the support-library Fragment. Each logs, then runs the original callback on
 * the same fragment through HookManager. Only after the original returns does it report to
 * MobileAnalysis.drawMemoryTrend, passing a per-callback code and the fragment's simple class
 * name. The codes are 1 for onCreate, 2 for onResume, 3 for onPause and 4 for onDestroy. onStart
 * and onStop only log and forward.
 */
package com.netease.tech.analysis.instrument.nativehook;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.log.Logger;
import com.netease.tech.analysis.hook.HookManager;

public class FragmentHook {


	
	/**
	 * pthis is the fragment whose onCreate was intercepted. It is passed as the receiver so the
	 * original runs on that instance. The bundle, which may be null, is forwarded untouched.
	 */
	public static void onCreate(Fragment pthis, @Nullable Bundle savedInstanceState) {
		Logger.log("FragmentHook.onCreate():%s",pthis);
		HookManager.getInstance().callOrigin(pthis, savedInstanceState);
		// Reported after the original has run, so the trend reflects memory once the fragment's
		// own creation work is done. getSimpleName gives the concrete subclass name: a subclass
		// HomeFragment reports "HomeFragment", not "Fragment".
		MobileAnalysis.getInstance().drawMemoryTrend(
				1, pthis.getClass()
						.getSimpleName(), false);
	}

	/**
	 * Support-library counterpart of the overload above. Java picks the overload from the
	 * argument's declared type, so the two never clash.
	 */
	public static void onCreate(android.support.v4.app.Fragment pthis, @Nullable Bundle savedInstanceState) {
		Logger.log("FragmentHook.v4onCreate():%s",pthis);
		HookManager.getInstance().callOrigin(pthis, savedInstanceState);
		MobileAnalysis.getInstance().drawMemoryTrend(
				1, pthis.getClass()
						.getSimpleName(), false);
	}
	/**
	 * No memory trend is drawn for onStart; the call is only logged and forwarded.
	 */
	public static void onStart(Fragment pthis) {
		Logger.log("FragmentHook.onStart():%s",pthis);
		HookManager.getInstance().callOrigin(pthis);
	}
	public static void onStart(android.support.v4.app.Fragment pthis) {
		Logger.log("FragmentHook.v4onStart():%s",pthis);
		HookManager.getInstance().callOrigin(pthis);
	}
	public static void onResume(Fragment pthis) {
		Logger.log("FragmentHook.onResume():%s",pthis);
		HookManager.getInstance().callOrigin(pthis);
		MobileAnalysis.getInstance().drawMemoryTrend(2,
				pthis.getClass().getSimpleName(),false);
	}
	public static void onResume(android.support.v4.app.Fragment pthis) {
		Logger.log("FragmentHook.v4onResume():%s",pthis);
		HookManager.getInstance().callOrigin(pthis);
		MobileAnalysis.getInstance().drawMemoryTrend(2,
				pthis.getClass().getSimpleName(),false);
	}
	/**
	 * Code 3 is sent after the original onPause completes, pairing with code 2 from onResume for
	 * the same class name.
	 */
	public static void onPause(Fragment pthis) {
		Logger.log("FragmentHook.onPause():%s",pthis);
		HookManager.getInstance().callOrigin(pthis);
		MobileAnalysis.getInstance().drawMemoryTrend(3,
				pthis.getClass().getSimpleName(),false);
	}
	public static void onPause(android.support.v4.app.Fragment pthis) {
		Logger.log("FragmentHook.v4onPause():%s",pthis);
		HookManager.getInstance().callOrigin(pthis);
		MobileAnalysis.getInstance().drawMemoryTrend(3,
				pthis.getClass().getSimpleName(),false);
	}
	public static void onStop(Fragment pthis) {
		Logger.log("FragmentHook.onStop():%s",pthis);
		HookManager.getInstance().callOrigin(pthis);
	}
	public static void onStop(android.support.v4.app.Fragment pthis) {
		Logger.log("FragmentHook.v4onStop():%s",pthis);
		HookManager.getInstance().callOrigin(pthis);
	}
	/**
	 * Code 4 is reported after the original onDestroy returns, while pthis can still supply its
	 * class name.
	 */
	public static void onDestroy(Fragment pthis) {
		Logger.log("FragmentHook.onDestroy():%s",pthis);
		HookManager.getInstance().callOrigin(pthis);
		MobileAnalysis.getInstance().drawMemoryTrend(4,
				pthis.getClass().getSimpleName(),false);
	}
	public static void onDestroy(android.support.v4.app.Fragment pthis) {
		Logger.log("FragmentHook.v4onDestroy():%s",pthis);
		HookManager.getInstance().callOrigin(pthis);
		MobileAnalysis.getInstance().drawMemoryTrend(4,
				pthis.getClass().getSimpleName(),false);
	}
}
