package com.netease.ntespm.ntespmweb.tbswebview.tbsjsbridge;

import com.netease.ntespm.ntespmweb.framework.BundleContextFactory;
import com.netease.ntespm.ntespmweb.tbswebview.TbsLDJSCallbackContext;
import com.netease.ntespm.ntespmweb.tbswebview.TbsLDJSPlugin;
import com.netease.ntespm.ntespmweb.tbswebview.TbsWebviewDelegate;
import com.netease.ntespm.ntespmweb.util.JsUtils;
import com.netease.nteszww.publicservice.UIBusService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import plugin.webview.JsParams;
import plugin.webview.StringUtils;

public class TbsLDPShare extends TbsLDJSPlugin {

    @Override
    public boolean execute(String action, JsParams params, TbsLDJSCallbackContext callbackContext) {
        boolean rst = false;
        if (action.equals("share")) {
            // A missing channel defaults to 0, so the URI always carries a channel value.
            Integer channel = (Integer) params.get("channel");
            if (channel == null) {
                channel = 0;
            }

            String shareTitle = (String) params.get("shareTitle");
            String content = (String) params.get("content");
            String url = (String) params.get("url");
            String imageUrl = (String) params.get("imageUrl");
            String weiboContent = (String) params.get("weiboContent");
            String weiboImageUrl = (String) params.get("weiboImageUrl");

            StringBuilder uri = new StringBuilder();
            uri.append("ldzww://share?");
            // Each value is URL-encoded first; for example "a&b c" becomes "a%26b+c", so reserved
            // characters cannot split the query.
            StringUtils.appendParam(uri, "channel", encode(channel.toString()));
            StringUtils.appendParam(uri, "shareTitle",  encode(shareTitle));
            StringUtils.appendParam(uri, "content", encode(content));
            StringUtils.appendParam(uri, "url", encode(url));
            StringUtils.appendParam(uri, "imageUrl", encode(imageUrl));
            StringUtils.appendParam(uri, "weiboContent", encode(weiboContent));
            StringUtils.appendParam(uri, "weiboImageUrl", encode(weiboImageUrl));
            // drop the trailing separator
            uri.deleteCharAt(uri.length() - 1);

            UIBusService uiService = BundleContextFactory.getInstance().getUIBusService();
            uiService.openUri(uri.toString(), null);

            // The callback is not answered here; it is kept on the delegate instead.
            TbsWebviewDelegate.getInstance().setCallback(callbackContext);

            rst = true;
        } else if (action.equals("transShareData")) {
            Integer channel = (Integer) params.get("channel");
            if (channel == null) {
                channel = 0;
            }

            String shareTitle = (String) params.get("shareTitle");
            String content = (String) params.get("content");
            String url = (String) params.get("url");
            String imageUrl = (String) params.get("imageUrl");
            String weiboContent = (String) params.get("weiboContent");
            String weiboImageUrl = (String) params.get("weiboImageUrl");

            // Values go to the activity raw, without encoding, with the channel turned into text.
            TbsWebviewDelegate.getInstance().udpateShareData(channel.toString(), shareTitle,
                    content, url, imageUrl, weiboContent, weiboImageUrl);
            callbackContext.success(JsUtils.wrapResult(0));
            rst = true;
        } else if (action.equals("toggleShareButton")) {
            Object input = params.get("show");
            // Only Boolean true or Integer 1 shows the button; a missing value, "1" as a string,
            // or 2 hides it.
            if (Boolean.TRUE.equals(input) || Integer.valueOf(1).equals(input)) {
                TbsWebviewDelegate.getInstance().showShareButton();
            } else {
                TbsWebviewDelegate.getInstance().hideShareButton();
            }

            callbackContext.success(JsUtils.wrapResult(0));
            rst = true;
        }
        return rst;
    }

    /**
     * Null input becomes an empty string, so the parameter is still added with no value.
     */
    private String encode(String src) {
        String rst = null;
        try {
            rst = src == null ?"":URLEncoder.encode(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return rst;
    }
}
