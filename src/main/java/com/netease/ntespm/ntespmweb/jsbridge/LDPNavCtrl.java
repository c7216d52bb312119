/*
 * Handles navigation calls from the web page. "openView" reads the "name" value as a URI and acts
 * on its host: it shows an image viewer, looks up the login service, jumps to the home route,
 * closes the page, or else passes the URI to the UI bus. "openView" never answers through the
 * callback. "closeView", "showDialog" and "setNavBarRightBtn" act on the hosting activity through
 * activityInterface and then answer 1. Unknown actions return false with no side effects.
 */
package com.netease.ntespm.ntespmweb.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.basiclib.view.CustomAlertDialog;
import com.netease.ntespm.ntespmweb.ImagesViewActivity;
import com.netease.ntespm.ntespmweb.LDPBaseWebViewActivity;
import com.netease.ntespm.ntespmweb.R;
import com.netease.ntespm.ntespmweb.framework.BundleContextFactory;
import com.netease.nteszww.publicservice.UIBusService;

import plugin.webview.JsHandler;
import plugin.webview.JsRequest;
import plugin.webview.WebViewCallback;

public class LDPNavCtrl extends JsHandler {

    @Override
    public boolean execute(String action, JsRequest req, WebViewCallback callback) {
        boolean handled = true;

        if (action.equals("openView")) {
            String uri = (String) req.get("name");
            if (uri == null) {
                // A missing name marks the call unhandled and sends no response.
                handled = false;
            } else {
                // The do/while(false) lets each host branch break straight to the end, so the
                // UI-bus fallback at the bottom runs only when no host matched.
                do {
                    Uri uriValue = Uri.parse(uri);
                    String displayMode = uriValue.getHost();

                    if ("showWebPics".equals(displayMode)) {
                        // The options value is passed on as its toString text under the extra
                        // "list".
                        String imageData = req.get("options").toString();
                        Intent intent = new Intent(this.activityInterface.getActivity(), ImagesViewActivity.class);
                        intent.putExtra("list", imageData);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.activityInterface.getActivity().startActivity(intent);
                        break;
                    }

                    if ("login".equals(displayMode)) {
                        // only looks up the login service; no login action is taken here
                        BundleContextFactory.getInstance().getLoginUserService();
                        break;
                    }

                    // The full original URI, query included, goes along under "uri", and the
                    // current page closes only if the bus was found.
                    if ("home".equals(displayMode) || "banksign".equals(displayMode) || "partnersign".equals(displayMode)) {
                        UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
                        if (uiBusService != null) {
                            Bundle parameterBundle = new Bundle();
                            parameterBundle.putString("uri", uri);

                            uiBusService.openUri("ntesfa://home", parameterBundle);
                            this.activityInterface.getActivity().finish();
                        }
                        break;
                    }

                    if ("assessment_success".equals(displayMode)) {
                        this.activityInterface.getActivity().finish();
                        break;
                    }

                    // Any other host is forwarded unchanged with no extras; if no bus is
                    // registered, nothing happens.
                    UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
                    if (uiBusService != null) {
                        uiBusService.openUri(uri, null);
                    }

                } while (false);
            }
        } else {
            // Returning here, before any side effect, means only these three actions reach the
            // respond(1) below.
            if (!"closeView".equals(action) && !action.equals("showDialog") && !action.equals("setNavBarRightBtn")) {
                return false;
            }

            if ("closeView".equals(action)) {
                this.activityInterface.getActivity().finish();
            }

            if (action.equals("showDialog")) {
                String title = (String) req.get("title");
                String text = (String) req.get("text");

                // Both buttons default to shown, so the page must send false to hide one.
                Boolean needOkBtn = (Boolean) req.get("needOkBtn", true);
                Boolean needCancelBtn = (Boolean) req.get("needCancelBtn", true);
                String okBtnText = (String) req.get("okBtnText");
                String cancleBtnText = (String) req.get("cancelBtnText");

                // The buttons get null listeners, so a press sends nothing back to the page; the
                // page is answered as soon as the dialog is shown, not when the user picks a
                // button.
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(this.activityInterface.getActivity());

                if (title != null && !TextUtils.isEmpty(title)) {
                    customAlertDialog.setTitle(title);
                }

                if (text != null && !TextUtils.isEmpty(text)) {
                    customAlertDialog.setMessage(text);
                }

                if (needOkBtn != null && needOkBtn) {
                    if (okBtnText != null && !TextUtils.isEmpty(okBtnText)) {
                        customAlertDialog.setPositiveButton(okBtnText, null);
                    } else {
                        // An empty or missing label falls back to the app's own OK text, and the
                        // same rule applies to Cancel below.
                        customAlertDialog.setPositiveButton(this.activityInterface.getActivity().getResources().getString(R.string.app_ok), null);
                    }
                }

                if (needCancelBtn != null && needCancelBtn) {
                    if (cancleBtnText != null && !TextUtils.isEmpty(cancleBtnText)) {
                        customAlertDialog.setNegativeButton(cancleBtnText, null);
                    } else {
                        customAlertDialog.setNegativeButton(this.activityInterface.getActivity().getResources().getString(R.string.app_cancel), null);
                    }
                }

                customAlertDialog.show();
            }

            if (action.equals("setNavBarRightBtn")) {
                // A missing type becomes 0.
                int rightBtnType = (Integer) req.get("type", 0);
                String rightBtnTitle = (String) req.get("text");
                String rightBtnAction = (String) req.get("action");
                String rightBtnIcon = (String) req.get("iconUrl");

                // Only an LDPBaseWebViewActivity host can show the button; any other host ignores
                // the request, but the page still gets 1.
                if (this.activityInterface.getActivity() != null && this.activityInterface.getActivity() instanceof LDPBaseWebViewActivity) {
                    ((LDPBaseWebViewActivity) this.activityInterface.getActivity()).configRightButton(rightBtnType, rightBtnTitle, rightBtnIcon, rightBtnAction);
                }
            }

            // Sent for all three actions, whatever the outcome.
            callback.respond(1);
        }

        return handled;
    }
}
