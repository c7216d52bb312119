/*
 * Stand-in for SmartRefreshLayout 1.0.x's DensityUtil (renamed DensityConverter in this tree):
 * converts dp to pixels on this screen.
 */
package plugin.webview;

import android.content.res.Resources;

public class DensityConverter {
    public int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
