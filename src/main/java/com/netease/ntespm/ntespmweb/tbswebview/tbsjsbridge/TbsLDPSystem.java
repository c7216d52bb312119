package com.netease.ntespm.ntespmweb.tbswebview.tbsjsbridge;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.netease.ntespm.ntespmweb.tbswebview.TbsLDJSCallbackContext;
import com.netease.ntespm.ntespmweb.tbswebview.TbsLDJSPlugin;
import com.netease.ntespm.ntespmweb.util.JsUtils;

import plugin.webview.JsParams;

/**
 * Lets scripts launch another installed app by package name or copy text to the clipboard. Each
 * reply uses wrapResult with 0 for success and 1 for failure. A missing parameter or an unknown
 * action returns false and sends no callback.
 */
public class TbsLDPSystem extends TbsLDJSPlugin {

    @Override
    public boolean execute(String action, JsParams params, TbsLDJSCallbackContext callbackContext) {
        // Starts as handled and is cleared only on missing input or an unknown action.
        boolean rst = true;
        Context context = activityInterface.getActivity();
        if (action.equals("openApp")) { // 打开参数(package)对应的app
            String appPackage = (String) params.get("package");
            if (appPackage != null) {
                PackageManager packageManager = context.getPackageManager();
                // A null launch intent means no launchable activity for that package, which is
                // reported as code 1 instead of launching.
                Intent intent = packageManager.getLaunchIntentForPackage(appPackage);
                if (intent != null) {
                    context.startActivity(intent);
                    callbackContext.success(JsUtils.wrapResult(0)); //包名对应的app已经安装
                } else {
                    callbackContext.success(JsUtils.wrapResult(1)); // 包名对应的app未安装
                }
            } else {
                rst = false;
            }
        }else if (action.equals("copy")) { // 将参数值(text)内容拷贝到粘贴板上
            String text = (String) params.get("text");
            if (text != null) {
                // If the clipboard service is unavailable, the script gets code 1 and nothing is
                // copied.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    clipboardManager.setText(text);
                    callbackContext.success(JsUtils.wrapResult(0));
                } else {
                    callbackContext.success(JsUtils.wrapResult(1));
                }
            } else {
                rst = false;
            }
        } else {
            // Any other action name is reported as unhandled.
            rst = false;
        }
        return rst;
    }
}
