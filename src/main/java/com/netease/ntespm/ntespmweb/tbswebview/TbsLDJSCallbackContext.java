package com.netease.ntespm.ntespmweb.tbswebview;

/**
 * Answers one JS bridge call of the X5 container (the bridge's WebViewCallback).
 */
public interface TbsLDJSCallbackContext {

    void success(Object result);
}
