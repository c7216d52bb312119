// Stand-in for the base library of the Qiyu customer-service SDK: a short toast with a string resource, shown with the
// application context the SDK was started with.
package com.qiyukf.basesdk.util.ui;

import android.content.Context;
import android.widget.Toast;

import com.qiyukf.unicorn.api.Unicorn;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(int resId) {
        Context context = Unicorn.getContext();
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
