/*
 * Serves script navigation requests: openView routes by the host of the given URL, showDialog
 * builds a native alert, and setNavBarRightBtn configures the hosting web activity's right button.
 * openView reports no result to the script, while both other actions reply with success(1).
 * Unknown actions return false so the caller can treat them as unhandled.
 */
package com.netease.ntespm.ntespmweb.tbswebview.tbsjsbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.basiclib.view.CustomAlertDialog;
import com.netease.ntespm.ntespmweb.ImagesViewActivity;
import com.netease.ntespm.ntespmweb.R;
import com.netease.ntespm.ntespmweb.TbsBaseWebViewActivity;
import com.netease.ntespm.ntespmweb.framework.BundleContextFactory;
import com.netease.ntespm.ntespmweb.tbswebview.TbsLDJSCallbackContext;
import com.netease.ntespm.ntespmweb.tbswebview.TbsLDJSPlugin;
import com.netease.nteszww.publicservice.UIBusService;

import plugin.webview.JsParams;

/**
 * Handle native webview navigation:close, config right button
 */
public class TbsLDPNavCtrl extends TbsLDJSPlugin {

    @Override
    public boolean execute(String action, JsParams params, TbsLDJSCallbackContext callbackContext) {
        boolean rst = false;
        if (action.equals("openView")) {
            String url = (String) params.get("name");
            // A missing name makes openView unhandled; no callback is sent.
            if (url == null) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // The options value is passed to the image viewer as a string extra; NEW_TASK allows
            // startActivity from the activity's context.
            if ("showWebPics".equals(host)) {//显示图片
                String mOptions = params.get("options").toString();
                Intent intent = new Intent(activityInterface.getActivity(), ImagesViewActivity.class);
                intent.putExtra("list", mOptions);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityInterface.getActivity().startActivity(intent);
            } else if ("login".equals(host)) {
                BundleContextFactory.getInstance().getLoginUserService();
            }else if ("home".equals(host) || "banksign".equals(host) || "partnersign".equals(host)) {//跳转到home或者银行签名页面
                UIBusService uiService = BundleContextFactory.getInstance().getUIBusService();
                if (uiService != null) {
                    Bundle instance = new Bundle();
                    instance.putString("uri", url);
                    uiService.openUri("ntesfa://home", instance);
                    activityInterface.getActivity().finish();
                }
            }else if ("assessment_success".equals(host)) {
                //风险测评成功
                activityInterface.getActivity().finish();
            }else{
                // Any other host hands the whole URL to the UI service router unchanged.
                UIBusService uiService = BundleContextFactory.getInstance().getUIBusService();
                if (uiService != null) {
                    uiService.openUri(url, null);
                }
            }
            // Set for every non-null name, including when no service was available to act on it.
            rst = true;
        } else if (action.equals("showDialog") || action.equals("setNavBarRightBtn")) {
            if (action.equals("showDialog")) {
                String title = (String) params.get("title");
                String text = (String) params.get("text");
                // Both buttons default to shown when the script omits the flag.
                Boolean  needOkBtn= (Boolean) params.get("needOkBtn", true);
                Boolean  needCancelBtn= (Boolean) params.get("needCancelBtn", true);
                String okBtnText = (String) params.get("okBtnText");
                String cancelBtnText = (String) params.get("cancelBtnText");
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(activityInterface.getActivity());
                // The title and message are set only when non-empty, so an empty title leaves the
                // dialog without one.
                if(title != null &&! TextUtils.isEmpty(title)) {
                    customAlertDialog.setTitle(title);
                }
                if(text != null &&! TextUtils.isEmpty(text)) {
                    customAlertDialog.setMessage((CharSequence) text);
                }
                // Buttons get a null listener; when no custom text is given, the localized ok or
                // cancel string is used.
                if(needOkBtn != null && needOkBtn == true){
                    if(okBtnText != null &&! TextUtils.isEmpty(okBtnText)){
                        customAlertDialog.setPositiveButton(okBtnText, null);
                    }else{
                        customAlertDialog.setPositiveButton(activityInterface.getActivity().getResources().getString(R.string.app_ok), null);
                    }
                }
                if(needCancelBtn != null && needCancelBtn == true){
                    if(cancelBtnText != null &&! TextUtils.isEmpty(cancelBtnText)){
                        customAlertDialog.setNegativeButton(cancelBtnText, null);
                    }else{
                        customAlertDialog.setNegativeButton(activityInterface.getActivity().getResources().getString(R.string.app_cancel), null);
                    }
                }
                customAlertDialog.show();
            }

            if (action.equals("setNavBarRightBtn")) {
                // A missing type becomes 0 before unboxing.
                int type = (Integer) params.get("type", 0);
                String text = (String) params.get("text");
                String eventName = (String) params.get("action");//获得event名字
                String iconUrl = (String) params.get("iconUrl");
                // Only a TbsBaseWebViewActivity host can show the button; any other host skips it,
                // yet the script still receives success(1).
                if(activityInterface.getActivity()!= null) {
                    if( activityInterface.getActivity() instanceof TbsBaseWebViewActivity){
                        TbsBaseWebViewActivity baseWebViewActivity = (TbsBaseWebViewActivity)activityInterface.getActivity();
                        baseWebViewActivity.configRightButton(type,text,iconUrl,eventName);
                    }
                }
            }
            callbackContext.success(1);
            rst = true;
        }
        return rst;
    }
}
