package com.netease.ntespm.ntespmweb.jsbridge;

import com.netease.ntespm.ntespmweb.framework.BundleContextFactory;
import com.netease.ntespm.ntespmweb.util.JsUtils;
import com.netease.ntespm.ntespmweb.util.WebviewDelegate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import plugin.webview.JsHandler;
import plugin.webview.JsRequest;
import plugin.webview.StringUtils;
import plugin.webview.WebViewCallback;

public class LDPShare extends JsHandler {

    /*H5页面用户点击分享按钮，分享成功之后，需要回调*/
    public static final String ENTRANCE_WEBVIEW = "share_webview";

    /**
     * Null becomes "", so absent fields are still appended, just empty; UTF-8 is a charset every
     * Java runtime must support, so the catch path is not expected to run.
     */
    private String encode(String str) {
        String ret = null;
        try {
            ret = str == null ? "" : URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // just forget it, we can do nothing
        }
        return ret;
    }

    @Override
    public boolean execute(String action, JsRequest req, WebViewCallback callback) {
        boolean handled = true;

        if (action.equals("share")) {

            Integer channel = (Integer) req.get("channel");
            // A missing channel becomes 0, which is sent as "0".
            if (channel == null) {
                channel = 0;
            }

            String subject = (String) req.get("shareTitle"),
                    message = (String) req.get("content"),
                    url = (String) req.get("url"),
                    imageUrl = (String) req.get("imageUrl"),
                    weiboMessage = (String) req.get("weiboContent"),
                    weiboImageUrl = (String) req.get("weiboImageUrl"),
                    entrance = ENTRANCE_WEBVIEW;

            StringBuilder builder = new StringBuilder();
            builder.append("ldzww://share?");
            StringUtils.appendParam(builder, "channel", encode(channel.toString()));
            StringUtils.appendParam(builder, "shareTitle", encode(subject));
            StringUtils.appendParam(builder, "content", encode(message));
            StringUtils.appendParam(builder, "url", encode(url));
            StringUtils.appendParam(builder, "imageUrl", encode(imageUrl));
            StringUtils.appendParam(builder, "weiboContent", encode(weiboMessage));
            StringUtils.appendParam(builder, "weiboImageUrl", encode(weiboImageUrl));
            // Not encoded because its value holds only letters and "_", which URLEncoder leaves
            // unchanged.
            StringUtils.appendParam(builder, "entrance", entrance);
            // Removes the one character the builder ends with after the last parameter has been
            // appended.
            builder.deleteCharAt(builder.length() - 1);

            BundleContextFactory.getInstance().getUIBusService().openUri(builder.toString(), null);

            // Saved only after the share URI has been opened.
            WebviewDelegate.getInstance().setCallback(callback);

        } else if (action.equals("transShareData")){

            Integer channel = (Integer) req.get("channel");
            if (channel == null) {
                channel = 0;
            }

            String subject = (String) req.get("shareTitle"),
                    message = (String) req.get("content"),
                    url = (String) req.get("url"),
                    imageUrl = (String) req.get("imageUrl"),
                    weiboMessage = (String) req.get("weiboContent"),
                    weiboImageUrl = (String) req.get("weiboImageUrl");

            // The channel is passed as text, the same form the "share" URI uses.
            WebviewDelegate.getInstance().udpateShareData(channel.toString(), subject, message, url, imageUrl, weiboMessage, weiboImageUrl);

            callback.respond(JsUtils.wrapResult(0));
        } else if (action.equals("toggleShareButton")) {
            Object show = req.get("show");
            // Only Boolean true or Integer 1 shows the button; false, 0, 2, the string "1" or a
            // missing value all hide it.
            if (Boolean.TRUE.equals(show) ||  Integer.valueOf(1).equals(show) ) {
                WebviewDelegate.getInstance().showShareButton();
            } else {
                WebviewDelegate.getInstance().hideShareButton();
            }

            callback.respond(JsUtils.wrapResult(0));
        } else {
            handled = false;
        }

        return handled;
    }
}
