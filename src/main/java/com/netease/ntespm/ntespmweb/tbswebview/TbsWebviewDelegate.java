/*
 * Forwards share-related calls from script plugins to whichever TbsBaseWebViewActivity was last
 * registered, through one shared instance. The activity and a callback are held only by weak
 * reference, so the delegate does not keep them alive. onDestroy drops both references, after
 * which every forwarding call does nothing until setWebViewActivity is called again.
 */
package com.netease.ntespm.ntespmweb.tbswebview;

import com.netease.ntespm.ntespmweb.TbsBaseWebViewActivity;

import java.lang.ref.WeakReference;

public class TbsWebviewDelegate {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static TbsWebviewDelegate instance = new TbsWebviewDelegate();

    public static TbsWebviewDelegate getInstance() {
        return instance;
    }

    private WeakReference<TbsBaseWebViewActivity> webViewReference;

    private WeakReference<TbsLDJSCallbackContext> callbackReference;

    private TbsWebviewDelegate() {

    }

    /**
     * A later call replaces the earlier activity, so only the most recent one receives forwarded
     * calls.
     */
    public void setWebViewActivity(TbsBaseWebViewActivity activity) {
        webViewReference = new WeakReference<>(activity);
    }

    /**
     * Forwards unchanged; does nothing if no activity is registered or it has already been
     * collected.
     */
    public void udpateShareData(String channel, String shareTitle, String content,
                                String url, String imageUrl, String weiboContent, String weiboImageUrl) {
        if (webViewReference != null) {
            TbsBaseWebViewActivity activity = webViewReference.get();
            if (activity != null) {
                activity.updateShareData(channel, shareTitle, content, url, imageUrl, weiboContent, weiboImageUrl);
            }
        }
    }

    public void showShareButton() {
        if (webViewReference != null) {
            TbsBaseWebViewActivity activity = webViewReference.get();
            if (activity != null) {
                activity.showShareButton();
            }
        }
    }

    public void hideShareButton() {
        if (webViewReference != null) {
            TbsBaseWebViewActivity activity = webViewReference.get();
            if (activity != null) {
                activity.hideShareButton();
            }
        }
    }

    public void setCallback(TbsLDJSCallbackContext callback) {
        this.callbackReference = new WeakReference<>(callback);
    }

    public void onDestroy() {
        webViewReference = null;
        callbackReference = null;
    }
}
