/*
 * Opens any URI whose text starts with "http", in any letter case, in LDPBaseWebViewActivity,
 * passing the address in the bundle under "WebViewLoadUrl". It returns false for anything else,
 * and verifyUri gives a matching yes/no check on the scheme alone.
 */
package com.netease.ntespm.ntespmweb.framework;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.basiclib.app.AppConfig;
import com.netease.ntespm.ntespmweb.LDPBaseWebViewActivity;
import com.netease.nteszww.publicservice.UIRouter;

import java.util.Locale;

public class WebContainerUIRouter implements UIRouter {

    @Override
    public boolean openUri(Uri uri, Bundle bundle) {
        return openUri(uri.toString(),bundle);
    }

    @Override
    public boolean openUri(String stringUri, Bundle bundle) {
        if (stringUri != null && stringUri.toLowerCase(Locale.US).startsWith("http")) {
            Intent intent = new Intent();
            intent.setClass(AppConfig.getContext(), LDPBaseWebViewActivity.class);
            // Needed because the launch goes through AppConfig's Context rather than through an
            // activity that is already running.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle == null) {
                bundle = new Bundle();
                bundle.putString("WebViewLoadUrl", stringUri);
            } else {
                // A URL already in the caller's bundle wins over stringUri; the caller's own
                // Bundle object is changed and then sent.
                if (TextUtils.isEmpty(bundle.getString("WebViewLoadUrl"))) {
                    bundle.putString("WebViewLoadUrl", stringUri);
                }
            }
            intent.putExtras(bundle);
            AppConfig.getContext().startActivity(intent);

            return true;
        }

        return false;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        // Only the scheme is tested here, while openUri tests the whole string, so a null or
        // schemeless Uri gives false.
        if(uri != null && uri.getScheme() != null && uri.getScheme().toLowerCase(Locale.US).startsWith("http")){
            return true;
        }

        return false;
    }
}
