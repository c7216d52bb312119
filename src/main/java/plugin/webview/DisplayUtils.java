/*
 * Converts density-independent pixels to pixels using the system's display metrics.
 */
package plugin.webview;

import android.content.res.Resources;

public class DisplayUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
