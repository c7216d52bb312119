/*
 * Answers the script action isAppInstalled with 1 and returns false for any other action.
 */
package com.netease.ntespm.ntespmweb.tbswebview.tbsjsbridge;

import com.netease.ntespm.ntespmweb.tbswebview.TbsLDJSCallbackContext;
import com.netease.ntespm.ntespmweb.tbswebview.TbsLDJSPlugin;

import plugin.webview.JsParams;

/**
 * Specify app info to js
 */
public class TbsLDPAppInfo extends TbsLDJSPlugin {


    @Override
    public boolean execute(String action, JsParams params, TbsLDJSCallbackContext callbackContext) {
        boolean rst = false;
        // The reply does not depend on params, so every isAppInstalled call gets 1.
        if (action.equals("isAppInstalled")) {
            callbackContext.success(1);
            rst = true;
        }
        return rst;
    }
}
