/*
 * Stand-in for SmartRefreshLayout 1.0.x's DensityUtil (renamed DensityHelper in this tree): converts
 * dp to pixels on this screen.
 */
package plugin.webview;

import android.content.res.Resources;

public class DensityHelper {
    public int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
