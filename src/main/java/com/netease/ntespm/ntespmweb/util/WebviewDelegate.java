/*
 * Process-wide singleton that lets other code reach the currently registered web view activity
 * without holding it strongly. The activity and a callback are stored as weak references;
 * setWebViewActivity replaces any earlier activity, the share methods forward to it, and onDestroy
 * drops both references.
 */
package com.netease.ntespm.ntespmweb.util;

import com.netease.ntespm.ntespmweb.LDPBaseWebViewActivity;

import java.lang.ref.WeakReference;

import plugin.webview.WebViewCallback;

public class WebviewDelegate {
    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static WebviewDelegate instance = new WebviewDelegate();
    private WeakReference<WebViewCallback> callbackReference;
    private WeakReference<LDPBaseWebViewActivity> webViewReference;

    private WebviewDelegate() {
    }

    public static WebviewDelegate getInstance() {
        return instance;
    }

    public void setWebViewActivity(LDPBaseWebViewActivity ws) {
        webViewReference = new WeakReference<>(ws);
    }

    public void setCallback(WebViewCallback callback) {
        callbackReference = new WeakReference<>(callback);
    }

    /**
     * Each forwarding method returns quietly when nothing is registered, onDestroy has run, or the
     * activity was collected, so calls made while no page is open do nothing.
     */
    public void udpateShareData(String title,String desc,String url,String imgUrl,String wxTitle,String wxDesc,String wbDesc) {
        if (webViewReference == null) {
            return;
        }
        final LDPBaseWebViewActivity preActivity = webViewReference.get();
        if (preActivity == null) {
            return;
        }
        preActivity.updateShareData(title,desc,url,imgUrl,wxTitle,wxDesc,wbDesc);

    }

    public void showShareButton() {
        if (webViewReference == null) {
            return;
        }
        final LDPBaseWebViewActivity preActivity = webViewReference.get();
        if (preActivity == null) {
            return;
        }
        preActivity.showShareButton();

    }

    public void hideShareButton() {
        if (webViewReference == null) {
            return;
        }
        final LDPBaseWebViewActivity preActivity = webViewReference.get();
        if (preActivity == null) {
            return;
        }
        preActivity.hideShareButton();

    }


    public void onDestroy() {
        webViewReference = null;
        callbackReference = null;
    }
}
