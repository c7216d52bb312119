/*
 * Shows short text alerts, either as a stock platform toast or, when the static customed flag is
 * set, as a toast wrapping a padded white-text TextView. That view is built once and reused
 * through a weak reference.
 */
package com.common.push.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class AlertMessage {
	/**
	 * Held weakly, so the cached view can be collected once nothing else references it; the next
	 * custom alert then builds a new one.
	 */
	private static WeakReference<TextView> view;
	public static boolean customed = false;

	public static void show(Context context, String message, boolean isLongAlert) {
		int dur = isLongAlert ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		if (customed) {
			show(context, message, dur);
		} else {
			Toast.makeText(context, message, dur).show();
		}
	}

	/**
	 * Always asks for a long alert.
	 */
	public static void show(Context context, String message) {
		show(context, message, true);
	}

	public static void show(Context context, String message, int duration) {
		// Any exception while building or showing the toast is swallowed, so a failed alert shows
		// nothing and never throws.
		try {
			TextView v = null;
			// The view is rebuilt only when none exists yet or the weak reference was cleared, so
			// a reused view keeps the context and styling it was created with.
			if (view == null || view.get() == null) {
				v = new TextView(context);

				int pV = Tools.getPixelByDip(context, 8);
				int pH = Tools.getPixelByDip(context, 15);
				v.setPadding(pH, pV, pH, pV);

				v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				v.setMinHeight(Tools.getPixelByDip(context, 30));
				v.setText(message);
				int textColor = 0xffffffff;
				v.setTextColor(textColor);
				view = new WeakReference<TextView>(v);
			} else {
				v = view.get();
			}
			Toast toast = new Toast(context);
			v.setText(message);
			toast.setView(v);
			toast.setDuration(duration);
			toast.show();
		} catch (Exception e) {
		}

	}
}
