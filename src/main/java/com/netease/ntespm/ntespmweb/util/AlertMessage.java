/*
 * Shows a text message as a toast: the stock Toast, or, when the static customed flag is set, a
 * toast whose view is a padded white-text TextView built once and reused while its weak reference
 * still holds it. The two-argument show defaults to long duration, the boolean form picks the
 * path, and the int form builds the custom toast.
 */
package com.netease.ntespm.ntespmweb.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.ntespm.ntespmweb.R;

import java.lang.ref.WeakReference;

import plugin.webview.StringUtils;

public class AlertMessage {

    /**
     * Global switch read on each boolean-duration show call; while false, messages go through
     * Toast.makeText.
     */
    public static boolean customed = false;

    public static void show(Context context, String message) {
        show(context, message, true);
    }

    /**
     * Weak so the cached view does not keep the context it was built with alive; once it is
     * collected, the next call rebuilds it.
     */
    private static WeakReference<TextView> cachedView;

    public static void show(Context context, String message, boolean isLongDuration) {
        if (customed) {
            show(context, message, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            return;
        }
        Toast.makeText(context, message, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message, int duration) {
        try {
            TextView textView;
            if (cachedView != null && cachedView.get() != null) {
                textView = cachedView.get();
            } else {
                textView = new TextView(context);
                int vPadding = StringUtils.dp2px(context,8);
                int hPadding = StringUtils.dp2px(context,15);
                textView.setPadding(hPadding, vPadding, hPadding, vPadding);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setMinHeight(StringUtils.dp2px(context,30));
                textView.setText(message);
                textView.setTextColor(context.getResources().getColor(R.color.text_color_white));
                cachedView = new WeakReference<>(textView);
            }
            Toast toast = new Toast(context);
            textView.setText(message);
            toast.setView(textView);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {
            // Any failure while building or showing the custom toast is dropped silently.
            return;
        }


    }

}
