/*
 * Shows a selectable text strip on top of the current activity and keeps the last text put into
 * it. All state is static: show builds a fresh view and adds it to the window manager, updateText
 * writes to it, hide removes it, and copyText copies its contents to the clipboard. Text set
 * through updateText survives hide and is restored on the next show.
 */
package com.netease.caipiao.dcsdk.circle;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.netease.caipiao.dcsdk.R;
import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.circle.widget.SelectableTextView;
import com.netease.caipiao.dcsdk.utils.ViewUtils;

public class FloatingTextWindow {

    private static SelectableTextView textView;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    private static ClipboardManager clipboardManager;
    private static volatile int state = 0;
    /**
     * The last non-empty text set, kept across hide so show can refill the new view.
     */
    private static String text = null;

    public static void show() {
        Activity activity = Sprite.getInstance().getCurrentActivity();
        if (activity != null) {
            // A new view is built on each call and replaces the static reference, so hide has to
            // run between two calls to show.
            textView = new SelectableTextView(activity);
            textView.setMinHeight(ViewUtils.getPixelByDip(Sprite.getInstance().getApplicationContext(), 50.0f));
            // Colours come from the resource context when it is present; otherwise the view keeps
            // its default colours.
            Context resContext = Sprite.getInstance().getResContext().get();
            if (resContext != null) {
                textView.setTextColor(resContext.getResources().getColor(R.color.font_blue));
                textView.setBackgroundColor(resContext.getResources().getColor(R.color.font_black));
            }
            textView.setTextIsSelectable(true);

            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            // FLAG_NOT_FOCUSABLE leaves key focus with the activity beneath. Anchored top-left at
            // 0,0 with MATCH_PARENT width and WRAP_CONTENT height, the strip spans the full width
            // at the top.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.x = ViewUtils.getPixelByDip(activity, 0.0f);
            layoutParams.y = ViewUtils.getPixelByDip(activity, 0.0f);
            layoutParams.format = PixelFormat.TRANSPARENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            windowManager.addView(textView, layoutParams);
        }
    }

    public static void updateText(String currentText) {
        // Null or empty text, and any call made while no view is shown, are ignored, so the stored
        // text stays as it was.
        if (textView != null && !TextUtils.isEmpty(currentText)) {
            text = currentText;
            textView.setText(currentText);
        }
    }

    public static void hide() {
        // Clearing textView turns later updateText and copyText calls into no-ops until show runs
        // again; windowManager is kept.
        if (textView != null && windowManager != null) {
            windowManager.removeView(textView);
            textView = null;
        }
    }

    public static void copyText() {
        // The clipboard service is looked up once and cached, even when no view is shown. The
        // confirmation toast appears only when something was copied.
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) Sprite.getInstance().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        if (textView != null) {
            clipboardManager.setText(textView.getText());
            Toast.makeText(Sprite.getInstance().getApplicationContext(), "复制成功", Toast.LENGTH_LONG).show();
        }
    }
}
