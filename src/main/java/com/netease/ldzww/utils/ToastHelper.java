/*
 * Shows a message either as a standard text toast or, when useCustomView is set, as a toast whose
 * view is a padded TextView reused through a weak reference. The two-argument showToast always
 * asks for the long duration.
 */
package com.netease.ldzww.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.ldzww.R;
import com.netease.lede.bytecode.monitor.Monitor;

import java.lang.ref.WeakReference;

import plugin.webview.StringUtils;

public class ToastHelper {

    /**
     * Weak, so the view can be collected when unused; a new one is then built on the next call.
     */
    private static WeakReference<TextView> cachedView;
    public static boolean useCustomView = false;

    public static void showToast(Context context, String msg, boolean longDur) {
        int duration = longDur ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (useCustomView) {
            showCustomToast(context, msg, duration);
        } else {
            Toast toast = Toast.makeText(context, msg, duration);
            Monitor.showToast(toast);
        }
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, true);
    }

    /**
     * duration goes straight to Toast.setDuration; any exception while building or showing is
     * swallowed, so no toast appears.
     */
    public static void showCustomToast(Context context, String msg, int duration) {
        try {
            TextView view = null;
            // A reused view keeps the padding and colour from when it was built; only its text is
            // replaced below.
            if (cachedView != null && cachedView.get() != null) {
                view = cachedView.get();
            } else {
                view = new TextView(context);
                int dp_8 = StringUtils.dpToPx(context, 8);
                int dp_15 = StringUtils.dpToPx(context, 15);
                view.setPadding(dp_15, dp_8, dp_15, dp_8);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setMinHeight(StringUtils.dpToPx(context, 30));
                view.setText(msg);
                view.setTextColor(context.getResources().getColor(R.color.text_color_white));
                cachedView = new WeakReference<TextView>(view);
            }

            Toast toast = new Toast(context);
            view.setText(msg);
            toast.setView(view);
            toast.setDuration(duration);
            Monitor.showToast(toast);
        } catch (Exception e) {
        }
    }

}
