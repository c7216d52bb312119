/*
 * Gives the page two device actions, "copy" and "openApp", using the hosting activity as the
 * Context. Each answers wrapResult(0) on success and wrapResult(1) when the clipboard service or
 * launch intent is unavailable. A missing parameter or an unknown action returns false and sends
 * no response.
 */
package com.netease.ntespm.ntespmweb.jsbridge;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.netease.ntespm.ntespmweb.util.JsUtils;

import plugin.webview.JsHandler;
import plugin.webview.JsRequest;
import plugin.webview.WebViewCallback;

public class LDPSystem extends JsHandler {


    @Override
    public boolean execute(String action, JsRequest req, WebViewCallback callback) {
        boolean handled = true;

        // Fetched before the action is checked, so this runs even for actions that are not
        // handled.
        Context context = this.activityInterface.getActivity();

        if (action.equals("copy")) {
            String copyText = (String) req.get("text");
            if (copyText == null) {
                handled = false;
            } else {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                if (null != cm) {
                    cm.setText(copyText);
                    callback.respond(JsUtils.wrapResult(0));
                } else {
                    callback.respond(JsUtils.wrapResult(1));
                }
            }
        } else if (action.equals("openApp")) {
            String packageName = (String) req.get("package");
            if (packageName == null) {
                handled = false;
            } else {
                // Android returns null here when the package is not installed or has no launchable
                // activity, and that case is answered with 1.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    context.startActivity(intent);
                    callback.respond(JsUtils.wrapResult(0));
                } else {
                    callback.respond(JsUtils.wrapResult(1));
                }
            }
        } else {
            handled = false;
        }

        return handled;
    }
}
