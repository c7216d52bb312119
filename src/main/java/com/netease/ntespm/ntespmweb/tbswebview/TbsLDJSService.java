package com.netease.ntespm.ntespmweb.tbswebview;

import com.tencent.smtt.sdk.WebView;

import plugin.webview.ActivityContextProvider;
import plugin.webview.JsBridgeService;

/**
 * The JS bridge of a page in the X5 web view: the web container's bridge, its handlers named in the
 * given asset.
 */
public class TbsLDJSService extends JsBridgeService {

    public TbsLDJSService(WebView webView, ActivityContextProvider host, String configAsset) {
        super(webView, host, configAsset);
    }

    public void onWebPageFinished() {
        onPageLoaded();
    }

    public void handleURLFromWebview(String url) {
        handleBridgeUrl(url);
    }
}
