// Stand-in for the base library of the Qiyu customer-service SDK: dp to pixels on this device's screen.
package com.qiyukf.basesdk.utils.ui;

import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
